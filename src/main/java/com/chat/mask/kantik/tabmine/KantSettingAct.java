/*
 * Settings screen with a title-bar back action and rows for logging out, the privacy policy, the
 * terms of service and CommonUtils.checkAppUpdate. Two rows each open a confirmation dialog, and
 * both dialogs end in the same logout. The policy and terms rows open KantWebAct. Logging out
 * shows a toast, finishes this screen and posts "relogin" on the kt_re_login_event channel, so the
 * re-login itself is left to whoever observes that channel.
 */
package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktact.KantWebAct;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.net.AppConfig;
import app.dialog.TipDialog;
import app.call.CommonUtils;

public class KantSettingAct extends KantBaseActivity {

    private void onTitleBarAction(View view, int action, String str) {
        // Only action 2 is handled; every other title-bar action is ignored.
        if (action == 2) {
            onBackPressed();
        }
    }

    private void onLogoutClicked(View view) {
        showLogoutConfirm();
    }

    private void showLogoutDialog(View view) {
        TipDialog dialog = TipDialog.create(this);
        dialog.setMessageRes(R.string.ea);
        dialog.setTitleRes(R.string.eb);
        dialog.setConfirmRes(R.string.ey);
        dialog.setCancelRes(R.string.f0);
        // The logout runs from the cancel listener, the slot that holds OK; TipDialog.create has
        // already shown the dialog.
        dialog.setCancelListener(() -> logout());
    }

    private void openPrivacyPolicy(View view) {
        KantWebAct.launch(getString(R.string.hj), AppConfig.PRIVACY_URL);
    }

    private void clearCache(View view) {
        CommonUtils.checkAppUpdate(this, true);
    }

    private void openTermsOfService(View view) {
        KantWebAct.launch(getString(R.string.hi), AppConfig.TERMS_URL);
    }

    private void logoutFromDialog() {
        CommonUtils.showShortToast(getString(R.string.ip));
        finish();
        // The event is posted after finish(), so this screen is already closing when observers
        // react.
        LiveEventBus.get("kt_re_login_event").post("relogin");
    }

    /**
     * Starts from the application context, so callers need no activity reference.
     */
    public static void startSelf() {
        Intent intent = new Intent(KantApp.appContext, KantSettingAct.class);
        intent.addFlags(268435456);
        KantApp.appContext.startActivity(intent);
    }

    private void logout() {
        CommonUtils.showShortToast(getString(R.string.ip));
        finish();
        LiveEventBus.get("kt_re_login_event").post("relogin");
    }

    /**
     * Uses the same logout path as showLogoutDialog but with its own title and message text, and
     * is reached from the logout row's click handler.
     */
    public final void showLogoutConfirm() {
        TipDialog dialog = TipDialog.create(this);
        dialog.setMessageRes(R.string.ho);
        dialog.setTitleRes(R.string.hn);
        dialog.setConfirmRes(R.string.ey);
        dialog.setCancelRes(R.string.ki);
        dialog.setCancelListener(() -> logoutFromDialog());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de);
        ((KantTitleBar) findViewById(R.id.a26)).setListener((view, action, str) -> onTitleBarAction(view, action, str));
        findViewById(R.id.gu).setOnClickListener(view -> onLogoutClicked(view));
        findViewById(R.id.a3l).setOnClickListener(view -> showLogoutDialog(view));
        findViewById(R.id.a5d).setOnClickListener(view -> openPrivacyPolicy(view));
        findViewById(R.id.a6n).setOnClickListener(view -> clearCache(view));
        findViewById(R.id.a6a).setOnClickListener(view -> openTermsOfService(view));
    }
}
