/*
 * Reads a photo's EXIF orientation, rotates the photo upright and scales it to 360 pixels wide.
 * Also provides a JPEG compressor that saves to external storage on a background pool and reports
 * through a SaveFileListener, builders for JSON event reports, and a network type check.
 * getPicDirection drives the image path: it calls RotateBitmap for 90, 180 or 270 degrees and
 * scaleBitmap otherwise, and both end in zoomImage. Intermediate and final bitmaps are kept in
 * static fields shared by all callers, so one call's result stays reachable until the next
 * overwrites it. Each event builder returns JSON text with an id, a timestamp and a data object.
 */
package com.sensetime.admob.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sensetime.admob.internal.listener.SaveFileListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目中常用的方法
 */

public class MyUtils {

    /**
     * Shared results written by RotateBitmap and getPicDirection, which return these fields rather
     * than locals.
     */
    private static Bitmap scaledBitmap;
    private static Bitmap rotatedBitmap;
    private static Bitmap processedBitmap;
    /**
     * Holds the EXIF orientation read by the most recent getPicDirection call.
     */
    private static int orientation;
    /**
     * Created lazily by the first compressBmpToFile call and never replaced afterwards.
     */
    private static ExecutorService compressExecutor;
    /**
     * 根据度数旋转图片
     * @param path  图片路径
     * @param degree 旋转角度
     * @return 图片旋转并且缩放到360 后的bitmap
     */
    public static Bitmap RotateBitmap(String path,int degree){
        // The file is decoded at full size. The rotation happens in createBitmap through the
        // matrix, so 90 and 270 swap the dimensions: a 4000x3000 photo at 90 becomes 3000x4000 and
        // is then scaled to 360x480.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // With degree -1, no new bitmap is made, and the method returns scaledBitmap as an earlier
        // call left it, or null if there was none.
        if(degree!=-1) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degree);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            rotatedBitmap =  Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
            if (rotatedBitmap == null)
                LogRecordUtil.d("ImageDebug", "旋转图片为空");
            scaledBitmap = scaleBitmap(rotatedBitmap);
        }
        return scaledBitmap;
    }

    /**
     * 根据图片质量对图片进行压缩
     * @param bitmap    原始图片
     */
    public static void compressBmpToFile(final Bitmap bitmap, final SaveFileListener listener){
        // The class lock makes racing first calls create only one pool. The pool has two threads,
        // so at most two compressions run at once and the rest wait in its queue.
        synchronized (MyUtils.class) {
            if (compressExecutor == null) {
                compressExecutor = Executors.newFixedThreadPool(2);
            }
        }
        compressExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory() + "/sensephonesdk/Pics";
                File dirsFile = new File(path);
                if (!dirsFile.exists()) {
                    boolean result = dirsFile.mkdirs();
                    LogRecordUtil.i("MyUtils","create dirs "  + (result ? " success" : " fail"));
                }
                long timestamp = System.currentTimeMillis();
                // The name uses the millisecond timestamp, for example "<millis>compress.jpeg".
                final String filePath = path + File.separator + timestamp + "compress.jpeg";
                File file = new File(filePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 80;
                // Quality starts at 80 and drops by 10 until the size is at most 150 KB or quality
                // reaches 0. With integer division, anything under 154,624 bytes (151 × 1024) passes.
                while (true) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    if (baos.toByteArray().length / 1024 > 150 && quality >= 10) {
                        // compress appends to baos, so without reset the next attempt would be
                        // added after the previous bytes and the size test could never pass.
                        baos.reset();
                        quality -= 10;
                    } else {
                        break;

                    }
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    // Both callbacks run on a pool thread, not the caller's. An exception thrown
                    // by onSuccess itself is caught below, so onFailed is called as well.
                    listener.onSuccess(filePath);
                } catch (Exception e) {
                    LogRecordUtil.e("MyUtils", "MyUtilscompressBmpToFile :" + e.toString());
                    listener.onFailed(e.toString());
                } finally {
                    // This second close releases the stream when write or flush threw before the
                    // close inside the try.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        });
    }


    public static String getFailRequestEventString(long timestamp, String url, String reason) {
        // The result has the shape {"id":"1002","timestamp":t,"data":{"url":u,"reason":r}}.
        // org.json's put with a null value removes the key, so a null url or reason is left out.
        JSONObject json = new JSONObject();
        try {
            //1.id
            json.put("id", "1002");
            //2.时间戳
            json.put("timestamp", timestamp);
            //3.数据
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("reason", reason);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*
     * 加载图片失败事件
     *
     * @Param timestamp  时间戳
     * @Param id  material id
     * @Param materialFileId  material file id
     * @Param reason  失败原因
     *
     * @return 图片失败事件
     */
    public static String getLoadPicFailEventString(long timestamp, String id, String materialFileId, String reason) {
        // The result has the shape
        // {"id":"1003","timestamp":t,"data":{"id":...,"material_file_id":...,"reason":...}}. Null
        // strings are omitted, as in getFailRequestEventString.
        JSONObject json = new JSONObject();
        try {
            //1.id
            json.put("id", "1003");
            //2.时间戳
            json.put("timestamp", timestamp);
            //3.数据
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("material_file_id", materialFileId);
            data.put("reason", reason);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*
     * 加载图片超时事件
     *
     * @Param timestamp  时间戳
     * @Param time  超时时间
     * @Param id  material id
     * @Param materialFileId  material file id
     *
     * @return 图片超时事件
     */
    public static String getLoadPicOutTimeEventString(long timestamp, long time, String id, String materialFileId) {
        // Like the 1003 event, except that data carries the numeric time instead of a reason.
        JSONObject json = new JSONObject();
        try {
            //1.id
            json.put("id", "1005");
            //2.时间戳
            json.put("timestamp", timestamp);
            //3.数据
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("material_file_id", materialFileId);
            data.put("time", time);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取网络状态，wifi,mobile,none
     *
     * @param context
     * @return int 网络状态 {0,mobile}  {1,wifi}    {-1,none}
     */
    public static int getNetWorkInfo(Context context) {
        // 获得网络连接服务
        int state = -1;
        // No active network returns -1, mobile returns 0 and wifi returns 1. Any other connected
        // type, such as ethernet, also returns -1.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return state;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            state = 0;
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            state = 1;
        }
        return state;
    }


    /**
     * The result has the shape {"id":"1001","timestamp":t,"data":{"url":u,"time":n}}.
     */
    public static String getOutTimeEventString(long timestamp, long time, String url) {
        JSONObject json = new JSONObject();
        try {
            //1.id
            json.put("id", "1001");
            //2.时间戳
            json.put("timestamp", timestamp);
            //3.数据
            JSONObject net = new JSONObject();
            net.put("url", url);
            net.put("time", time);
            json.put("data", net);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public static Bitmap getPicDirection(String path){
        try {
            // The constructor throws IOException when the file cannot be read, and the method then
            // returns null. A missing orientation tag reads as ORIENTATION_NORMAL.
            ExifInterface exifInterface = new ExifInterface(path);
             orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                     ExifInterface.ORIENTATION_NORMAL);
            LogRecordUtil.i("MyUtils","传入图片的方向  : " + orientation);
            // 方向值按EXIF方向常量比较
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    LogRecordUtil.d("MyUtils","图片获取到值 : " + orientation);
                    processedBitmap = RotateBitmap(path,90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    LogRecordUtil.d("MyUtils","图片获取到值 :" + orientation);
                    processedBitmap = RotateBitmap(path,180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    LogRecordUtil.d("MyUtils","图片获取到值 :" + orientation);
                    processedBitmap = RotateBitmap(path,270);
                    break;
                // Every other value, including normal, undefined and the mirrored orientations, is
                // only scaled.
                default:
                    processedBitmap = scaleBitmap(BitmapFactory.decodeFile(path));
                    LogRecordUtil.d("MyUtils","图片获取到值 :" + orientation);
            }
        } catch (IOException e) {
            LogRecordUtil.e("MyUtils","MyUtilsgetPicDirection :" + e.toString());
            e.printStackTrace();
            processedBitmap = null;
        }
        return processedBitmap;
    }

    /**
     * 将图片等比缩放到固定width(360),然后按照等比例区缩放height
     * @param source        原始bitmap
     * @return              宽为360，width/height 为原始图片wid/hei的bitmap(自适应)
     */
    public static Bitmap scaleBitmap(Bitmap source){
        Bitmap source_view_photo;
        int bit_wid = source.getWidth();
        int bit_hei = source.getHeight();
        // The integer division happens before conversion to double. For a width of 1080,
        // 3600000/1080 is 3333, and a height of 1920 gives round(3333 × 1920 / 10000) =
        // round(639.9) = 640, matching the exact 360 × 1920 / 1080. A width of zero throws
        // ArithmeticException.
        double va = 3600000/bit_wid;
        int img_hei = (int)Math.round(va * bit_hei/10000.0);
        LogRecordUtil.d("MyUtils","图片缩放后的高度是: " + img_hei);
        source_view_photo = zoomImage(source,360,img_hei);
        if (source_view_photo == null )
            LogRecordUtil.d("ImageDebug","等比图片为空");
        return source_view_photo;
    }



    /**
     * 实现图片等比缩放
     * @param source       原始图片
     * @param newWidth      要求的图片宽度
     * @param newHeight      要求的图片高度
     * @return 缩放后的图片
     */
    public static Bitmap zoomImage(Bitmap source, double newWidth,
                                   double newHeight) {
        float scaleWidth = 0.f, scaleHeight = 0.f;
        float width = source.getWidth();
        float height = source.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor; scaling 1080 to 360 gives 1/3. The aspect ratio is kept
        // only because scaleBitmap passes a proportional height, so direct callers can distort the
        // image.
        scaleWidth = ((float)newWidth) / width;
        scaleHeight = ((float)newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering smooths the resample. The output size is the source size times the factors, so
        // 1080x1920 at 1/3 becomes 360x640.
        return Bitmap.createBitmap(source, 0, 0, (int) width, (int) height, matrix, true);
    }
}
