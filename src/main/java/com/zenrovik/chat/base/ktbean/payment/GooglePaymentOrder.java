/*
 * Realm-persisted payment order keyed by orderId, storing content and sign strings, an integer
 * reported marker and a long creation time. Each public getter and setter delegates to a realmGet$
 * or realmSet$ method. Realm's generated proxy subclass overrides those so a managed instance
 * reads and writes the database, while an unmanaged one uses the plain fields. The constructor
 * injects the object context only when the instance is such a proxy.
 */
package com.zenrovik.chat.base.ktbean.payment;

import io.realm.com_zenrovik_chat_base_ktbean_payment_GooglePaymentOrderRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class GooglePaymentOrder extends RealmObject implements com_zenrovik_chat_base_ktbean_payment_GooglePaymentOrderRealmProxyInterface {

    /**
     * Primary key, so at most one stored order exists per orderId; writing an object with an
     * existing id through an update-style Realm insert replaces that row.
     */
    @PrimaryKey
    private String  orderId;
    private String  content;
    private String  sign;
    /**
     * An int rather than a boolean, so more than two states can be stored; this class gives its
     * values no meaning.
     */
    private int     reported;
    /**
     * Stored as a raw long; the class sets no unit and no default beyond 0.
     */
    private long    createdTime;

    public GooglePaymentOrder() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContent() {
        return realmGet$content();
    }

    public long getCreatedTime() {
        return realmGet$createdTime();
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public int getReported() {
        return realmGet$reported();
    }

    public String getSign() {
        return realmGet$sign();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setCreatedTime(long createdTime) {
        realmSet$createdTime(createdTime);
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    public void setReported(int reported) {
        realmSet$reported(reported);
    }

    public void setSign(String sign) {
        realmSet$sign(sign);
    }

    /**
     * Direct field reads, reached only on unmanaged instances because the proxy overrides these.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$createdTime() {
        return createdTime;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public int realmGet$reported() {
        return reported;
    }

    @Override
    public String realmGet$sign() {
        return sign;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$createdTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void realmSet$reported(int reported) {
        this.reported = reported;
    }

    @Override
    public void realmSet$sign(String sign) {
        this.sign = sign;
    }
}
