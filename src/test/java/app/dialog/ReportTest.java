package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.VideoCallerTest;
import com.chat.mask.kantik.tabmine.KantViolationListAct;
import com.chat.mask.kantik.tabhome.KantPhotoViewAct;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.core.IdRes;
import app.core.StringRes;
import app.home.RecommendFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import server.KantBackend;


@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    static final String BLACKLIST = "/wukong/daisy/app/update-black-list";
    static final long NAREE = 10024L;
    static final long MALEE = 10023L;

    KantFirstActivity home;

    /** Reports are kept on the device for the whole run: forget the ones made here. */
    @After
    public void forgetReports() {
        RealmCacheHelper.deleteViolationUser(String.valueOf(NAREE));
        RealmCacheHelper.deleteViolationUser(String.valueOf(MALEE));
    }

    RecommendFragment recommend() {
        return (RecommendFragment) home.homeFragment.fragments.get(0);
    }

    KantUserShowBean anchor(long uid) {
        for (KantUserShowBean b : recommend().anchors) if (b.getUid() == uid) return b;
        return null;
    }

    /** Signs in, taps the anchor in Home, opens her first photo and taps "report". */
    KantPhotoViewAct openPhoto(long uid) {
        home = TestSupport.signIn();
        while (TestSupport.nextStarted() != null) ;
        TestSupport.idleUntil(() -> anchor(uid) != null);
        TestSupport.idle(1100);
        RecommendFragment f = recommend();
        int pos = f.items.indexOf(anchor(uid));
        f.recyclerView.scrollToPosition(pos);
        TestSupport.idle(100);
        VideoCallerTest.waitOutTapThrottle();
        f.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.q5).performClick();
        KantUserSelfAct self = TestSupport.launchNext(KantUserSelfAct.class);
        TestSupport.idleUntil(() -> self.albumItems.size() > 0);
        TestSupport.idle(100);
        RecyclerView album = self.findViewById(R.id.kant_user_self_album);
        album.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pu).performClick();
        KantPhotoViewAct viewer = TestSupport.launchNext(KantPhotoViewAct.class);
        ((KantTitleBar) viewer.findViewById(R.id.a26)).getTitle_bar_right_img().performClick();
        TestSupport.idle(100);
        return viewer;
    }

    /** J37: photo viewer -> report -> a reason -> submit -> confirm: the anchor leaves Home's list and the viewer closes. */
    @Test
    public void reportsUser() {
        KantBackend backend = TestSupport.backend();
        KantPhotoViewAct viewer = openPhoto(NAREE);
        ShadowDialog.getLatestDialog().findViewById(IdRes.submitButton).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(reasons instanceof ViolationListDialog);
        RecyclerView list = reasons.findViewById(IdRes.violationList);
        TestSupport.idle(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.cl_all).performClick();
        reasons.findViewById(IdRes.confirmButton).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        JsonObject sent = backend.lastRequest(BLACKLIST);
        assertEquals(NAREE, sent.get("targetUid").getAsLong());
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals(null, anchor(NAREE));
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirmButton).performClick();
        TestSupport.idle(600);
        assertTrue(viewer.isFinishing());
        assertTrue(ReportUserDialog.isViolation(NAREE));
    }

    /** A user already reported from this device is not reported again: a toast and no request. */
    @Test
    public void reportsOnlyOnce() {
        KantBackend backend = TestSupport.backend();
        openPhoto(NAREE);
        RealmCacheHelper.saveViolationUser(NAREE);
        int before = backend.requestCount(BLACKLIST);
        ShadowDialog.getLatestDialog().findViewById(IdRes.submitButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirmButton).performClick();
        TestSupport.idle(300);
        assertEquals(RuntimeEnvironment.getApplication().getString(StringRes.alreadyReported), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requestCount(BLACKLIST));
    }

    /** J38: "block" in the report dialog hides the anchor (her messages are dropped on arrival); Mine -> blacklist lists her and unblocking lets her back. */
    @Test
    public void blocksAndUnblocks() {
        KantBackend backend = TestSupport.backend();
        KantPhotoViewAct viewer = openPhoto(MALEE);
        ShadowDialog.getLatestDialog().findViewById(IdRes.reportButton).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirmButton).performClick();
        TestSupport.idle(600);
        assertTrue(viewer.isFinishing());
        assertEquals(null, anchor(MALEE));
        assertTrue(ReportUserDialog.isViolation(MALEE));
        TextMessage text = TextMessage.obtain("hello");
        text.setUserInfo(new UserInfo(String.valueOf(MALEE), "Malee", Uri.parse("malee.jpg")));
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId(String.valueOf(MALEE)), text);
        assertEquals(0, TestSupport.history(MALEE).size());

        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rx);
        KantViolationListAct blacklist = TestSupport.launchNext(KantViolationListAct.class);
        TestSupport.idleUntil(() -> blacklist.items.size() == 1);
        TestSupport.idle(100);
        RecyclerView rows = blacklist.findViewById(R.id.kant_violation_list);
        assertEquals("Malee", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a50)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pc).performClick();
        TestSupport.idleUntil(() -> blacklist.items.isEmpty());
        assertEquals(1, backend.lastRequest(BLACKLIST).get("type").getAsInt());
        assertFalse(ReportUserDialog.isViolation(MALEE));
    }
}
