// Stand-in for the NetEase IM UI kit: image helpers (scaled copies to send, thumbnails, and the
// size a thumbnail shows at).
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageUtil {

    /** The longest edge of an image sent, and of a thumbnail, in pixels. */
    static final int SEND_MAX_EDGE = 1280;
    static final int THUMB_MAX_EDGE = 350;

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ImageUtil() {
    }

    /**
     * A copy of the image, its longest edge at most SEND_MAX_EDGE, as JPEG in the temporary
     * folder, named by the MD5 of its content; null when the file is no image.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = decodeScaled(imageFile, SEND_MAX_EDGE);
        if (bitmap == null) {
            return null;
        }
        File temp = new File(StorageUtil.getWritePath("scaled_" + System.nanoTime() + ".jpg", StorageType.TYPE_TEMP));
        if (!write(bitmap, temp)) {
            return null;
        }
        String md5 = md5(temp);
        File named = new File(temp.getParentFile(), md5 + ".jpg");
        return temp.renameTo(named) ? named : temp;
    }

    /** Writes a thumbnail of the image (longest edge THUMB_MAX_EDGE) to the thumbnail folder. */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decodeScaled(imageFile, THUMB_MAX_EDGE);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(StorageUtil.getWritePath(imageFile.getName(), StorageType.TYPE_THUMB_IMAGE));
        return write(bitmap, thumb) ? thumb : null;
    }

    /**
     * The size a srcWidth x srcHeight image shows at: scaled down until its longest edge is at
     * most dstMaxWH, then up until its shortest edge is at least dstMinWH (the longest never past
     * dstMaxWH).
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) dstMinWH, (int) dstMinWH);
        }
        float longest = Math.max(srcWidth, srcHeight);
        float shortest = Math.min(srcWidth, srcHeight);
        float scale = longest > dstMaxWH ? dstMaxWH / longest : 1f;
        if (shortest * scale < dstMinWH) {
            scale = Math.min(dstMinWH / shortest, dstMaxWH / longest);
        }
        return new ImageSize(Math.round(srcWidth * scale), Math.round(srcHeight * scale));
    }

    private static Bitmap decodeScaled(File file, int maxEdge) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxEdge) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxEdge) {
            float scale = (float) maxEdge / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private static boolean write(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return Long.toHexString(System.nanoTime());
        }
    }
}
