/*
 * Shows the result page after a mock call has connected and ended. onCreate decodes the message,
 * picks three products from the cached diamond list by region, and shows the peer's avatar, ID,
 * nickname and the formatted call duration. It then sends a PICK_UP status carrying that displayed
 * duration, plus the extra's first answer and reply pair at most once. Buying works through the
 * buy button or a quick second tap on the same product row; both open PaymentChannelDialog for the
 * selected product.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.analytics.ExposureStats;
import app.analytics.EventStats;
import app.analytics.TraceStats;
import app.analytics.ViewStats;
import app.dialog.PaymentChannelDialog;
import app.dialog.ReportUserDialog;
import app.home.adapter.RechargeAdapter;
import app.call.CommonUtils;
import app.call.MessageSender;
import app.call.MessageUtils;
import app.call.UserDataCache;
import app.call.JsonParser;
import app.call.util.PageStats;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 挂断后的结果页（B 方）
 */
public class KantMockFinishAct extends KantBaseActivity {

    public KantMockVideoMsg videoMsg;
    public long callTime;
    /**
     * Raw JSON of the message extra; sendResponse parses it only when it is non-empty.
     */
    public String extra;
    /**
     * Guard that lets sendResponse run once per activity.
     */
    public volatile boolean submitted = false;

    public MultiTypeAdapter listAdapter;
    public RechargeAdapter productAdapter;
    public TextView timerView;

    /**
     * Time of the last product tap; it starts at 0, so the very first tap can never count as a
     * double tap.
     */
    public long lastClickTime;
    public int selectedTab = 1;
    /**
     * Last tapped row, compared with the next tap to detect a double tap.
     */
    public int selectedPosition = 2;

    /**
     * Filled once in onCreate and handed as is to the MultiTypeAdapter, so rows and indices match
     * this list.
     */
    public final List<KantProductInfo> productList = new ArrayList<>();

