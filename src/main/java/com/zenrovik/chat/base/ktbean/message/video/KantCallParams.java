/*
 * Collects the values for a call request through setters only. With no getters, its own methods
 * cannot read the boxed fields back, and each stays null until set.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantCallParams {
    private Integer callType;
    private Long calleeId;
    private Integer callerRole;

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public void setCallerRole(Integer callerRole) {
        this.callerRole = callerRole;
    }
}
