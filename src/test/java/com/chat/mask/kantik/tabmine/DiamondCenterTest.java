package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktact.KantWebAct;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.call.CountryHelper;
import app.call.RealmCacheHelper;
import app.call.GooglePlayBillingTest;
import app.core.IdRes;
import app.dialog.PaymentChannelDialog;
import java.util.List;

import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class DiamondCenterTest {

    /** Signs in, opens Mine and taps the diamonds entry; the host starts the diamond centre. */
    public static ActivityController<KantDiamondCenterAct> openDiamondCenter() {
        return openDiamondCenter(TestSupport.signIn());
    }

    public static ActivityController<KantDiamondCenterAct> openDiamondCenter(KantFirstActivity home) {
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rf);
        Intent intent = TestSupport.nextStarted();
        assertEquals(KantDiamondCenterAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<KantDiamondCenterAct> controller = Robolectric.buildActivity(KantDiamondCenterAct.class, intent).setup();
        TestSupport.idle(300);
        return controller;
    }

    /** The payment channel sheet, once its channels have loaded. */
    public static Dialog channelSheet() {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(IdRes.tv_country) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** J29: a package paid through Google Play is credited, and the balance shown refreshes on return. */
    @Test
    public void buysDiamondsThroughGooglePlay() throws Exception {
        GooglePlayBillingTest.freshBilling();
        KantBackend backend = TestSupport.backend();
        ActivityController<KantDiamondCenterAct> controller = openDiamondCenter();
        KantDiamondCenterAct center = controller.get();
        long before = backend.balance();
        BillingClient.setTestPurchase(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"kantik_d60\",\"purchaseState\":0,\"purchaseToken\":\"tok-d60\"}", "sig"));

        TestSupport.tapRow(center.findViewById(R.id.ye), 0, R.id.k7);
        Dialog sheet = channelSheet();
        TestSupport.tapRow(sheet.findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);

        TestSupport.idleUntil(() -> backend.balance() == before + 60);
        assertEquals("d60", backend.lastRequest("/mask/kantik/create/order").get("productId").getAsString());
        controller.pause().stop().start().resume();
        TestSupport.idleUntil(() -> String.valueOf(before + 60).equals(((TextView) center.findViewById(R.id.a41)).getText().toString()));
    }

    /** J29, web checkout: a card channel opens the order's checkout page in KantWebAct; once it is paid there, the balance refreshes on return. */
    @Test
    public void paysOnTheWebCheckoutPage() throws Exception {
        PaymentChannelDialog.lastClickTime = 0;
        KantBackend backend = TestSupport.backend();
        ActivityController<KantDiamondCenterAct> controller = openDiamondCenter();
        KantDiamondCenterAct center = controller.get();
        long before = backend.balance();

        TestSupport.tapRow(center.findViewById(R.id.ye), 1, R.id.k7);
        TestSupport.tapRow(channelSheet().findViewById(IdRes.recycler_view), 1, IdRes.cl_account_item);
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        KantWebAct web = TestSupport.launchNext(KantWebAct.class);
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "/pay/"));
        assertEquals("payssion", backend.lastRequest("/mask/kantik/create/order").get("channelId").getAsString());

        backend.pay(url.substring(url.lastIndexOf('/') + 1));
        // d300 (+30) through a channel with a 10% bonus (+30)
        assertEquals(before + 360, backend.balance());
        controller.pause().stop().start().resume();
        TestSupport.idleUntil(() -> String.valueOf(before + 360).equals(((TextView) center.findViewById(R.id.a41)).getText().toString()));
    }

    /** J29, another country: its own channels load, and a llpay channel opens the checkout in the external browser. */
    @Test
    public void opensBrowserForLocalChannelOfChosenCountry() {
        PaymentChannelDialog.lastClickTime = 0;
        KantBackend backend = TestSupport.backend();
        KantDiamondCenterAct center = openDiamondCenter().get();
        TestSupport.tapRow(center.findViewById(R.id.ye), 0, R.id.k7);
        Dialog sheet = channelSheet();
        assertTrue(sheet.findViewById(IdRes.layout_country).performClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<KantCountryBean> countries = CountryHelper.getInstance().getCountries();
        int bra = 0;
        while (!countries.get(bra).getName().equals("BRA")) bra++;
        RecyclerView rv = popup.getContentView().findViewById(IdRes.recycler_view);
        TestSupport.tapRow(rv, bra, IdRes.cl_account_item);
        TestSupport.idleUntil(() -> "BRA".equals(backend.lastRequest("/mask/kantik/strong/payment-channel").get("country").getAsString())
                && ((RecyclerView) sheet.findViewById(IdRes.recycler_view)).getAdapter().getItemCount() == 3);

        TestSupport.tapRow(sheet.findViewById(IdRes.recycler_view), 2, IdRes.cl_account_item);
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        JsonObject order = backend.lastRequest("/mask/kantik/create/order");
        assertEquals("llpay_03", order.get("channelId").getAsString());
        assertEquals("BRA", order.get("country").getAsString());
        assertTrue(browser.getDataString().startsWith(backend.baseUrl() + "/pay/"));
    }

    /** J29: Play answers unpaid when no purchase was made, so nothing is credited and no receipt is sent. */
    @Test
    public void unpaidGooglePlayFlowCreditsNothing() {
        GooglePlayBillingTest.freshBilling();
        KantBackend backend = TestSupport.backend();
        KantDiamondCenterAct center = openDiamondCenter().get();
        long before = backend.balance();
        int receipts = backend.requestCount("/mask/kantik/submit/google-receipt");
        int orders = backend.requestCount("/mask/kantik/create/order");

        TestSupport.tapRow(center.findViewById(R.id.ye), 0, R.id.k7);
        TestSupport.tapRow(channelSheet().findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/create/order") > orders);
        TestSupport.idle(3000);
        assertEquals(before, backend.balance());
        assertEquals(receipts, backend.requestCount("/mask/kantik/submit/google-receipt"));
        assertTrue(RealmCacheHelper.getReceiptParams().isEmpty());
    }
}
