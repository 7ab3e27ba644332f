/*
 * Wraps a list of KantBlackListInfo; the getter returns the stored reference itself, or null when
 * it was never set.
 */
package com.zenrovik.chat.base.ktbean.other;

import java.util.List;

public class KantBlackListResult {

    private List<KantBlackListInfo> blacklists;

    public List<KantBlackListInfo> getBlacklists() {
        return blacklists;
    }
}
