package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个key一个文件，存放在应用缓存目录下的一个子目录中（默认"ACache"）。
 * 字符串、JSONObject、Serializable对象和Bitmap都可以存取；取不到或读出错时返回null。
 */
public class CacheManager {

    private static final String DEFAULT_NAME = "ACache";
    private static final Map<String, CacheManager> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static CacheManager get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static CacheManager get(Context context, String cacheName) {
        File dir = new File(context.getApplicationContext().getCacheDir(), cacheName);
        synchronized (INSTANCES) {
            CacheManager manager = INSTANCES.get(dir.getAbsolutePath());
            if (manager == null) {
                manager = new CacheManager(dir);
                INSTANCES.put(dir.getAbsolutePath(), manager);
            }
            return manager;
        }
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    private File fileFor(String key) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void writeBytes(String key, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    private byte[] readBytes(String key) {
        File file = fileFor(key);
        if (!file.exists()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ======================== String ========================

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            writeBytes(key, value.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = readBytes(key);
        if (data == null) return null;
        try {
            return new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public String readCache(String key) {
        return getAsString(key);
    }

    // ======================== JSONObject ========================

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ======================== Serializable ========================

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.flush();
            writeBytes(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    public void save(String key, Serializable value) {
        put(key, value);
    }

    public void saveObject(String key, Serializable value) {
        put(key, value);
    }

    public Object getAsObject(String key) {
        byte[] data = readBytes(key);
        if (data == null) return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    public Object readObject(String key) {
        return getAsObject(key);
    }

    // ======================== Bitmap ========================

    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        writeBytes(key, bytes.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = readBytes(key);
        if (data == null) return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // ======================== remove ========================

    public boolean remove(String key) {
        return fileFor(key).delete();
    }

    public boolean removeCache(String key) {
        return remove(key);
    }

    public boolean removeObject(String key) {
        return remove(key);
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
