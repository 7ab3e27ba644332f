package com.chat.mask.kantik.other;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Plain text view the loading screen creates and never attaches.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }
}
