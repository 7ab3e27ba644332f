// Stand-in for the interface Realm's annotation processor generates for com.zenrovik.chat.base.ktbean.payment.KantProductSalesJson (the processor's
// output needs the native Realm library): the accessors a managed proxy overrides.
package io.realm;

public interface com_zenrovik_chat_base_ktbean_payment_KantProductSalesJsonRealmProxyInterface {
    String realmGet$content();

    void realmSet$content(String content);
}
