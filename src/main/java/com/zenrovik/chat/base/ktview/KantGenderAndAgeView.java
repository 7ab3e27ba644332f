package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Age badge of a user card; the layout gives it the gender icon as its drawable.
 */
public class KantGenderAndAgeView extends AppCompatTextView {

    public KantGenderAndAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAgeContent(int age) {
        setText(String.valueOf(age));
    }
}
