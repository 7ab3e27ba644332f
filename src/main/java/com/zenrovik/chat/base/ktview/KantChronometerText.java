package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Call timer: counts whole seconds from start and shows them as mm:ss (hh:mm:ss past an hour).
 * getTimeCount() is the number of seconds counted so far.
 */
public class KantChronometerText extends AppCompatTextView {

    public long timeCount;
    public boolean counting;
    public final Runnable tick = this::onTick;

    public KantChronometerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCounting() {
        if (counting) return;
        counting = true;
        timeCount = 0;
        showTime();
        postDelayed(tick, 1000);
    }

    public void stopCounting() {
        counting = false;
        removeCallbacks(tick);
    }

    public void start() {
        startCounting();
    }

    public void stop() {
        stopCounting();
    }

    public long getTimeCount() {
        return timeCount;
    }

    private void onTick() {
        if (!counting) return;
        timeCount++;
        showTime();
        postDelayed(tick, 1000);
    }

    public final void showTime() {
        long h = timeCount / 3600;
        long m = timeCount % 3600 / 60;
        long s = timeCount % 60;
        setText(h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
