/*
 * A dialog that shows a given layout on a transparent window and closes itself after a set number
 * of seconds. onCreate starts an Rx timer whose tick is delivered on the main thread. Any dismiss,
 * by timeout or otherwise, clears the timer and drops the activity reference.
 */
package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.core.StringIds;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TimedDialog extends Dialog {

    public Activity activity;

    public int layoutId;

    public int delaySeconds;

    public CompositeDisposable disposables = new CompositeDisposable();

    public TimedDialog(Activity activity, int layoutId, int delaySeconds) {
        super(activity, StringIds.dialog_theme);
        this.activity = activity;
        this.layoutId = layoutId;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Dismisses only while the host activity is alive. After an earlier dismiss the activity is
     * null, so a late tick does nothing.
     */
    private void onTimeout(Long it) throws Exception {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dismiss();
        }
    }

    /**
     * Clearing disposes the pending timer so it cannot fire after the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A delay of zero still waits for the next main-thread turn because of observeOn.
        Disposable timer = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onTimeout(it));

        disposables.add(timer);
    }
}
