package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class AnalyticsSession {
    private static final String TAG = "AnalyticsSession";

    public void start() {
        Log.d(TAG, "start");
    }
}
