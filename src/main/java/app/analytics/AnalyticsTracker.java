package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public void track(long value) {
        Log.d(TAG, "track: " + value);
    }

    public void track() {
        Log.d(TAG, "track");
    }

    public void trackEvent(long value) {
        Log.d(TAG, "trackEvent: " + value);
    }
}
