// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): the core-layer
// error codes, which the app only names in an override it leaves empty.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        UNKNOWN
    }
}
