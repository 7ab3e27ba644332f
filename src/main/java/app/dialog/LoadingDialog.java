/*
 * A loading dialog that is centered in its window, cannot be cancelled, and has a single text view
 * for an optional message.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;

public class LoadingDialog extends Dialog {
    public TextView messageView;
    public boolean visible = false;

    public LoadingDialog(Context context) {
        super(context, StringIds.common_dialog);
    }

    /**
     * This works only after onCreate has run, which happens on the first show(). Before that,
     * messageView is still null.
     */
    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.dialog_loading);
        messageView = findViewById(IdRes.tv_content);
        // The message view is hidden when visible is true and shown otherwise, so visible must be
        // set before the first show() to have any effect.
        messageView.setVisibility(this.visible ? View.GONE : View.VISIBLE);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
