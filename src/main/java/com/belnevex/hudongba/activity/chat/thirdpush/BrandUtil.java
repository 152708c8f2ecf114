/*
 * Identifies the device vendor by comparing fixed names, ignoring case, with both Build.BRAND and
 * Build.MANUFACTURER.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.os.Build;

/**
 * 按手机品牌选择厂商推送通道
 */
public class BrandUtil {

    public static boolean isBrandXiaoMi() {
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei") || isBrand("honor");
    }

    public static boolean isBrandVivo() {
        return isBrand("vivo");
    }

    private static boolean isBrand(String brand) {
        // Comparing from the literal side means a null Build value simply gives false.
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
