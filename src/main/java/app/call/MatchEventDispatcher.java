package app.call;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * Shows the match screen's status updates to the user: a status code is a string resource, a
 * message is shown as it is. Nothing is shown once the fragment has left its activity.
 */
public final class MatchEventDispatcher {

    public static void handleStatusCode(Fragment fragment, int statusCode) {
        if (!fragment.isAdded() || statusCode == 0) return;
        CommonUtils.showShortToastRes(statusCode);
    }

    public static void handleMessage(Fragment fragment, String message) {
        if (!fragment.isAdded() || TextUtils.isEmpty(message)) return;
        CommonUtils.showShortToast(message);
    }
}
