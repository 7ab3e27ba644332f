package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.AibCallTest;
import com.chat.mask.kantik.ktvideo.MockCallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.call.UserDataCache;
import app.dialog.TipDialog;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class DisturbModeTest {
    static final String SAVE = "/mask/kantik/pref/save";
    static final String HEARTBEAT = "/mask/kantik/report/heartbeat";

    /** Mine tab: taps R.id.ih and, in the confirm dialog, the button that turns Do-Not-Disturb on. */
    static KantFirstActivity turnOn(KantBackend backend) {
        KantFirstActivity home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        int before = backend.requestCount(SAVE);
        TestSupport.click(home, R.id.ih);
        ((TipDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        TestSupport.idleUntil(() -> backend.requestCount(SAVE) > before);
        return home;
    }

    /** J23: the switch turns Do-Not-Disturb on (saved to the server) and a second tap turns it off, restarting the heartbeat. */
    @Test
    public void switchSavesMode() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = turnOn(backend);
        CompoundButton dnd = home.findViewById(R.id.gt);
        assertTrue(dnd.isChecked());
        assertEquals(home.getString(R.string.ix), dnd.getText().toString());
        assertEquals("dont_disturb", backend.lastRequest(SAVE).get("name").getAsString());
        assertEquals("opened", backend.lastRequest(SAVE).get("value").getAsString());
        assertEquals("opened", UserDataCache.getInstance().getBasicData().getDontDisturbMode());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        int before = backend.requestCount(SAVE);
        TestSupport.click(home, R.id.ih);
        TestSupport.idleUntil(() -> backend.requestCount(SAVE) > before);
        assertFalse(dnd.isChecked());
        assertEquals("closed", backend.lastRequest(SAVE).get("value").getAsString());
        Intent heart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(heart.getComponent().getClassName().endsWith("KantHeartService"));
    }

    /** J23 rule: while Do-Not-Disturb is on the heartbeat service reports nothing; turned off, the next one reports again. */
    @Test
    public void onStopsHeartbeat() {
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount(HEARTBEAT);
        KantFirstActivity home = turnOn(backend);
        TestSupport.idleUntil(() -> backend.requestCount(HEARTBEAT) == before + 1); // the sign-in's, before Do-Not-Disturb
        home.finish(); // closing the home shell stops the heartbeat service; the next sign-in starts a new one
        home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        int saves = backend.requestCount(SAVE);
        TestSupport.click(home, R.id.ih);
        TestSupport.idleUntil(() -> backend.requestCount(SAVE) > saves);
        home.finish();
        TestSupport.signIn();
        TestSupport.idleUntil(() -> backend.requestCount(HEARTBEAT) > before + 1);
        TestSupport.idle(500);
        assertEquals(before + 2, backend.requestCount(HEARTBEAT));
    }

    /** J23 rule: while Do-Not-Disturb is on, a mock-call trigger rings nothing; switched off, the same trigger rings. */
    @Test
    public void onSuppressesMockCall() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = turnOn(backend);
        AibCallTest.onHomeFor20s();
        while (TestSupport.nextStarted() != null) ;
        MockCallTest.deliverOfficialMock();
        TestSupport.idle(1000);
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("KantMockCalleeAct"));
        }

        int before = backend.requestCount(SAVE);
        TestSupport.click(home, R.id.ih);
        TestSupport.idleUntil(() -> backend.requestCount(SAVE) > before);
        MockCallTest.deliverOfficialMock();
        TestSupport.idle(1000);
        boolean rang = false;
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            rang |= i.getComponent().getClassName().endsWith("KantMockCalleeAct");
        }
        assertTrue(rang);
    }
}
