// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): a call
// invitation this user sends.
package io.agora.rtm;

public class LocalInvitation {

    private final String calleeId;
    private String content;
    private String channelId;
    private String response;
    private String state = "IDLE";

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    void setResponse(String response) {
        this.response = response;
    }

    /** IDLE, SENT, ACCEPTED, REFUSED, CANCELED or FAILURE. */
    public String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state;
    }
}
