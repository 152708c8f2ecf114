/*
 * Keeps a size-capped disk cache. Every put turns its value into bytes, and writeBytes stores them
 * in one file per key, updating the shared byte total, file count and last-use map before
 * trimToSize evicts the least recently used files above 50 MB. Reads go through readBytes, which
 * refreshes the use time. Managers are shared per directory through the static INSTANCES map, so
 * every caller of the same cache name updates the same counters, and a background CacheSizeTask
 * seeds those counters from files already on disk.
 */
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘缓存：每个key一个文件，存放在应用缓存目录下的一个子目录中（默认"ACache"）。
 * 字符串、JSONObject、Serializable对象和Bitmap都可以存取；取不到或读出错时返回null。
 * 总大小超过50MB时，最久未用的文件先被删除。
 */
public class CacheManager {

    private static final String DEFAULT_NAME = "ACache";
    /**
     * Keyed by absolute directory path, and guarded in get by synchronizing on the map itself.
     */
    private static final Map<String, CacheManager> INSTANCES = new HashMap<>();

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the product fits in an int before it widens to long.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;

    final File cacheDir;
    // Totals and last-use times of the files; CacheSizeTask seeds them from the directory.
    final AtomicLong cacheSize = new AtomicLong();
    final AtomicInteger cacheCount = new AtomicInteger();
    final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The size scan runs on its own thread, so obtaining a manager does not wait for the
        // directory listing.
        new Thread(new CacheSizeTask(this)).start();
    }

    long calculateSize(File file) {
        return file.length();
    }

    private void trimToSize() {
        // Each pass evicts one file, found by scanning the whole use map for the smallest time.
        // With a 60 MB total and 5 MB files, two passes bring the total down to 50 MB. An empty
        // map ends the loop even when the totals still exceed the cap.
        while (cacheSize.get() > MAX_SIZE && cacheCount.get() > 0) {
            File oldest = null;
            long oldestTime = Long.MAX_VALUE;
            synchronized (lastUsageDates) {
                for (Map.Entry<File, Long> entry : lastUsageDates.entrySet()) {
                    if (entry.getValue() < oldestTime) {
                        oldestTime = entry.getValue();
                        oldest = entry.getKey();
                    }
                }
            }
            if (oldest == null) {
                return;
            }
            deleteFile(oldest);
        }
    }

    private boolean deleteFile(File file) {
        // The length is read before deleting, because a deleted file reports zero. The totals drop
        // when the file was tracked or was actually deleted.
        long size = calculateSize(file);
        boolean deleted = file.delete();
        if (lastUsageDates.remove(file) != null || deleted) {
            cacheSize.addAndGet(-size);
            cacheCount.decrementAndGet();
        }
        return deleted;
    }

    public static CacheManager get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static CacheManager get(Context context, String cacheName) {
        // The application context's cache directory is used, so the same cache name resolves to
        // the same path and manager from any caller.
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
        // The file name is the decimal value of key.hashCode(); for example, key "a" is stored as
        // file 97.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void writeBytes(String key, byte[] data) {
        File file = fileFor(key);
        // -1 marks a new file: the count rises by one and the total by the file's full size.
        // Overwriting a 100-byte file with 40 bytes adds -60 to the total.
        long oldSize = file.exists() ? calculateSize(file) : -1;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        if (oldSize < 0) {
            cacheCount.incrementAndGet();
            oldSize = 0;
        }
        cacheSize.addAndGet(calculateSize(file) - oldSize);
        long now = System.currentTimeMillis();
        // The file's modified time is set to the same use time that is recorded in the map.
        file.setLastModified(now);
        lastUsageDates.put(file, now);
        trimToSize();
    }

    private byte[] readBytes(String key) {
        File file = fileFor(key);
        if (!file.exists()) return null;
        // A read counts as a use, so entries that are read often are evicted later.
        lastUsageDates.put(file, System.currentTimeMillis());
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
        // A null string deletes the key instead of writing.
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

    // ======================== JSONObject ========================

    public void put(String key, JSONObject value) {
        // The value is stored as its JSON text, so getAsString returns that same text.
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
            // Bytes are written only after serialization succeeds, so a value that throws
            // NotSerializableException leaves any old entry unchanged.
            writeBytes(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    public void putObject(String key, Serializable value) {
        // The static type of value is Serializable, so this calls the Serializable put even for a
        // String. The entry then holds Java serialization bytes and is read back with getAsObject,
        // not getAsString.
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
            // Any failure, including a missing class or corrupt bytes, yields null.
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
        // The bitmap is stored as PNG, so the image keeps its full pixel data.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        writeBytes(key, bytes.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = readBytes(key);
        if (data == null) return null;
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // ======================== remove ========================

    public boolean remove(String key) {
        File file = fileFor(key);
        // Returns false for a key with no file; otherwise it returns the result of the delete.
        return file.exists() && deleteFile(file);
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
            // Deletes every file in the directory, then clears the use map and zeroes the totals,
            // whether or not each delete succeeded.
            file.delete();
        }
        lastUsageDates.clear();
        cacheSize.set(0);
        cacheCount.set(0);
    }
}
