package com.belnevex.hudongba.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The encrypted cache the start rests on (ApiConfig keeps the server addresses there; every value
 * shares one AES-encrypted JSON): a key put again reads back its newer value, a never-put key the
 * default.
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
}
