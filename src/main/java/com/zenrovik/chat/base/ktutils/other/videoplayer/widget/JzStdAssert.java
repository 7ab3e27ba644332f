package com.zenrovik.chat.base.ktutils.other.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Standard JZ player that reports when playback starts, completes or fails to the screen that
 * hosts it (the recharge dialogs, the video dialog and the hot list).
 */
public class JzStdAssert extends JzvdStd {

    public StateCallBack stateCallBack;

    public JzStdAssert(Context context) {
        super(context);
    }

    public JzStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateCallBack != null) {
            stateCallBack.onStarted();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateCallBack != null) {
            stateCallBack.onCompleted();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (stateCallBack != null) {
            stateCallBack.onFailed();
        }
    }

    public interface StateCallBack {
        void onStarted();

        void onCompleted();

        void onFailed();
    }
}
