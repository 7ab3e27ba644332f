package app.gift.dialog;

import android.app.Activity;

import com.chat.mask.kantik.R;

import app.dialog.TipDialog;

/**
 * Asks before a running call is ended from the call screen; OK ends it, Cancel keeps talking.
 */
public final class AddTimeDialog {

    public static void show(Activity activity, AddTimeListener listener) {
        TipDialog.create(activity)
                .setTitleRes(R.string.kant_end_call_confirm)
                .setConfirmRes(R.string.ey)
                .setCancelRes(R.string.f0)
                .setConfirmListener(listener::onCancel)
                .setCancelListener(listener::onConfirm);
    }

    public interface AddTimeListener {
        void onConfirm();

        void onCancel();
    }
}
