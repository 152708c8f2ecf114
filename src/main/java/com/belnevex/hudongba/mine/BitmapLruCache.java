package com.belnevex.hudongba.mine;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * LruCache whose budget and entry sizes are both counted in kilobytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    private final BitmapLoader owner;

    BitmapLruCache(BitmapLoader owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    /**
     * Measure item size in kilobytes rather than units which is more practical for a bitmap
     * cache
     */
    @Override
    protected int sizeOf(String filePath, Bitmap bitmap) {
        return sizeOfBitmap(filePath, bitmap);
    }

    protected int sizeOfBitmap(String filePath, Bitmap bitmap) {
        // Integer division: a 1,500-byte bitmap counts as 1 KB, and anything under 1024 bytes
        // counts as 0.
        return owner.getBitmapSize(bitmap) / 1024;
    }

}
