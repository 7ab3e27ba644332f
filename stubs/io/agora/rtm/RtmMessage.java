// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): a text
// message from a peer.
package io.agora.rtm;

public class RtmMessage {

    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
