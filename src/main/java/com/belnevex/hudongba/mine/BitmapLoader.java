/*
 * Loads image files as bitmaps through a process-wide singleton: load first checks a map of soft
 * references keyed by path, and on a miss queues a BitmapLoadTask on a single worker thread that
 * decodes, rotates, recompresses and caches the bitmap. Either way the result reaches the caller's
 * LoadCallback through a BitmapHandler message, and load also returns the cached bitmap, or null,
 * at once. put and get are synchronized because the worker writes the map while callers read it.
 */
package com.belnevex.hudongba.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

    private Map<String, SoftReference<Bitmap>> mBitmapCache = new HashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private LruCache<String, Bitmap> memoryCache;

    private static BitmapLoader instance =
            new BitmapLoader();

    private BitmapLoader() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/3th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 3;
        // Size is in kilobytes, matching BitmapLruCache, which measures each bitmap in kilobytes.
        memoryCache = new BitmapLruCache(this, cacheSize);
    }

    public static BitmapLoader getInstance() {
        return instance;
    }

    public Bitmap load(final String filePath, final Point point, LoadCallback callback) {
        Bitmap bitmap = get(filePath);
        // The handler binds to the calling thread's looper, so load must be called from a thread
        // that has one, such as the main thread.
        BitmapHandler bitmapHandler = new BitmapHandler(this, callback, filePath);
        dispatch(filePath, point, bitmap, bitmapHandler);
        return bitmap;
    }

    private void dispatch(String filePath, Point point, Bitmap bitmap, Handler handler) {
        if (bitmap == null) {
            BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, filePath, point, handler);
            executor.execute(bitmapLoadTask);
        } else {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }
    }

    final synchronized void put(String filePath, Bitmap bitmap) {
        // First stored bitmap wins: a later decode of the same path is dropped while the earlier
        // one is still reachable.
        if (get(filePath) != null) {
            return;
        }
        if (bitmap == null) {
            return;
        }

        mBitmapCache.put(filePath, new SoftReference<>(bitmap));
    }

    public synchronized Bitmap get(String filePath) {
        SoftReference<Bitmap> reference = mBitmapCache.get(filePath);
        // The soft reference may have been cleared by the garbage collector, which reads as a
        // cache miss.
        return reference == null ? null : reference.get();
    }

    Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Two passes: this one only reads the image bounds into options so the sample size can
            // be chosen before any pixels are allocated.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = null;
            if (filePath != null) {
                File file = new File(filePath);
                FileInputStream in = new FileInputStream(file);
                try {
                    BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                Bitmap result;
                in = new FileInputStream(file);
                try {
                    result = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                //计算方向，旋转图片
                bitmap = rotateIfNeeded(filePath, result);
            }
            //图片压缩大小
            bitmap = compressBitmap(bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }


    }

    int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 图片带旋转角度
     */
    private Bitmap rotateIfNeeded(String filepath, Bitmap bitmap) throws IOException,
            OutOfMemoryError {
        ExifInterface exif = new ExifInterface(filepath);
        int orientation = exif
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        float angle = 0;
        // Only the three pure rotation tags are handled; mirrored orientations and a missing tag
        // leave the angle at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (bitmap != result) {
            bitmap.recycle();
            bitmap = result;
        }
        return bitmap;
    }

    private Bitmap compressBitmap(Bitmap bitmap) {
        // 质量压缩
        final float MAX_NEED = 500f * 1024;
        // Quality is the ratio of a 500 KB target to the bitmap's byte size, as a percentage
        // clamped to 1..100: a 4,194,304-byte bitmap gives 512000/4194304 × 100 ≈ 12.2, so quality
        // 12, while anything under 500 KB gets 100.
        float scale = MAX_NEED / getBitmapSize(bitmap);
        scale = scale * 100;
        int quality = ((int) scale);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // 质量压缩方法，把压缩后的数据存放到baos中
        if (quality == 0) {
            quality = 1;
        }
        if (quality >= 100) {
            quality = 100;
        }
        bitmap.compress(format, quality, baos);
        // Decoding the JPEG bytes again yields a new bitmap of the same pixel size with the
        // compression loss applied.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        // A zero requested width means no target, so the image is decoded at full size.
        if (reqWidth == 0 || reqWidth == 0)
            return 1;
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽度和目标宽度的比率
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // The smaller rounded ratio keeps the decoded image nearer at least the requested
            // size: 4000×3000 for 1000×1000 gives ratios 4 and 3, so 3.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * Receives the bitmap and the path it was loaded from, on the handler's thread.
     */
    public interface LoadCallback {
        void onLoaded(Bitmap bmp, String url);
    }

}
