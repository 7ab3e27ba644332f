/*
 * Shows the summary screen after a video call, with a diamond recharge offer added. onCreate reads
 * the same launch extras as KantVideoFinishAct and copies the parsed call balance into the cached
 * user info. It then calls populateViews to bind the profile and call details, calls buildProducts
 * to pick three entries from the cached diamond list, and shows them through a RechargeAdapter
 * with one row preselected. A tap on a row goes through selectProduct, which stores the position
 * in diamondAdapter, and the recharge button later reads that position to open the payment dialog
 * for the product at that index.
 */
package com.chat.mask.kantik.ktvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantCallDetailBean;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFollowEnum;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.gift.dialog.RatingDialog;
import app.home.adapter.RechargeAdapter;
import app.dialog.PaymentChannelDialog;
import app.dialog.ReportUserDialog;
import app.call.MessageSender;
import app.call.LocalStore;
import app.call.RealmCacheHelper;
import app.call.CommonUtils;
import app.call.DateUtils;
import app.call.UserDataCache;
import app.call.JsonParser;
import app.base.lib.core.util.stat.StatHelper;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

//视频结束页面
public class KantVideoFinishDiamondAct extends KantBaseActivity implements View.OnClickListener {
    //参数
    private static final String EXTRA_CALL_DETAIL_BEAN = "callDetailBean";
    /**
     * These are the same key strings as in KantVideoFinishAct, so an intent built for one screen
     * carries values the other can read.
     */
    private static final String EXTRA_VIEWED_ID = "viewedId";
    private static final String EXTRA_AVATAR = "avatar";
    private static final String EXTRA_NICK_NAME = "nickName";
    private static final String EXTRA_IS_CALLER = "isCaller";
    private static final String EXTRA_AVATAR_FRAME_ID = "avatarFrameId";
    private static final String EXTRA_FOLLOW_STATE = "followState";
    private static final String EXTRA_IS_FROM_AIB = "isFromAib";

    //data
    public boolean isCaller = false;
    public boolean isFromAib = false;
    public String nickName;
    public String avatarUrl;
    public Long viewedId;
    public KantApiService userApi;
    public ImageView followButton;
    public KantCallDetailBean callDetail;
    public String avatarFrameId;
    public int followState;
    /**
     * diamondAdapter is null until onCreate creates it, which happens after populateViews. onClick
     * and selectProduct both dereference it.
     */
    public RechargeAdapter diamondAdapter = null;
    /**
     * buildProducts fills this list in place and the list adapter shows the same list, so its
     * indices match the row positions.
     */
    public List<KantProductInfo> products = new ArrayList<>();


    /**
     * aLong is the unused timer tick. The throws clause lets the RxJava Consumer lambda in
     * scheduleRatingDialog call this method.
     */
    private void showRatingDialog(long duration, Long aLong) throws Exception {
        RatingDialog.showIfEligible(this, duration);
    }

    @Override
    public void onClick(View v) {
        // The recharge button pays for the product at the adapter's selected position. If that
        // position is outside products, nothing is paid.
        switch (v.getId()) {
            case R.id.h4:
                int selected = diamondAdapter.getSelectedPosition();
                if (selected >= 0 && selected < products.size()) {
                    PaymentChannelDialog.create().show(this, products.get(selected), false);
                }
                break;
            case R.id.pi:
                followAnchor();
                break;
            case R.id.h9:
                ReportUserDialog.showReport(this, viewedId, null);
                break;

            case R.id.a29:
                finish();
                break;
        }
    }

