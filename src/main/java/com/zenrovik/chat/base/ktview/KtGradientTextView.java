/*
 * Draws its text as a single line filled with a horizontal gradient spanning the measured width
 * and mirrored past it, centred on the glyph box; the TextView's own onDraw is skipped.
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

public class KtGradientTextView extends AppCompatTextView {

    //矩形对象的长度和宽度
    public Rect textBounds = new Rect();
    public Paint paint;
    public int viewWidth = 0;
    public LinearGradient gradient;

    public KtGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        //获取TextView的真实宽度
        viewWidth = this.getMeasuredWidth();
        paint = this.getPaint();
        String text = this.getText().toString();
        // x is half the view width minus half the glyph width, and y sits half the glyph height
        // below the middle, then 5 px up; for example, height 40 and glyphs 20 tall give 25.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        //设置渐变颜色
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFF68ADFD, 0xFFC975FF},
                null, Shader.TileMode.MIRROR);
        paint.setShader(gradient);

        //使用中线来算
        canvas.drawText(text, this.getMeasuredWidth() / 2 - textBounds.width() / 2,
                this.getMeasuredHeight() / 2 + textBounds.height() / 2 - 5, paint);
    }
}
