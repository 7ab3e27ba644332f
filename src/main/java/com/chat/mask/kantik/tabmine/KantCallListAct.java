/*
 * An activity that shows a title bar and adds a CallRecordFragment into a container. The title
 * bar's listener calls onBackPressed only for action type 2. Instance state is never saved, and
 * each onCreate adds a new fragment.
 */
package com.chat.mask.kantik.tabmine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.mine.CallRecordFragment;

public class KantCallListAct extends KantBaseActivity {

    public static void launch() {
        // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from outside an Activity.
        Intent intent = new Intent(KantApp.instance, KantCallListAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KantApp.instance.startActivity(intent);
    }


    /**
     * Without the super call, the activity saves no view or fragment state, so a recreated
     * activity gets none back.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存实例状态
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);
        KantTitleBar kantTitleBar = findViewById(R.id.a26);
        kantTitleBar.getTitle_bar_center_text().setText(R.string.it);
        kantTitleBar.setListener(this::onTitleBarAction);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CallRecordFragment fragment = CallRecordFragment.newInstance();
        transaction.add(R.id.j3, fragment, CallRecordFragment.class.getName());
        // The fragment is committed at once and, unlike commit, does not throw if state has
        // already been saved.
        transaction.commitNowAllowingStateLoss();
    }

    private void onTitleBarAction(View view, int type, String content) {
        // Only type 2 triggers back navigation; every other title-bar action is ignored.
        if (type == 2) {
            onBackPressed();
        }
    }
}
