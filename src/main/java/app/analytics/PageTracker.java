package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class PageTracker {
    private static final String TAG = "PageTracker";

    public void track() {
        Log.d(TAG, "track");
    }
}
