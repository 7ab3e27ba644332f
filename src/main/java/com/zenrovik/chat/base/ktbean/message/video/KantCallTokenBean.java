/*
 * Pairs a token with an expiry value; only the token has a setter, and expireTs is a primitive int
 * defaulting to 0.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantCallTokenBean {
    private int expireTs;
    private String token;

    public int getExpireTs() {
        return this.expireTs;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
