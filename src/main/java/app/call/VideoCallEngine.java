/*
 * Wraps one Agora RtcEngine inside a process-wide singleton and turns its events into calls on a
 * single CallListener. ensureEngine creates the engine lazily through initEngine, using the app id
 * from UserDataCache; callers then configure video, attach views and join a channel. Every
 * operation except destroyEngine first checks that the engine exists, and if it does not, it shows
 * a short toast and returns without acting. destroyEngine clears the field, so the next
 * ensureEngine call builds a new engine. Engine callbacks from remote uids between 8889 and 9998
 * are dropped before they reach the listener.
 */
package app.call;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zenrovik.chat.base.ktutils.KantApp;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public final class VideoCallEngine {
    /**
     * Replaced through setListener. Each callback checks it for null before forwarding.
     */
    public CallListener listener;
    /**
     * Null until initEngine succeeds and again after destroyEngine; each operation guards on it.
     */
    public RtcEngine engine;

    public void configureVideo() {
        if (engine == null) {
            CommonUtils.showShortToast("system error 11");
            return;
        }
        engine.enableVideo();
        engine.setAudioProfile(
                Constants.AUDIO_PROFILE_DEFAULT,
                3);
        engine.setBeautyEffectOptions(
                true,
                new BeautyOptions(2, 0.6f, 0.8f, 0.7f, 0.3f)
        );
        // Encodes 480x360 video at 15 fps with bitrate 0, which the SDK treats as its standard
        // bitrate, and locks the orientation to portrait.
        engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));


    }

    /**
     * Synchronized together with leaveChannel and ensureEngine. The channel name comes from
     * CommonUtils.buildKey(channelId). channelId and uid must not be null, and the uid is narrowed
     * with intValue, so values outside the int range wrap.
     */
    public synchronized void joinChannel(String agoraToken, Long channelId, Long uid) {
        if (engine == null) {
            CommonUtils.showShortToast("system error 18");
            return;
        }
        engine.joinChannel(agoraToken, CommonUtils.buildKey(channelId), "kantik", uid.intValue());
    }

    public synchronized void leaveChannel() {
        if (engine == null) {
            CommonUtils.showShortToast("system error 19");
            return;
        }
        engine.leaveChannel();
    }

    /**
     * Destroys the SDK's engine instance and nulls the field so that ensureEngine creates a new
     * engine on its next call.
     */
    public void destroyEngine() {
        RtcEngine.destroy();
        engine = null;
    }

    /**
     * Lets the listener answer onTokenExpiring or onTokenRequested with a new token for the
     * current session.
     */
    public void renewToken(String agoraToken) {
        if (engine == null) {
            CommonUtils.showShortToast("system error 17");
            return;
        }
        engine.renewToken(agoraToken);
    }

    /**
     * Creates the engine if needed and reports whether it is available.
     */
    public synchronized boolean ensureEngine() {
        // initEngine swallows any exception, so a failed creation leaves engine null and this
        // returns false.
        if (engine == null) {
            initEngine();
        }
        return engine != null;
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public void setupLocalView(Context context, FrameLayout canvasFrameLayout) {
        if (engine == null) {
            CommonUtils.showShortToast("system error 12");
            return;
        }
        // The local surface is added to the given frame, and setupLocalVideo binds it with uid 0,
        // which means the local user. Hidden render mode crops the video to fill the view.
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        // Order it on top of others
        surface.setZOrderMediaOverlay(true);
        canvasFrameLayout.addView(surface);
        engine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    public void setupRemoteView(Context context, FrameLayout canvasFrameLayout, Long remoteUid) {
        if (engine == null) {
            CommonUtils.showShortToast("system error 13");
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        canvasFrameLayout.addView(surface);
        // The uid is narrowed to int to match the int uid that onRemoteVideoReady reports.
        engine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid.intValue()));
    }

    public void restartPreview() {
        if (engine == null) {
            CommonUtils.showShortToast("system error 14");
            return;
        }
        // Stopping before starting forces the camera preview to restart even if it is already
        // running.
        engine.stopPreview();
        engine.startPreview();
    }

    public void stopPreview() {
        if (engine == null) {
            CommonUtils.showShortToast("system error 123");
            return;
        }
        engine.stopPreview();
    }

    public void switchCamera() {
        if (engine == null) {
            CommonUtils.showShortToast("system error 15");
            return;
        }
        engine.switchCamera();
    }

    public final void initEngine() {
        try {
            // If the app id is missing or creation fails, the exception is caught below and engine
            // stays null.
            String appId = UserDataCache.getInstance().getBasicData().getAgoraAppId();
            engine = RtcEngine.create(KantApp.appContext, appId, new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    // Uids strictly between 8888 and 9999 produce no listener call. For example,
                    // 9000 is ignored, while 8888 and 9999 are forwarded.
                    if (uid < 9999 && uid > 8888) {
                    } else {
                        if (listener != null) listener.onJoined();
                    }
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                    if (uid < 9999 && uid > 8888) {
                    } else {
                        // Only state value 2 calls onRemoteVideoReady. The remote uid is passed
                        // along so the caller can give it to setupRemoteView.
                        if (state == 2) if (listener != null) listener.onRemoteVideoReady(uid);
                    }
                }

                @Override
                public void onConnectionLost() {
                    super.onConnectionLost();
                    // Not filtered by uid; every lost connection reaches the listener.
                    if (listener != null) listener.onConnectionLost();
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    super.onUserJoined(uid, elapsed);
                    if (uid < 9999 && uid > 8888) {
                    } else {
                        if (listener != null) listener.onUserJoined();
                    }
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    super.onUserOffline(uid, reason);
                    if (uid < 9999 && uid > 8888) {
                    } else {
                        if (listener != null) listener.onUserOffline();
                    }
                }

                @Override
                public void onRequestToken() {
                    super.onRequestToken();
                    // The listener is expected to fetch a token and pass it to renewToken.
                    if (listener != null) listener.onTokenRequested();
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    super.onTokenPrivilegeWillExpire(token);
                    if (listener != null) listener.onTokenExpiring();
                }
            });
            // Sets the channel profile of the Agora RtcEngine. 设置为聊天模式
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the same instance for the whole process.
     */
    public static VideoCallEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        public static final VideoCallEngine INSTANCE = new VideoCallEngine();

        public static VideoCallEngine getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Receives the engine events that pass the uid filter.
     */
    public interface CallListener {
        void onTokenExpiring();

        void onTokenRequested();

        void onUserOffline();

        void onUserJoined();

        void onConnectionLost();

        void onRemoteVideoReady(int uid);

        void onJoined();
    }
}
