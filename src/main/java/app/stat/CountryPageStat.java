package app.stat;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class CountryPageStat {
    private static final String TAG = "CountryPageStat";

    public void report(Object value) {
        Log.d(TAG, "report: " + value);
    }

    public void recordCount(int count) {
        Log.d(TAG, "recordCount: " + count);
    }
}
