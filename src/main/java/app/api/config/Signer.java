/*
 * Produces request signatures with HashUtil; parameter keys are sorted first, so the map's
 * iteration order cannot change the result.
 */
package app.api.config;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

public class Signer {
    // hashes secret + sorted key/value pairs + secret
    public static String signParams(Map<String, String> params, String secret) throws IOException {
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder(secret);

        for(String key : keys) {
            String value = params.get(key);
            if(ApiStringUtils.isSignable(key, value)) {
                query.append(key);
                // Pairs that ApiStringUtils rejects add nothing; for example, {b=2, a=1} with
                // secret S hashes Sa1b2S.
                query.append(value);
            }
        }

        query.append(secret);
        return HashUtil.hash(query.toString());
    }

    public static String signString(String url, String secret) {
        String sign = "";

        try {
            // An IOException from hashing yields an empty signature instead of propagating.
            sign = HashUtil.hash("" + url + secret + "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sign;
    }
}
