// Stand-in for Agora RTC (io.agora.rtc.*; the real SDK is native and needs a camera, a renderer and
// a media server): a plain engine that joins and leaves channels, binds the views it is given and
// reports the events the app listens for, on the main thread. No video is captured or drawn. There
// are no other users: the public static calls at the end play them and the server, for a test or
// the start to make; they act on the engine that create() returned.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {

    /** Returned by joinChannel while already in a channel. */
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine instance;
    private static int nextUid = 100000;

    private final IRtcEngineEventHandler handler;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean frontCamera = true;
    private String channelName;
    private int localUid;
    private String token;
    private long joinedAt;
    private final Set<Integer> remoteUids = new LinkedHashSet<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** The one engine; throws when there is no app id. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("RtcEngine: no app id");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Joins as optionalUid, or as an assigned uid when it is 0, and reports onJoinChannelSuccess. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (this.channelName != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        this.token = token;
        this.channelName = channelName;
        this.localUid = optionalUid != 0 ? optionalUid : nextUid++;
        this.joinedAt = SystemClock.elapsedRealtime();
        int uid = localUid;
        post(() -> handler.onJoinChannelSuccess(channelName, uid, elapsed()));
        return 0;
    }

    public synchronized int leaveChannel() {
        channelName = null;
        remoteUids.clear();
        remoteCanvases.clear();
        return 0;
    }

    public synchronized int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public synchronized String getChannelName() {
        return channelName;
    }

    public synchronized String getToken() {
        return token;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static synchronized RtcEngine inChannel() {
        return instance != null && instance.getChannelName() != null ? instance : null;
    }

    // ---- calls for a test or the start, standing in for the other users and the server ----

    /**
     * uid joins this user's channel: onUserJoined, then (with video enabled) its video starts
     * decoding. False when the engine is in no channel or uid is already there.
     */
    public static boolean remoteUserJoined(int uid) {
        RtcEngine engine = inChannel();
        if (engine == null || !engine.addRemote(uid)) {
            return false;
        }
        post(() -> engine.handler.onUserJoined(uid, engine.elapsed()));
        if (engine.videoEnabled) {
            post(() -> engine.handler.onRemoteVideoStateChanged(uid,
                    Constants.REMOTE_VIDEO_STATE_DECODING, 0, engine.elapsed()));
        }
        return true;
    }

    /** uid leaves (USER_OFFLINE_QUIT) or drops (USER_OFFLINE_DROPPED); false when it is not there. */
    public static boolean remoteUserOffline(int uid, int reason) {
        RtcEngine engine = inChannel();
        if (engine == null || !engine.removeRemote(uid)) {
            return false;
        }
        post(() -> engine.handler.onRemoteVideoStateChanged(uid,
                Constants.REMOTE_VIDEO_STATE_STOPPED, 0, engine.elapsed()));
        post(() -> engine.handler.onUserOffline(uid, reason));
        return true;
    }

    /** The connection to the server is lost while in a channel. */
    public static boolean connectionLost() {
        RtcEngine engine = inChannel();
        if (engine == null) {
            return false;
        }
        post(engine.handler::onConnectionLost);
        return true;
    }

    /** The channel token has expired; the server asks for a new one. */
    public static boolean tokenExpired() {
        RtcEngine engine = inChannel();
        if (engine == null) {
            return false;
        }
        post(engine.handler::onRequestToken);
        return true;
    }

    private synchronized boolean addRemote(int uid) {
        return remoteUids.add(uid);
    }

    private synchronized boolean removeRemote(int uid) {
        remoteCanvases.remove(uid);
        return remoteUids.remove(uid);
    }
}
