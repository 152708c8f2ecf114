package com.belnevex.hudongba.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The caches the start and the screens rest on: the encrypted cache (ApiConfig keeps the server
 * addresses there at start; every value shares one AES-encrypted JSON) reads back what was put, and
 * the disk cache the screens keep lists and home data in reads each kind of value back, a key put
 * again holds the newer value, a removed or never-put key reads null, one folder has one instance.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedValuesReadBack() {
        CacheUtil.putEncryptedData(app, "city", "201");
        CacheUtil.putEncryptedData(app, "city", "202");
        assertEquals("202", CacheUtil.getEncryptedData(app, "city", "none"));
        assertEquals("none", CacheUtil.getEncryptedData(app, "never-put", "none"));
    }

    @Test
    public void diskCacheValuesReadBackAndRemovedKeysReadNull() throws Exception {
        CacheManager cache = CacheManager.get(app, "test-cache");
        assertSame(cache, CacheManager.get(app, "test-cache"));

        cache.put("home", "first");
        cache.put("home", "活动列表");
        assertEquals("活动列表", cache.getAsString("home"));
        cache.put("json", new JSONObject("{\"page\":2,\"title\":\"t\"}"));
        assertEquals(2, cache.getAsJSONObject("json").getInt("page"));
        ArrayList<String> ids = new ArrayList<>();
        ids.add("a1");
        cache.put("ids", ids);
        assertEquals(ids, cache.getAsObject("ids"));

        cache.remove("home");
        assertNull(cache.getAsString("home"));
        assertNull(cache.getAsString("never-put"));
        cache.clear();
        assertNull(cache.getAsObject("ids"));
    }
}
