/*
 * Process-wide singleton over the "PUBLIC" SharedPreferences file. It RSA-encrypts strings through
 * RsaUtil on write and decrypts them on read. Call getInstance before either method, because only
 * getInstance sets the static prefs field; later calls ignore their Context. When decryption
 * fails, reads return the stored text unchanged.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

public class EncryptedPrefs {
    private final String TAG = EncryptedPrefs.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EncryptedPrefs instance;
    static SharedPreferences prefs;

    private EncryptedPrefs() {

    }

    public static EncryptedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptedPrefs.class) {
                if (instance == null) {
                    // prefs is set inside the lock before instance becomes non-null, so a caller
                    // that sees an instance also sees prefs.
                    prefs = context.getSharedPreferences("PUBLIC", Context.MODE_PRIVATE);
                    instance = new EncryptedPrefs();
                }
            }
        }
        return instance;

    }

    /**
     * 加密在存储
     */
    public void putString3(String key, String value) {
        try {
            // Null or empty values are stored as they are. If encryption throws, the plain value
            // is logged and stored instead.
            if(!HudongbaUtils.isNullOrEmpty(value)){
                value = RsaUtil.encryptString(value, "YOUR_RSA_PUBLIC_KEY");
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, "putString  " + e.getMessage());
             e.printStackTrace();
        }
        // commit writes to disk synchronously and blocks the calling thread until it finishes.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * 解密内容返回
     */
    public String getString(String key, String defValue) {
        String responseData = prefs.getString(key, defValue);
        // A missing key, or a stored value equal to defValue, is returned without any decryption
        // attempt.
        if (responseData == null || responseData.equals(defValue)) {
            return responseData;
        } else if (HudongbaUtils.isNullOrEmpty(responseData)) {
            return responseData;
        } else {
            try {
                LogUtils.debug(TAG, "getString: 解密之前：" + responseData);
                responseData = RsaUtil.decryptString(responseData, "YOUR_RSA_PRIVATE_KEY");
                LogUtils.debug(TAG, "getString: 解密之后");
                return responseData;
            } catch (Exception e) {
                // 解密失败时返回原始存储值
                responseData = prefs.getString(key, defValue);
                LogUtils.debug(TAG, "返回未加密字段getString  " + key + "   错误：" + e.getMessage());
                return responseData;
            }
        }

    }
}
