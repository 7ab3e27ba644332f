/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns horizontal, leaving it to
 * child views; vertical or undecided movement goes to the normal refresh handling.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class KantVpSwipeRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop;
    public float initialX;
    public float initialY;
    /**
     * Set per gesture; once true, the rest of that gesture is never intercepted.
     */
    public boolean isHorizontalSwipe;

    public KantVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                initialX = ev.getX();
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe) {
                    return false;
                }

                float currentY = ev.getY();
                float currentX = ev.getX();
                float xDiff = Math.abs(currentX - initialX);
                float yDiff = Math.abs(currentY - initialY);

                // Horizontal means past the touch slop and wider than tall; with slop 8, a move of
                // 12 by 5 qualifies, but 12 by 15 does not.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isHorizontalSwipe = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared at the end of the gesture; the next down clears it as well.
                isHorizontalSwipe = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
