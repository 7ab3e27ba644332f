package com.chat.mask.kantik.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.zenrovik.chat.base.ktbean.home.KantUserMedia;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.RealmCacheHelper;
import app.dialog.ReportUserDialog;
import app.dialog.TipDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    static KantPhotoAlbumAct openAlbum(long uid, String nick) throws InterruptedException {
        KantUserSelfAct self = UserSelfTest.openProfile(uid, nick, false);
        assertTrue(self.findViewById(R.id.kant_user_self_album_more).performClick());
        return TestSupport.launchNext(KantPhotoAlbumAct.class);
    }

    /** J13: the album grid shows the user's photos only; a photo opens the viewer, which offers a report. */
    @Test
    public void browsesPhotos() throws InterruptedException {
        KantPhotoAlbumAct album = openAlbum(10003L, "Camila");
        TestSupport.idleUntil(() -> album.mediaList.size() > 0);
        TestSupport.idle(300);
        assertEquals(3, album.mediaList.size());
        for (KantUserMedia m : album.mediaList) assertEquals(0, m.getType());

        RecyclerView grid = album.findViewById(R.id.yl);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.q5).performClick());
        KantPhotoViewAct viewer = TestSupport.launchNext(KantPhotoViewAct.class);
        TestSupport.idle(300);
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.a5e)).getText().toString());
        assertEquals("10003", viewer.uid);

        View report = ((KantTitleBar) viewer.findViewById(R.id.a26)).getTitle_bar_right_img();
        assertEquals(View.VISIBLE, report.getVisibility());
        assertTrue(report.performClick());
        TestSupport.idle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportUserDialog);
    }

    /** The album of a user reported or blocked earlier tells so and closes. */
    @Test
    public void reportedUsersAlbumCloses() throws InterruptedException {
        RealmCacheHelper.saveViolationUser(10005L);
        try {
            TestSupport.idle(300);
            KantPhotoAlbumAct album = openAlbum(10005L, "Martina");
            TestSupport.idle(300);
            TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(tip.cancelButton.performClick());
            TestSupport.idle(600);
            assertTrue(album.isFinishing());
        } finally {
            RealmCacheHelper.deleteViolationUser("10005");
            ReportUserDialog.removeViolation("10005");
        }
    }
}
