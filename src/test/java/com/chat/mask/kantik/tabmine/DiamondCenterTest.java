package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.IdRes;
import app.dialog.PaymentChannelDialog;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class DiamondCenterTest {

    static KantDiamondCenterAct openDiamondCenter() {
        KantFirstActivity home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rf);
        return TestSupport.launchNext(KantDiamondCenterAct.class);
    }

    /** Taps the n-th row of a list once it is laid out. */
    static void tapRow(RecyclerView list, int position, int id) {
        TestSupport.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = id == 0 ? row : row.findViewById(id);
        assertTrue(target.performClick());
        TestSupport.idle(100);
    }

    /** The payment channel sheet, once its channels have loaded. */
    static Dialog channelSheet() {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(IdRes.tv_country) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** J29: a package paid through Google Play is credited, and the balance shown refreshes on return. */
    @Test
    public void buysDiamondsThroughGooglePlay() throws Exception {
        BillingClient.resetTestState();
        PaymentChannelDialog.lastClickTime = 0;
        KantBackend backend = TestSupport.backend();
        KantDiamondCenterAct center = openDiamondCenter();
        long before = backend.balance();
        BillingClient.setTestPurchase(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"kantik_d60\",\"purchaseState\":0,\"purchaseToken\":\"tok-d60\"}", "sig"));

        tapRow(center.findViewById(R.id.ye), 0, R.id.k7);
        Dialog sheet = channelSheet();
        tapRow(sheet.findViewById(IdRes.recycler_view), 0, IdRes.cl_account_item);

        TestSupport.idleUntil(() -> backend.balance() == before + 60);
        assertEquals("d60", backend.lastRequest("/mask/kantik/create/order").get("productId").getAsString());
        ActivityController.of(center).pause().stop().start().resume();
        TestSupport.idleUntil(() -> String.valueOf(before + 60).equals(((TextView) center.findViewById(R.id.a41)).getText().toString()));
    }
}
