package com.chat.mask.kantik.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktvideo.KantVideoCallerAct;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.CallNotifier;
import app.call.UserDataCache;
import app.dialog.VideoDialog;
import app.dialog.VipPurchaseDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSelfTest {
    /** Signs in and opens a profile the way the lists do (CallNotifier -> route /UserSelf/ActivityUrl). */
    static KantUserSelfAct openProfile(long uid, String nick, boolean vip) throws InterruptedException {
        TestSupport.signIn();
        UserDataCache.getInstance().getUserInfo().realmSet$vipMember(vip);
        while (TestSupport.nextStarted() != null) ;
        Thread.sleep(1000);
        CallNotifier.INSTANCE.openUserSelf(uid, 0, nick.toLowerCase() + ".jpg", nick, "");
        KantUserSelfAct self = TestSupport.launchNext(KantUserSelfAct.class);
        TestSupport.idleUntil(() -> self.detail != null && self.videoItems.size() > 0);
        TestSupport.idle(300);
        return self;
    }

    static void tapVideo(KantUserSelfAct self) {
        RecyclerView videos = self.findViewById(R.id.kant_user_self_videos);
        assertTrue(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qy).performClick());
        TestSupport.idle(300);
    }

    /** J12: the profile shows details and album; chat and call work; a locked video asks a non-VIP for VIP. */
    @Test
    public void viewsProfile() throws InterruptedException {
        KantUserSelfAct self = openProfile(10001L, "Lucia", false);
        assertEquals("Lucia", self.nameText.getText().toString());
        assertTrue(self.infoText.getText().toString().startsWith("21 · ESP · "));
        assertEquals("Hi, I am Lucia. Let's talk!", self.introText.getText().toString());
        assertEquals(3, self.albumItems.size());

        tapVideo(self);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(self.findViewById(R.id.kant_user_self_chat).performClick());
        Intent chat = TestSupport.nextStarted();
        assertEquals(KantMessageChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("ktRemoteUid"));

        Thread.sleep(1000);
        assertTrue(self.findViewById(R.id.kant_user_self_call).performClick());
        Intent call = TestSupport.nextStarted();
        assertEquals(KantVideoCallerAct.class.getName(), call.getComponent().getClassName());
        assertEquals(10001L, call.getLongExtra("callee_Id", 0));
    }

    /** A VIP user's tap on a private video plays it. */
    @Test
    public void vipPlaysPrivateVideo() throws InterruptedException {
        KantUserSelfAct self = openProfile(10002L, "Valentina", true);
        tapVideo(self);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoDialog);
        assertEquals("valentina_video.mp4", ((VideoDialog) ShadowDialog.getLatestDialog()).videoUrl);
    }
}
