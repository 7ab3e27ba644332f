/*
 * Plays one audio Uri at a time with MediaPlayer and uses the proximity sensor to switch between
 * speaker and earpiece. startPlayback tears down any earlier player, registers the sensor when no
 * wired headset is plugged in, requests audio focus and prepares asynchronously. onPrepared then
 * starts playback and a ProgressThread that reports the position every 100 ms. Sensor readings
 * re-prepare the same Uri on another stream, and a screen-off wake lock is held while the phone is
 * near the ear. Completion, errors, loss of focus and stopPlayback all end in releaseResources,
 * which clears the shared state for the next startPlayback.
 */
package app.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.IOException;

public class ProximityAudioPlayer implements SensorEventListener {
    public Sensor proximitySensor;
    public SensorManager sensorManager;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public MediaPlayer mediaPlayer;
    public PlayerListener listener;
    /**
     * Clearing this field does not stop the thread; the thread exits on its own once the listener
     * is gone or playback stops.
     */
    public ProgressThread progressThread;
    public Context context;
    public Uri sourceUri;
    /**
     * Length in milliseconds, taken from getDuration in onPrepared and passed along with each
     * progress report.
     */
    public int duration = 0;

    public ProximityAudioPlayer() {
    }

    /**
     * Every caller shares one instance, created when InstanceHolder is first initialized.
     */
    public static ProximityAudioPlayer getInstance() {
        return ProximityAudioPlayer.InstanceHolder.instance;
    }

    /**
     * -1 is AUDIOFOCUS_LOSS, so a permanent loss stops playback, while transient losses are
     * ignored.
     */
    private void handleFocusChange(int focusChange) {
        if (this.audioManager != null && focusChange == -1) {
            this.audioManager.abandonAudioFocus(this.focusListener);
            this.focusListener = null;
            this.stopPlayback();
        }

    }

