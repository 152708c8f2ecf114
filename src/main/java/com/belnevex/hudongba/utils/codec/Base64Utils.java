/*
 * Static Base64 helpers that turn null input into an empty result instead of calling
 * android.util.Base64.
 */
package com.belnevex.hudongba.utils.codec;

import android.util.Base64;

/**
 * Base64 编码（不换行）
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
    }
}
