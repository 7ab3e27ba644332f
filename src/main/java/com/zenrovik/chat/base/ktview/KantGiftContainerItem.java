/*
 * Shows one gift banner at a time at the bottom-start corner. The banner slides in, its counter
 * goes up when the same gift tag repeats, and it slides out ten seconds after the latest gift.
 * showGift either updates the child found by tag or replaces it through removeGiftView and
 * addGiftView, then restarts the timer with scheduleRemoval. The timer's timeout calls
 * removeGiftView on the main thread. The hosting Activity and currentGiftTag are shared state: a
 * finishing, destroyed or released Activity makes both showing and removal return early.
 */
package com.zenrovik.chat.base.ktview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;

import app.core.AttrIds;
import app.core.LayoutRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;

public class KantGiftContainerItem extends RelativeLayout {
    public Activity activity;

    public CompositeDisposable disposables = new CompositeDisposable();
    public volatile String currentGiftTag = "";

    public KantGiftContainerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantGiftContainerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_gift_container, this, true);
        // The constructor needs an Activity context; any other Context makes this cast throw.
        activity=((Activity)context);
    }
    /**
     * Nulling the Activity makes later showGift and removeGiftView calls return early, and
     * clearing the disposables cancels a pending timeout.
     */
    public void release(){
        activity=null;
        disposables.clear();

    }
    public void showGift(final KantGiftResource giftResource, String tag, String subTag,
                         String nameText, String subText) {
        if(getContext()==null){
            return;
        }
        if(activity==null|| activity.isFinishing()|| activity.isDestroyed()){
            return;
        }
        // Cancels the previous timeout so only the timer scheduled at the end of this call can
        // remove the banner; gifts arriving every few seconds keep the banner up.
        disposables.clear();
        KantGiftBallisticView ballisticView = findViewWithTag(tag);
        // A repeat of the banner on screen only raises its count: a third gift tagged "a" within
        // ten seconds shows count 3. A view already sliding out has lost its tag, so it is not
        // found and a new banner is added instead.
        if (currentGiftTag.equals(tag) && ballisticView != null) {
            ballisticView.setGiftData(subTag, nameText,
                    subText, giftResource.getIconUrl(), ballisticView.getGiftCount() + 1);
        } else {
            removeGiftView();
            addGiftView(giftResource, tag, subTag, nameText, subText)
                    .startAnimation((TranslateAnimation) AnimationUtils.loadAnimation(getContext(), AttrIds.gift_slide_in));
        }
        scheduleRemoval();
    }

    public final KantGiftBallisticView addGiftView(final KantGiftResource giftResource, String tag, String combId,
                                             String nameText, String subText) {
        KantGiftBallisticView giftBallisticView = new KantGiftBallisticView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);

        giftBallisticView.setLayoutParams(layoutParams);

        giftBallisticView.setTag(tag);
        addView(giftBallisticView);
        currentGiftTag = tag;
        // A new banner always starts at count 1; the caller schedules its removal.
        giftBallisticView.setGiftData(combId, nameText, subText,
                giftResource.getIconUrl(), 1);
        return giftBallisticView;
    }

    public void scheduleRemoval() {
        // removes the current gift view after 10 seconds
        Disposable disposable = Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);
        disposables.add(disposable);
    }

    private void onTimeout(Long time) throws Exception {
        removeGiftView();
    }

    public synchronized void removeGiftView() {
        if (getChildCount() == 0) {
            return;
        }

        if(activity==null||activity.isFinishing()||activity.isDestroyed()){
            return;
        }
        View view = findViewWithTag(currentGiftTag);
        if(view==null){
            return;
        }
        // Clearing the tag before the slide-out lets a same-tag gift that arrives mid-animation
        // create a fresh view rather than update this departing one.
        view.setTag(null);

        final TranslateAnimation slideOutAnimation = (TranslateAnimation) AnimationUtils
                .loadAnimation(getContext(), AttrIds.gift_slide_out);
        view.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is detached only after the slide-out finishes, so it stays visible
                // while it animates.
                removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
