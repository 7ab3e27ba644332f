/*
 * Realm-persisted receipt record keyed by createTime, holding order id, trade order number,
 * receipt and sign strings. The public getters and setters delegate to realmGet$/realmSet$ methods
 * declared by KantReceiptParamsInterface. A managed Realm proxy overrides those methods to read
 * and write the database, while unmanaged instances use the plain fields.
 */
package com.zenrovik.chat.base.ktbean.payment;

import app.login.realm.KantReceiptParamsInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class KantReceiptParams extends RealmObject implements KantReceiptParamsInterface {
    private String orderId;
    private String tradeOrderNo;
    private String receipt;
    /**
     * createTime is the primary key, so two receipts with the same createTime string map to one
     * stored row, and an update-style insert replaces the earlier one.
     */
    @PrimaryKey
    public String createTime;
    private String sign;

    /**
     * Injects the Realm object context only for proxy instances.
     */
    public KantReceiptParams() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public String getReceipt() {
        return realmGet$receipt();
    }

    public String getSign() {
        return realmGet$sign();
    }

    public String getTradeOrderNo() {
        return realmGet$tradeOrderNo();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    public void setReceipt(String receipt) {
        realmSet$receipt(receipt);
    }

    public void setSign(String sign) {
        realmSet$sign(sign);
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        realmSet$tradeOrderNo(tradeOrderNo);
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public String realmGet$receipt() {
        return receipt;
    }

    @Override
    public String realmGet$sign() {
        return sign;
    }

    @Override
    public String realmGet$tradeOrderNo() {
        return tradeOrderNo;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void realmSet$receipt(String receipt) {
        this.receipt = receipt;
    }

    @Override
    public void realmSet$sign(String sign) {
        this.sign = sign;
    }

    @Override
    public void realmSet$tradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }
}
