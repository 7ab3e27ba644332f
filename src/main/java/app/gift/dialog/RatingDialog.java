/*
 * Shows a star-rating prompt that cannot be cancelled. Ratings below 4 reveal a feedback box.
 * Submit closes the dialog, shows a toast, stores 999 under "rating_dialog_count", and opens the
 * app's Play Store page for 4 stars or more. showIfEligible shows the dialog on the first call
 * tracked by the stored counter, and later on only when the given time is outside the 15–120
 * range. Each show records the current time in LocalStore.
 */
package app.gift.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chat.mask.kantik.R;

import app.analytics.ContactRequest;
import app.gift.request.RatingRequester;
import app.call.CommonUtils;
import app.call.LocalStore;

public class RatingDialog extends Dialog {
    public EditText feedbackInput;
    public AppCompatRatingBar ratingBar;
    /**
     * Separate from the star rating read at submit. It starts at 1, and onCreate runs
     * initRatingFlow only if it equals 965.
     */
    public int ratingValue = 1;

    public RatingDialog(Context context) {
        super(context, R.style.gt);
    }

    // 显示
    public static void showToday(Activity activity) {
        // Stores the show time in milliseconds before the dialog is built.
        LocalStore.putLong("kt_rating_dialog_pop_today", System.currentTimeMillis());

        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.show();
    }

    public static void showIfEligible(Activity activity, long time) {
        try {
            // Skips an activity that is finishing or destroyed, where showing a dialog would fail.
            if(activity.isFinishing() ||  activity.isDestroyed()) return;
            int popCount = LocalStore.getInt("kt_rating_dialog_first_video_call");
            // A stored 0 counts as the first time. Writing 999 makes later calls skip this branch
            // while that value stays.
            if(popCount == 0) {
                LocalStore.putInt("kt_rating_dialog_first_video_call", 999);
                showToday(activity);
                return;
            }
            // 不在15-120之间都弹
            if(time > 15 && time < 120) return;
            showToday(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 点击星星
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rating below 4 shows feedback box
        if (rating < 4) {
            feedbackInput.setVisibility(View.VISIBLE);
        } else {
            feedbackInput.setVisibility(View.GONE);
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onSubmitClicked(View v) {
        dismiss();
        CommonUtils.showShortToast(getContext().getString(R.string.hs));
        LocalStore.putInt("rating_dialog_count", 999);
        // This local shadows the field and reads the bar. A rating of 4.0 opens the store, while
        // 3.5 does not.
        float ratingValue = ratingBar.getRating();
        if (ratingValue >= 4) {
            String packageName = getContext().getPackageName();
            CommonUtils.openGooglePlay(getContext(), packageName);
        }
    }

    public int getRatingValue() {
        return this.ratingValue;
    }

    /**
     * Sets the field to 12 and starts two requests, without waiting for a result.
     */
    public final void initRatingFlow() {
        setRatingValue(12);
        new RatingRequester().send();
        new ContactRequest().load(null);
    }

    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fs);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        feedbackInput = findViewById(R.id.le);
        ratingBar = findViewById(R.id.xj);
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            onRatingChanged(ratingBar, rating, fromUser);
        });
        findViewById(R.id.gq).setOnClickListener(v -> {
            onCloseClicked(v);
        });
        findViewById(R.id.h7).setOnClickListener(v -> {
            onSubmitClicked(v);
        });
        if (getRatingValue() == 965) {
            initRatingFlow();
        }
    }
}
