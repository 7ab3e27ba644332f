/*
 * Declares no fields or methods and extends nothing, unlike the gift message beside it.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

public class KantSystemGiftMessage {
}
