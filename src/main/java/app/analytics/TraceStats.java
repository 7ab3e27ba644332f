package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class TraceStats {
    private static final String TAG = "TraceStats";

    public void flush() {
        Log.d(TAG, "flush");
    }
}
