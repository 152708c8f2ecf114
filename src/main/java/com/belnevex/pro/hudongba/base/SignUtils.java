package com.belnevex.pro.hudongba.base;

import app.api.config.ApiStringUtils;
import app.api.config.HashUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

public class SignUtils {

  // Hashes secret + sorted key/value pairs + secret
  public static String sign(Map<String, String> params,
                            String secret) throws IOException {
    String[] keyArray = params.keySet().toArray(new String[0]);
    // Sorting makes the signature independent of the map's iteration order.
    Arrays.sort(keyArray); // 按ACSII码排序

    StringBuilder builder = new StringBuilder(secret);
    for (String key : keyArray) {
      String value = params.get(key);
      // Pairs rejected by isSignable are left out. Keys and values are joined with no separator,
      // so a=1,b=2 hashes secret + "a1b2" + secret.
      if (ApiStringUtils.isSignable(key, value)) {
        builder.append(key).append(value);
      }
    }
    builder.append(secret);
    return HashUtil.hash(builder.toString());
  }
}
