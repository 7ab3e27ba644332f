package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.mine.enums.KantPreferenceEnum;
import com.zenrovik.chat.base.ktbean.mine.information.KantSettingInterest;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.call.CommonUtils;
import app.chat.adapter.list.InterestAdapter;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Picks interest topics (the user's current ones come checked). They are saved as the
 * "chat_topic" preference, joined with "#", and the same string is posted on
 * "kt_setting_interest_success".
 */
public class KantInterestAct extends KantBaseActivity {

    public final List<KantSettingInterest> interests = new ArrayList<>();

    public static void launch(List<String> topics) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantInterestAct.class)
                .putStringArrayListExtra("topics", new ArrayList<>(topics))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_interest);
        KantTitleBar titleBar = findViewById(R.id.kant_interest_title_bar);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_interest_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });

        List<String> current = getIntent().getStringArrayListExtra("topics");
        LinkedHashSet<String> names = new LinkedHashSet<>(current);
        for (String item : getResources().getStringArray(R.array.kant_interest_items)) {
            names.add(item);
        }
        for (String name : names) {
            if (TextUtils.isEmpty(name)) continue;
            KantSettingInterest interest = new KantSettingInterest();
            interest.setInterest(name);
            interest.setCheck(current.contains(name));
            interests.add(interest);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(interests));
        adapter.register(KantSettingInterest.class, new InterestAdapter(null));
        RecyclerView list = findViewById(R.id.kant_interest_list);
        list.setLayoutManager(new FlexboxLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.kant_interest_save).setOnClickListener(v -> save());
    }

    public final void save() {
        List<String> checked = new ArrayList<>();
        for (KantSettingInterest interest : interests) {
            if (interest.isCheck()) checked.add(interest.getInterest());
        }
        String topics = TextUtils.join("#", checked);
        LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class)
                        .savePref(KantPreferenceEnum.CHAT_TOPIC.getName(), topics),
                new DisposableObserver<KantHttpBase<Boolean>>() {
                    @Override
                    public void onNext(KantHttpBase<Boolean> res) {
                        if (res.kantRespOk()) {
                            CommonUtils.showShortToastRes(R.string.ke);
                            LiveEventBus.get("kt_setting_interest_success").post(topics);
                            finish();
                        } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            TipDialog.showReLoginDialog(KantInterestAct.this);
                        } else {
                            CommonUtils.showShortToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.dismissDialog(loading);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.dismissDialog(loading);
                    }
                });
    }
}
