/*
 * Wraps an Agora RTM client for one-to-one call invitations. login creates the client and its call
 * listener on demand and then logs in with the cached user id and RTM token; logout releases the
 * client and resets the state, so the next login starts again from scratch. Outgoing calls keep a
 * LocalInvitation that cancelOutgoingCall can revoke. An incoming invitation is stored, announced
 * on LiveEventBus and, after 400 ms, opened as the callee screen on the main thread, and the
 * accept and refuse calls act on that stored invitation. Invitation outcomes go to whichever
 * LocalCallListener or RemoteCallListener is registered when the event arrives.
 */
package app.call;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.message.video.KantCallInvitationBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktutils.KantApp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * RTM call management using singleton pattern
 */
public final class RtmCallManager {

    // Local user logged in successfully
    private volatile boolean loggedIn = false;


    // RTM client instance
    private RtmClient rtmClient;


    /**
     * Counts re-logins after error code 9; only logout sets it back to 0.
     */
    private int loginRetryCount = 0;


    /**
     * True only after RtmClient.createInstance returned without throwing; login and
     * setupEventListener do nothing further while it is false.
     */
    private volatile boolean clientCreated = false;

    /**
     * Private constructor to prevent external instantiation
     */
    private RtmCallManager() {
    }

    /**
     * Holder class for lazy initialization of singleton
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, through holder class loading.
         */
        private static final RtmCallManager INSTANCE = new RtmCallManager();

        public static RtmCallManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get singleton instance of RtmCallManager
     *
     * @return RtmCallManager instance
     */
    public static RtmCallManager getInstance() {
        // Class initialisation makes this lazy and runs it once, without explicit locking.
        return InstanceHolder.getInstance();
    }

