package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ExposureStats {
    private static final String TAG = "ExposureStats";

    public void report(Object value) {
        Log.d(TAG, "report: " + value);
    }
}
