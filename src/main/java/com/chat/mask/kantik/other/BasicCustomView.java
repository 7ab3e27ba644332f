package com.chat.mask.kantik.other;

import android.content.Context;
import android.view.View;

/**
 * Decorative view the countdown dialog creates and never attaches.
 */
public class BasicCustomView extends View {
    public BasicCustomView(Context context) {
        super(context);
    }
}
