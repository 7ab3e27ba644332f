package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ViewStats {
    private static final String TAG = "ViewStats";

    public void track(int value) {
        Log.d(TAG, "track: " + value);
    }
}
