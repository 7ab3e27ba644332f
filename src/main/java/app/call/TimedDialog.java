package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.core.StringIds;

import h.a.g_2;
import h.a.o.a;
import h.a.o.b;

import java.util.concurrent.TimeUnit;

public class TimedDialog extends Dialog {

    public Activity activity;

    public int layoutId;

    public int delaySeconds;

    public a disposables = new a();

    public TimedDialog(Activity activity, int layoutId, int delaySeconds) {
        super(activity, StringIds.dialog_theme);
        this.activity = activity;
        this.layoutId = layoutId;
        this.delaySeconds = delaySeconds;
    }

    private void onTimeout(Long it) throws Exception {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        if (disposables != null) {
            disposables.e();
            disposables = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        b timer = g_2.v(delaySeconds, TimeUnit.SECONDS)
                .i(h.a.n.b.a.c())
                .o(it -> onTimeout(it));

        disposables.b(timer);
    }
}
