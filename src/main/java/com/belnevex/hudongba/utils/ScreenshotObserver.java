/*
 * Detects screenshots by watching the external images table: once startWatching registers this
 * observer, each change queries the newest image and reports its path to the listener when it was
 * added within 1.5 seconds, its path contains "screenshot" and its size fits the screen.
 * lastImageCount is the only state kept between notifications.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.provider.MediaStore;

/**
 * 
 * 截屏监听类
 */
public class ScreenshotObserver extends ContentObserver {
	private ScreenshotListener listener;
	private Context context;
	//这里记录最后的图片数
	private int lastImageCount;

	public ScreenshotObserver(Context c) {
		// No Handler is given, so onChange runs on whichever thread delivers the notification, not
		// the main thread.
		super(null);
		this.context = c;
	}
	public void startWatching() {
		registerObserver();
	}

	public void stopWatching() {
		unregisterObserver();
	}

	private void registerObserver() {
		context.getContentResolver().registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this);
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

		String[] mediaProjections = {
				MediaStore.Images.ImageColumns.DATE_ADDED,
				MediaStore.Images.ImageColumns.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					mediaProjections, null, null,
					MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
			if (cursor == null) {
				return;
			}
			// While lastImageCount is 0 every notification proceeds and records the count; after
			// that only a larger count proceeds, and because deletions never lower it, new images
			// are ignored until the total passes the old peak.
			int count = cursor.getCount();
			// 图片数未增加时不处理
			if (lastImageCount == 0) {
				lastImageCount = count;
			} else {
				if (lastImageCount < count) {
					lastImageCount = count;
				} else {
					return;
				}
			}
			// Rows are sorted by DATE_MODIFIED descending, so the first row is the most recently
			// modified image.
			if (cursor.moveToFirst()) {
				String data = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				long dateTaken = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
				// 判定在1.5s之内添加
				if (isCapturedRecently(dateTaken) && hasScreenshotName(data)
						&& isScreenSized(data)) {
					if (listener != null) {
						listener.doReport(data);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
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

	private boolean isCapturedRecently(long dateTaken) {
		// DATE_ADDED is in seconds: for example, 1000 s becomes 1,000,000 ms and passes only while
		// the clock reads below 1,001,500 ms.
		return System.currentTimeMillis() - dateTaken * 1000 < 1500;
	}

	/**
	 * 判断图片尺寸是否不超过屏幕分辨率大小
	 */
	private boolean isScreenSized(String path) {
		int[] screenSize = HudongbaUtils.getScreenSize();
		
		Point p = new Point(screenSize[0], screenSize[1]);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixel memory is allocated; an unreadable file reports
		// -1 for both sizes and so passes.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,opt);
		return p.x >= opt.outWidth && p.y >= opt.outHeight;
	}

	/**
	 * 判断图片路径是否包含screenshot，全部变成小写比较
	 */
	private boolean hasScreenshotName(String path) {
		String name = path.toLowerCase();
		return name.contains("screenshot");
	}

	public interface ScreenshotListener {
		void doReport(String bmpPath);
	}
}
