package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class FeedPreloader {
    private static final String TAG = "FeedPreloader";

    public void preload() {
        Log.d(TAG, "preload");
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void load() {
        Log.d(TAG, "load");
    }
}
