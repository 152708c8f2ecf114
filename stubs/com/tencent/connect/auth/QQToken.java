package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's session token (outside SDK, not available here): holds what
 * Tencent.setAccessToken and setOpenId put in it.
 */
public class QQToken {

    private String accessToken;
    private String openId;
    private long expiresAt;

    /** expiresIn is in seconds from now; a value that isn't a number leaves no valid session. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
