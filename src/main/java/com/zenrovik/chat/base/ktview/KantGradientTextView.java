/*
 * Draws its own text, centered in the view and filled with a two-color horizontal gradient that
 * spans the measured width and mirrors beyond it; the superclass drawing is not called.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KantGradientTextView extends AppCompatTextView {

    public int viewWidth = 0;
    public Paint paint;
    public LinearGradient gradient;
    public Rect textBounds = new Rect();


    public KantGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {

        viewWidth = this.getMeasuredWidth();
        paint = getPaint();

        String text = getText().toString();
        // The text's pixel bounds give the centering offsets: a 200-pixel view with 80-pixel-wide
        // text starts drawing at x = 60.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        gradient = new LinearGradient(0, 0, viewWidth,
                0, new int[]{0xFFFBCAFF, 0xFFFFC6D3}, null,
                Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        canvas.drawText(text,
                getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2 - 5, paint);
    }

}
