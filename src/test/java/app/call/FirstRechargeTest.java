package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmine.DiamondCenterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.IdRes;
import app.dialog.PaymentChannelDialog;
import app.dialog.RechargeDialog;
import app.dialog.RechargeVideoDialog;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class FirstRechargeTest {
    static final String FIRST_BUYING = "/mask/kantik/strong/diamond-first-buying";

    /** Taps the offer in the home header and waits for the dialog of the given kind. */
    static <T extends Dialog> T tapOffer(KantFirstActivity home, Class<T> kind) {
        TestSupport.click(home, R.id.a7_);
        TestSupport.idleUntil(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return kind.cast(ShadowDialog.getLatestDialog());
    }

    /** J32: a new user gets the discounted first package with its video, and buying it credits diamonds and bonus. */
    @Test
    public void buysFirstRechargeOffer() throws Exception {
        GooglePlayBillingTest.freshBilling();
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        long before = backend.balance();
        BillingClient.setTestPurchase(new Purchase(
                "{\"orderId\":\"GPA.first\",\"productId\":\"kantik_d_first\",\"purchaseState\":0,\"purchaseToken\":\"tok-first\"}", "sig"));

        RechargeDialog offer = tapOffer(home, RechargeDialog.class);
        assertEquals("300", ((TextView) offer.findViewById(IdRes.diamondText)).getText().toString());
        assertEquals("+300", ((TextView) offer.findViewById(IdRes.bonusText)).getText().toString());
        assertEquals("kt_recharge_buy_video.mp4", offer.videoPlayer.jzDataSource.getCurrentUrl().toString());
        offer.findViewById(IdRes.buyButton).performClick();
        Dialog sheet = DiamondCenterTest.channelSheet();
        assertEquals("d_first", backend.lastRequest("/mask/kantik/strong/payment-channel").get("productId").getAsString());
        TestSupport.tapRow(sheet.findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);

        TestSupport.idleUntil(() -> backend.balance() == before + 600);
    }

    /** J32 fallback: the offer shown without a product presents the first cached package. */
    @Test
    public void offerWithoutProductShowsFirstPackage() {
        KantFirstActivity home = TestSupport.signIn();
        RechargeDialog.show(home, null, null);
        TestSupport.idle(100);
        assertEquals("60", ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.diamondText)).getText().toString());
    }

    /** J32: once the user has recharged, the offer becomes the recommended package, and the server is not asked again. */
    @Test
    public void rechargedUserGetsRecommendedPackage() throws Exception {
        PaymentChannelDialog.lastClickTime = 0;
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.payOnWeb("d60");

        RechargeVideoDialog recommended = tapOffer(home, RechargeVideoDialog.class);
        assertEquals("650", ((TextView) recommended.findViewById(IdRes.tv_diamond)).getText().toString());
        recommended.findViewById(IdRes.iv_recharge_close).performClick();
        int asked = backend.requestCount(FIRST_BUYING);

        recommended = tapOffer(home, RechargeVideoDialog.class);
        assertEquals(asked, backend.requestCount(FIRST_BUYING));
        recommended.findViewById(IdRes.tv_buy).performClick();
        DiamondCenterTest.channelSheet();
        assertEquals("d650", backend.lastRequest("/mask/kantik/strong/payment-channel").get("productId").getAsString());
        assertFalse(RechargeVideoDialog.isShowing);
    }
}
