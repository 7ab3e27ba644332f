package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class HomePageStat {
    private static final String TAG = "HomePageStat";

    public void flush() {
        Log.d(TAG, "flush");
    }
}
