package app.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Global sound effects player service (singleton)
 * Provides centralized sound effect management for the application
 */
public final class SoundEffects {

    private int soundId = 0;
    private SoundPool soundPool;

    /**
     * Private constructor to prevent external instantiation
     */
    private SoundEffects() {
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
        private static final SoundEffects INSTANCE = new SoundEffects();

        public static SoundEffects getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get singleton instance of SoundEffects
     * @return SoundEffects instance
     */
    public static SoundEffects getInstance() {
        return SoundEffects.InstanceHolder.getInstance();
    }

    /**
     * Initialize the sound pool
     */
    public void initSoundPool() {
        // Game usage with music content; up to 5 streams can sound at once.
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
        // Only the last loaded id is kept; earlier sounds can no longer be played or unloaded by
        // this class.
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
        // After release the pool is null and isReady is false; initSoundPool is needed before
        // loading again.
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
