/*
 * Draws the text rotated 45 degrees about the view's centre: clockwise when
 * CommonUtils.getLanguage() returns "ar", counter-clockwise otherwise.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.call.CommonUtils;

public class KantRotateTextView extends AppCompatTextView {

    public KantRotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating before super.onDraw puts all of the text drawing in the rotated frame.
        canvas.rotate(CommonUtils.getLanguage().equals("ar")?45:-45, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
