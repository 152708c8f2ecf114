/*
 * Runs on the loader's worker thread: decodes the file at key to roughly the requested size, posts
 * the result, even null, to the handler, then stores it in the loader's cache.
 */
package com.belnevex.hudongba.mine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class BitmapLoadTask implements Runnable {

    private final BitmapLoader owner;

    private final String key;

    private final Point point;

    private final Handler handler;

    BitmapLoadTask(BitmapLoader owner,
                   String key, Point point, Handler handler) {
        this.owner = owner;
        this.key = key;
        this.point = point;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null point gives 0×0, which makes the sample-size step decode at full resolution.
        int width = point == null ? 0 : point.x;
        int height = point == null ? 0 : point.y;
        Bitmap bitmap = owner.decodeSampledBitmap(key, width, height);
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        handler.sendMessage(msg);
        owner.put(key, bitmap);
    }

}
