// Stand-in for the Aliyun player SDK's com.aliyun.player.IPlayer (a native video player, not
// served): the scale mode and the listener types a player wrapper reports through.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
