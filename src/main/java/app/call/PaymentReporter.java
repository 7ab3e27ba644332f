/*
 * Reports a completed payment to analytics. Outside debug mode it sends an Adjust revenue event
 * when Adjust is enabled and an amount is given. It also logs a Facebook purchase tagged with
 * channel, category and product when a diamond total is given. In every case it then posts the
 * order id on the event bus.
 */
package app.call;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.net.AppConfig;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public final class PaymentReporter {
    /**
     * Built once when the class loads, from the application context.
     */
    public static final AppEventsLogger prefs = AppEventsLogger.newLogger(KantApp.appContext);

    public static void reportPayment(Long orderId, String channelId, String productId,
                                     String categoryName, Long paymentAmountInCents, Long totalDiamonds,
                                     String currencyCode) {
        if (!AppConfig.DEBUG_MODE) {
            if (Adjust.isEnabled() && null != paymentAmountInCents) {
                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                // Converts cents to currency units: 1999 cents gives 19.99.
                event.setRevenue(paymentAmountInCents / 100.0, currencyCode);
                event.setOrderId(String.valueOf(orderId));
                Adjust.trackEvent(event);
            }
            if (totalDiamonds != null) {
                Bundle params = new Bundle();
                // the third-party payment channel we used
                params.putString("fb_payment_channel", channelId);
                // the third-party payment category
                params.putString("fb_content_type", categoryName);
                // the third-party payment package ID
                params.putString("fb_content_id", productId);
                // The logged value comes from totalDiamonds through formatPrice, not from the
                // payment amount; Currency.getInstance throws IllegalArgumentException for a code
                // that is not ISO 4217.
                prefs.logPurchase(new BigDecimal(CommonUtils.formatPrice(totalDiamonds)),
                        Currency.getInstance(currencyCode), params);
            }
        }
        // Posted even in debug mode, so listeners see each report call.
        LiveEventBus.get("kt_af_fb_event_reported").post(orderId);
    }
}
