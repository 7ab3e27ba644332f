/*
 * Holds the inputs for a gift-sending request: channel id, gift id, recipient id and a sign
 * string. Only channelId can be read back through an accessor here. The boxed Long fields stay
 * null until they are set.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

public class KantGiftParams {

    private Long channelId;

    private String giftId;
    private Long recvId;
    private String sign;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setRecvId(Long recvId) {
        this.recvId = recvId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
