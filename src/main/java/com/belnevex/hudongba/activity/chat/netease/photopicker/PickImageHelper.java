/*
 * Configures the shared ImagePicker from a PickImageOption and opens PickImageActivity. A camera
 * pick without permission is parked in static fields while permission is requested. The host
 * activity must pass its permission result to onRequestPermissionsResult, which replays the parked
 * call once permission is granted. Only one request can wait at a time, because a newer one
 * overwrites the fields.
 */
package com.belnevex.hudongba.activity.chat.netease.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.belnevex.hudongba.activity.chat.netease.photopicker.activity.PickImageActivity;
import com.lzy.imagepicker.ImagePicker;

/**
 * 拍照、相册选图的入口。拍照需要相机权限，没有时先申请，授权后继续。
 */
public class PickImageHelper {

    /**
     * The request code that onRequestPermissionsResult uses to recognise its own permission
     * request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x3f1;

    /**
     * 等待相机授权的选图请求
     */
    private static Activity pendingActivity;
    private static int pendingRequestCode;
    private static PickImageOption pendingOption;

    public static class PickImageOption {
        /**
         * 标题，0 为默认标题
         */
        public int titleResId = 0;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        /**
         * 单选时是否裁剪，及裁剪输出的宽高
         */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /**
         * 拍照的保存路径
         */
        public String outputPath;
        /**
         * 发起选图的页面根布局
         */
        public View view;
    }

    /**
     * @param from PickImageActivity.FROM_CAMERA 拍照，FROM_LOCAL 相册
     */
    public static void pickImage(Activity activity, int requestCode, PickImageOption option, int from) {
        if (from == PickImageActivity.FROM_CAMERA
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingActivity = activity;
            pendingRequestCode = requestCode;
            pendingOption = option;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(option.multiSelect);
        // Single select forces a limit of 1, while multiSelect with a max of 9 allows 9 picks.
        picker.setSelectLimit(option.multiSelect ? option.multiSelectMaxCount : 1);
        // Crop applies only to single selection, so crop = true with multiSelect = true turns
        // cropping off.
        picker.setCrop(option.crop && !option.multiSelect);
        picker.setOutPutX(option.cropOutputImageWidth);
        picker.setOutPutY(option.cropOutputImageHeight);
        PickImageActivity.start(activity, requestCode, from, option.outputPath);
    }

    /**
     * 相机授权结果：授权后继续等待中的拍照
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other requests, or results when nothing is waiting, are ignored.
        if (requestCode != REQUEST_CAMERA_PERMISSION || pendingActivity == null) {
            return;
        }
        Activity activity = pendingActivity;
        // Cleared before replaying, so a second result for the same request does nothing.
        pendingActivity = null;
        // A denied or empty result drops the request without opening the picker, and so does a
        // finishing activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !activity.isFinishing()) {
            pickImage(activity, pendingRequestCode, pendingOption, PickImageActivity.FROM_CAMERA);
        }
        pendingOption = null;
    }
}
