/*
 * CardView with a separate radius for each corner, read from XML and applied by clipping in onDraw
 * instead of through the card's own radius, which is set to 0. The background is replaced with a
 * ColorDrawable of colour 0, which is transparent.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.core.ColorIds;
import app.core.StyleableIds;

public class KantTopRadiusCardView extends CardView {

    //圆角大小
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomRight;
    public float radiusBottomLeft;

    public KantTopRadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, ColorIds.cardViewStyle);
    }

    public KantTopRadiusCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //圆角由onDraw中的裁剪实现
        setRadius(0f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.KantTopRadiusCardView);
        // Each radius defaults to 0, leaving that corner square.
        radiusTopLeft = typedArray.getDimension(StyleableIds.KantTopRadiusCardView_topLeftRadius, 0f);
        radiusTopRight = typedArray.getDimension(StyleableIds.KantTopRadiusCardView_topRightRadius, 0f);
        radiusBottomRight = typedArray.getDimension(StyleableIds.KantTopRadiusCardView_bottomRightRadius, 0f);
        radiusBottomLeft = typedArray.getDimension(StyleableIds.KantTopRadiusCardView_bottomLeftRadius, 0f);

        //透明背景
        setBackground(new ColorDrawable());
    }

    /**
     * The drawing rect includes the scroll offset, so the clip follows the visible area.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        // Each corner gets the same x and y radius, listed clockwise from top-left.
        path.addRoundRect(
                getRectF(),
                new float[]{radiusTopLeft, radiusTopLeft,
                        radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight,
                        radiusBottomLeft, radiusBottomLeft},
                Path.Direction.CW
        );
        // Clipping before super.onDraw cuts the card's own drawing to the rounded outline.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
