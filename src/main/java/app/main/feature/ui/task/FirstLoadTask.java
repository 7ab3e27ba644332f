package app.main.feature.ui.task;

import android.util.Log;

/**
 * Local usage statistic. There is no analytics server, so each call only writes a debug log line.
 */
public final class FirstLoadTask {
    private static final String TAG = "FirstLoadTask";

    public void execute() {
        Log.d(TAG, "execute");
    }
}
