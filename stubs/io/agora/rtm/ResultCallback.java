// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): the result
// of an asynchronous call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
