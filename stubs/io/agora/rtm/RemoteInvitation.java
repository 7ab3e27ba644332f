// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): a call
// invitation another user sent to this one.
package io.agora.rtm;

public class RemoteInvitation {

    private final String callerId;
    private final String channelId;
    private final String content;
    private String state = "RECEIVED";

    RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    /** RECEIVED, ACCEPTED, REFUSED or CANCELED. */
    public String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state;
    }
}
