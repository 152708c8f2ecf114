/*
 * Carries a decoded bitmap in msg.obj back to the thread whose looper this handler is bound to,
 * and hands it with its path key to the load callback; null bitmaps from failed decodes are
 * dropped without a callback.
 */
package com.belnevex.hudongba.mine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {

    private final BitmapLoader owner;
    private final BitmapLoader.LoadCallback callback;
    private final String key;

    BitmapHandler(BitmapLoader owner, BitmapLoader.LoadCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bitmap = (Bitmap) msg.obj;
        if (null != bitmap) {
            callback.onLoaded(bitmap, key);
        }
    }

}