    /**
     * Login to the RTM call system
     */
    public synchronized void login() {
        // The client and its call listener are built only once per client lifetime; logout clears
        // rtmClient so the next login builds both again.
        if (rtmClient == null) {
            createRtmClient();
            setupEventListener();
        }

        // If createInstance threw, the assignment never happened and rtmClient is still null, so
        // the next login tries to build the client again.
        if(!clientCreated){
            loggedIn = false;
            return;
        }
        // Appending "" turns the numeric uid into the account string; sendCallInvitation and
        // acceptIncomingCall use the same decimal form for peers.
        String account = UserDataCache.getInstance().getUserInfo().getUid() + "";
        String token = UserDataCache.getInstance().getBasicData().getAgoraRtmToken();

        // The result comes back asynchronously, so loggedIn stays false, and isCallReady returns
        // false, until onSuccess runs.
        rtmClient.login(token, account, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                loggedIn = true;
                // The video engine is only prepared after a successful RTM login.
                VideoCallEngine.getInstance().ensureEngine();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Error code 9: log out and try again, at most 3 times
                if (errorInfo.getErrorCode() == 9 && loginRetryCount++ < 3) {
                    // loginRetryCount is cleared only by logout, so the three retries are shared
                    // across every login call of one client and are not per attempt.
                    rtmClient.logout(null);
                    // This call reuses the existing client because rtmClient is not null, so
                    // creation and listener setup are skipped.
                    login();
                }

                // These lines also run when a retry was just started, so each failed attempt posts
                // a failure event, even while another login is on its way.
                loggedIn = false;
                LiveEventBus.get("kt_agora_rtm_login_failure").post(false);
            }
        });
    }

    /**
     * Create RTM client instance
     */
    private void createRtmClient() {
        try {
            String appId = UserDataCache.getInstance().getBasicData().getAgoraAppId();
            // The connection, message and token callbacks take no action on state.
            rtmClient = RtmClient.createInstance(KantApp.appContext, appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {

                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    String content = rtmMessage.getText();
                }

                @Override
                public void onTokenExpired() {

                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                }

                @Override
                public void onTokenPrivilegeWillExpire() {

                }
            });
            // Reached only when createInstance returned normally.
            clientCreated = true;
        } catch (Exception e) {
            clientCreated = false;
        }
    }

    /**
     * Setup event listener for RTM calls
     */
    private void setupEventListener() {
        if (!clientCreated) {
            return;
        }
        // One call event listener is set per client; it reads localListener and remoteListener at
        // event time, not at setup.
        rtmClient.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
                // The event is dropped when no listener is registered.
                if (localListener != null) {
                    localListener.onAccepted();
                }
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
                if (localListener != null) {
                    localListener.onRefused();
                }
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                if (localListener != null) {
                    localListener.onCanceled();
                }
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {

                // Replaces any earlier incoming invitation, so acceptIncomingCall and
                // refuseIncomingCall always act on the most recent one.
                RtmCallManager.this.remoteInvitation = remoteInvitation;
                // The caller id must be a decimal number; otherwise parseLong throws
                // NumberFormatException.
                Long callerUid = Long.parseLong(remoteInvitation.getCallerId());
                Long roomNumber = CommonUtils.parseUserId(remoteInvitation.getChannelId());
                String ktContent = remoteInvitation.getContent();

                KantCallInvitationBean kantCallInvitationBean = JsonParser.getInstance().fromJson(ktContent, KantCallInvitationBean.class);
                // This event is posted before the callee screen opens, which gives listeners about
                // 400 ms to react.
                LiveEventBus.get("kt_real_video_call_coming").post("coming");
                // Open the callee page after a short delay, on the main thread
                Observable.timer(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Long aLong) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The timer emits once and then completes, so onComplete is the
                                // usual path; an error opens the same screen. A missing age is
                                // replaced with a random one and a missing gender with FEMALE.
                                CallNotifier.INSTANCE.openVideoCallee(
                                        roomNumber,
                                        callerUid,
                                        kantCallInvitationBean.getAvatar(),
                                        kantCallInvitationBean.getNickName(),
                                        kantCallInvitationBean.getCalleeToken(),
                                        kantCallInvitationBean.getAge() == null ? CommonUtils.randomAge() : kantCallInvitationBean.getAge(),
                                        kantCallInvitationBean.getGender() == null ? KantGenderEnum.FEMALE.getValue() : kantCallInvitationBean.getGender(),
                                        kantCallInvitationBean.getAvatarFrameId());
                            }

                            @Override
                            public void onComplete() {
                                CallNotifier.INSTANCE.openVideoCallee(
                                        roomNumber,
                                        callerUid,
                                        kantCallInvitationBean.getAvatar(),
                                        kantCallInvitationBean.getNickName(),
                                        kantCallInvitationBean.getCalleeToken(),
                                        kantCallInvitationBean.getAge() == null ? CommonUtils.randomAge() : kantCallInvitationBean.getAge(),
                                        kantCallInvitationBean.getGender() == null ? KantGenderEnum.FEMALE.getValue() : kantCallInvitationBean.getGender(),
                                        kantCallInvitationBean.getAvatarFrameId());
                            }
                        });
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                if (remoteListener != null) {
                    remoteListener.onAccepted();
                }
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {

            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                if (remoteListener != null) {
                    remoteListener.onCanceled();
                }
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
            }

        });
    }

    /**
     * Set by onRemoteInvitationReceived and cleared only by refuseIncomingCall; accepting leaves
     * it in place.
     */
    private RemoteInvitation remoteInvitation;
    /**
     * Set by sendCallInvitation and cleared by cancelOutgoingCall.
     */
    private LocalInvitation localInvitation;

    /**
     * Send call invitation(calling phase)
     */
    public synchronized void sendCallInvitation(String targetAccount, Long channelId, String content) {
        // rtmClient exists only after a login call whose client creation succeeded.
        if (rtmClient == null) {
            CommonUtils.showShortToast("system error 01");
            return;
        }

        // Overwrites any earlier outgoing invitation, so only the latest one can be cancelled.
        localInvitation = rtmClient.getRtmCallManager().createLocalInvitation(targetAccount);
        localInvitation.setContent(content);
        // The channel key comes from CommonUtils.buildKey, the same form acceptIncomingCall
        // compares against.
        localInvitation.setChannelId(CommonUtils.buildKey(channelId));
        // A null callback means the send result is not observed; outcomes come only through the
        // event listener.
        rtmClient.getRtmCallManager().sendLocalInvitation(localInvitation, null);
    }

    /**
     * Accept incoming call(responder)
     */
    public synchronized void acceptIncomingCall(Long callerId, Long channel) {
        if (rtmClient == null || remoteInvitation == null) {
            CommonUtils.showShortToast("system error 02");
            return;
        }

        // The call is accepted only if both the caller id and the channel key match the stored
        // invitation; on a mismatch nothing happens and no message is shown.
        if (TextUtils.equals(remoteInvitation.getCallerId(), String.valueOf(callerId))
                && TextUtils.equals(remoteInvitation.getChannelId(), (CommonUtils.buildKey(channel)))) {
            rtmClient.getRtmCallManager().acceptRemoteInvitation(remoteInvitation, null);
        }
    }

    /**
     * Refuse incoming call(responder)
     */
    public synchronized void refuseIncomingCall() {
        if (rtmClient == null || remoteInvitation == null) {
            CommonUtils.showShortToast("system error 03");
            return;
        }
        rtmClient.getRtmCallManager().refuseRemoteInvitation(remoteInvitation, null);
        remoteInvitation = null;
    }

    /**
     * Cancel outgoing call(caller)
     */
    public synchronized void cancelOutgoingCall() {
        // Unlike the other actions, a missing client or invitation is ignored silently.
        if (rtmClient == null || localInvitation == null) {
            return;
        }
        rtmClient.getRtmCallManager().cancelLocalInvitation(localInvitation, null);
        localInvitation = null;
    }



    /**
     * Logout from the RTM call system
     */
    public void logout() {
        if (rtmClient == null) {
            return;
        }
        // Logs out and releases before dropping the reference, so the client is shut down before
        // the next login can build a new one.
        rtmClient.logout(null);
        rtmClient.release();
        rtmClient = null;
        // Resetting this gives the next client a fresh budget of three retries.
        loginRetryCount = 0;
        clientCreated = false;
        loggedIn = false;
    }

    public boolean isCallReady() {
        // When loggedIn is false, the short-circuit skips rtmClient entirely.
        return loggedIn && rtmClient.getRtmCallManager() != null;
    }

    // Listener interfaces for RTM call events
    public interface LocalCallListener {
        void onAccepted();
        void onRefused();
        void onCanceled();
    }

    public interface RemoteCallListener {
        void onAccepted();
        void onCanceled();
    }

    /**
     * There is one slot for each listener type; setting a new listener replaces the old one, and
     * setting null stops forwarding.
     */
    private LocalCallListener localListener;
    private RemoteCallListener remoteListener;

    public void setLocalListener(LocalCallListener localListener) {
        this.localListener = localListener;
    }

    public void setRemoteListener(RemoteCallListener remoteListener) {
        this.remoteListener = remoteListener;
    }

}
