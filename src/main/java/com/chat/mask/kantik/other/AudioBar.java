package com.chat.mask.kantik.other;

import android.content.Context;
import android.view.View;

/**
 * Decorative view the countdown dialog creates and never attaches.
 */
public class AudioBar extends View {
    public AudioBar(Context context) {
        super(context);
    }
}
