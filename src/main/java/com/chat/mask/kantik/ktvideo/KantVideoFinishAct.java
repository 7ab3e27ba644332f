/*
 * Shows the summary screen after a video call. start launches it with the call detail as JSON plus
 * profile extras. onCreate reads those extras, writes the parsed balance into the cached user info
 * and binds the views, then calls showCallDetail, loadAnchors and updateFollowState in that order.
 * showCallDetail fills in the cost fields, may send a call-status message and queues the rating
 * dialog, while loadAnchors fetches a recommendation list that renderAnchors lays out in a
 * two-column grid. A click on the follow button goes through followAnchor, and a successful result
 * feeds back into updateFollowState; request errors reach empty onError handlers and change
 * nothing on screen.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantCallDetailBean;
import com.zenrovik.chat.base.ktbean.message.video.KantRecomdAnchorVo;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFollowEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.gift.dialog.RatingDialog;
import app.home.adapter.ProfileGridAdapter;
import app.dialog.ReportUserDialog;
import app.call.MessageSender;
import app.call.LocalStore;
import app.call.RealmCacheHelper;
import app.call.CommonUtils;
import app.call.DateUtils;
import app.call.CryptoUtils;
import app.call.UserDataCache;
import app.call.JsonParser;
import app.base.lib.core.util.stat.StatHelper;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KantVideoFinishAct extends KantBaseActivity implements View.OnClickListener {
    /**
     * start writes these keys and onCreate reads them. If a key is changed on one side only, the
     * reader falls back to its default: false, 0, the FOLLOW value or null.
     */
    private static final String EXTRA_CALL_DETAIL_BEAN = "callDetailBean";
    private static final String EXTRA_VIEWED_ID = "viewedId";
    private static final String EXTRA_AVATAR = "avatar";
    private static final String EXTRA_NICK_NAME = "nickName";
    private static final String EXTRA_IS_CALLER = "isCaller";
    private static final String EXTRA_AVATAR_FRAME_ID = "avatarFrameId";
    private static final String EXTRA_FOLLOW_STATE = "followState";
    private static final String EXTRA_IS_FROM_AIB = "isFromAib";


    /**
     * These fields are filled from the launch intent in onCreate, and the view fields below are
     * bound there too, before any method that uses them runs.
     */
    public boolean isCaller = false;
    public boolean isFromAib = false;
    public String nickName;
    public String avatarUrl;
    public Long viewedId;
    public KantApiService userApi;
    public ImageView followButton;
    public LinearLayout recommendLayout;
    public KantCallDetailBean callDetail;
    public List<KantUserShowBean> anchors;
    public TextView messageText;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public String avatarFrameId;
    public int followState;

    /**
     * This uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed, because Android
     * requires that flag when an activity is started from outside an activity. A null or empty
     * avatarFrameId is stored as "", so onCreate reads "" rather than null when the screen is
     * opened through this method.
     */
    public static void start(String callDetailBean, Long viewedId, String avatar, String nickName, String avatarFrameId, int followState, boolean isCaller, boolean isFromAib) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantVideoFinishAct.class)
                .putExtra(EXTRA_CALL_DETAIL_BEAN, callDetailBean)
                .putExtra(EXTRA_VIEWED_ID, viewedId)
                .putExtra(EXTRA_AVATAR, avatar)
                .putExtra(EXTRA_NICK_NAME, nickName)
                .putExtra(EXTRA_IS_CALLER, isCaller)
                .putExtra(EXTRA_IS_FROM_AIB, isFromAib)
                .putExtra(EXTRA_FOLLOW_STATE, followState)
                .putExtra(EXTRA_AVATAR_FRAME_ID, TextUtils.isEmpty(avatarFrameId) ? "" : avatarFrameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    /**
     * aLong is the timer's tick value and is not used. The throws clause lets this method be
     * called from the RxJava Consumer lambda in scheduleRatingDialog, because Consumer.accept
     * declares Exception.
     */
    private void showRatingDialog(long duration, Long aLong) throws Exception {
        RatingDialog.showIfEligible(this, duration);
    }

    @Override
    public void onClick(View v) {
        // The R.id.h4 view closes the screen and the follow button (R.id.pi) sends a follow
        // request. Any other id is ignored.
        switch (v.getId()) {
            case R.id.h4:
                finish();
                break;
            case R.id.pi:
                followAnchor();
                break;
        }
    }

    /**
     * Title bar callback: action 2 behaves like the back key and action 4 opens the report dialog
     * for viewedId. Every other action code is ignored, and so is msg.
     */
    private void onTitleAction(View view, int action, String msg) {
        if (action == 2) {
            onBackPressed();
        } else if (action == 4) {
            ReportUserDialog.showReport(this, viewedId, null);
        }
    }

    public final void loadAnchors() {
        // The section is hidden up front, so it stays hidden unless a decrypted list arrives. A
        // null decrypt result or a failed request leaves it hidden.
        recommendLayout.setVisibility(View.GONE);
        subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class).getRecommendAnchors(), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> kantHttpBase) {
                KantRecomdAnchorVo decrypt = CryptoUtils.decrypt(kantHttpBase.getData(), KantRecomdAnchorVo.class);
                if (decrypt != null) {
                    anchors = decrypt.getAnchors();
                    renderAnchors();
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


    public final void followAnchor() {
        // This always sends the FOLLOW value for viewedId, whatever followState currently holds.
        subscribeWith(userApi.followUser(viewedId, KantFollowEnum.FOLLOW.getValue()), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> booleanKantHttpBase) {
                if (booleanKantHttpBase.kantRespOk()) {
                    // Passing 1 keeps the button visible and enabled only if 1 equals
                    // KantFollowEnum.FOLLOW's value.
                    updateFollowState(1);
                    CommonUtils.showShortToast(getString(R.string.ip));
                    RealmCacheHelper.removeFollowState(viewedId, KantFollowEnum.UNFOLLOW.getValue());
                } else {
                    // If the server rejects the request, its message is shown instead. Transport
                    // errors go to onError, which shows nothing.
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

    public final void showCallDetail() {
        // callDetail is null when the intent carried no call-detail JSON. In that case the summary
        // block and the follow button are hidden and emptyText is shown in their place.
        ConstraintLayout callDetailLayout = findViewById(R.id.jq);
        if (callDetail == null) {
            callDetailLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);

        } else {
            TextView callTimeText = findViewById(R.id.a6d);
            TextView giftDiamondText = findViewById(R.id.a3s);
            TextView callDiamondText = findViewById(R.id.a3t);
            TextView balanceText = findViewById(R.id.a30);
            emptyText.setVisibility(View.GONE);
            callDetailLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            giftDiamondText.setText(String.valueOf(callDetail.getGiftDiamond()));
            callDiamondText.setText(String.valueOf(callDetail.getCallDiamond()));
            callTimeText.setText(CommonUtils.formatDuration(callDetail.getDuration()));
            balanceText.setText(String.valueOf(callDetail.getBalance()));
            // Only the caller side reports the call to viewedId here, with the PICK_UP status and
            // the same formatted duration that is shown on screen.
            if (isCaller) {
                MessageSender.sendCallStatus(String.valueOf(viewedId),
                        CommonUtils.formatDuration(callDetail.getDuration()),
                        KantVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }
            // The rating dialog is queued only when a call detail exists, so this screen never
            // offers it for a summary with no details.
            scheduleRatingDialog(callDetail.getDuration());
        }
    }

    /**
     * Visibility and the enabled flag follow one test: the button is shown and clickable only when
     * state equals the FOLLOW value. Any other value hides and disables it.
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
        // Two checks stop the dialog: a stored count above zero, or a stored last-shown time that
        // falls on today. The 1.5 s timer starts only when both checks pass.
        if (LocalStore.getInt("rating_dialog_count") > 0) return;
        if (DateUtils.isToday(LocalStore.getLong("kt_rating_dialog_pop_today"))) {
            return;
        }

        // Observable.timer emits off the main thread, so observeOn moves the result back to the UI
        // thread before the dialog is touched, because dialogs must be shown from the UI thread.
        Disposable timer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRatingDialog(duration, aLong));

        // The timer is kept in the inherited disposables container, so the pending timer belongs
        // to this activity and is not left unreferenced.
        disposables.add(timer);
    }

    public final void renderAnchors() {
        // A null or empty list keeps the section hidden and sets emptyText to R.string.fe. A
        // non-empty list shows the grid and sets emptyText to R.string.gj instead.
        if (CommonUtils.isListEmpty(anchors)) {
            recommendLayout.setVisibility(View.GONE);
            emptyText.setText(R.string.fe);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.gj);
            messageText.setText(R.string.i9);
            MultiTypeAdapter adapter = new MultiTypeAdapter(anchors);
            // The adapter and layout manager are created again on each call, so a second render
            // replaces the whole grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            ProfileGridAdapter profieAdapter = new ProfileGridAdapter(this);
            // Whatever action the profile adapter reports, this screen closes.
            profieAdapter.setActionListener(this::finish);
            adapter.register(KantUserShowBean.class, profieAdapter);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.du);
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
        // An empty or missing JSON string leaves callDetail null, and showCallDetail treats that
        // as nothing to show.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CALL_DETAIL_BEAN))) {
            callDetail = null;
        } else {
            callDetail = JsonParser.getInstance().fromJson(getIntent().getStringExtra(EXTRA_CALL_DETAIL_BEAN), KantCallDetailBean.class);
            // The balance from the finished call overwrites the cached user balance and is written
            // back. Readers of UserDataCache, such as the balance check in KantVideoNotifyView,
            // then see the post-call figure.
            KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
            userInfo.setBalance(callDetail.getBalance());
            UserDataCache.getInstance().setUserInfo(userInfo);
        }

        KantTitleBar titleView = findViewById(R.id.a26);
        //设置标题栏动作监听器
        titleView.setListener((view, action, extra) -> onTitleAction(view, action, extra));
        // These views must be bound before showCallDetail, loadAnchors and updateFollowState,
        // because all three use them without null checks.
        messageText = findViewById(R.id.a4q);
        recyclerView = findViewById(R.id.a7m);
        emptyText = findViewById(R.id.a6e);
        followButton = findViewById(R.id.pi);
        recommendLayout = findViewById(R.id.t7);
        //绑定事件
        findViewById(R.id.h4).setOnClickListener(this);
        followButton.setOnClickListener(this);
        KantHeadImageView headImageView = findViewById(R.id.ov);
        headImageView.setAvatarAndFrame(avatarUrl, avatarFrameId);
        ImageView portraitImage = findViewById(R.id.q5);
        KantImageLoadUtil.loadBlurredImage(this, avatarUrl, portraitImage);
        ((TextView) (findViewById(R.id.a4f))).setText("ID：" + viewedId);
        ((TextView) (findViewById(R.id.a51))).setText(nickName);
        // Order matters here. updateFollowState runs last, so its choice of follow-button
        // visibility replaces the one showCallDetail made, even when callDetail is null.
        showCallDetail();
        loadAnchors();
        updateFollowState(followState);

    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.onPageResume(this);
    }
}
