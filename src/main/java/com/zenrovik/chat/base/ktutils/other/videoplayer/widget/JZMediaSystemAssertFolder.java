package com.zenrovik.chat.base.ktutils.other.videoplayer.widget;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine that plays a file from the app's assets: the data source url is the asset name,
 * e.g. "kt_recharge_buy_video.mp4".
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {

    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }

    /**
     * Same threading as JZMediaSystem: the player is built on the media thread and prepared
     * asynchronously; only the data source is opened from the assets.
     */
    @Override
    public void prepare() {
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler();
        mMediaHandler.post(this::openAsset);
    }

    private void openAsset() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(jzvd.jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            AssetFileDescriptor afd = jzvd.getContext().getAssets().openFd(jzvd.jzDataSource.getCurrentUrl().toString());
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepareAsync();
            SurfaceTexture saved = SAVED_SURFACE;
            if (saved != null) {
                mediaPlayer.setSurface(new Surface(saved));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
