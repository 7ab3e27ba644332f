// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): a client
// that logs in and out and holds a call manager. There is no server and no other user: the public
// static calls at the end play them (the other side of invitations), for a test or the start to
// make. Every result and event is called back on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtmClient {

    /** Login failure code: no user id. */
    static final int ERR_INVALID_ARGUMENT = 3;

    private static final List<RtmClient> CLIENTS = new CopyOnWriteArrayList<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    /** The logged-in user, null while logged out. */
    private volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /** Throws when there is no app id. */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("RtmClient: no app id");
        }
        RtmClient client = new RtmClient(listener);
        CLIENTS.add(client);
        return client;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        int error = (userId == null || userId.isEmpty()) ? ERR_INVALID_ARGUMENT : 0;
        if (error == 0) {
            this.userId = userId;
        }
        post(() -> {
            if (error != 0) {
                callback.onFailure(new ErrorInfo(error));
            } else {
                callback.onSuccess(null);
            }
        });
    }

    /** Drops pending invitations too. */
    public void logout(ResultCallback<Void> callback) {
        userId = null;
        callManager.clear();
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    public void release() {
        logout(null);
        CLIENTS.remove(this);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    boolean isLoggedIn() {
        return userId != null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- calls for a test or the start, standing in for the server and the other user ----

    /** The invitation this user sent to calleeId and that is still pending, or null. */
    public static LocalInvitation invitationSentTo(String calleeId) {
        for (RtmClient client : CLIENTS) {
            LocalInvitation invitation = client.callManager.pendingTo(calleeId);
            if (invitation != null) {
                return invitation;
            }
        }
        return null;
    }

    /** calleeId accepts the pending invitation sent to it; false if there is none. */
    public static boolean peerAcceptsInvitation(String calleeId, String response) {
        for (RtmClient client : CLIENTS) {
            if (client.callManager.peerAnswers(calleeId, true, response)) {
                return true;
            }
        }
        return false;
    }

    /** calleeId refuses the pending invitation sent to it; false if there is none. */
    public static boolean peerRefusesInvitation(String calleeId, String response) {
        for (RtmClient client : CLIENTS) {
            if (client.callManager.peerAnswers(calleeId, false, response)) {
                return true;
            }
        }
        return false;
    }

    /** callerId invites the logged-in user calleeId; null if no client is logged in as calleeId. */
    public static RemoteInvitation peerSendsInvitation(String callerId, String calleeId, String channelId, String content) {
        for (RtmClient client : CLIENTS) {
            if (calleeId.equals(client.userId)) {
                return client.callManager.peerInvites(callerId, channelId, content);
            }
        }
        return null;
    }

    /** callerId cancels the invitation it sent; false if none is pending. */
    public static boolean peerCancelsInvitation(String callerId) {
        for (RtmClient client : CLIENTS) {
            if (client.isLoggedIn() && client.callManager.peerCancels(callerId)) {
                return true;
            }
        }
        return false;
    }
}
