package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class LaunchStat {
    private static final String TAG = "LaunchStat";

    public void recordCount(int count) {
        Log.d(TAG, "recordCount: " + count);
    }
}
