/*
 * Tests images by file extension, shrinks image files, decodes bitmaps and writes them to disk.
 * compressFile either copies a small JPEG or PNG unchanged, or decodes it at reduced size. In that
 * case rotateBitmapByExif turns it upright and saveBitmap writes it as PNG, then recycles the
 * bitmap. The load methods read the bounds first, then decode. Instead of throwing on a decode or
 * rotation failure, they return whatever bitmap was last assigned.
 */
package com.belnevex.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Only the extension from FileUtils2 is compared, case-insensitively; file content is never
     * read. A null or empty path gives false.
     */
    public static boolean isJpeg(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String extension = FileUtils2.getFileExtension(filePath);
            if ("jpg".equalsIgnoreCase(extension) ||
                    "jpeg".equalsIgnoreCase(extension) ||
                    "jpe".equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same extension-only test as isJpeg, for png.
     */
    public static boolean isPng(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String extension = FileUtils2.getFileExtension(filePath);
            if ("png".equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the copy or the PNG write succeeds. A null or missing input, or a
     * null output, returns false at once. Any exception is printed and also leaves false.
     */
    public static boolean compressFile(File inputFile, File outFile) {

        boolean result = false;

        if (inputFile == null || !inputFile.exists() || outFile == null) return result;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only options.outWidth and outHeight without allocating pixels, so a
        // sample size can be picked before the real decode.
        options.inJustDecodeBounds = true;

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(inputFile.getAbsolutePath());
            FileDescriptor fd = fis.getFD();
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            // Files of at most 512000 bytes with a JPEG or PNG extension are copied as they are.
            // For example, a 300000-byte photo.jpg is copied, while a 600000-byte jpg or a small
            // webp is decoded and re-encoded.
            if ((inputFile.length() <= 512000L)
                    && (isJpeg(inputFile.getAbsolutePath())
                    || isPng(inputFile.getAbsolutePath()))) {
                result = FileUtils2.copyFile(inputFile, outFile);
            } else {

                // The output format is always PNG, for which Bitmap.compress ignores the quality
                // value.
                int quality = 94;//压缩比率

                // 文件格式
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

                options.inJustDecodeBounds = false;

                // Width-based sampling: 1800 px wide gives inSampleSize 3, 1000 px gives 1 (full
                // size), and 600 px or less falls to 2.
                if (options.outWidth > 600) {
                    options.inSampleSize = options.outWidth / 600;
                } else {
                    options.inSampleSize = 2;
                }

                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;

                // Pixels are decoded from the same descriptor, now with inJustDecodeBounds off and
                // the chosen sample size.
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);

                // Rotation is applied to the pixels here because saveBitmap writes only pixels,
                // not the source's EXIF orientation tag.
                bitmap = rotateBitmapByExif(inputFile.getAbsolutePath(), bitmap);

                // saveBitmap recycles this bitmap after writing, so it must not be used
                // afterwards.
                result = saveBitmap(bitmap, format, quality, outFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Decodes with inSampleSize set to the file length divided by 512000, then applies EXIF
     * rotation. For example, a 1500000-byte file gives 2, and files under 512000 bytes give 0,
     * which BitmapFactory treats as full size.
     */
    public static Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            // This bounds-only decode returns null, so bitmap stays null if anything fails before
            // the second decode.
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = (int) (f.length() / 512000L);
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);

            bitmap = rotateBitmapByExif(f.getAbsolutePath(), bitmap);
        } catch (Exception e) {
            // 失败时返回已解码的结果
        } catch (OutOfMemoryError e) {
            // 失败时返回已解码的结果
        }
        // After an exception or OutOfMemoryError this returns null if decoding failed, or the
        // unrotated decoded bitmap if EXIF reading or rotation failed.
        return bitmap;
    }

    /**
     * Runs the same steps and sample-size rule as loadScaledBitmap, with the same result on
     * failure.
     */
    public static Bitmap loadScaledBitmapSafe(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = (int) (f.length() / 512000L);
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);

            bitmap = rotateBitmapByExif(f.getAbsolutePath(), bitmap);

        } catch (Exception e) {
            // 失败时返回已解码的结果
        } catch (OutOfMemoryError e) {
            // 失败时返回已解码的结果
        }
        return bitmap;
    }

    /**
     * Decodes f at full size, applies no EXIF rotation, and returns null if decoding fails.
     */
    public static Bitmap loadBitmap(File f) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
            opts.inJustDecodeBounds = false;
            // An inSampleSize of 0 is treated by BitmapFactory as 1, so no down-sampling happens.
            opts.inSampleSize = 0;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
        } catch (Exception e) {
            // 失败时返回已解码的结果
        } catch (OutOfMemoryError e) {
            // 失败时返回已解码的结果
        }
        return bitmap;
    }


    /**
     * 将Bitmap转换成指定格式，按比例，不改变大小
     *
     * @param bitmap  Bitmap对象
     * @param format  格式
     * @param quality 1-100
     * @param outFile 输出文件路径
     * @return 是否成功
     */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File outFile) {

        boolean result = false;

        // A null or recycled bitmap cannot be compressed, so false is returned without touching
        // the file.
        if (outFile == null || bitmap == null || bitmap.isRecycled())
            return result;

        FileOutputStream out = null;
        try {
            //图片输出文件
            if (!outFile.exists()) {
                // The parent directory is taken from the canonical path and created first, because
                // createNewFile fails when the parent is missing.
                String canonicalPath = outFile.getCanonicalPath();
                if (canonicalPath.lastIndexOf(File.separator) >= 0) {
                    String parentFilePath = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator));
                    File parentFile = new File(parentFilePath);
                    if (!parentFile.exists())
                        parentFile.mkdirs();//上级路径不存在，则先创建
                }
                outFile.createNewFile();
            }

            if (outFile.exists()) {
                out = new FileOutputStream(outFile);
                result = bitmap.compress(format, quality, out); // 图片压缩剪切，输出文件
                out.flush();
                // The caller's bitmap is recycled here whether compress returned true or false.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 删除图片的旋转角度
     */
    private static Bitmap rotateBitmapByExif(String filepath, Bitmap bitmap) throws IOException, OutOfMemoryError {
        // Reads the EXIF orientation tag; a missing tag defaults to 0. Like the normal and
        // mirrored orientations, 0 leaves rotate at 0.
        ExifInterface is = new ExifInterface(filepath);

        // modify rotate
        int modifyAngle = is.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        float rotate = 0f;
        switch (modifyAngle) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270f;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        // For 90 or 270 degrees the new bitmap has its width and height swapped. With rotation 0,
        // createBitmap may hand back the source object itself.
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The source is recycled only when a new bitmap was made, so an unrotated input is
        // returned intact.
        if (bitmap != bm) {
            bitmap.recycle();
        }

        return bm;
    }

}
