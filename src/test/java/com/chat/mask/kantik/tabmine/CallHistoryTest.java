package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.AibCallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mine.CallRecordFragment;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {
    static final String RECORDS = "/mask/kantik/strong/call-records";

    static CallRecordFragment openHistory(KantFirstActivity home) {
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rd);
        KantCallListAct list = AibCallTest.launch(KantCallListAct.class);
        CallRecordFragment fragment = (CallRecordFragment) list.getSupportFragmentManager().findFragmentById(R.id.j3);
        TestSupport.idleUntil(() -> !fragment.records.isEmpty());
        TestSupport.idle(500);
        return fragment;
    }

    /** J22: Mine -> call history lists a past call; its status icon calls her back, the other button opens her profile. */
    @Test
    public void historyCallsBackAndOpensProfile() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        backend.pastCall(10007, 95);
        CallRecordFragment fragment = openHistory(home);
        RecyclerView.ViewHolder row = fragment.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Grace", ((TextView) row.itemView.findViewById(R.id.a51)).getText().toString());
        assertEquals("01:35", ((TextView) row.itemView.findViewById(R.id.a47)).getText().toString());

        TestSupport.waitReal(1100);
        assertTrue(row.itemView.findViewById(R.id.p2).performClick());
        Intent call = TestSupport.nextStarted();
        assertTrue(call.getComponent().getClassName().endsWith("KantVideoCallerAct"));
        assertEquals(10007L, call.getLongExtra("callee_Id", 0));

        TestSupport.waitReal(1100);
        assertTrue(row.itemView.findViewById(R.id.h0).performClick());
        Intent profile = TestSupport.nextStarted();
        assertTrue(profile.getComponent().getClassName().endsWith("KantUserSelfAct"));
        assertEquals(10007L, profile.getLongExtra("user_viewedId", 0));
    }

    /** J22 paging: a full page of 20 asks for the next one after the last record's pageId when scrolled to the end. */
    @Test
    public void scrollingLoadsNextPage() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        for (int i = 0; i < 21; i++) backend.pastCall(10006 + i % 3, 30 + i);
        CallRecordFragment fragment = openHistory(home);
        assertEquals(20, fragment.records.size());
        long cursor = fragment.records.get(19).getPageId();
        fragment.recyclerView.smoothScrollToPosition(fragment.itemList.size() - 1);
        TestSupport.idleUntil(() -> fragment.records.size() == 21);
        assertEquals(String.valueOf(cursor), backend.lastRequest(RECORDS).get("pageId").getAsString());
        assertTrue(!fragment.hasMore);
    }
}
