package app.call.util;

import android.app.Activity;
import android.util.Log;

/**
 * Page statistic hook called from onResume. There is no analytics server, so it only writes a
 * debug log line with the resumed page.
 */
public final class PageStats {
    private static final String TAG = "PageStats";

    public static void trackResume(Activity activity) {
        Log.d(TAG, "resume: " + activity.getLocalClassName());
    }
}
