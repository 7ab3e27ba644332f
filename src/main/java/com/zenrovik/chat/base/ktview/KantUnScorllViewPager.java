/*
 * ViewPager whose touch paging is off until setCanScroll(true); one-argument setCurrentItem
 * animates or jumps according to scrollStyle, which is smooth by default.
 */
package com.zenrovik.chat.base.ktview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class KantUnScorllViewPager extends ViewPager {
    //是否可以滚动
    public boolean canScroll;

    //切换页面时是否平滑滚动
    public boolean scrollStyle;

    public KantUnScorllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        canScroll = false;
        scrollStyle = true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollStyle(boolean scrollStyle) {
        this.scrollStyle = scrollStyle;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,scrollStyle);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * While canScroll is false, the pager neither intercepts touches nor consumes them, so child
     * views and parents still receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns canScroll without calling super, so the pager's own drag handling does not run
        // here.
        return canScroll;
    }
}
