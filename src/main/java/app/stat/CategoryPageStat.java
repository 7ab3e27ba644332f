package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class CategoryPageStat {
    private static final String TAG = "CategoryPageStat";

    public void report(Object value) {
        Log.d(TAG, "report: " + value);
    }
}
