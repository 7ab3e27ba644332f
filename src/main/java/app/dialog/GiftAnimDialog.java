/*
 * Plays a gift animation file from the app cache's "download" folder in a full-screen, dimmed,
 * non-cancelable dialog. The static create checks that the activity is still alive and that the
 * file exists, and returns null otherwise, so callers must null-check before calling show().
 * onCreate sets up the window and the AnimView, attaches the listener, starts playback and
 * subscribes to "kt_gift_dialog_dismiss". Playback completion, playback failure, an exception at
 * start and that event all dismiss the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.tencent.qgame.animplayer.AnimConfig;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;

import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;

public class GiftAnimDialog extends Dialog {
    public AnimView animView;
    public final String filePath;
    public Activity activity;

    /**
     * Creates the dialog when the animation file is found in the cache's download folder.
     * Returns null if the activity is finishing or destroyed, or the file is missing.
     */
    public static GiftAnimDialog create(Activity activity, String filePath) {
        if (activity.isFinishing() || activity.isDestroyed())
            return null;

        String animFile = GiftAnimDialog.findCachedFile(activity, filePath);

        if (TextUtils.isEmpty(animFile)) {
            return null;
        }

        return new GiftAnimDialog(activity, animFile);
    }

    // find local file, if not exists return ""
    public static String findCachedFile(Context context, String fileName) {
        // An empty result means "not found", and create tests for it with TextUtils.isEmpty.
        // Example: for fileName "a.mp4" it returns "<cacheDir>/download/a.mp4", but only when that
        // file exists.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return "";
        }
        File dir = new File(cacheDir, "download");
        // When the folder is absent it is created for later use, and "" is returned at once
        // because a new folder cannot yet hold the file.
        if (!dir.exists()) {
            dir.mkdirs();
            return "";
        }
        String filePath = dir.getAbsolutePath() + File.separator + fileName;
        File file = new File(filePath);
        return file.exists() ? filePath : "";
    }

    public GiftAnimDialog(Activity activity, String filePath) {
        super(activity, StringIds.dialogGiftAnim);
        this.activity = activity;
        this.filePath = filePath;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Completion and failure both close the dialog, so it closes when playback ends or fails.
     * Returning true from onVideoConfigReady lets playback continue with the given config.
     */
    public final void setupAnimListener() {
        animView.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoRender(int i, AnimConfig config) {

            }

            @Override
            public void onVideoComplete() {
                GiftAnimDialog.this.dismiss();
            }

            @Override
            public void onVideoDestroy() {
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                GiftAnimDialog.this.dismiss();
            }

            @Override
            public void onVideoStart() {
            }
        });
    }


    /**
     * Releases the references to the animation view and the activity once the window has closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        animView = null;
        activity = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any exception from startPlay closes the dialog instead of leaving an empty overlay on
     * screen, and the stack trace is printed. animView must already be assigned from the layout.
     */
    public final void playAnimation() {
        try {
            File file = new File(filePath);
            animView.startPlay(file);
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dialogGiftAnim);
        // A transparent background and MATCH_PARENT in both directions (-1, -1) make the window
        // cover the screen. dimAmount 0.4 with flag 2 (FLAG_DIM_BEHIND) darkens the content behind
        // it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(2);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        animView = findViewById(IdRes.animView);
        animView.setScaleType(ScaleType.FIT_CENTER);
        animView.supportMask(true, true);
        setupAnimListener();

        playAnimation();


        // The observer is tied to the activity's lifecycle, so it stops when the activity is
        // destroyed. The cast throws if the activity does not implement LifecycleOwner.
        LiveEventBus.get("kt_gift_dialog_dismiss").observe((LifecycleOwner) activity, o -> onDismissEvent(o));
    }

    private void onDismissEvent(Object o){
        dismiss();
    }
}
