package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.mine.KantAvatarFrame;
import com.zenrovik.chat.base.ktbean.mine.KantUserDecorationVo;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.call.CommonUtils;
import app.call.UserDataCache;
import app.chat.adapter.list.AvatarFrameAdapter;
import app.chat.adapter.list.UserDecorationAdapter;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Avatar frames: the total spent heads the list, then the seven frames avatar_frame_01..07, each
 * unlocked once the total spent reaches its level's cost. Choosing an unlocked frame saves it and
 * posts "kt_setting_avatar_frame_success" with the frame id.
 */
public class KantDressedAct extends KantBaseActivity implements AvatarFrameAdapter.FrameSelectListener {

    /**
     * Spend (in $) that unlocks each frame level; the first frame is free.
     */
    public static final long[] FRAME_COSTS = {0, 10, 50, 100, 300, 500, 1000};

    public KantApiService apiService;
    public final Items items = new Items();
    public MultiTypeAdapter adapter;
    public AvatarFrameAdapter frameAdapter;

    public static void launch() {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantDressedAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_dressed);
        KantTitleBar titleBar = findViewById(R.id.kant_dressed_title_bar);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_dressed_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        frameAdapter = new AvatarFrameAdapter(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(KantUserDecorationVo.class, new UserDecorationAdapter());
        adapter.register(KantAvatarFrame.class, frameAdapter);
        RecyclerView list = findViewById(R.id.kant_dressed_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadDecoration();
    }

    public final void loadDecoration() {
        subscribeWith(apiService.loadUserDecoration(), new DisposableObserver<KantHttpBase<KantUserDecorationVo>>() {
            @Override
            public void onNext(KantHttpBase<KantUserDecorationVo> res) {
                if (res.kantRespOk() && res.getData() != null) {
                    showFrames(res.getData());
                } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantDressedAct.this);
                } else {
                    CommonUtils.showShortToast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void showFrames(KantUserDecorationVo decoration) {
        long spent = decoration.getTotalCost() == null ? 0 : decoration.getTotalCost();
        items.clear();
        items.add(decoration);
        for (int i = 0; i < FRAME_COSTS.length; i++) {
            KantAvatarFrame frame = new KantAvatarFrame();
            frame.setLV("LV" + (i + 1));
            frame.setAvatarFrameId("avatar_frame_0" + (i + 1));
            frame.setAvatar(decoration.getAvatarUrl());
            frame.setCostMin(FRAME_COSTS[i]);
            frame.setCostMax(i + 1 < FRAME_COSTS.length ? FRAME_COSTS[i + 1] : FRAME_COSTS[i]);
            frame.setArrive(spent >= FRAME_COSTS[i]);
            frame.setPercent(FRAME_COSTS[i] == 0 ? 100 : (int) Math.min(100, spent * 100 / FRAME_COSTS[i]));
            items.add(frame);
        }
        String selected = decoration.getAvatarFrameSelected();
        frameAdapter.setSelectedFrameId(selected == null || selected.isEmpty() ? "avatar_frame_01" : selected);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFrameSelected(String frameId) {
        subscribeWith(apiService.updateUserDecoration(frameId), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> res) {
                if (res.kantRespOk()) {
                    UserDataCache.getInstance().updateAvatarFrameId(frameId);
                    frameAdapter.setSelectedFrameId(frameId);
                    adapter.notifyDataSetChanged();
                    LiveEventBus.get("kt_setting_avatar_frame_success").post(frameId);
                } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantDressedAct.this);
                } else {
                    CommonUtils.showShortToast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
