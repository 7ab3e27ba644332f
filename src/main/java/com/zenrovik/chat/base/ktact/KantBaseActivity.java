package com.zenrovik.chat.base.ktact;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;

import app.call.MessageSender;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Base of every screen: keeps the screen's subscriptions in one container that is disposed when
 * the screen is destroyed, the Activity side of BaseFragment.
 */
public class KantBaseActivity extends AppCompatActivity {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Requests run on the io scheduler and answer on the main thread, retried twice; the observer
     * is kept in disposables so a closed screen gets no late answer.
     */
    public <T> void subscribeWith(Observable<T> observable, DisposableObserver<T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer));
    }

    /**
     * Closes the screen after delayMs; not tied to disposables, so clearing them does not cancel
     * the close.
     */
    public void finishAfterDelay(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, delayMs);
    }

    /**
     * Inserts the quick-reply answer as a message received from the other user, a moment after the
     * user's own choice, as if they had typed it.
     */
    public void sendDelayedReply(KantMessageExtraResponse response) {
        disposables.add(Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> MessageSender.sendSystemText(response.getUid(), response.getReply())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
