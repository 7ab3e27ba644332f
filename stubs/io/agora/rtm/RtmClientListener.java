// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): the events
// of a client.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);

    void onTokenPrivilegeWillExpire();
}