    /**
     * Expects the message already serialised as JSON; onCreate decodes it with JsonParser.
     */
    public static void launch(String videoMsg, long time, String extra) {
        KantApp.appContext.startActivity(
                new Intent(KantApp.appContext, KantMockFinishAct.class)
                        .putExtra("ktMockVideoMsg", videoMsg)
                        .putExtra("ktTime", time)
                        .putExtra("ktExtra", extra)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db);

        // 解析 mock 视频元信息
        callTime = getIntent().getLongExtra("ktTime", 0);
        extra = getIntent().getStringExtra("ktExtra");
        videoMsg = JsonParser.getInstance().fromJson(getIntent().getStringExtra("ktMockVideoMsg"), KantMockVideoMsg.class);

        // 按地区选择套餐
        KantCountryInfoVo infoVo = UserDataCache.getInstance().getCountryInfo();
        List<KantProductInfo> serverList = UserDataCache.getInstance().getProductInfoVo().getDiamonds();
        // The "ar" region takes server items 1, 5 and 6, and every other region takes 0, 1 and 4,
        // so the cached list needs at least 7 or 5 items respectively.
        if (TextUtils.equals(infoVo.getRegion(), "ar")) {
            productList.add(serverList.get(1));
            productList.add(serverList.get(5));
            productList.add(serverList.get(6));
        } else {
            productList.add(serverList.get(0));
            productList.add(serverList.get(1));
            productList.add(serverList.get(4));
        }

        // UI
        ((KantTitleBar) findViewById(R.id.a26)).setListener((v, type, title) -> onTitleAction(v, type, title));
        findViewById(R.id.h4).setOnClickListener(v -> onBuyClicked(v));

        // 对端信息
        KantHeadImageView headImg = findViewById(R.id.ov);
        headImg.setAvatarAndFrame(videoMsg.getAvatar(), videoMsg.getAvatarFrameId());

        ImageView avatarBg = findViewById(R.id.q5);
        KantImageLoadUtil.loadImageWithPlaceholder(this, videoMsg.getAvatar(), avatarBg);

        // 通话时长
        timerView = findViewById(R.id.a6d);
        // Must be set before reportPickUp, which sends this TextView's text as the call duration.
        timerView.setText(CommonUtils.formatDuration(callTime));

        ((TextView) findViewById(R.id.a4f)).setText("ID：" + videoMsg.getUid());
        ((TextView) findViewById(R.id.a51)).setText(videoMsg.getNickName());

        // 购买列表
        listAdapter = new MultiTypeAdapter(productList);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(this);
        // The callback receives the tapped row position and drives selection and double-tap
        // purchase.
        productAdapter = new RechargeAdapter(pos -> onProductClicked(pos), 1);
        listAdapter.register(KantProductInfo.class, productAdapter);
        RecyclerView recycler = findViewById(R.id.a7m);
        recycler.setAdapter(listAdapter);
        recycler.setLayoutManager(layoutMgr);

        // 上报“接通”状态
        reportPickUp();

        if (getSelectedTab() == 987) {
            reportFinishStats();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.trackResume(this);
    }

    /* ---------- 取值 ---------- */
    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /* ---------- 标题栏 ---------- */
    private void onTitleAction(View view, int type, String title) {
        if (type == 4) {
            ReportUserDialog.showReport(this, videoMsg.getUid(), null);
        } else if (type == 2) {
            onBackPressed();
        }
    }

    /* ---------- 购买按钮 ---------- */
    private void onBuyClicked(View v) {
        // With three products, only positions 0 to 2 are accepted; anything else shows a toast
        // instead of the payment dialog.
        if (productAdapter == null ||
                productAdapter.getSelectedPosition() < 0 ||
                productAdapter.getSelectedPosition() > productList.size() - 1) {
            CommonUtils.showShortToastRes(R.string.jj);
            return;
        }
        PaymentChannelDialog.create().show(this, productList.get(productAdapter.getSelectedPosition()), false);
    }

    private void onProductClicked(int pos) {
        // The selection updates and the list redraws before the double-tap check, so even the tap
        // that opens the dialog highlights the row.
        productAdapter.setSelectedPosition(pos);
        listAdapter.notifyDataSetChanged();

        long now = System.currentTimeMillis();
        // Example: tapping row 1 at 10,000 ms and again at 11,000 ms (1000 < 1500, same row) opens
        // the dialog. Tapping row 0 and then row 1 quickly does not.
        if (now - lastClickTime < 1500 && selectedPosition == pos) {
            // 双击立即购买
            PaymentChannelDialog.create().show(this, productList.get(pos), false);
        }
        lastClickTime = now;
        selectedPosition = pos;
    }

    /* ---------- 上报 ---------- */
    public final void reportPickUp() {
        // Sends the duration exactly as shown on screen, with 1 as the last argument, whereas
        // endCall in KantMockCalleeAct sends "0" and 0.
        MessageSender.sendVideoCallStatus(String.valueOf(videoMsg.getUid()), KantVideoCallStatusMessage.Status.PICK_UP.getStatus(), (timerView.getText().toString()), 1);
        sendResponse();
    }

    public final void sendResponse() {
        if (submitted)
        {
            return;
        }
        else
        {
            // Set before the extra is checked, so an empty extra also uses up the single send.
            submitted = true;
        }
        if (TextUtils.isEmpty(extra)) {return;}
        KantMessageExtra bean = JsonParser.getInstance().fromJson(extra, KantMessageExtra.class);
        if (bean.getAnswerNeeded() == 0)
        {

        } else
        {
            // Uses the first answer and reply pair; KantMockCalleeAct sends the second pair when a
            // call ends without connecting.
            KantMessageExtraResponse rsp =
                    new KantMessageExtraResponse(bean.getAnswerItem1(), bean.getReplyItem1(), String.valueOf(videoMsg.getUid()), "", 0l);
            LiveEventBus.get("kt_insert_a_response_message").post(rsp);

            if (!TextUtils.isEmpty(bean.getMsgId()) && bean.getSid() != null)
            {
                // Sent only when msgId is non-empty and sid is non-null, the same rule
                // KantMockCalleeAct applies.
                MessageUtils.sendResponse(bean.getMsgId(), bean.getSid(), null);
            }
        }
    }

    public final void reportFinishStats() {
        setSelectedTab(45);
        new EventStats().report(null);
        new ExposureStats().report(null);
        new TraceStats().flush();
        new ViewStats().track(11);
    }
}
