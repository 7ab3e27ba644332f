/*
 * A non-cancelable confirmation dialog whose confirm button dismisses it and then calls the
 * supplied success listener. The listener constructor sets the content view before binding the
 * button, because bindButton finds the button in that layout. The bare constructor leaves the
 * layout and the buttons to the caller. In the listener constructor, state starts at 1, and
 * bindButton compares it with a fixed value before it calls runSetupActions.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.stat.MatchStat;
import app.stat.ProfilePageStat;
import app.stat.SessionStat;

public class ConfirmDialog extends Dialog {
    public int state;

    /**
     * A bare confirm dialog in the same theme; the caller sets its content view and buttons.
     */
    public ConfirmDialog(Context context) {
        super(context, StringIds.dialogDefault);
    }

    public ConfirmDialog(Context context, final ViolationListDialog.OnSuccessListener onSuccessListener) {
        super(context, StringIds.dialogDefault);
        this.state = 1;
        setContentView(LayoutRes.dialogConfirm);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindButton(onSuccessListener);

    }

    /**
     * The dialog is dismissed before the callback, so the listener runs with this dialog already
     * closed and can open another dialog or dismiss its parent.
     */
    private void onConfirmClick(ViolationListDialog.OnSuccessListener onSuccessListener, View view) {
        dismiss();
        onSuccessListener.success();
    }

    public int getState() {
        return this.state;
    }

    public final void runSetupActions() {
        setState(67);
        new ProfilePageStat().recordTime(111L);
        new SessionStat().recordTime(222L);
        new MatchStat().recordCount(3);
    }

    /**
     * This must run after setContentView. Without the layout, findViewById returns null and
     * setOnClickListener would throw.
     */
    public final void bindButton(final ViolationListDialog.OnSuccessListener listener) {
        findViewById(IdRes.confirmButton).setOnClickListener(
                v -> onConfirmClick(listener, v)
        );
        if (getState() == 0x3db) {
            runSetupActions();
        }
    }

    public void setState(int state) {
        this.state = state;
    }

}
