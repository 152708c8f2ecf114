/*
 * Checks SignUtils.sign against an MD5 computed in the test, both for sorting by key and for
 * leaving out empty and null values.
 */
package com.belnevex.pro.hudongba.base;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The pro requests' signature: MD5 of secret + the key/value pairs sorted by key + secret, pairs
 * with an empty key or value left out.
 */
public class SignUtilsTest {

    /**
     * Gives the lower-case hex of the UTF-8 text's MD5, two digits per byte; b & 0xff turns each
     * byte into 0 to 255 so that negative bytes still print as two digits.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void signsThePairsSortedByKeyBetweenTheSecret() throws Exception {
        // The keys are inserted out of order into an order-keeping map, so only sign's own sorting
        // can produce appKey, clientId, pageNum.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageNum", "2");
        params.put("appKey", "102");
        params.put("clientId", "abc");
        assertEquals(md5("SappKey102clientIdabcpageNum2S"), SignUtils.sign(params, "S"));
    }

    @Test
    public void emptyAndMissingValuesAreNotSigned() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("userId36", "");
        params.put("tagId", null);
        // Only a=1 remains: the empty userId36 and the null tagId add nothing between the two k's.
        assertEquals(md5("ka1k"), SignUtils.sign(params, "k"));
    }
}
