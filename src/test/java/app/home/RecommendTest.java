package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.KantVideoCallerAct;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.UserDataCache;
import app.core.IdRes;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    static final String ANCHORS = "/mask/kantik/strong/user-anchor";
    static final String HOT = "/mask/kantik/strong/recommend-actives";

    /** Signs in and waits for the Home tab's grid and hot strip. */
    static RecommendFragment openHome(boolean vip) {
        KantBackend backend = TestSupport.backend();
        int hotLoads = backend.requestCount(HOT);
        KantFirstActivity home = TestSupport.signIn();
        UserDataCache.getInstance().getUserInfo().realmSet$vipMember(vip);
        RecommendFragment f = (RecommendFragment) home.homeFragment.fragments.get(0);
        TestSupport.idleUntil(() -> f.anchors.size() > 0 && f.hotContainer.getVisibility() == View.VISIBLE);
        // The sign-in's heartbeat has the hot strip load again; its answer lands before the test goes on.
        TestSupport.idleUntil(() -> backend.requestCount(HOT) >= hotLoads + 2);
        TestSupport.waitReal(300);
        while (TestSupport.nextStarted() != null) ;
        return f;
    }

    /**
     * J9: the grid pages through the region's anchors, refreshes on a pull, the heartbeat refreshes the
     * hot strip of three, a card's avatar opens the profile and its status icon starts a call.
     */
    @Test
    public void browsesRecommendedAnchors() throws InterruptedException {
        KantBackend backend = TestSupport.backend();
        RecommendFragment f = openHome(false);
        assertEquals("all", backend.lastRequest(ANCHORS).get("region").getAsString());
        assertEquals(20, f.anchors.size());
        assertTrue(f.items.get(f.items.size() - 1) instanceof KantLoadingBean);
        assertEquals(3, f.hotRecyclerView.getAdapter().getItemCount());
        int hotLoads = backend.requestCount(HOT);
        LiveEventBus.get("kt_update_active_anchor_list").post("update");
        TestSupport.idleUntil(() -> backend.requestCount(HOT) > hotLoads);

        f.recyclerView.smoothScrollToPosition(f.items.size() - 1);
        TestSupport.idleUntil(() -> f.anchors.size() > 20);
        assertEquals("2", backend.lastRequest(ANCHORS).get("pageNo").getAsString());
        assertTrue(f.items.get(f.items.size() - 1) instanceof KantFooterTipsBean);

        int loads = backend.requestCount(ANCHORS);
        f.recyclerView.scrollToPosition(0);
        TestSupport.idle(300);
        f.onRefresh();
        TestSupport.idleUntil(() -> backend.requestCount(ANCHORS) > loads && f.anchors.size() == 20);
        assertEquals("1", backend.lastRequest(ANCHORS).get("pageNo").getAsString());

        KantUserShowBean first = f.anchors.get(0);
        TestSupport.tapRow(f.recyclerView, 1, R.id.q5);
        Intent profile = TestSupport.nextStarted();
        assertEquals(KantUserSelfAct.class.getName(), profile.getComponent().getClassName());
        assertEquals((long) first.getUid(), profile.getLongExtra("user_viewedId", 0));

        TestSupport.tapRow(f.recyclerView, 1, R.id.hd);
        Intent call = TestSupport.nextStarted();
        assertEquals(KantVideoCallerAct.class.getName(), call.getComponent().getClassName());
        assertEquals((long) first.getUid(), call.getLongExtra("callee_Id", 0));
    }

    /** A VIP user's region tap reloads the grid with that region's anchors only. */
    @Test
    public void vipFiltersByRegion() {
        KantBackend backend = TestSupport.backend();
        RecommendFragment f = openHome(true);
        assertTrue(f.regionView.findViewById(IdRes.tv_spanish).performClick());
        TestSupport.idleUntil(() -> "es".equals(backend.lastRequest(ANCHORS).get("region").getAsString())
                && !f.anchors.isEmpty() && "es".equals(f.anchors.get(0).getRegion()));
        TestSupport.idle(300);
        for (KantUserShowBean anchor : f.anchors) assertEquals("es", anchor.getRegion());
        assertEquals("es", backend.lastRequest(HOT).get("region").getAsString());
    }

    /** A user just reported or blocked leaves both the grid and the hot strip at once. */
    @Test
    public void reportedAnchorLeavesGridAndHotStrip() {
        RecommendFragment f = openHome(false);
        long hot = f.hotAnchors.get(0).getUid();
        long grid = f.anchors.get(0).getUid();
        int hotCount = f.hotAnchors.size();
        LiveEventBus.get("kt_violation_list_success").post(hot);
        LiveEventBus.get("kt_violation_list_success").post(grid);
        TestSupport.idle(300);
        assertEquals(hotCount - 1, f.hotRecyclerView.getAdapter().getItemCount());
        for (KantUserShowBean a : f.hotAnchors) assertFalse(a.getUid() == hot);
        for (Object item : f.items) assertFalse(item instanceof KantUserShowBean && ((KantUserShowBean) item).getUid() == grid);
    }
}
