/*
 * Draws a circular progress ring: a full background circle plus an arc whose sweep is
 * currentProgress divided by maxProgress. The constructor reads colors and stroke width from
 * attributes before creating the two paints. The paints copy those values, so later changes to the
 * color or width fields do not reach them. onMeasure keeps the view square, and the setters update
 * the progress state that onDraw reads.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.core.StyleableIds;

public class KantProgressBar extends View {
    private static final int DEFAULT_STROKE_WIDTH = 10;
    public int strokeWidth = DEFAULT_STROKE_WIDTH;
    public int bgColor = Color.TRANSPARENT;
    public int progressColor = Color.RED;
    public int maxProgress = 100;
    public int currentProgress = 0;
    public Paint bgPaint;
    public Paint progressPaint;
    public int center;
    public RectF arcBounds;

    public KantProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    public final float dpToPx(int dp) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.KantProgressBar);
        bgColor = typedArray.getColor(StyleableIds.KantProgressBar_bgColor, bgColor);
        progressColor = typedArray.getColor(StyleableIds.KantProgressBar_progressColor, progressColor);
        // The default of 10 is in dp and is converted to pixels; it is used only when the
        // attribute is absent.
        strokeWidth = (int) typedArray.getDimension(StyleableIds.KantProgressBar_strokeWidth, dpToPx(strokeWidth));
        typedArray.recycle();
    }

    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius subtracts half the stroke so the whole stroke stays inside the view; this
        // relies on onMeasure having made width and height equal.
        center = getWidth() / 2;
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        canvas.drawCircle(center, center, center - strokeWidth / 2, bgPaint);

        if (currentProgress == 0) return;
        // 25 of 100 gives 0.25 and a 90-degree sweep, starting at the 3 o'clock position and
        // running clockwise.
        float angle = (float) currentProgress / maxProgress;
        canvas.drawArc(arcBounds, 0, angle * 360, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller spec size sets both sides: 300 by 200 becomes 200 by 200.
        setMeasuredDimension(Math.min(widthMeasure, heightMeasure), Math.min(widthMeasure, heightMeasure));
    }

    public synchronized void setmCurrentPecent(int p) {
        // Values outside 0 to maxProgress are ignored, and the previous progress stays.
        if (p < 0 || p > maxProgress) return;
        currentProgress = p;
        invalidate();
    }

    public synchronized void setmMaxPecent(int p) {
        // Changing the maximum does not redraw; the new ratio appears at the next invalidate.
        if (p < 0) return;
        maxProgress = p;
    }
}
