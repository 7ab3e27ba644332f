package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class SessionStat {
    private static final String TAG = "SessionStat";

    public void recordTime(long time) {
        Log.d(TAG, "recordTime: " + time);
    }
}
