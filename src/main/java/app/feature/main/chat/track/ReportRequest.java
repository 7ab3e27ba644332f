package app.feature.main.chat.track;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class ReportRequest {
    private static final String TAG = "ReportRequest";

    public void send(Object value) {
        Log.d(TAG, "send: " + value);
    }
}
