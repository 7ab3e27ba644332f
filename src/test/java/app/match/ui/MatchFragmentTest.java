package app.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.KantLoadingMatchAct;
import com.chat.mask.kantik.ktvideo.KantVideoViewAct;
import com.chat.mask.kantik.ktvideo.VideoCallerTest;
import com.chat.mask.kantik.tabmatch.KantMatchFrgCallView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.call.UserDataCache;
import app.dialog.TipDialog;
import app.dialog.VipPurchaseDialog;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.reactivex.plugins.RxJavaPlugins;
import server.KantBackend;

/** J15: the match tab spins its three reels and calls one of the anchors it reveals. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {
    private static final String SPIN = "/mask/kantik/strong/spin-multi-anchors";

    /** The anchors who charge 120 a minute (backend-data.json); a new account holds 60 diamonds. */
    private static final List<String> EXPENSIVE = Arrays.asList("Lucia", "Martina", "Layla", "Ananya", "Dewi", "Elif");

    private KantBackend backend;
    private KantFirstActivity home;

    /** Signs in and opens the match tab, its reels filled. */
    private View openMatchTab() {
        backend = VideoCallerTest.signInFresh();
        home = VideoCallerTest.home;
        home.bottomNav.setSelectedItemId(R.id.b6);
        TestSupport.idleUntil(() -> home.mineFragment != null && home.mineFragment.getView() != null);
        View tab = home.mineFragment.getView();
        TestSupport.idleUntil(() -> tab.findViewById(R.id.text_start_call).isClickable());
        return tab;
    }

    /**
     * Taps start; the server's match arrives while the reels turn, they stop on the anchors it
     * matched and the previews play. Returns the card of an anchor the new account can afford.
     */
    private KantMatchFrgCallView spin(View tab) {
        Object before = UserDataCache.getInstance().getCallMatchResult();
        assertTrue(tab.findViewById(R.id.text_start_call).performClick());
        long end = System.currentTimeMillis() + 10_000;
        while (UserDataCache.getInstance().getCallMatchResult() == before) {
            assertTrue("no match", System.currentTimeMillis() < end);
            TestSupport.waitReal(20);
        }
        TestSupport.idleUntil(() -> tab.findViewById(R.id.view_call_state_bg).getVisibility() == View.VISIBLE);
        KantMatchFrgCallView card = null;
        for (int id : new int[]{R.id.view0, R.id.view1, R.id.view2}) {
            KantMatchFrgCallView view = tab.findViewById(id);
            if (card == null && !EXPENSIVE.contains(view.nicknameView.getText().toString())) card = view;
        }
        KantMatchFrgCallView chosen = card;
        TestSupport.idleUntil(() -> chosen.matchButton.getVisibility() == View.VISIBLE);
        return chosen;
    }

    @Before
    public void setUp() {
        RtcEngine.destroy();
        // the anchors' preview videos, as the player would find them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void spinRevealsAnchorsAndTapCallsOne() {
        View tab = openMatchTab();
        KantMatchFrgCallView card = spin(tab);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_call_state_bg).getVisibility());
        assertEquals(1, MMKV.mmkvWithID("MatchCount").getInt(today(), 0));
        String nickName = card.nicknameView.getText().toString();

        VideoCallerTest.waitOutTapThrottle();
        assertTrue(card.matchButton.performClick());
        KantLoadingMatchAct loading = TestSupport.launchNext(KantLoadingMatchAct.class);
        TestSupport.idleUntil(() -> loading.channelId != null);
        String anchor = String.valueOf(loading.userMatch.getUid());
        assertEquals(nickName, loading.userMatch.getNickName());
        TestSupport.idleUntil(() -> RtmClient.invitationSentTo(anchor) != null);

        assertTrue(RtmClient.peerAcceptsInvitation(anchor, ""));
        TestSupport.idle(100);
        KantVideoViewAct call = TestSupport.launchNext(KantVideoViewAct.class);
        assertEquals(anchor, call.viewedId.toString());
        assertEquals(loading.channelId, call.channelId);
    }

    @Test
    public void dailyLimitShowsTheVipOffer() {
        View tab = openMatchTab();
        MMKV.mmkvWithID("MatchCount").putInt(today(), 20);
        int spins = backend.requestCount(SPIN);

        assertTrue(tab.findViewById(R.id.text_start_call).performClick());
        TestSupport.idle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertEquals(spins, backend.requestCount(SPIN));
    }

    @Test
    public void tooFewDiamondsCannotCallAMatch() {
        View tab = openMatchTab();
        KantMatchFrgCallView card = spin(tab);
        UserDataCache.getInstance().deductBalance(1); // 59 left

        assertTrue(card.matchButton.performClick());
        TestSupport.idle(100);
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im), tip.titleView.getText().toString());
        assertNull(TestSupport.nextStarted());
        assertEquals(View.VISIBLE, card.matchButton.getVisibility());
    }

    @Test
    public void hangingUpWhileRingingCancelsTheCall() {
        View tab = openMatchTab();
        KantMatchFrgCallView card = spin(tab);
        assertTrue(card.matchButton.performClick());
        KantLoadingMatchAct loading = TestSupport.launchNext(KantLoadingMatchAct.class);
        TestSupport.idleUntil(() -> loading.channelId != null);
        String anchor = String.valueOf(loading.userMatch.getUid());
        TestSupport.idleUntil(() -> RtmClient.invitationSentTo(anchor) != null);
        VideoCallerTest.hangUpWhileRinging(backend, loading);
        assertNull(RtmClient.invitationSentTo(anchor));
        assertEquals(loading.channelId.toString(), backend.lastRequest("/mask/kantik/call/cancel").get("channelId").getAsString());
        assertFalse(loading.navigatedToVideo);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
    }
}
