// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): the listener
// for messages arriving from other users.
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener {

    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
