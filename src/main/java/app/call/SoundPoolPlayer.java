package app.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Global sound effects player service (singleton)
 * Provides centralized sound effect management for the application
 */
public final class SoundPoolPlayer {

    private int soundId = 0;
    private SoundPool soundPool;

    /**
     * Private constructor to prevent external instantiation
     */
    private SoundPoolPlayer() {
        initSoundPool();
    }

    /**
     * Holder class for lazy initialization of singleton
     */
    private static class InstanceHolder {
        /**
         * The holder loads on first getInstance, building the pool once with thread-safe class
         * initialization.
         */
        private static final SoundPoolPlayer INSTANCE = new SoundPoolPlayer();

        public static SoundPoolPlayer getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get singleton instance of SoundPoolPlayer
     * @return SoundPoolPlayer instance
     */
    public static SoundPoolPlayer getInstance() {
        return SoundPoolPlayer.InstanceHolder.getInstance();
    }

    /**
     * Initialize the sound pool
     */
    public void initSoundPool() {
        // Every sound uses game usage with music content, and at most 5 streams play together.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(5)
                .build();
    }

    public boolean isReady(){
        return soundPool != null;
    }

    /**
     * Load a single sound effect
     * @param context Application context
     * @param resId Resource ID for the sound file
     */
    public void loadSound(Context context, int resId) {
        // Only the last loaded id is kept; loading another sound makes the earlier one unreachable
        // for play and unload.
        soundId = soundPool.load(context, resId, 1);
    }

    /**
     * Play the loaded sound in an endless loop at the device's music volume
     */
    public void playSound(Context context) {
        if(soundPool == null){
            return;
        }

        // Get the audio manager
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Calculate volume (0.0 to 1.0) based on the device's current volume
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Play the sound
        soundPool.play(soundId, volume, volume, 1, -1, 1.0f);
    }


    /**
     * Release resources when done with the sound effects manager
     */
    public void release() {
        if (soundPool == null) {
            return;
        }
        // After release the pool is null and isReady returns false; initSoundPool must be called
        // again before loadSound.
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        soundPool = null;
    }

    /**
     * Pause all active streams
     */
    public void pause() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
    }


}
