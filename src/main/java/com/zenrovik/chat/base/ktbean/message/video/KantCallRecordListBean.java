/*
 * Wraps a list of call records; getCallRecords returns the field itself, which is null when never
 * assigned.
 */
package com.zenrovik.chat.base.ktbean.message.video;

import java.util.List;

public class KantCallRecordListBean {
    private List<KantCallRecord> callRecords;

    public List<KantCallRecord> getCallRecords() {
        return this.callRecords;
    }
}
