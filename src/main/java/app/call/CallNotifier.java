/*
 * Opens three screens through ARouter path routing: a user's profile page, the incoming video-call
 * screen and the outgoing video-call screen, passing the given user data as intent extras. Every
 * route adds FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-activity context. The profile
 * route and the incoming-call route both touch the throttle state kept by CommonUtils. The profile
 * route checks that throttle before navigating, while the incoming-call route only refreshes it.
 * The outgoing route is gated by CommonUtils.canCall and reports whether it navigated.
 */
package app.call;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

public final class CallNotifier {

    /**
     * Single shared instance; the class keeps no state of its own, so every call depends only on
     * its arguments and CommonUtils.
     */
    public static final CallNotifier INSTANCE = new CallNotifier();

    public final void openUserSelf(long toUserId,
                                   int status,
                                   String avatar,
                                   String nickName,
                                   String avatarFrameId) {
        // When CommonUtils.throttle1000 returns false the method returns at once, so no screen is
        // opened and no extras are built.
        if (!CommonUtils.throttle1000()) {
            return;
        }

        ARouter.getInstance()
                .build("/UserSelf/ActivityUrl")
                .withString("user_avatar", avatar)
                .withString("user_nickName", nickName)
                .withInt("user_onLine", status)
                .withString("user_avatarFrameId", avatarFrameId == null ? "" : avatarFrameId)
                .withLong("user_viewedId", toUserId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public final void openVideoCallee(long channelId,
                                      long callerId,
                                      String callerAvatar,
                                      String callerNickName,
                                      String calleeToken,
                                      int callerAge,
                                      int callerGender,
                                      String callerAvatarFrameId) {

        // Refreshes the CommonUtils throttle time without checking it first, so an incoming call
        // is never held back by the throttle.
        CommonUtils.updateThrottleTime();

        ARouter.getInstance()
                .build("/VideoCalleeAct/ActivityUrl")
                .withLong("channelId", channelId)
                .withLong("caller_Id", callerId)
                .withString("caller_Avatar", callerAvatar)
                .withString("caller_NickName", callerNickName)
                .withString("caller_Token", calleeToken)
                .withInt("caller_Age", callerAge)
                .withInt("caller_Gender", callerGender)
                .withString("caller_avatarFrameId", callerAvatarFrameId == null ? "" : callerAvatarFrameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }


    public final boolean openVideoCaller(Context context,
                                         int status,
                                         long toUserId,
                                         String avatar,
                                         String nickName,
                                         int age,
                                         int gender,
                                         String avatarFrameId) {

        // CommonUtils.canCall decides from the context, target id and online status; on false
        // nothing opens and false is returned so the caller can react.
        if (!CommonUtils.canCall(context, toUserId, status)) {
            return false;
        }

        ARouter.getInstance()
                .build("/VideoCallerAct/ActivityUrl")
                .withInt("callee_onLine", status)
                .withInt("callee_Gender", gender)
                .withInt("callee_age", age)
                .withLong("callee_Id", toUserId)
                .withString("callee_Avatar", avatar)
                .withString("callee_avatarFrameId", avatarFrameId == null ? "" : avatarFrameId)
                .withString("callee_NickName", nickName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();

        // True means the navigation request was issued, not that any call was placed or answered.
        return true;
    }
}
