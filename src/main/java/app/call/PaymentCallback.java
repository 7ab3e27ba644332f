/*
 * Declares three callbacks: one receiving a Message, one for cancel, one receiving a Uri.
 */
package app.call;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface PaymentCallback {

    void onMessage(Message message);

    void onCancel();

    void onLink(Uri uri);
}
