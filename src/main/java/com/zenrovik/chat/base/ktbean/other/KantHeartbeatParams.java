/*
 * Carries heartbeat request values: an app info string, an online code and a role code, each
 * nullable.
 */
package com.zenrovik.chat.base.ktbean.other;

public class KantHeartbeatParams {

    /**
     * online : 在线0,忙线1,离线2,
     */

    private String appInfo;
    /**
     * The codes listed above equal the KantOnlineEnum values, so
     * KantOnlineEnum.valueOf(getOnline()) resolves them; unboxing a null online throws
     * NullPointerException.
     */
    private Integer online;
    private Integer role;

    public String getAppInfo() {
        return appInfo;
    }

    public Integer getOnline() {
        return online;
    }

    public Integer getRole() {
        return role;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
}
