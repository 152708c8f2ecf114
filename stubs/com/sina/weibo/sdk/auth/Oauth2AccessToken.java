package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token (outside SDK, not available here): a token and its
 * lifetime; the session is valid while the token is set and not expired.
 */
public class Oauth2AccessToken {

    private final String token;
    private final long expiresAt;

    /** expiresIn is in seconds from now; a value that isn't a number leaves no valid session. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        long expires = 0;
        try {
            expires = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expires = 0;
        }
        this.expiresAt = expires;
    }

    /** Reads "access_token" and "expires_in" from an authorization result. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
    }

    public String getToken() {
        return token;
    }

    /** When the token expires, in epoch milliseconds (0 when it never held a valid lifetime). */
    public long getExpiresTime() {
        return expiresAt;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
