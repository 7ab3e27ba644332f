// Stand-in for Agora RTC (io.agora.rtc.*; the real SDK is native and needs a camera, a renderer and
// a media server): the constants the app and the stand-in use.
package io.agora.rtc;

public class Constants {
    public static final int AUDIO_PROFILE_DEFAULT = 0;
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;

    /** Remote video states reported by onRemoteVideoStateChanged. */
    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;

    /** Reasons reported by onUserOffline. */
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int USER_OFFLINE_DROPPED = 1;
}
