/*
 * Groups a recommended product id with two lists of KantProductInfo, one for diamonds and one for
 * VIP members.
 */
package com.zenrovik.chat.base.ktbean.payment;

import java.util.List;

public class KantProductInfoVo {

    /**
     * Only an id; nothing here checks that it names an entry in either list.
     */
    private String recmdProductId;
    private List<KantProductInfo> diamonds;
    private List<KantProductInfo> vipMembers;

    public List<KantProductInfo> getDiamonds() {
        return diamonds;
    }

    public String getRecmdProductId() {
        return recmdProductId;
    }

    public List<KantProductInfo> getVipMembers() {
        return vipMembers;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDiamonds().
     */
    public void setDiamonds(List<KantProductInfo> diamonds) {
        this.diamonds = diamonds;
    }

    public void setRecmdProductId(String recmdProductId) {
        this.recmdProductId = recmdProductId;
    }

    public void setVipMembers(List<KantProductInfo> vipMembers) {
        this.vipMembers = vipMembers;
    }
}
