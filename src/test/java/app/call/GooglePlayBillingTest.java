package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmine.DiamondCenterTest;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.IdRes;
import app.dialog.PaymentChannelDialog;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
    static final String ORDER_REPORT = "/mask/kantik/report/google-order";

    /** A fresh process: no Play connection yet, nothing owned, no purchase records kept on the device. */
    public static void freshBilling() {
        BillingClient.resetTestState();
        GooglePlayBilling.getInstance().endConnection();
        for (GooglePaymentOrder order : RealmCacheHelper.getGooglePaymentOrders()) RealmCacheHelper.deletePaymentOrder(order);
        for (KantReceiptParams receipt : RealmCacheHelper.getReceiptParams()) RealmCacheHelper.deleteReceiptParams(receipt);
        PaymentChannelDialog.lastClickTime = 0;
    }

    /** Buys the diamond package in the given row through Google Play, with the purchase Play will report. */
    static void buyThroughPlay(KantFirstActivity home, int row, String purchaseJson) throws Exception {
        BillingClient.setTestPurchase(new Purchase(purchaseJson, "sig-" + row));
        KantDiamondCenterAct center = DiamondCenterTest.openDiamondCenter(home).get();
        TestSupport.tapRow(center.findViewById(R.id.ye), row, R.id.k7);
        Dialog sheet = DiamondCenterTest.channelSheet();
        TestSupport.tapRow(sheet.findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);
    }

    /** The next heartbeat: closing the home shell stops the heartbeat service; the next sign-in's home starts a new one. */
    static void runHeartbeat(KantFirstActivity home) {
        home.finish();
        TestSupport.signIn();
    }

    /** J33: a Play purchase is consumed, its receipt sent with the signature, and its order reported on the next heartbeat. */
    @Test
    public void completesPurchaseAndReportsOrderOnHeartbeat() throws Exception {
        freshBilling();
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        long before = backend.balance();
        buyThroughPlay(home, 1, "{\"orderId\":\"GPA.bg\",\"productId\":\"kantik_d300\",\"purchaseState\":0,\"purchaseToken\":\"tok-bg\"}");

        TestSupport.idleUntil(() -> backend.balance() == before + 330);
        JsonObject receipt = backend.lastRequest("/mask/kantik/submit/google-receipt");
        assertEquals("sig-1", receipt.get("sign").getAsString());
        assertEquals("GPA.bg", JsonParser.parseString(receipt.get("receipt").getAsString()).getAsJsonObject().get("orderId").getAsString());
        TestSupport.idleUntil(() -> RealmCacheHelper.getReceiptParams().isEmpty());
        assertEquals(0, RealmCacheHelper.getPaymentOrder("STATUS.1-GPA.bg").getReported());

        int reports = backend.requestCount(ORDER_REPORT);
        runHeartbeat(home);
        TestSupport.idleUntil(() -> backend.requestCount(ORDER_REPORT) > reports);
        assertEquals("STATUS.1-GPA.bg", backend.lastRequest(ORDER_REPORT).get("orderId").getAsString());
        TestSupport.idleUntil(() -> RealmCacheHelper.getPaymentOrder("STATUS.1-GPA.bg").getReported() == 1);
    }

    /** J33: on a heartbeat, reported orders older than ten minutes are dropped; younger ones are kept and not sent again. */
    @Test
    public void dropsReportedOrdersAfterTenMinutes() {
        freshBilling();
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        saveReportedOrder("STATUS.1-GPA.old", System.currentTimeMillis() - 11 * 60 * 1000);
        saveReportedOrder("STATUS.1-GPA.new", System.currentTimeMillis() - 60 * 1000);
        int reports = backend.requestCount(ORDER_REPORT);

        runHeartbeat(home);
        TestSupport.idleUntil(() -> RealmCacheHelper.getPaymentOrder("STATUS.1-GPA.old") == null);
        assertNotNull(RealmCacheHelper.getPaymentOrder("STATUS.1-GPA.new"));
        assertEquals(reports, backend.requestCount(ORDER_REPORT));
    }

    static void saveReportedOrder(String orderId, long createdTime) {
        GooglePaymentOrder order = new GooglePaymentOrder();
        order.setOrderId(orderId);
        order.setReported(1);
        order.setContent("{}");
        order.setSign("sig");
        order.setCreatedTime(createdTime);
        RealmCacheHelper.savePaymentOrder(order);
    }

    /** J33: a purchase Play still holds as pending is recorded but neither consumed nor credited. */
    @Test
    public void pendingPurchaseIsNotConsumed() throws Exception {
        freshBilling();
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        long before = backend.balance();
        int receipts = backend.requestCount("/mask/kantik/submit/google-receipt");
        buyThroughPlay(home, 0, "{\"orderId\":\"GPA.pend\",\"productId\":\"kantik_d60\",\"purchaseState\":4,\"purchaseToken\":\"tok-pend\"}");

        TestSupport.idleUntil(() -> RealmCacheHelper.getPaymentOrder("STATUS.2-GPA.pend") != null);
        TestSupport.idle(3000);
        assertTrue(RealmCacheHelper.getReceiptParams().isEmpty());
        assertEquals(receipts, backend.requestCount("/mask/kantik/submit/google-receipt"));
        assertEquals(before, backend.balance());
        assertNull(RealmCacheHelper.getPaymentOrder("STATUS.1-GPA.pend"));
    }

    /** J33: once Play is connected, its local prices replace the price built from the server's currency and cents. */
    @Test
    public void showsLocalPricesFromPlay() {
        freshBilling();
        BillingClient.setTestPrice("kantik_d60", "PHP 55.00");
        KantFirstActivity home = TestSupport.signIn();
        KantDiamondCenterAct center = DiamondCenterTest.openDiamondCenter(home).get();

        TextView price = TestSupport.row(center.findViewById(R.id.ye), 0).findViewById(R.id.kant_diamond_item_price);
        assertEquals("PHP 55.00", price.getText().toString());
        TextView other = TestSupport.row(center.findViewById(R.id.ye), 1).findViewById(R.id.kant_diamond_item_price);
        assertEquals("$4.99", other.getText().toString());
    }
}
