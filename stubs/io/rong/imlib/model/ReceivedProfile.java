// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): details of a
// delivery, handed to receive listeners beside the message.
package io.rong.imlib.model;

public class ReceivedProfile {

    private final boolean offline;

    public ReceivedProfile(boolean offline) {
        this.offline = offline;
    }
}
