package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.call.UserDataCache;

@RunWith(RobolectricTestRunner.class)
public class DressedTest {
    private static final String UPDATE = "/mask/kantik/common/update-user-decoration";

    private KantFirstActivity home;

    private KantFirstActivity openMine() {
        home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        return home;
    }

    private KantDressedAct openFrames() {
        TestSupport.click(home, R.id.rg);
        KantDressedAct dressed = TestSupport.launchNext(KantDressedAct.class);
        TestSupport.idleUntil(() -> dressed.items.size() == 8);
        TestSupport.idle(100);
        return dressed;
    }

    private static void clickRow(KantDressedAct dressed, int position) {
        RecyclerView list = dressed.findViewById(R.id.kant_dressed_list);
        list.scrollToPosition(position);
        TestSupport.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle(100);
    }

    /** J35: after paying $20 the second frame is unlocked; choosing it saves it and the Mine tab wears it. */
    @Test
    public void choosesUnlockedFrame() throws Exception {
        openMine();
        TestSupport.payOnWeb("d1400");
        KantDressedAct dressed = openFrames();
        RecyclerView list = dressed.findViewById(R.id.kant_dressed_list);
        assertEquals("20$", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a3r)).getText().toString());
        clickRow(dressed, 2);
        TestSupport.idleUntil(() -> "avatar_frame_02".equals(UserDataCache.getInstance().getUserInfo().getAvatarFrameId()));
        assertEquals("avatar_frame_02", TestSupport.backend().lastRequest(UPDATE).get("avatarFrameId").getAsString());
        assertEquals("avatar_frame_02", home.messageFragment.viewModel.getAvatarFrame().getValue());
    }

    /** A frame above what the user has paid only says it is locked and sends nothing. */
    @Test
    public void lockedFrameIsNotSaved() {
        openMine();
        KantDressedAct dressed = openFrames();
        int before = TestSupport.backend().requestCount(UPDATE);
        clickRow(dressed, 2);
        assertEquals(dressed.getString(R.string.h8), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(300);
        assertEquals(before, TestSupport.backend().requestCount(UPDATE));
        assertFalse("avatar_frame_02".equals(UserDataCache.getInstance().getUserInfo().getAvatarFrameId()));
    }
}
