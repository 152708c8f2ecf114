package com.belnevex.hudongba.utils;

import com.belnevex.pro.hudongba.utils.RsaUtil;

/**
 * The login name (the phone number) as the login requests send it with "isSecret" = "1":
 * RSA-encrypted with the server's public key and Base64-encoded (RsaUtil), the scheme
 * EncryptedPrefs uses for its secret values. The key is the same placeholder the code keeps; the
 * real one is not in the sources.
 */
public class LoginNameUtils {

    static final String PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";

    /**
     * @return the encrypted name, or "" when it cannot be encrypted (the name is never sent in
     * clear text under "isSecret")
     */
    public static String encode(String loginName) {
        if (HudongbaUtils.isNullOrEmpty(loginName)) {
            return "";
        }
        try {
            return RsaUtil.encryptString(loginName.trim(), PUBLIC_KEY);
        } catch (Exception e) {
            LogUtils.debug("LoginNameUtils", "encode " + e.getMessage());
            return "";
        }
    }
}
