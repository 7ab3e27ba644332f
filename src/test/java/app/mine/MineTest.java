package app.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.UserDataCache;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    static KantFirstActivity openMine() {
        KantFirstActivity home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        return home;
    }

    /** J36: the Mine tab shows the account (nickname, ID, balance) and refreshes it from user-basic on show. */
    @Test
    public void showsAccountSummary() {
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount("/mask/kantik/strong/user-basic");
        KantFirstActivity home = openMine();
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/strong/user-basic") > before);
        TestSupport.idle(300);
        long uid = UserDataCache.getInstance().getUserInfo().getUid();
        assertEquals("ID：" + uid, ((TextView) home.findViewById(R.id.a6q)).getText().toString());
        assertEquals(String.valueOf(backend.balance()), ((TextView) home.findViewById(R.id.a42)).getText().toString());
    }
}
