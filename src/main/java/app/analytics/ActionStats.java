package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ActionStats {
    private static final String TAG = "ActionStats";

    public void report(long value) {
        Log.d(TAG, "report: " + value);
    }
}
