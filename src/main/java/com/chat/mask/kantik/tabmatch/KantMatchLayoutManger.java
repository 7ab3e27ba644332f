/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a fixed
 * speed of 0.2 ms per pixel. smoothScrollSpeed is set to 0.2 × density in the constructor and
 * divided back by density in calculateSpeedPerPixel. Scroll direction is taken from this manager's
 * own computeScrollVectorForPosition.
 */
package com.chat.mask.kantik.tabmatch;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class KantMatchLayoutManger extends LinearLayoutManager {
    
    // 滚动动画速度，值越小动画越快
    public final float smoothScrollSpeed;

    public KantMatchLayoutManger(Context context) {
        super(context);
        // 使用上下文获取屏幕密度，用于计算设备无关像素
        smoothScrollSpeed = 0.2f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 重写平滑滚动方法，实现自定义滚动动画
     * @param recyclerView 目标RecyclerView
     * @param state 状态信息
     * @param position 目标位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // 创建自定义的线性平滑滚动器
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // LinearSmoothScroller reads this value as milliseconds per pixel. With density 3, 0.6
            // / 3 = 0.2, so a 1000 px scroll takes about 200 ms on any screen.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 根据屏幕密度调整动画速度，确保不同分辨率下动画速度一致
                return smoothScrollSpeed / displayMetrics.density;
            }

            // The scroller needs a direction vector to aim at a target that is not laid out yet;
            // LinearLayoutManager's own computation supplies it.
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // 委托给外部类的方法计算滚动向量
                return KantMatchLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // 设置目标位置
        linearSmoothScroller.setTargetPosition(position);
        // 启动平滑滚动
        startSmoothScroll(linearSmoothScroller);
    }
}
