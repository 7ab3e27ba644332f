package app.main.feature.ui.dialog;

import android.app.Activity;

import com.chat.mask.kantik.R;

import app.dialog.TipDialog;

/**
 * Welcome notice for a new user who has never paid and holds the free starting diamonds.
 */
public final class FreeBalanceDialog {

    public static void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TipDialog.create(activity)
                .setTitleRes(R.string.kant_free_balance_title)
                .setMessageRes(R.string.kant_free_balance_message)
                .setCancelRes(R.string.dialog_ok);
    }
}