    /**
     * The listener is told first and then cleared along with the context; if there is no listener,
     * the resources are still released.
     */
    private void onCompletion(MediaPlayer player) {
        if (this.listener != null) {
            this.listener.onComplete(this.sourceUri);
            this.listener = null;
            this.context = null;
            this.progressThread = null;
        }

        this.releaseResources();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener afterwards.
     */
    private boolean onError(MediaPlayer player, int what, int extra) {
        if (this.listener != null) {
            this.listener.onError();
        }
        this.releaseResources();
        return true;
    }

    /**
     * Only startPlayback installs this handler, so each fresh start gets a new ProgressThread. The
     * sensor re-prepares install their own handlers and start no new thread.
     */
    private void onPrepared(MediaPlayer player) {
        this.mediaPlayer.start();
        this.duration = this.mediaPlayer.getDuration();
        this.progressThread = new ProgressThread();
        this.progressThread.start();
    }

    @TargetApi(8)
    public void setAudioFocus(AudioManager manager, boolean request) {
        if (request) {
            // 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT.
            manager.requestAudioFocus(this.focusListener, 3, 2);
        } else {
            manager.abandonAudioFocus(this.focusListener);
            this.focusListener = null;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    @TargetApi(11)
    public void onSensorChanged(SensorEvent event) {
        // The reading is a distance in centimetres, and many sensors report only 0 for near and
        // some larger value for far.
        float distance = event.values[0];
        if (this.proximitySensor != null) {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    if (distance > 0.0D) {
                        // moved away from the ear: back to the speaker, resuming at the same position
                        if (this.audioManager.getMode() == 0) {
                            // Mode 0 (MODE_NORMAL) means the speaker is already in use. Returning
                            // here also skips the wake-lock release below.
                            return;
                        }

                        this.audioManager.setMode(0);
                        this.audioManager.setSpeakerphoneOn(true);
                        // The position must be read before reset, which discards it. The prepared
                        // handler seeks back, and finishing the seek starts playback, so playback
                        // at 4200 ms resumes at 4200 ms.
                        int position = this.mediaPlayer.getCurrentPosition();

                        try {
                            this.mediaPlayer.reset();
                            this.mediaPlayer.setAudioStreamType(3);
                            this.mediaPlayer.setVolume(1.0F, 1.0F);
                            this.mediaPlayer.setDataSource(this.context, this.sourceUri);
                            this.mediaPlayer.setOnPreparedListener((mp) -> mp.seekTo(position));
                            this.mediaPlayer.setOnSeekCompleteListener(MediaPlayer::start);
                            this.mediaPlayer.prepareAsync();
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        // held to the ear: switch to the earpiece
                        this.acquireWakeLock();
                        if (this.audioManager.getMode() == 3) {
                            return;
                        }

                        this.audioManager.setMode(3);
                        this.audioManager.setSpeakerphoneOn(false);
                        // Unlike the speaker path, playback on the earpiece starts again from the
                        // beginning of the Uri.
                        this.playOnEarpiece();
                        return;
                    }
                } else {
                    // While not playing, only a far reading matters: it restores the speaker and
                    // drops the wake lock.
                    if (!(distance > 0.0D)) {
                        return;
                    }

                    if (this.audioManager.getMode() == 0) {
                        return;
                    }

                    this.audioManager.setMode(0);
                    this.audioManager.setSpeakerphoneOn(true);
                }

                // Reached after every switch back to the speaker, so the screen-off lock ends once
                // the phone leaves the ear.
                this.releaseWakeLock();
            }

        }
    }

    public void playOnEarpiece() {
        try {
            this.mediaPlayer.reset();
            // Stream 0 is STREAM_VOICE_CALL, which goes to the earpiece while the mode is
            // MODE_IN_COMMUNICATION (3).
            this.mediaPlayer.setAudioStreamType(0);
            this.mediaPlayer.setVolume(1.0F, 1.0F);
            this.mediaPlayer.setDataSource(this.context, this.sourceUri);
            this.mediaPlayer.setOnPreparedListener((mp) -> mp.start());
            this.mediaPlayer.prepareAsync();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * The player is stopped and released before the shared fields are cleared.
     */
    public void releaseResources() {
        this.stopMediaPlayer();
        this.resetState();
    }

    public void resetState() {
        if (this.audioManager != null) {
            if (this.wakeLock != null) {
                // The mode goes back to normal only while a wake lock is held, which is true after
                // a near reading moved output to the earpiece.
                this.audioManager.setMode(0);
            }
            this.setAudioFocus(this.audioManager, false);
        }

        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }

        this.sensorManager = null;
        this.proximitySensor = null;
        this.powerManager = null;
        this.audioManager = null;
        this.releaseWakeLock();
        this.listener = null;
        this.sourceUri = null;
        this.progressThread = null;
    }

    public void stopMediaPlayer() {
        if (this.mediaPlayer != null) {
            try {
                // If the player was never prepared, stop throws IllegalStateException; that is
                // ignored, and the finally block still releases the player and clears the field.
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            } finally {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }

    }

    @TargetApi(21)
    public void acquireWakeLock() {
        if (this.wakeLock == null && Build.VERSION.SDK_INT >= 21) {
            // 32 is PROXIMITY_SCREEN_OFF_WAKE_LOCK. Below API 21 no lock is created, so nothing is
            // acquired. This relies on powerManager, which startPlayback sets.
            this.wakeLock = this.powerManager.newWakeLock(32, "MyApp:AudioPlayManager");
        }

        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }

    }

    public void releaseWakeLock() {
        if (this.wakeLock != null) {
            // Turning off reference counting lets one release undo any number of acquires from
            // repeated near readings.
            this.wakeLock.setReferenceCounted(false);
            this.wakeLock.release();
            this.wakeLock = null;
        }

    }

    public void startPlayback(Context context, Uri uri, PlayerListener listener) {
        // A null context or Uri makes the call do nothing.
        if (context != null && uri != null) {
            try {
                this.context = context;
                // The previous Uri's listener gets onStop before its player is torn down.
                if (this.listener != null && this.sourceUri != null) {
                    this.listener.onStop(this.sourceUri);
                }

                this.stopMediaPlayer();
                this.focusListener = (focusChange) -> this.handleFocusChange(focusChange);
                this.powerManager = (PowerManager) context.getSystemService("power");
                this.audioManager = (AudioManager) context.getSystemService("audio");
                // The sensor is registered only without a wired headset, so with a headset the
                // output never switches. 8 is TYPE_PROXIMITY and 3 is SENSOR_DELAY_NORMAL.
                if (!this.audioManager.isWiredHeadsetOn()) {
                    this.sensorManager = (SensorManager) context.getSystemService("sensor");
                    this.proximitySensor = this.sensorManager.getDefaultSensor(8);
                    this.sensorManager.registerListener(this, this.proximitySensor, 3);
                }

                this.setAudioFocus(this.audioManager, true);
                this.listener = listener;
                this.sourceUri = uri;
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener((mp) -> this.onCompletion(mp));
                this.mediaPlayer.setOnErrorListener((mp, version, callback) -> this.onError(mp, version, callback));
                this.mediaPlayer.setDataSource(context, uri);
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.prepareAsync();
                this.mediaPlayer.setOnPreparedListener((mp) -> this.onPrepared(mp));
                // onStart fires as soon as preparation is queued, before any audio plays.
                if (this.listener != null) {
                    this.listener.onStart(this.sourceUri);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Cleanup runs only if a listener is set when the failure happens, and that
                // listener is dropped without onError.
                if (this.listener != null) {
                    this.listener = null;
                    this.releaseResources();
                }
            }

        }
    }

    /**
     * Notifies onStop for the current Uri, then releases everything, the same way a permanent loss
     * of focus ends playback.
     */
    public void stopPlayback() {
        if (this.listener != null && this.sourceUri != null) {
            this.listener.onStop(this.sourceUri);
        }

        if (this.progressThread != null) {
            this.progressThread = null;
        }

        this.releaseResources();
    }

    /**
     * Polls the outer player's shared fields from its own thread. Any moment when isPlaying is
     * false ends the loop, including the reset during a speaker or earpiece switch. Exceptions
     * from a released player also end it silently.
     */
    public class ProgressThread extends Thread {
        public ProgressThread() {
        }

        @Override
        public void run() {
            super.run();
            if (ProximityAudioPlayer.this.listener == null) return;
            try {
                while (ProximityAudioPlayer.this.listener != null && ProximityAudioPlayer.this.listener.isActive() && ProximityAudioPlayer.this.mediaPlayer != null && ProximityAudioPlayer.this.listener != null && ProximityAudioPlayer.this.mediaPlayer.isPlaying()) {
                    int position = ProximityAudioPlayer.this.mediaPlayer.getCurrentPosition();
                    ProximityAudioPlayer.this.listener.onProgress(ProximityAudioPlayer.this.sourceUri, ProximityAudioPlayer.this.duration, position);
                    SystemClock.sleep(100L);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holds the single instance that getInstance returns.
     */
    public static class InstanceHolder {
        public static ProximityAudioPlayer instance = new ProximityAudioPlayer();
    }
}
