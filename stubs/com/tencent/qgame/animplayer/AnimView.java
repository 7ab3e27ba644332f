// Stand-in for VAP's com.tencent.qgame.animplayer.AnimView, a view that decodes and renders an MP4
// gift animation (not served; no video decoder here). This plain view draws nothing: startPlay
// checks the file and then reports, on the main looper, the callbacks of one whole play.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean supportMask;
    private boolean edgeBlur;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void setScaleType(ScaleType type) {
        this.scaleType = type;
    }

    public void supportMask(boolean isSupport, boolean isEdgeBlur) {
        this.supportMask = isSupport;
        this.edgeBlur = isEdgeBlur;
    }

    public void startPlay(File file) {
        final IAnimListener listener = animListener;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!file.isFile() || !file.canRead()) {
                listener.onFailed(-1, "file can't read: " + file);
                return;
            }
            AnimConfig config = new AnimConfig(file);
            if (!listener.onVideoConfigReady(config)) {
                return;
            }
            listener.onVideoStart();
            listener.onVideoRender(0, config);
            listener.onVideoComplete();
            listener.onVideoDestroy();
        });
    }
}
