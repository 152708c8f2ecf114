/*
 * Answers a web page's file input by opening the camera. onShowFileChooser keeps the page's
 * callback in MediaManager and checks whether any accepted type is a video. An
 * H5FaceVerifyActivity asks for camera permission first; other pages open the camera at once. Both
 * openCamera and openCameraForVerify build a capture intent and pass it, with a request code, to
 * MediaManager.startCapture.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belnevex.hudongba.activity.auth.H5FaceVerifyActivity;

/**
 * 人脸核验网页的 WebChromeClient：网页的文件输入要拍照或录像时，先由页面申请相机权限，得到权限后
 * openCamera / openCameraForVerify 打开相机，结果经 MediaManager 交回网页。
 */
public class FileChooserChromeClient extends WebChromeClient {
    private final Activity activity;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Kept before any branch runs, since none of them answers the page here.
        MediaManager.getInstance().keepCallback(filePathCallback);
        boolean video = false;
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type != null && type.startsWith("video")) {
                video = true;
            }
        }
        if (activity instanceof H5FaceVerifyActivity) {
            // 录像走核验拍摄（false, true），拍照走普通相机（true, false）
            ((H5FaceVerifyActivity) activity).requestCameraPermission(!video, video);
        } else if (video) {
            openCameraForVerify(true);
        } else {
            openCamera();
        }
        // Returning true tells the WebView that the app handles this chooser and will answer the
        // callback itself.
        return true;
    }

    /** 拍一张照片，存进系统相册，交回网页。 */
    public void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty image row is inserted first, so the camera writes the photo into that gallery
        // entry. The same Uri goes to MediaManager.
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        MediaManager manager = MediaManager.getInstance();
        manager.startCapture(activity, intent, output, manager.REQUEST_CODE_PHOTO);
    }

    /** 核验拍摄：recordVideo 时录一段视频（高画质），否则拍照。 */
    public void openCameraForVerify(boolean recordVideo) {
        if (!recordVideo) {
            openCamera();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 1 is the high-quality value of EXTRA_VIDEO_QUALITY, and 0 is low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        MediaManager manager = MediaManager.getInstance();
        manager.startCapture(activity, intent, null, manager.REQUEST_CODE_VIDEO);
    }
}
