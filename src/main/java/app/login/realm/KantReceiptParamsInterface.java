/*
 * Declares getter and setter pairs for five string fields of a receipt record, which the proxy
 * class implements over stored columns.
 */
package app.login.realm;

public interface KantReceiptParamsInterface {
    String realmGet$createTime();

    void realmSet$createTime(String value);

    String realmGet$tradeOrderNo();

    void realmSet$tradeOrderNo(String value);

    String realmGet$orderId();

    void realmSet$orderId(String value);

    String realmGet$sign();

    void realmSet$sign(String value);

    String realmGet$receipt();

    void realmSet$receipt(String value);
}
