package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class PaymentPageStat {
    private static final String TAG = "PaymentPageStat";

    public void report(Object value) {
        Log.d(TAG, "report: " + value);
    }

    public void recordTime(long time) {
        Log.d(TAG, "recordTime: " + time);
    }
}
