package com.chat.mask.kantik.other;

import android.content.Context;
import android.view.View;

/**
 * Decorative view the video screen creates and never attaches.
 */
public class DrawView extends View {
    public DrawView(Context context) {
        super(context);
    }
}
