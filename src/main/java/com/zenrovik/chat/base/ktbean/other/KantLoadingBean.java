/*
 * Empty marker type with no state, told apart only by its class.
 */
package com.zenrovik.chat.base.ktbean.other;

public class KantLoadingBean {
}
