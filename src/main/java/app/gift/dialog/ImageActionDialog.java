/*
 * Shows a dialog that cannot be cancelled, with a circular image loaded from a mipmap and two
 * buttons. Each button dismisses the dialog and then calls the matching method on the listener, if
 * one is set. onCreate must set the content view before loading the image and binding clicks,
 * because both look up views in that layout.
 */
package app.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

public class ImageActionDialog extends Dialog {

    public Context context;
    /**
     * May be null. Clicks still dismiss the dialog but then notify no one.
     */
    public ActionListener listener;

    public ImageActionDialog(Context context) {
        super(context, R.style.gt);
        this.context = context;
    }

    /**
     * Sets the listener before show, so it is in place before onCreate binds the buttons.
     */
    public static void showDialog(Context context, ActionListener listener) {
        ImageActionDialog dialog = new ImageActionDialog(context);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Dismisses first, so the callback runs while the dialog is already closing and may open
     * another screen.
     */
    private void onPrimaryClicked(View v) {
        dismiss();
        if (listener != null) {
            listener.onPrimary();
        }
    }

    private void onSecondaryClicked(View v) {
        dismiss();
        if (listener != null) {
            listener.onSecondary();
        }
    }

    /**
     * Needs setContentView to have run, since both lookups search the inflated layout.
     */
    public final void bindClicks() {
        findViewById(R.id.ri).setOnClickListener(v -> {
            onPrimaryClicked(v);
        });
        findViewById(R.id.gy).setOnClickListener(v -> {
            onSecondaryClicked(v);
        });
    }

    public final void loadImage() {
        ImageView imageView = findViewById(R.id.q1);
        // Uses the context stored at construction, not getContext().
        KantImageLoadUtil.loadCircleResource(context, imageView, R.mipmap.fh);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadImage();
        bindClicks();
    }

    /**
     * 对话框按钮点击回调。
     */
    public interface ActionListener {
        void onPrimary();

        void onSecondary();
    }
}
