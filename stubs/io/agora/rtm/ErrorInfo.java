// Stand-in for Agora RTM (io.agora.rtm.*, not served; its signalling server can't be had): the error
// a failed call reports.
package io.agora.rtm;

public class ErrorInfo {

    private final int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
