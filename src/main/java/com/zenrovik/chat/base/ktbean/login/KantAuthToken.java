package com.zenrovik.chat.base.ktbean.login;

/**
 * The login result; the access token goes with every request.
 */
public class KantAuthToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
