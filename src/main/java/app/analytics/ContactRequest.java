package app.analytics;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ContactRequest {
    private static final String TAG = "ContactRequest";

    public void request(long value) {
        Log.d(TAG, "request: " + value);
    }

    public void submit(Object value) {
        Log.d(TAG, "submit: " + value);
    }

    public void load(Object value) {
        Log.d(TAG, "load: " + value);
    }
}