    /**
     * Only the stored position changes. notifyDataSetChanged redraws every row, so both the old
     * and the new selection repaint, because the adapter is not told which item changed.
     */
    private void selectProduct(MultiTypeAdapter adapter, int position) {
        diamondAdapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public final void followAnchor() {
        // This always sends the FOLLOW value for viewedId, whatever followState holds.
        subscribeWith(userApi.followUser(viewedId, KantFollowEnum.FOLLOW.getValue()), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> booleanKantHttpBase) {
                if (booleanKantHttpBase.kantRespOk()) {
                    // Passing 1 keeps the button shown and enabled only if 1 equals
                    // KantFollowEnum.FOLLOW's value.
                    updateFollowState(1);
                    CommonUtils.showShortToast(getString(R.string.ip));
                    RealmCacheHelper.removeFollowState(viewedId, KantFollowEnum.UNFOLLOW.getValue());
                } else {
                    CommonUtils.showShortToast(booleanKantHttpBase.getMsg());
                }
            }

            @Override
            public void onComplete() {


            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Three products are taken from the cached diamond list by fixed index: 1, 5 and 6 when the
     * cached country region is "ar", otherwise 0, 1 and 4. Entries are appended to the existing
     * products field rather than to a fresh list, so a second call would add three more.
     */
    public final List<KantProductInfo> buildProducts() {
        KantCountryInfoVo countryInfoVo = UserDataCache.getInstance().getCountryInfo();
        List<KantProductInfo> diamonds = UserDataCache.getInstance().getProductInfoVo().getDiamonds();
        if (diamonds != null && diamonds.size() > 0) {
            try {
                if (TextUtils.equals(countryInfoVo.getRegion(), "ar")) {
                    // A short list stops part-way. With five diamonds and region "ar", index 1 is
                    // added, get(5) throws, and the catch leaves products with one entry. A null
                    // country info throws before anything is added and leaves the list empty.
                    products.add(diamonds.get(1));
                    products.add(diamonds.get(5));
                    products.add(diamonds.get(6));
                } else {
                    products.add(diamonds.get(0));
                    products.add(diamonds.get(1));
                    products.add(diamonds.get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // A null or empty diamond list replaces products with a new empty list. Either way,
            // the returned list and the field are the same object.
            products = new ArrayList<>();
        }
        return products;
    }

    /**
     * The button is shown and enabled only when state equals the FOLLOW value, and hidden and
     * disabled otherwise.
     */
    public final void updateFollowState(int state) {
        if (state == KantFollowEnum.FOLLOW.getValue()) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
        followButton.setEnabled(state == KantFollowEnum.FOLLOW.getValue());
    }

    public final void scheduleRatingDialog(long duration) {
        // The dialog is skipped if the stored count is above zero or the last-shown time is today.
        // Otherwise a 1500 ms timer runs, observeOn brings it back to the UI thread, and the timer
        // is kept in the inherited disposables.
        if (LocalStore.getInt("rating_dialog_count") > 0) return;
        if (DateUtils.isToday(LocalStore.getLong("kt_rating_dialog_pop_today"))) {
            return;
        }

        Disposable timer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRatingDialog(duration, aLong));

        disposables.add(timer);
    }

    /**
     * followButton has to be found before bindClickListeners, because that method attaches this
     * activity as the button's click listener.
     */
    public final void populateViews() {
        //关注按钮
        followButton = findViewById(R.id.pi);

        bindClickListeners();

        KantHeadImageView headImageView = findViewById(R.id.ov);
        headImageView.setAvatarAndFrame(avatarUrl, avatarFrameId);
        ImageView portraitImage = findViewById(R.id.q5);
        KantImageLoadUtil.loadBlurredImage(this, avatarUrl, portraitImage);
        ((TextView) (findViewById(R.id.a4f))).setText("ID：" + viewedId);
        ((TextView) (findViewById(R.id.a51))).setText(nickName);
        ConstraintLayout callDetailLayout = findViewById(R.id.jq);
        // Without a call detail, the cost block and the follow button are hidden. Unlike
        // KantVideoFinishAct, this screen has no empty-state text to show.
        if (callDetail == null) {
            callDetailLayout.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        } else {
            TextView callTimeText = findViewById(R.id.a6d);
            TextView giftDiamondText = findViewById(R.id.a3s);
            TextView callDiamondText = findViewById(R.id.a3t);
            TextView balanceText = findViewById(R.id.a30);
            callDetailLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            giftDiamondText.setText(String.valueOf(callDetail.getGiftDiamond()));
            callDiamondText.setText(String.valueOf(callDetail.getCallDiamond()));
            callTimeText.setText(CommonUtils.formatDuration(callDetail.getDuration()));
            balanceText.setText(String.valueOf(callDetail.getBalance()));
            // isFromAib takes precedence over isCaller. When isFromAib is true, two messages are
            // sent: a flagged call-status message and a video call-status message, both with
            // PICK_UP and the formatted duration. Otherwise only the caller sends the plain
            // call-status message.
            if (isFromAib) {
                MessageSender.sendCallStatusWithFlag(String.valueOf(viewedId),
                        CommonUtils.formatDuration(callDetail.getDuration()),
                        KantVideoCallStatusMessage.Status.PICK_UP.getStatus(), true);
                MessageSender.sendVideoCallStatus(String.valueOf(viewedId),
                        KantVideoCallStatusMessage.Status.PICK_UP.getStatus(),
                        CommonUtils.formatDuration(callDetail.getDuration()),
                        1);
            } else if (isCaller) {
                MessageSender.sendCallStatus(String.valueOf(viewedId),
                        CommonUtils.formatDuration(callDetail.getDuration()),
                        KantVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }
            // The rating dialog is queued only when a call detail exists.
            scheduleRatingDialog(callDetail.getDuration());
        }
    }

    public final void bindClickListeners() {
        //举报
        findViewById(R.id.h9).setOnClickListener(this);
        //充值按钮
        findViewById(R.id.h4).setOnClickListener(this);
        //关闭按钮
        findViewById(R.id.a29).setOnClickListener(this);
        //关注按钮
        followButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dv);
        // Defaults apply when a key is missing: isFromAib stays false, viewedId becomes 0 and
        // followState becomes the FOLLOW value.
        isFromAib = getIntent().getBooleanExtra(EXTRA_IS_FROM_AIB, isFromAib);
        nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        avatarUrl = getIntent().getStringExtra(EXTRA_AVATAR);
        viewedId = getIntent().getLongExtra(EXTRA_VIEWED_ID, 0);
        userApi = NetworkClient.getRetrofit().create(KantApiService.class);
        isCaller = getIntent().getBooleanExtra(EXTRA_IS_CALLER, false);
        avatarFrameId = getIntent().getStringExtra(EXTRA_AVATAR_FRAME_ID);
        followState = getIntent().getIntExtra(EXTRA_FOLLOW_STATE, KantFollowEnum.FOLLOW.getValue());
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CALL_DETAIL_BEAN))) {
            callDetail = null;
        } else {
            callDetail = JsonParser.getInstance().fromJson(getIntent().getStringExtra(EXTRA_CALL_DETAIL_BEAN), KantCallDetailBean.class);
            KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
            // The call's balance overwrites the cached user balance, so the later balance checks
            // that read UserDataCache see the post-call value.
            userInfo.setBalance(callDetail.getBalance());
            UserDataCache.getInstance().setUserInfo(userInfo);
        }
        // This runs before the list is built, so followButton and its click listener exist before
        // the recharge list is set up and before the final updateFollowState call.
        populateViews();
        RecyclerView recyclerView = findViewById(R.id.a7m);
        // buildProducts returns the products field itself, so this adapter and onClick index the
        // same list.
        MultiTypeAdapter adapter = new MultiTypeAdapter(buildProducts());
        // The row callback receives the tapped position and passes it, together with this adapter,
        // to selectProduct, which stores the selection and redraws the list.
        diamondAdapter = new RechargeAdapter(position -> {
            selectProduct(adapter, position);
        }, 1);
        // Position 1 is selected by default, the second of the three products. If it does not
        // exist, the recharge button does nothing.
        diamondAdapter.setSelectedPosition(1);
        adapter.register(KantProductInfo.class, diamondAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This runs last, so follow-button visibility depends on followState even when
        // populateViews hid the button for a missing call detail.
        updateFollowState(followState);

    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.onPageResume(this);
    }
}
