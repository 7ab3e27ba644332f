/*
 * Draws banner page indicators as a row of rounded rectangles, with the current page wider and in
 * the selected color. Sizes and colors come from the BaseIndicator config.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class KantRectangleIndicator extends BaseIndicator {

    public RectF rect = new RectF();

    public KantRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = config.getIndicatorSize();
        // With one page or none, nothing is drawn and onMeasure keeps the superclass size.
        if (itemCount <= 1) return;
        float left = 0;
        for (int index = 0; index < itemCount; index++) {
            mPaint.setColor(config.getCurrentPosition() == index ? config.getSelectedColor()
                    : config.getNormalColor());
            int w = config.getCurrentPosition() == index ? config.getSelectedWidth() : config.getNormalWidth();
            rect.set(left, 0, left + w, config.getHeight());
            // Each step advances by the width just drawn plus the spacing. With three pages,
            // normal width 10, selected 20, spacing 5 and page 1 current, the rectangles span
            // 0-10, 15-35 and 40-50.
            left += w + config.getIndicatorSpace();
            canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) return;

        // For the same example, 2*10 + 20 + 2*5 = 50 pixels, which is exactly the right edge of
        // the last rectangle.
        int width = (itemCount - 1) * config.getNormalWidth() + config.getSelectedWidth() +
                (itemCount - 1) * config.getIndicatorSpace();
        setMeasuredDimension(width, config.getHeight());
    }
}
