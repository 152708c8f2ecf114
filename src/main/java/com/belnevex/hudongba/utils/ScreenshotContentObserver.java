/*
 * Watches the external image store and reports new screenshots to a ScreenshotListener.
 * startObserving and stopObserving register and unregister this observer. On each change, onChange
 * queries the newest image and goes on only if the image count has grown. The image must also have
 * been added within the last 1.5 seconds, have "screenshot" in its path, and be no larger than the
 * screen.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.provider.MediaStore;

public class ScreenshotContentObserver extends ContentObserver {

    private Context context;
    private ScreenshotListener listener;

    /**
     * The image count seen at the previous change; 0 means no baseline has been recorded yet.
     */
    private int lastCount;

    public ScreenshotContentObserver(Context context) {
        // No Handler is given, so onChange is not posted to any looper and runs on whatever thread
        // delivers the notification.
        super(null);

        this.context = context;
    }

    public void startObserving() {
        registerObserver();
    }

    public void stopObserving() {
        unregisterObserver();
    }

    private void registerObserver() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this);
    }

    private void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String[] projection = new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.DATA};

        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            // The first change records a baseline and still goes on to check the newest image.
            // After that, an equal or lower count returns early without updating the baseline; for
            // example, counts 50 then 51 go on, but 51 then 51 stops here.
            if (lastCount == 0) {
                lastCount = count;
            } else if (lastCount >= count) {
                // 图片数量没有增加
                return;
            }
            lastCount = count;

            // Because of the sort order, the first row is the most recently modified image.
            if (cursor.moveToFirst()) {

                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                // The listener is called only when all three checks pass and a listener has been
                // set.
                if (isRecent(dateAdded) && isScreenshotName(data) && isScreenshotSize(data) && listener != null) {
                    listener.onScreenshotTaken(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onScreenshot(String data) {

    }

    private boolean isRecent(long dateAddedSecond) {
        // DATE_ADDED is in seconds, so it is multiplied by 1000. An image added 1.2 s ago passes;
        // one added 2 s ago does not.
        return System.currentTimeMillis() - dateAddedSecond * 1000 < 1500;
    }

    private boolean isScreenshotSize(String data) {
        int[] screenSize = CommonUtils.getScreenSize();
        Point screenMax = new Point(screenSize[0], screenSize[1]);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image's dimensions are read, not its pixels.
        BitmapFactory.decodeFile(data, options);

        // Both sides must fit within the screen size. For example, on a 1080x1920 screen a
        // 1080x1920 image passes and a 1080x2340 image fails.
        return screenMax.x >= options.outWidth && screenMax.y >= options.outHeight;
    }

    private boolean isScreenshotName(String data) {
        // The match ignores case and looks anywhere in the full path, so both folder and file
        // names count.
        return data.toLowerCase().contains("screenshot");
    }

    public interface ScreenshotListener {
        void onScreenshotTaken(String imgPath);
    }
}
