package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.mine.UserShowFragment;

/**
 * The users I follow: hosts the paged follow list (UserShowFragment) under a title bar, the same
 * way KantCallListAct hosts the call records.
 */
public class KantMyFollowAct extends KantBaseActivity {

    public static void launch() {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantMyFollowAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);
        KantTitleBar titleBar = findViewById(R.id.a26);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_my_follow_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.j3, UserShowFragment.newInstance(), UserShowFragment.class.getName())
                    .commit();
        }
    }
}
