package app.chat.request;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class UserListRequest {
    private static final String TAG = "UserListRequest";

    public void send() {
        Log.d(TAG, "send");
    }
}
