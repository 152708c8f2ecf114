/*
 * Bridges a web page's file chooser to the camera. keepCallback stores the page's callback,
 * startCapture launches the capture intent, and handleActivityResult or onPermissionDenied answers
 * that callback once and then clears it. The single instance from getInstance holds the pending
 * callback and the capture Uri between these calls. For that reason, the hosting activity must
 * forward its results to handleActivityResult.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页里的拍照/录像上传（人脸核验页）：保存网页选文件时交来的回调，拍完（或取消、被拒绝权限）后把文件交回网页。
 */
public class MediaManager {
    /** 拍照的请求码 */
    public final int REQUEST_CODE_PHOTO = 17;
    /** 录像的请求码 */
    public final int REQUEST_CODE_VIDEO = 18;

    /**
     * Created lazily; the synchronized getInstance keeps two threads from creating two instances.
     */
    private static MediaManager instance;

    /**
     * At most one pending callback; null means no page is waiting for a file.
     */
    private ValueCallback<Uri[]> fileCallback;
    private Uri captureUri;

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * 网页能用 JS、本地存储和文件，媒体不需手势即可播放（核验页要播放提示音视频）。
     */
    public void setupWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabasePath(context.getDir("webview_db", Context.MODE_PRIVATE).getPath());
    }

    /** 网页要选文件：上一个还没答复的回调先答 null（网页一次只等一个）。 */
    void keepCallback(ValueCallback<Uri[]> callback) {
        // Handing in the same callback again does not answer it. Only a different, older callback
        // is closed with null.
        if (fileCallback != null && fileCallback != callback) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
    }

    /** 开始拍摄：captureUri 为拍照时相机写入的位置，录像为 null（结果 Intent 带回地址）。 */
    void startCapture(Activity activity, Intent intent, Uri output, int requestCode) {
        captureUri = output;
        // If no app can handle the intent, the request ends as a denial, so the page gets null
        // rather than waiting forever.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            onPermissionDenied();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照或录像返回：把拍到的文件（取消时为 null）交回网页。不是这两个请求码或没有等待的网页时返回 false。
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CODE_PHOTO && requestCode != REQUEST_CODE_VIDEO) || fileCallback == null) {
            return false;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            // A Uri in the result Intent wins. When a photo returns RESULT_OK with no data, the
            // file is the captureUri given to startCapture.
            result = data != null && data.getData() != null ? data.getData() : captureUri;
        }
        // A cancelled or empty result sends null rather than an empty array.
        fileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        // Clearing here means a second result with the same request code returns false.
        fileCallback = null;
        captureUri = null;
        return true;
    }

    /** 没有相机权限（或没有相机）：网页的选文件以“未选”结束。 */
    public void onPermissionDenied() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        // captureUri is cleared even when no page was waiting.
        captureUri = null;
    }
}
