package com.chat.mask.kantik.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws one cubic curve across the view, filled under the curve when the mode is on and as a
 * line otherwise.
 */
public class BezierThree extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public boolean filled;

    public BezierThree(Context context) {
        super(context);
        paint.setStrokeWidth(4f);
    }

    public void setMode(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, h / 2f);
        path.cubicTo(w / 3f, 0, w * 2 / 3f, h, w, h / 2f);
        if (filled) {
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
        }
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
