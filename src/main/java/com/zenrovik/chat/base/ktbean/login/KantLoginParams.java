package com.zenrovik.chat.base.ktbean.login;

/**
 * Body of the device login: the account is bound to the device id.
 */
public class KantLoginParams {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
