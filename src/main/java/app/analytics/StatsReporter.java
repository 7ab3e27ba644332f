package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class StatsReporter {
    private static final String TAG = "StatsReporter";

    public void report() {
        Log.d(TAG, "report");
    }

    public void report(int value) {
        Log.d(TAG, "report: " + value);
    }
}
