package com.chat.mask.kantik.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Ring that fills clockwise with the progress (0 to 100); start() animates it from empty to the
 * current progress.
 */
public class CircleProgress extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;
    public float shown;

    public CircleProgress(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        shown = this.progress;
        invalidate();
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, progress);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90f, shown * 360f / 100f, false, paint);
    }
}
