package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ClickStats {
    private static final String TAG = "ClickStats";

    public void track(int value) {
        Log.d(TAG, "track: " + value);
    }
}
