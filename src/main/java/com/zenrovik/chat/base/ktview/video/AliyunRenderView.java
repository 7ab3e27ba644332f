package com.zenrovik.chat.base.ktview.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import app.cache.proxy.VoicePlayerHolder;

/**
 * Video view of the match preview and the mock call: plays one url into a surface with the
 * player options the callers set (loop, auto play, mute, scale) and reports prepared, completed
 * and error through the player listener types.
 */
public class AliyunRenderView extends FrameLayout implements SurfaceHolder.Callback {

    public MediaPlayer player;
    public SurfaceView surfaceView;
    public String url;
    public boolean autoPlay;
    public boolean prepared;
    public boolean cacheEnabled;
    public boolean loop;
    public boolean mute;
    public IPlayer.ScaleMode scaleMode;
    public IPlayer.OnPreparedListener onPreparedListener;
    public IPlayer.OnCompletionListener onCompletionListener;
    public IPlayer.OnErrorListener onErrorListener;
    private boolean released;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Starts over with a new player; options are applied when the video is prepared.
     */
    public void init(Context context) {
        if (player != null) {
            player.release();
        }
        prepared = false;
        released = false;
        autoPlay = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(this::onPlayerPrepared);
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
        player.setOnErrorListener(this::onPlayerError);
    }

    public void setSurfaceType(SurfaceType surfaceType) {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setDataSource(UrlSource source) {
        url = source.getUri();
        if (cacheEnabled && url != null && url.startsWith("http")) {
            url = VoicePlayerHolder.instance.getCache(getContext()).getProxyUrl(url);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (prepared) {
            applyVolume();
        }
    }

    public final void applyVolume() {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Routes http urls set later through the local cache proxy.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * The platform player chooses its decoder itself; nothing to switch.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void prepare() {
        try {
            prepared = false;
            player.reset();
            player.setDataSource(url);
            player.setLooping(loop);
            applyVolume();
            if (surfaceView != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            reportError(e.getMessage());
        }
    }

    /**
     * Prepares and plays as soon as the video is ready.
     */
    public void play() {
        autoPlay = true;
        if (prepared) {
            start();
        } else {
            prepare();
        }
    }

    public void start() {
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public void release() {
        prepared = false;
        released = true;
        player.release();
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        prepared = true;
        if (scaleMode == IPlayer.ScaleMode.SCALE_ASPECT_FILL) {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        if (autoPlay) {
            mp.start();
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        reportError("what=" + what + " extra=" + extra);
        return true;
    }

    public final void reportError(String msg) {
        if (onErrorListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setMsg(msg);
            onErrorListener.onError(errorInfo);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(null);
        }
    }

    public enum SurfaceType {
        SURFACE_VIEW
    }
}
