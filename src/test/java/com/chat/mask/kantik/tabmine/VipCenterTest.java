package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.UserDataCache;
import app.call.GooglePlayBillingTest;
import app.core.IdRes;
import app.gift.dialog.VipPurchaseHelper;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    static KantVipCenterAct openVipCenter(KantFirstActivity home) {
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.t_);
        return TestSupport.launchNext(KantVipCenterAct.class);
    }

    /** J30: a VIP plan bought through Google Play makes the user a VIP, which Mine shows when the user comes back to it. */
    @Test
    public void buysVipPlanThroughGooglePlay() throws Exception {
        GooglePlayBillingTest.freshBilling();
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        KantVipCenterAct center = openVipCenter(home);
        BillingClient.setTestPurchase(new Purchase(
                "{\"orderId\":\"GPA.vip30\",\"productId\":\"kantik_vip30\",\"purchaseState\":0,\"purchaseToken\":\"tok-vip30\"}", "sig"));

        TestSupport.tapRow(center.findViewById(R.id.kant_vip_products), 1, R.id.h0);
        Dialog sheet = DiamondCenterTest.channelSheet();
        JsonObject channels = backend.lastRequest("/mask/kantik/strong/payment-channel");
        assertEquals("vip30", channels.get("productId").getAsString());
        assertEquals("1", channels.get("type").getAsString());
        int receipts = backend.requestCount("/mask/kantik/submit/google-receipt");
        TestSupport.tapRow(sheet.findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/submit/google-receipt") > receipts);

        home.bottomNav.setSelectedItemId(R.id.b5);
        TestSupport.idle(100);
        Thread.sleep(2000); // Mine refreshes at most once in 2 s (wall clock)
        home.bottomNav.setSelectedItemId(R.id.b8);
        TextView vipLabel = home.findViewById(R.id.a6t);
        TestSupport.idleUntil(() -> home.getString(R.string.j6).equals(vipLabel.getText().toString()));
    }

    /** J30: a user who is already VIP is not sold another plan but pointed to the diamond centre. */
    @Test
    public void alreadyVipUserIsPointedToDiamonds() throws Exception {
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.payOnWeb("vip7");
        KantVipCenterAct center = openVipCenter(home);
        TestSupport.idleUntil(() -> UserDataCache.getInstance().isVip());

        TestSupport.tapRow(center.findViewById(R.id.kant_vip_products), 0, R.id.h0);
        Dialog helper = ShadowDialog.getLatestDialog();
        assertEquals(VipPurchaseHelper.class, helper.getClass());
        TestSupport.nextStarted();
        helper.findViewById(R.id.h8).performClick();
        TestSupport.launchNext(KantDiamondCenterAct.class);
    }
}
