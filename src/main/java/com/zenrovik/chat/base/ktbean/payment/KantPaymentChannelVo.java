/*
 * Wraps a list of KantPaymentChannel, returned as the stored reference or null.
 */
package com.zenrovik.chat.base.ktbean.payment;

import java.util.List;

public class KantPaymentChannelVo {

    private List<KantPaymentChannel> channels;

    public List<KantPaymentChannel> getChannels() {
        return channels;
    }
}
