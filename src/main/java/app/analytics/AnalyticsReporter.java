package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class AnalyticsReporter {
    private static final String TAG = "AnalyticsReporter";

    public void report() {
        Log.d(TAG, "report");
    }

    public void send() {
        Log.d(TAG, "send");
    }

    public void start() {
        Log.d(TAG, "start");
    }
}
