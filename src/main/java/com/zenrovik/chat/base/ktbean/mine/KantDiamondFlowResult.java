/*
 * Wraps a list of diamond flows, returned as the stored field and null when never assigned.
 */
package com.zenrovik.chat.base.ktbean.mine;

import java.util.List;

public class KantDiamondFlowResult {
    private List<KantDiamondFlow> flows;

    public List<KantDiamondFlow> getFlows() {
        return this.flows;
    }
}
