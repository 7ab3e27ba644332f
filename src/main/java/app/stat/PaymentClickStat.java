package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class PaymentClickStat {
    private static final String TAG = "PaymentClickStat";

    public void report(Object value) {
        Log.d(TAG, "report: " + value);
    }

    public void recordSource(Object source) {
        Log.d(TAG, "recordSource: " + source);
    }
}
