package app.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.call.UserDataCache;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static final String BASIC = "/mask/kantik/strong/user-basic";

    private static void showMine(KantFirstActivity home) {
        int before = TestSupport.backend().requestCount(BASIC);
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idleUntil(() -> TestSupport.backend().requestCount(BASIC) > before);
        TestSupport.idle(300);
    }

    private static String text(KantFirstActivity home, int id) {
        return ((TextView) home.messageFragment.getView().findViewById(id)).getText().toString();
    }

    /** J36: the Mine tab shows nickname, ID and balance, and fetches them again when it is shown again. */
    @Test
    public void showsAccountSummary() throws Exception {
        KantFirstActivity home = TestSupport.signIn();
        showMine(home);
        assertEquals("ID：" + UserDataCache.getInstance().getUserInfo().getUid(), text(home, R.id.a6q));
        assertEquals("Guest", text(home, R.id.a51));
        assertEquals("60", text(home, R.id.a42));
        assertEquals(home.getString(R.string.j2), text(home, R.id.a6t));

        TestSupport.payOnWeb("d300");
        TestSupport.idleUntil(() -> System.currentTimeMillis() - home.messageFragment.lastClickTime > 2000);
        home.bottomNav.setSelectedItemId(R.id.b5);
        TestSupport.idle(100);
        showMine(home);
        assertEquals("420", text(home, R.id.a42)); // 60 + 300 + 30 bonus + 10% card bonus
    }

    /** A VIP member sees the VIP label and the day the membership ends. */
    @Test
    public void showsVipExpiry() throws Exception {
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.payOnWeb("vip30");
        showMine(home);
        long expires = UserDataCache.getInstance().getUserInfo().getVipExpiredDate();
        assertEquals(home.getString(R.string.j6), text(home, R.id.a6t));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(expires)), text(home, R.id.a6u));
    }
}
