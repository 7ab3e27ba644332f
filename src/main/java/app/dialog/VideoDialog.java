/*
 * Plays a video from a URL in a full-screen, non-cancelable dialog, with a spinning cover image
 * shown until playback starts. The confirm button calls the OnConfirmListener and then dismisses;
 * the close button, playback completion and playback failure only dismiss. onCreate sizes the
 * video card from the given width and height, finds the views, starts the spinner and calls
 * initPlayer, which starts the video and binds the confirm button. dismiss does nothing when the
 * dialog is not showing. Otherwise it makes the passed host view visible again and releases all
 * Jzvd players.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.Jzvd;

import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JZMediaExo;
import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JzStdAssert;

import app.core.AttrIds;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.stat.CallPageStat;
import app.stat.CountryPageStat;
import app.stat.PaymentPageStat;

public class VideoDialog extends Dialog {
    public OnConfirmListener callback;
    public ImageView closeButton;
    public final int height;
    public ImageView coverImage;
    public int state;
    /**
     * This view is set back to VISIBLE on dismiss; it may be null.
     */
    public View tree;
    public String videoUrl;
    public JzStdAssert videoPlayer;
    /**
     * The video's size in any unit; only the ratio of height to width is used. If either value is
     * zero or negative, the card is not resized.
     */
    public final int width;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The listener is optional, and the dialog is dismissed after it in either case.
     */
    private void onCallbackClick(View view) {
        OnConfirmListener callback = this.callback;
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    public final void runSetupActions() {
        setState(64);
        new CallPageStat().recordSource(null);
        new PaymentPageStat().recordTime(11L);
        new CountryPageStat().recordCount(0);
    }

    public int getState() {
        return this.state;
    }

    public VideoDialog(Context context, String videoUrl, int width, int height, View view, OnConfirmListener onConfirmListener) {
        super(context, StringIds.dialogDefault);
        this.state = 1;
        this.tree = view;
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
        this.callback = onConfirmListener;
    }

    public static void launch(Activity activity, String videoUrl, int width, int height, View view, OnConfirmListener onConfirmListener) {
        new VideoDialog(activity, videoUrl, width, height, view, onConfirmListener).show();
    }

    @Override
    public void dismiss() {
        // Completion, failure and both buttons can all reach here, and this guard makes the
        // cleanup run only while the dialog is showing. releaseAllVideos is static and stops every
        // Jzvd player, not just this dialog's.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
        View hostView = this.tree;
        if (hostView != null) {
            hostView.setVisibility(View.VISIBLE);
        }
        Jzvd.releaseAllVideos();
    }

    /**
     * Uses the Exo media class with looping off and disables the player view. The callback is
     * attached after startVideo. onStarted hides the cover (4 is INVISIBLE) and stops its spinner,
     * and completion or failure closes the dialog. Needs the views found in onCreate.
     */
    public final void initPlayer() {
        this.videoPlayer.setUp(this.videoUrl, "", 0, JZMediaExo.class);
        Jzvd.setVideoImageDisplayType(2);
        this.videoPlayer.jzDataSource.looping = false;
        this.videoPlayer.setEnabled(false);
        this.videoPlayer.startVideo();
        this.videoPlayer.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onStarted() {
                VideoDialog.this.videoPlayer.cancelDismissControlViewTimer();
                VideoDialog.this.coverImage.setVisibility(4);
                VideoDialog.this.coverImage.clearAnimation();
            }

            @Override
            public void onCompleted() {
                VideoDialog.this.dismiss();
            }

            @Override
            public void onFailed() {
                VideoDialog.this.dismiss();
            }
        });
        bindCloseClick();
    }

    public void setState(int state) {
        this.state = state;
    }

    public final void bindCloseClick(){
        findViewById(IdRes.videoConfirmButton).setOnClickListener(
                v -> onCallbackClick(v));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // Flag 8192 (FLAG_SECURE) keeps the window out of screenshots and screen recordings.
        getWindow().addFlags(8192);
        setContentView(LayoutRes.dialogVideo);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(-1, -1);
        if (width > 0 && height > 0) {
            CardView cardView = findViewById(IdRes.videoCard);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            // Example: width 720 and height 1280 give a ratio of about 1.78, which is capped at
            // 1.55. A card 600 px wide then becomes 930 px tall.
            float ratio = (float) height / width;
            // Height follows the video's aspect ratio, capped at 1.55 times the width
            layoutParams.height = (int) (layoutParams.width * (ratio > 1.55 ? 1.55 : ratio));
            cardView.setLayoutParams(layoutParams);
        }
        this.videoPlayer = findViewById(IdRes.videoPlayer);
        this.coverImage = findViewById(IdRes.coverImage);
        this.closeButton = findViewById(IdRes.closeButton);
        this.closeButton.setOnClickListener(
                v -> onDismissClick(v));

        // The linear interpolator keeps the rotation at a constant speed. The cover stays visible
        // (0) until onStarted hides it.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), AttrIds.loadingRotate);
        loadAnimation.setInterpolator(new LinearInterpolator());
        this.coverImage.startAnimation(loadAnimation);
        this.coverImage.setVisibility(0);
        initPlayer();
        if (getState() == 798) {
            runSetupActions();
        }
    }
}
