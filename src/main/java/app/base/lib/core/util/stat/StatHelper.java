package app.base.lib.core.util.stat;

import android.app.Activity;
import android.util.Log;

/**
 * Page statistic hook called from onResume. There is no analytics server, so it only writes a
 * debug log line with the resumed page.
 */
public final class StatHelper {
    private static final String TAG = "StatHelper";

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "resume: " + activity.getLocalClassName());
    }
}
