/*
 * Runs a repeating check loop driven by the "KT_LoadAibCall" event. Each delivery of the event
 * runs checkAndNotify, and a failed check, a response or an error each post the event again after
 * computeDelay seconds. When the popup check passes and the cached balance is at least 60, the
 * view requests a call anchor, decrypts it, and launches KantVideoCalleeAibAct if both conditions
 * still hold. The delay grows with the static backoffCount.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.video.KantVideoNotifyInfo;

import app.net.KantApiService;
import app.net.NetworkClient;
import app.dialog.ReportUserDialog;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.UserDataCache;

import java.util.Random;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;

//视频监听事件
public class KantVideoNotifyView extends ConstraintLayout {
    /**
     * backoffCount is static, so every instance shares one count and the count outlives any single
     * view.
     */
    public static int backoffCount;
    public final Random random = new Random();
    public KantApiService api;

    public KantVideoNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantVideoNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.api = NetworkClient.getRetrofit().create(KantApiService.class);
        // The context is cast to LifecycleOwner, so the view must be inflated with a context that
        // is one, such as an activity. Event deliveries then follow that owner's lifecycle.
        LiveEventBus.get("KT_LoadAibCall").observe(
                (LifecycleOwner) this.getContext(),
                this::onLoadAibCall);
    }

    public static void resetBackoff() {
        KantVideoNotifyView.backoffCount = 0;
    }

    private void onLoadAibCall(Object o) {
        this.checkAndNotify();
    }

    public static void incrementBackoff() {
        ++KantVideoNotifyView.backoffCount;
    }

    public void scheduleNextNotify() {
        final int delaySeconds = this.computeDelay();
        // The posted value 100 is ignored by onLoadAibCall; only the delivery itself matters.
        LiveEventBus.get("KT_LoadAibCall").postDelay(100, delaySeconds * 1000);
    }

    public void reschedule() {
        this.scheduleNextNotify();
    }

    public final int computeDelay() {
        // The delay in seconds is 45, plus 0 to 14 from nextInt(15), plus 30 per backoff step.
        // With backoffCount 2 the delay is 105 to 119 s, posted as 105000 to 119000 ms.
        return 45 + this.random.nextInt(15) + KantVideoNotifyView.backoffCount * 30;
    }

    public final void checkAndNotify() {
        // Both conditions are checked before the request. If either fails, the method only
        // schedules the next check.
        if (CommonUtils.shouldShowPopup() && UserDataCache.getInstance().getUserInfo().getBalance() >= 60) {
            this.api.getMockCallAnchor()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(1L)
                    .subscribe(new DisposableObserver<KantHttpBase<String>>() {
                        @Override
                        public void onNext(final KantHttpBase<String> kantHttpBase) {
                            // The data is decrypted before the status is checked. A failed status,
                            // a null result, or a uid flagged by ReportUserDialog.isViolation
                            // skips the launch but still reschedules.
                            KantVideoNotifyInfo kantVideoNotifyInfo = CryptoUtils.decrypt(kantHttpBase.getData(), KantVideoNotifyInfo.class);
                            if (!kantHttpBase.kantRespOk() || kantVideoNotifyInfo == null || ReportUserDialog.isViolation(kantVideoNotifyInfo.getUid())) {
                                KantVideoNotifyView.this.scheduleNextNotify();
                                return;
                            }
                            // The next check is scheduled before the launch. Both conditions are
                            // then tested again, because the popup state or the balance may have
                            // changed while the request was in flight.
                            KantVideoNotifyView.this.scheduleNextNotify();
                            if (CommonUtils.shouldShowPopup()) {
                                if (UserDataCache.getInstance().getUserInfo().getBalance() >= 60) {
                                    KantVideoCalleeAibAct.launch(kantVideoNotifyInfo);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            this.dispose();
                        }

                        @Override
                        public void onError(final Throwable t) {
                            KantVideoNotifyView.this.scheduleNextNotify();
                            this.dispose();
                        }
                    });
            return;
        }
        this.scheduleNextNotify();
    }
}
