package com.chat.mask.kantik.other;

import android.content.Context;
import android.view.View;

/**
 * Decorative view the prompt dialog creates and never attaches.
 */
public class CanvasOperationView extends View {
    public CanvasOperationView(Context context) {
        super(context);
    }
}
