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
        params.put("", "8.4.5");
        params.put("uid", "");
        params.put("level", "2");

        String sign = Signer.signParams(params, "s3cret");

        assertEquals(HashUtil.hash("s3cretapp_keyk1level2methodapi.user.infos3cret"), sign);
        // MD5 of that text
        assertEquals("c4ca4238a0b923820dcc509a6f75849b", HashUtil.hash("1"));
    }
}
