package app.base.common.core.util;

import android.app.Activity;
import android.util.Log;

/**
 * Page statistic hook called from onResume. There is no analytics server, so it only writes a
 * debug log line with the resumed page.
 */
public final class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    public static final class Holder {
        public static void track(Activity activity) {
            Log.d(TAG, "resume: " + activity.getLocalClassName());
        }
    }
}
