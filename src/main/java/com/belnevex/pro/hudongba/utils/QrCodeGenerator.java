/*
 * Renders text as a black-and-white QR code bitmap of the requested size using ZXing. It can
 * overlay a logo scaled to a fifth of the code and centred on it. High error correction keeps the
 * code decodable despite the modules the logo hides. Each output pixel comes from the logo where
 * the logo covers it and is non-zero, and from the ZXing bit matrix everywhere else.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {
	/**
	 * @param content
	 *            二维码内容
	 * @param width
	 *            二维码宽度
	 * @param height
	 *            二维码高度
	 * @param logo
	 *            带的Logo
	 */
	public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
		// Null or empty content returns null before any encoding work.
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		// Without a logo these offsets have no effect, because a logo width and height of zero
		// leave the overlay region empty.
		int offsetX = width / 2;
		int offsetY = height / 2;
		Bitmap logoBitmap = null;
		if (logo != null) {
			// logo大小为二维码整体大小的1/5
			Matrix matrix = new Matrix();
			// For example, a 500x500 code with a 200x100 logo gives scaleWidth 0.5 and scaleHeight
			// 1.0. The smaller, 0.5, keeps the aspect ratio and yields a 100x50 logo.
			float scaleWidth = width * 1.0f / 5 / logo.getWidth();
			float scaleHeight = height * 1.0f / 5 / logo.getHeight();
			float scale = Math.min(scaleWidth, scaleHeight);
			matrix.postScale(scale, scale);
			logoBitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
		}

		int logoWidth = 0;
		int logoHeight = 0;
		if (logoBitmap != null) {
			logoWidth = logoBitmap.getWidth();
			logoHeight = logoBitmap.getHeight();
			// Centres the logo. With the example above, the offsets are (500-100)/2 = 200 and
			// (500-50)/2 = 225.
			offsetX = (width - logoWidth) / 2;
			offsetY = (height - logoHeight) / 2;
		}
		/**
		 * 使用zxing
		 */
		Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置纠错等级
		// A quiet-zone margin one module wide around the code.
		hst.put(EncodeHintType.MARGIN, 1);

		try {
			BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
			// Row-major ARGB buffer, so pixel (x, y) is stored at index y*width+x.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (x >= offsetX && x < offsetX + logoWidth && y >= offsetY && y < offsetY + logoHeight) {
						int pixel = logoBitmap.getPixel(x - offsetX, y - offsetY);
						// A value of 0 is fully transparent black, so the QR module shows through
						// there instead of the logo.
						if (pixel == 0) {
							if (matrix.get(x, y)) {
								pixel = 0xff000000;
							} else {
								pixel = 0xffffffff;
							}
						}
						pixels[y * width + x] = pixel;
					} else {
						if (matrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							pixels[y * width + x] = 0xffffffff;
						}
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			System.out.print(e);
		}
		return null;
	}
}
