package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class CallPageStat {
    private static final String TAG = "CallPageStat";

    public void recordSource(Object source) {
        Log.d(TAG, "recordSource: " + source);
    }
}
