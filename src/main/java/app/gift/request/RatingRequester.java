package app.gift.request;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class RatingRequester {
    private static final String TAG = "RatingRequester";

    public void send() {
        Log.d(TAG, "send");
    }
}
