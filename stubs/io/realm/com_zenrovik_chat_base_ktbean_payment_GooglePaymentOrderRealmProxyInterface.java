// Stand-in for the interface Realm's annotation processor generates for com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder (the processor's
// output needs the native Realm library): the accessors a managed proxy overrides.
package io.realm;

public interface com_zenrovik_chat_base_ktbean_payment_GooglePaymentOrderRealmProxyInterface {
    String realmGet$content();

    long realmGet$createdTime();

    String realmGet$orderId();

    int realmGet$reported();

    String realmGet$sign();

    void realmSet$content(String content);

    void realmSet$createdTime(long createdTime);

    void realmSet$orderId(String orderId);

    void realmSet$reported(int reported);

    void realmSet$sign(String sign);
}
