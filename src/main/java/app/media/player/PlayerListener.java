/*
 * Callbacks through which a player reports start, progress, stop, completion and errors for a Uri.
 */
package app.media.player;

import android.net.Uri;

public interface PlayerListener {

    void onComplete(Uri uri);

    void onError();

    boolean isActive();

    void onStop(Uri uri);

    void onStart(Uri uri);

    void onProgress(Uri uri, int duration, int position);
}
