/*
 * A non-cancelable prompt whose confirm button dismisses it and then calls the supplied success
 * listener. The layout and click binding happen in the constructor, so the dialog is ready before
 * show(). State starts at 1 and is compared with a fixed value before runSetupActions runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.stat.ChatPageStat;
import app.stat.LaunchStat;

public class PromptDialog extends Dialog {
    public int state;

    public PromptDialog(Context context, final ViolationListDialog.OnSuccessListener onSuccessListener) {
        super(context, StringIds.dialogDefault);
        this.state = 1;
        // The layout is set before findViewById below; without it the lookup would return null.
        setContentView(LayoutRes.dialogPrompt);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(IdRes.confirmButton).setOnClickListener(
                v -> onConfirmClick(onSuccessListener, v)
        );

        if (getState() == 0x313) {
            runSetupActions();
        }
    }

    public int getState() {
        return this.state;
    }
    public final void runSetupActions() {
        setState(14);
        new LaunchStat().recordCount(1);
        new ChatPageStat().recordCount(2);
    }

    /**
     * Dismissing first means the listener sees this dialog already closed.
     */
    private void onConfirmClick(ViolationListDialog.OnSuccessListener onSuccessListener, View view) {
        dismiss();
        onSuccessListener.success();
    }

    public void setState(int i) {
        this.state = i;
    }

}
