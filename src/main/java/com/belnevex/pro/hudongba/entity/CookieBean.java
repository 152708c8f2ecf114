/*
 * Holds three strings with plain getters and setters; each starts null and is stored exactly as
 * set, with no validation or conversion.
 */
package com.belnevex.pro.hudongba.entity;

public class CookieBean {

    /**
     * Unset values stay null, so callers must guard before using them.
     */
    private String loginUserSign;
    private String userId36;
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getLoginUserSign() {
        return loginUserSign;
    }

    public void setLoginUserSign(String loginUserSign) {
        this.loginUserSign = loginUserSign;
    }

    public String getUserId36() {
        return userId36;
    }

    public void setUserId36(String userId36) {
        this.userId36 = userId36;
    }
}
