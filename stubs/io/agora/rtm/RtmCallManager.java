// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): the call
// invitations of one client. The other side of each invitation is played by the RtmClient.peer*
// calls, which a test or the start makes. Every event is called back on the main thread.
package io.agora.rtm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtmCallManager {

    /** Failure code: the client is not logged in. */
    static final int ERR_NOT_LOGGED_IN = 4;
    /** Failure code: the invitation is not pending. */
    static final int ERR_NOT_PENDING = 5;

    private final RtmClient client;
    private RtmCallEventListener listener;
    private final List<LocalInvitation> sent = new CopyOnWriteArrayList<>();
    private final List<RemoteInvitation> received = new CopyOnWriteArrayList<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /** Sent and received by the peer while logged in; a failure otherwise. */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!client.isLoggedIn()) {
            invitation.setState("FAILURE");
            RtmClient.post(() -> {
                if (callback != null) callback.onFailure(new ErrorInfo(ERR_NOT_LOGGED_IN));
                if (listener != null) listener.onLocalInvitationFailure(invitation, ERR_NOT_LOGGED_IN);
            });
            return;
        }
        invitation.setState("SENT");
        sent.add(invitation);
        RtmClient.post(() -> {
            if (callback != null) callback.onSuccess(null);
            if (listener != null) listener.onLocalInvitationReceivedByPeer(invitation);
        });
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!sent.remove(invitation)) {
            fail(callback, ERR_NOT_PENDING);
            return;
        }
        invitation.setState("CANCELED");
        RtmClient.post(() -> {
            if (callback != null) callback.onSuccess(null);
            if (listener != null) listener.onLocalInvitationCanceled(invitation);
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!received.remove(invitation)) {
            fail(callback, ERR_NOT_PENDING);
            return;
        }
        invitation.setState("ACCEPTED");
        RtmClient.post(() -> {
            if (callback != null) callback.onSuccess(null);
            if (listener != null) listener.onRemoteInvitationAccepted(invitation);
        });
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!received.remove(invitation)) {
            fail(callback, ERR_NOT_PENDING);
            return;
        }
        invitation.setState("REFUSED");
        RtmClient.post(() -> {
            if (callback != null) callback.onSuccess(null);
            if (listener != null) listener.onRemoteInvitationRefused(invitation);
        });
    }

    private static void fail(ResultCallback<Void> callback, int code) {
        if (callback != null) {
            RtmClient.post(() -> callback.onFailure(new ErrorInfo(code)));
        }
    }

    // ---- the other side, driven through RtmClient ----

    LocalInvitation pendingTo(String calleeId) {
        for (LocalInvitation invitation : sent) {
            if (invitation.getCalleeId().equals(calleeId)) {
                return invitation;
            }
        }
        return null;
    }

    boolean peerAnswers(String calleeId, boolean accept, String response) {
        LocalInvitation invitation = pendingTo(calleeId);
        if (invitation == null || !sent.remove(invitation)) {
            return false;
        }
        invitation.setResponse(response);
        invitation.setState(accept ? "ACCEPTED" : "REFUSED");
        RtmClient.post(() -> {
            if (listener == null) return;
            if (accept) {
                listener.onLocalInvitationAccepted(invitation, response);
            } else {
                listener.onLocalInvitationRefused(invitation, response);
            }
        });
        return true;
    }

    RemoteInvitation peerInvites(String callerId, String channelId, String content) {
        RemoteInvitation invitation = new RemoteInvitation(callerId, channelId, content);
        received.add(invitation);
        RtmClient.post(() -> {
            if (listener != null) listener.onRemoteInvitationReceived(invitation);
        });
        return invitation;
    }

    boolean peerCancels(String callerId) {
        for (RemoteInvitation invitation : received) {
            if (invitation.getCallerId().equals(callerId) && received.remove(invitation)) {
                invitation.setState("CANCELED");
                RtmClient.post(() -> {
                    if (listener != null) listener.onRemoteInvitationCanceled(invitation);
                });
                return true;
            }
        }
        return false;
    }

    /** Drops every pending invitation (on logout). */
    void clear() {
        sent.clear();
        received.clear();
    }
}
