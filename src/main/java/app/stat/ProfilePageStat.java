package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ProfilePageStat {
    private static final String TAG = "ProfilePageStat";

    public void recordTime(long time) {
        Log.d(TAG, "recordTime: " + time);
    }

    public void recordSource(Object source) {
        Log.d(TAG, "recordSource: " + source);
    }
}
