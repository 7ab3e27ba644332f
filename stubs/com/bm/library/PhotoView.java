// Stand-in for PhotoView's com.bm.library.PhotoView, a zoomable ImageView (library not served).
// This plain ImageView shows the image; zoom is only recorded.
package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;
    private float maxScale;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
