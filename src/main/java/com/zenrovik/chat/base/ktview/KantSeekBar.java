/*
 * Draws a vertical progress track near the right edge, a filled circle on its top end, and a text
 * label centred to the circle's left. Sizes and colours are read from XML in the constructor,
 * before the paints are built from them. setmCurrentPecent stores the progress and redraws. A
 * negative value is the idle state, with no track fill and a background-coloured circle. Zero
 * shows the active circle with no fill.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.core.StyleableIds;

public class KantSeekBar extends View {

    // 默认值：总共可能的百分比
    public int mMaxPecent = 100;
    // 当前的百分比
    public int mCurrentPecent = -1;
    // 进度可用颜色
    public int mActiveColor = 0xffff0000;

    // 控制区域画笔
    public Paint mBgPaint;
    //note 动态区域画笔
    public Paint mProgressPaint;
    // 控制区域宽度
    public int strokeWidth = 10;

    //note 内容相关
    public int textColor = 0xffff0000;
    public String text_content = "";
    public float textSize = 12f;
    //note 距离控制区域多远
    public int paddingEnd;
    public int bgColor = 0x00000000;//背景色
    /**
     * Circle diameter in pixels; it also positions the track start and the label.
     */
    public int size;


    public KantSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs has to run first, because initPaint copies the colours and stroke width that it
     * reads.
     */
    public KantSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.KantSeekBar);

        bgColor = typedArray.getColor(StyleableIds.KantSeekBar_bgColor, bgColor);
        mActiveColor = typedArray.getColor(StyleableIds.KantSeekBar_activeColor, mActiveColor);
        // Defaults to the active colour read on the line above, so these two reads must keep their
        // order.
        textColor = typedArray.getColor(StyleableIds.KantSeekBar_textColor, mActiveColor);

        // The 10 dp default becomes pixels before use; at density 2 it is 20 px, truncated to an
        // int.
        strokeWidth = (int) typedArray.getDimension(StyleableIds.KantSeekBar_strokeWidth, dpToPx(strokeWidth));
        size = (int) typedArray.getDimension(StyleableIds.KantSeekBar_size, dpToPx(strokeWidth));
        paddingEnd = (int) typedArray.getDimension(StyleableIds.KantSeekBar_paddingEnd, dpToPx(strokeWidth));

        textSize = typedArray.getDimensionPixelSize(StyleableIds.KantSeekBar_textSize, spToPx(textSize));

        typedArray.recycle();
    }

    // Sp转换成px
    public final int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getResources().getDisplayMetrics());
    }

    public final void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(bgColor);
        mBgPaint.setStrokeWidth(strokeWidth);

        //note 动态区域画笔
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(mActiveColor);
        mProgressPaint.setStrokeWidth(strokeWidth);

        // These are fill paints for the circle: activePaint while progress is zero or more, and
        // idlePaint, in the background colour, while progress is negative.
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(mActiveColor);

        idlePaint = new Paint();
        idlePaint.setAntiAlias(true);
        idlePaint.setColor(bgColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        //note 绘制文字内容
        textPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //保留高度
        int height = getHeight();

        //note =========================================
        int offsetEnd = getWidth() - paddingEnd - size / 2;
        textPaint.setColor(textColor);
        Rect rect = new Rect();
        textPaint.getTextBounds(text_content, 0, text_content.length(), rect);
        int textW = rect.width();
        // Used as the label's x: it centres the text between x = 0 and the circle's left edge at
        // width - paddingEnd - size, rounding down.
        float top = ((getWidth() - paddingEnd - size - textW) / 2);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        fontMetrics.bottom = fontMetrics.top;
        // The font top is negative, so this gives a positive offset of about half its size; top =
        // -30 yields -15 + 30 = 15.
        int baseline = fontMetrics.top / 2 - fontMetrics.top;
        float y = (size / 2 - strokeWidth / 2) + baseline;
        canvas.drawText(text_content, top, y, textPaint);
        //note =========================================

        // 画进度条背景
        canvas.drawLine(offsetEnd, size - strokeWidth / 2, offsetEnd, height, mBgPaint);
        // 画进度条
        if (mCurrentPecent > 0) {
            // The fill starts where the track does, half a stroke above the circle's bottom edge,
            // and its end is interpolated over 100 in integer maths; height 200, size 40 and
            // stroke 20 give start 30 and, at 50, end 30 + 170 * 50 / 100 = 115.
            canvas
                    .drawLine(
                            offsetEnd,
                            size - strokeWidth / 2,
                            offsetEnd,
                            (size - strokeWidth / 2) + (height - (size - strokeWidth / 2))
                                    * mCurrentPecent
                                    / 100, mProgressPaint);
        }
        // The circle is drawn after the lines, covering their start; its centre and radius are
        // both size / 2, so its top touches y = 0.
        if (mCurrentPecent >= 0) {
            canvas.drawCircle(offsetEnd, size / 2, size / 2, activePaint);
        } else {
            canvas.drawCircle(offsetEnd, size / 2, size / 2, idlePaint);
        }
    }

    //note 绘制文字内容
    public Paint textPaint;
    public Paint activePaint;
    public Paint idlePaint;

    /**
     * Only stores the label; onDraw measures it on each pass to centre it.
     */
    public void setCostContent(String text_content) {
        this.text_content = text_content;
    }

    /**
     * Values above mMaxPecent are dropped with no redraw; negative values are kept and switch the
     * view to its idle look.
     */
    public synchronized void setmCurrentPecent(int mCurrentPecent) {
        if (mCurrentPecent > mMaxPecent) {
            return;
        }
        this.mCurrentPecent = mCurrentPecent;
        invalidate();
    }
}
