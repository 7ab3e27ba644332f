/*
 * A tip dialog that cannot be cancelled, with a title, an optional message and up to two buttons,
 * built through static factories and chained setters. create shows the dialog at once, which runs
 * onCreate to bind the views and listeners, and the setters then write into those views. Each
 * button dismisses the dialog before running its callback. For a finishing or destroyed activity,
 * create returns the dialog unshown, and every setter then leaves the views untouched.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.ColorRes;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.core.StringRes;

public class TipDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;
    public View buttonBar;

    /**
     * Run after the matching button has dismissed the dialog. Either listener may be null, in
     * which case the button only closes the dialog.
     */
    public ActionCallback confirmListener;
    public ActionCallback cancelListener;

    public TipDialog(Context context) {
        super(context, StringIds.common_dialog);
    }

    /**
     * Showing the dialog here is what creates its views, giving the chained setters something to
     * write to. When the activity is closing, the dialog comes back unshown, its views stay null
     * and the setters do nothing.
     */
    public static TipDialog create(Context context) {
        TipDialog dialog = new TipDialog(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return dialog;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Shows a title with a single OK text on the cancel button. Returns null for a null context.
     */
    public static TipDialog createSimple(Context context, int titleId) {
        if (context == null) { return null; }
        return create(context).setTitleRes(titleId).setCancelRes(StringRes.dialog_ok);
    }

    /**
     * The callback goes to the cancel button only; the confirm button gets its text but no
     * listener.
     */
    public static TipDialog createWithButtons(Context context, int titleId, int confirmId, int cancelId, ActionCallback callback) {
        return create(context)
                .setTitleRes(titleId)
                .setConfirmRes(confirmId)
                .setCancelRes(cancelId)
                .setCancelListener(callback);
    }

    /**
     * Shows a title with an OK cancel button, and the callback runs when OK is tapped.
     */
    public static TipDialog createWithTitleRes(Context context, int titleId, ActionCallback callback) {
        return create(context).setTitleRes(titleId).setCancelRes(StringRes.dialog_ok).setCancelListener(callback);
    }

    public static TipDialog createWithTitle(Context context, String title, ActionCallback callback) {
        return create(context).setTitleText(title).setCancelRes(StringRes.dialog_ok).setCancelListener(callback);
    }

    /**
     * Same as createWithTitleRes: a title with an OK button that runs the callback.
     */
    public static TipDialog showTip(Context context, int titleId, ActionCallback callback) {
        return createWithTitleRes(context, titleId, callback);
    }

    /**
     * Tapping OK posts "relogin" to the "kt_re_login_event" bus channel and then finishes the
     * activity.
     */
    public static void showReLoginDialog(final Activity activity) {
        if (
                activity == null ||
                        activity.isDestroyed() ||
                        activity.isFinishing()
        ) {
            return;
        }
        TipDialog dialog = create(activity)
                .setMessageRes(StringRes.relogin_message)
                .setTitleRes(StringRes.relogin_title)
                .setCancelRes(StringRes.dialog_ok);
        // Setting the listener after the text setters works because the listener is read only on
        // click.
        dialog.setCancelListener(() -> {
            LiveEventBus.get("kt_re_login_event").post("relogin");
            activity.finish();
        });
    }

    /**
     * Must run after setContentView, since the layout's child views do not exist before it.
     */
    public final void bindViews() {
        buttonBar = findViewById(IdRes.view_button_divider);
        messageView = findViewById(IdRes.tv_message);
        titleView = findViewById(IdRes.tv_content);
        confirmButton = findViewById(IdRes.tv_confirm);
        cancelButton = findViewById(IdRes.tv_cancel);
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onAction();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onAction();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dialog_tip);

        bindViews();
        bindListeners();

        // Back presses and outside touches are ignored, so only the buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public TipDialog setCancelListener(ActionCallback cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public TipDialog setConfirmListener(ActionCallback confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * The resource setters resolve the string id with getString and use a fixed color: the title
     * color for titles, the cancel color for cancel, and the normal text color for confirm and
     * message.
     */
    public TipDialog setTitleRes(int title) {
        setTitleResColor(title, ColorRes.dialog_title_text);
        return this;
    }

    public TipDialog setConfirmRes(int text) {
        setConfirmResColor(text, ColorRes.dialog_normal_text);
        return this;
    }

    public TipDialog setCancelRes(int text) {
        setCancelResColor(text, ColorRes.dialog_cancel_text);
        return this;
    }

    public TipDialog setMessageRes(int message) {
        setMessageResColor(message, ColorRes.dialog_normal_text);
        return this;
    }

    /**
     * The String setters use the same colors as the matching resource setters.
     */
    public TipDialog setTitleText(String text) {
        return applyTitle(text, ColorRes.dialog_title_text);
    }

    public TipDialog setMessage(String text) {
        return applyMessage(text, ColorRes.dialog_normal_text);
    }

    public TipDialog setCancelText(String text) {
        return applyCancel(text, ColorRes.dialog_cancel_text);
    }

    public TipDialog setConfirmText(String text) {
        return applyConfirm(text, ColorRes.dialog_normal_text);
    }

    /**
     * The color argument is a color resource id, which the apply methods resolve.
     */
    public TipDialog setCancelResColor(int text, int color) {
        return applyCancel(getContext().getString(text), color);
    }

    public TipDialog setTitleResColor(int title, int color) {
        return applyTitle(getContext().getString(title), color);
    }

    public TipDialog setConfirmResColor(int text, int color) {
        return applyConfirm(getContext().getString(text), color);
    }

    public TipDialog setMessageResColor(int message, int color) {
        return applyMessage(getContext().getString(message), color);
    }

    /**
     * Each apply method makes its view visible, sets the text and resolves the color resource.
     * Nothing happens while the view is null, which is the case until onCreate runs.
     */
    public TipDialog applyCancel(String text, int color) {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(text);
            cancelButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public TipDialog applyTitle(String text, int color) {
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(color));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
        return this;
    }

    public TipDialog applyMessage(String text, int color) {
        if (messageView != null) {
            messageView.setTextColor(getContext().getResources().getColor(color));
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
        return this;
    }

    /**
     * Showing the confirm button also shows the view bound from view_button_divider, which stays
     * as laid out when only cancel is set.
     */
    public TipDialog applyConfirm(String text, int color) {
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
            confirmButton.setText(text);
            confirmButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * A callback with no arguments, used for both the confirm and cancel buttons.
     */
    public interface ActionCallback {
        void onAction();
    }
}
