package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktact.KantWebAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.IdRes;
import app.home.RecommendFragment;
import app.net.AppConfig;
import server.KantBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseDialogTest {

    /** J30 from the home region filter: a non-VIP user gets the two-plan dialog (the list stays on the own region), whose terms link and buy button work. */
    @Test
    public void regionFilterOffersVipPlans() {
        PaymentChannelDialog.lastClickTime = 0;
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        RecommendFragment recommend = (RecommendFragment) home.homeFragment.fragments.get(0);
        TestSupport.idleUntil(() -> recommend.anchors.size() > 0);
        int loads = backend.requestCount("/mask/kantik/strong/user-anchor");
        TestSupport.click(home, IdRes.tv_spanish);
        VipPurchaseDialog dialog = (VipPurchaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("all", recommend.region);
        assertEquals(loads, backend.requestCount("/mask/kantik/strong/user-anchor"));

        TextView agreement = dialog.findViewById(IdRes.agreementText);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        KantWebAct terms = TestSupport.launchNext(KantWebAct.class);
        assertEquals(AppConfig.TERMS_URL, shadowOf(terms.webView).getLastLoadedUrl());

        int asked = backend.requestCount("/mask/kantik/strong/payment-channel");
        dialog.findViewById(IdRes.secondProductTab).performClick();
        dialog.findViewById(IdRes.buyButton).performClick();
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/strong/payment-channel") > asked);
        JsonObject channels = backend.lastRequest("/mask/kantik/strong/payment-channel");
        assertEquals("vip30", channels.get("productId").getAsString());
        assertEquals("1", channels.get("type").getAsString());
    }
}
