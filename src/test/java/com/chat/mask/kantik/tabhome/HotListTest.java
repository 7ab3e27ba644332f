package com.chat.mask.kantik.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.KantVideoCallerAct;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.RecommendFragment;

@RunWith(RobolectricTestRunner.class)
public class HotListTest {
    /** J10: "more" on the hot strip opens the online list with its intro video; rows open the profile or call. */
    @Test
    public void browsesHotList() throws InterruptedException {
        KantFirstActivity home = TestSupport.signIn();
        RecommendFragment f = (RecommendFragment) home.homeFragment.fragments.get(0);
        TestSupport.idleUntil(() -> f.hotContainer.getVisibility() == View.VISIBLE);
        while (TestSupport.nextStarted() != null) ;
        assertTrue(f.hotMoreButton.performClick());
        KantHotListAct hot = TestSupport.launchNext(KantHotListAct.class);
        TestSupport.idleUntil(() -> hot.users != null);
        TestSupport.idle(300);
        assertTrue(hot.users.size() > 3);
        for (KantUserShowBean u : hot.users) assertEquals(0, u.getOnline());
        assertEquals(View.VISIBLE, hot.videoPlayer.getVisibility());
        assertTrue(hot.videoPlayer.jzDataSource.getCurrentUrl().toString().endsWith("hot_intro.mp4"));

        KantUserShowBean first = hot.users.get(0);
        RecyclerView list = hot.findViewById(R.id.xs);
        TestSupport.tapRow(list, 1, R.id.ib);
        Intent profile = TestSupport.nextStarted();
        assertEquals(KantUserSelfAct.class.getName(), profile.getComponent().getClassName());
        assertEquals((long) first.getUid(), profile.getLongExtra("user_viewedId", 0));

        TestSupport.tapRow(list, 1, R.id.ha);
        Intent call = TestSupport.nextStarted();
        assertEquals(KantVideoCallerAct.class.getName(), call.getComponent().getClassName());
        assertEquals((long) first.getUid(), call.getLongExtra("callee_Id", 0));
    }
}
