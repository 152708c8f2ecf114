/*
 * Looks up display text by name from three sources in turn: the in-memory map, a JSON map stored
 * under acache.copwriter_config_pro, and an Android string resource with the same name. Only the
 * first two sources fill the map, so a resource hit is looked up again on the next call. An
 * unknown name yields an empty string.
 */
package com.belnevex.pro.hudongba.utils;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理文案缓存
 */

public class CopywriterHelper {
    public static String DEFAULT_VALUE = "0";
    public static String NOT_FOUND_VALUE = "-1";

    /**
     * Shared static map, swapped wholesale when the disk config is parsed.
     */
    public static Map<String,String> cache = new HashMap<>();

    /**
     * 根据命名返回文案
     * @param copywriterName 文案名称
     * @return
     */
    public static String getCopywriter(String copywriterName){
        String copywriter = "";

        //从内存中取
        if(cache != null && cache.containsKey(copywriterName)){
            copywriter = cache.get(copywriterName);
        } else {
            //从acache缓存文件中取
            String data = CacheUtil.getString(MainApplication.appContext, "acache.copwriter_config_pro", "");
            if (!HudongbaUtils.isNullOrEmpty(data)) {
                // Replaces the whole map rather than merging into it. The disk config is read
                // again on every miss.
                cache = JSON.parseObject(data, Map.class);
            }
            if (cache.containsKey(copywriterName)){
                copywriter = cache.get(copywriterName);

            } else {//从本地属性文件值中取
                String name = "";
                if (HudongbaUtils.isNullOrEmpty(name)) {
                    // getIdentifier returns 0 when no string resource has this name, which leaves
                    // the result empty.
                    int resId = MainApplication.appContext.getResources().getIdentifier(copywriterName, "string", MainApplication.appContext.getPackageName());
                    if (resId != 0) {
                        copywriter = MainApplication.appContext.getResources().getString(resId);
                    }
                }
            }
        }
        // Only the first marker spelling found in this order is replaced, with all its
        // occurrences. For example, "a[br]b[BR]c" becomes "a\nb[BR]c".
        if (copywriter.contains("[br]")) {
            copywriter = copywriter.replace("[br]", "\n");
        } else if (copywriter.contains("[Br]")) {
            copywriter = copywriter.replace("[Br]", "\n");
        } else if (copywriter.contains("[bR]")) {
            copywriter = copywriter.replace("[bR]", "\n");
        } else if (copywriter.contains("[BR]")) {
            copywriter = copywriter.replace("[BR]", "\n");
        }
        return copywriter;
    }
}
