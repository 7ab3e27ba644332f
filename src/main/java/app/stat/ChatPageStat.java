package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ChatPageStat {
    private static final String TAG = "ChatPageStat";

    public void recordCount(int count) {
        Log.d(TAG, "recordCount: " + count);
    }
}
