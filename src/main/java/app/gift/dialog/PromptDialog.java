/*
 * Shows a prompt dialog that can't be cancelled, with a circular image and two buttons, and
 * reports the user's choice through ResultListener. onCreate inflates the layout, loads the image
 * and wires the buttons. If type is 678 at that moment, it also builds extra animated views and
 * switches type to 41. Each button dismisses the dialog first, then calls the matching listener
 * method when a listener is set.
 */
package app.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.other.BezierTwo;
import com.chat.mask.kantik.other.CanvasOperationView;
import com.chat.mask.kantik.other.CircleProgress;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

/**
 * 提示对话框
 * 展示一个带图片和两个按钮的提示弹窗
 */
public class PromptDialog extends Dialog {

    /** 对话框类型，默认为 1 */
    public int type = 1;
    public Context context;

    /** 结果回调监听 */
    public final ResultListener listener;

    public PromptDialog(Context context, ResultListener listener) {
        super(context, R.style.gt);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fn);
        setCancelable(false);
        // With both flags off, back presses and outside taps leave the dialog open, so the user
        // closes it through the two buttons.
        setCanceledOnTouchOutside(false);

        this.loadImage();
        this.bindClickListeners();

        // 特殊类型初始化附加动画视图
        if (getType() == 678) {
            // Runs only if setType(678) was called before show() triggered onCreate, since type
            // otherwise keeps its default of 1.
            initSpecialViews();
        }
    }

    /**
     * 特殊类型 678 初始化动画视图（贝塞尔曲线、画布操作、圆形进度条）
     */
    public final void initSpecialViews() {
        // From here on getType() returns 41, not 678.
        this.setType(41);
        BezierTwo bezierTwo = new BezierTwo(this.getContext());
        bezierTwo.setOnClickListener(view -> {});

        CanvasOperationView canvasView = new CanvasOperationView(this.getContext());
        canvasView.setOnClickListener(view -> {});

        CircleProgress circleProgress = new CircleProgress(this.getContext());
        circleProgress.start();
        circleProgress.setProgress(1);
    }

    /**
     * 绑定按钮点击事件
     */
    public final void bindClickListeners() {
        findViewById(R.id.h2).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.h6).setOnClickListener(view -> onOkClick(view));
    }

    private void onCancelClick(View view) {
        // The dialog closes before the callback runs. With a null listener the press just closes
        // it.
        this.dismiss();
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onOkClick(View view) {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    /**
     * 加载图片
     */
    public final void loadImage() {
        ImageView avatarView = findViewById(R.id.q1);
        KantImageLoadUtil.loadCircleResource(this.context, avatarView, R.mipmap.fh);
    }

    public static void showDialog(Context context, ResultListener listener) {
        // Type stays at its default of 1 here, so the 678 branch in onCreate is skipped.
        PromptDialog dialog = new PromptDialog(context, listener);
        dialog.show();
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 结果回调接口
     */
    public interface ResultListener {
        /** 确认 */
        void onConfirm();
        /** 取消 */
        void onCancel();
    }
}
