/*
 * Shows a repeat-send control for a gift, with a send count and a 20-second countdown bar.
 * showGift starts or extends a streak and restarts the countdown; tapping the gift text passes the
 * current gift to the listener's onSend. On the countdown's last frame the view hides itself and
 * calls onCountdownFinished. While no listener is set, or the listener reports blocked, the bar
 * stops updating.
 */
package com.zenrovik.chat.base.ktview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;

import app.core.IdRes;
import app.core.LayoutRes;

public class KantSendGiftContinueView extends ConstraintLayout {

    public TextView countText;
    public KantProgressBar progressBar;
    public KantGiftResource currentGift;
    public ValueAnimator countdownAnimator;
    /**
     * Sends in the current streak; reset to 1 when a hidden view is shown again.
     */
    public int count;
    public SendGiftListener filter;

    public KantSendGiftContinueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantSendGiftContinueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater
                .from(getContext())
                .inflate(LayoutRes.view_send_gift_continue, this, true);
        countText = findViewById(IdRes.continue_count_text);
        progressBar = findViewById(IdRes.continue_progress_bar);
        progressBar.setmMaxPecent(100);

        TextView giftText = findViewById(IdRes.continue_gift_text);
        giftText.setOnClickListener(this::onGiftClick);
    }

    private void onGiftClick(View view) {
        if (filter != null) {
            filter.onSend(currentGift);
        }
    }

    private void onCountdownUpdate(ValueAnimator animation) {
        // The animator counts 0 to 100, so progress falls from 100 to 0.
        int progress = 100 - (int) animation.getAnimatedValue();
       //监听器阻止时不更新进度; the last frame still finishes the view
       if ((filter==null || filter.isBlocked()) && progress >= 1)return;

        progressBar.setmCurrentPecent(progress);
        // Below 1 means the final frame, which gets past the blocked check, hides the view and
        // drops the animator reference.
        if (progress < 1) {

            setVisibility(View.INVISIBLE);
            countdownAnimator = null;
            if (filter != null) {
                filter.onCountdownFinished();
            }
        }
    }

    public void setFilter(SendGiftListener filter) {
        this.filter = filter;
    }

    public synchronized void showGift(KantGiftResource gift) {

        currentGift = gift;
        if (getVisibility() == View.INVISIBLE) {
            count = 1;
            countText.setText(String.valueOf(count));
            setVisibility(View.VISIBLE);
        } else {
            count++;
            countText.setText(String.valueOf(count));

            if (countdownAnimator != null && countdownAnimator.isStarted()) {
                // A cancelled animator never reaches its final frame, so it does not hide the
                // view.
                countdownAnimator.cancel();
            }
        }

        // Each call gets a fresh 20-second run, so every send restores the full time.
        countdownAnimator = ValueAnimator.ofInt(0, 100);
        countdownAnimator.setDuration(20000);
        countdownAnimator.start();
        countdownAnimator.addUpdateListener(this::onCountdownUpdate);
    }

    public interface SendGiftListener {
        boolean isBlocked();
        void onSend(KantGiftResource gift);
        void onCountdownFinished();
    }
}
