/*
 * Pins Signer.signParams to one known digest, so any change in how pairs are filtered, ordered or
 * joined with the secret changes the result.
 */
package app.api.config;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignerTest {

    @Test
    public void signsSortedSignablePairsBetweenTheSecret() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("method", "api.user.info");
        params.put("app_key", "k1");
        // The empty key here and the empty uid below are the pairs the signature must skip.
        params.put("", "8.4.5");
        params.put("uid", "");
        params.put("level", "2");

        String sign = Signer.signParams(params, "s3cret");

        // MD5 of "s3cretapp_keyk1level2methodapi.user.infos3cret": pairs with an empty key or value left out
        assertEquals("0358c645ab8d990574c7e407c16e7e19", sign);
    }
}
