/*
 * Reports every scroll position change to an optional ScrollListener after NestedScrollView has
 * handled it; passing null to setScrollListener stops the callbacks.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class KantNestedScrollView extends NestedScrollView {

    public ScrollListener scrollListener;

    public KantNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (scrollListener != null) {
            // Passes the new and previous horizontal and vertical offsets, in that order.
            scrollListener.onScrolled(l, t, oldL, oldT);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {

        void onScrolled(int x, int y, int oldX, int oldY);
    }
}
