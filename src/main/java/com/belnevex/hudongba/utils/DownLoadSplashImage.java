/*
 * Fetches splash-screen metadata for the current screen size, stores it in preferences, and
 * downloads the splash image to UserUtils.splashImageDir plus the area id. Results are reported
 * through the ".splashactivity_loadimage.success" and ".failed" broadcasts. The call order is
 * start, then requestSplash; its success callback fills imageUrl and areaId and then posts message
 * 10. The handler then calls downloadImage, which runs an ImageDownloadTask in the background.
 * imageReady records that the metadata request has answered, so message 11 sends a failure only
 * while no answer has arrived.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import app.api.service.callback.DetailsListener;
import app.api.service.result.entity.GetSplashImageModel;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.FileDownloader;

import java.io.File;

/**
 * 下载闪屏图片
 */

public class DownLoadSplashImage {
    private Context context;
    private String imageUrl = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Saves to splashImageDir + areaId from imageUrl; both are set in onComplete
                // before this message is sent.
                case 10:
                    //下载图片
                    downloadImage(UserUtils.splashImageDir + areaId, imageUrl);
                    break;
                case 11:
                    //闪屏接口尚未返回，发送失败广播
                    if (!imageReady) {
                        sendFailedBroadcast();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String splashVersion = "0";
    /**
     * Set to true by every outcome of the splash request, whether success, data error or network
     * error.
     */
    private boolean imageReady = false;
    private String openType = "";
    private String openTypeValue = "";
    private String endTime = "";
    private String areaId = "";

    public DownLoadSplashImage(Context context) {
        this.context = context;
    }

    public void start() {
        //请求闪屏
        requestSplash();
    }

    /**
     * 请求闪屏接口
     */
    private void requestSplash() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        GetSplashImageModel splashImageModel = new GetSplashImageModel();
        splashImageModel.setTimeOut(3000);
        // The resolution is sent as width x height in pixels, for example "1080x1920".
        splashImageModel.getSplashImageData(metrics.widthPixels + "x" + metrics.heightPixels, new DetailsListener() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String resultError) {
                //请求闪屏失败
                GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 0);
                imageReady = true;
                sendFailedBroadcast();
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                //请求闪屏失败
                GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 0);
                imageReady = true;
                sendFailedBroadcast();
            }

            @Override
            public void onInfoDetailsLoaded(String succeed, String area_version, String cdn_path, String openTypeValue_v, String openType_v, String image_endtime, String area_id, String mini_id, String terminalStr) {
                //请求闪屏成功，检测图片是否需要更新
                imageReady = true;
                //设置图片地址
                imageUrl = cdn_path;

                splashVersion = area_version;
                openType = openType_v;
                openTypeValue = openTypeValue_v;
                endTime = image_endtime;
                // An empty area id becomes "", so preference keys and the save path get no extra
                // suffix.
                areaId = CommonUtils.isEmpty(area_id) ? "" : area_id;

                // These values are saved under fixed splash.* keys, so each response replaces the
                // previous one's.
                PrefUtils.putString(context, "splash.area_id", areaId);
                PrefUtils.putString(context, "splash.open_type", openType);
                PrefUtils.putString(context, "splash.open_type_value", openTypeValue);
                PrefUtils.putString(context, "splash.mini_id", mini_id);

                //保存闪屏结束时间
                GuideUtils.putString(context, "SPNewUtil.splash_image_endtime" + areaId, endTime);

                //埋点
                StatisticsUtils.onEvent("start_terminal", "1", terminalStr);

                //图片地址不为空
                if (!CommonUtils.isEmpty(imageUrl)) {
                    GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 1);
                    //开始下载图片
                    handler.sendEmptyMessage(10);
                } else {
                    //图片地址为空
                    if (!CommonUtils.isEmpty(imageUrl)) {
                        File imageFile = new File(UserUtils.splashImageDir + areaId);
                        //判断本地图片是否下载完成
                        boolean imageReady = PrefUtils.getBoolean(context, "splashImageDone" + areaId, false);
                        if (imageFile.exists() && (!imageFile.exists() || imageReady)) {
                            GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 0);
                            //直接发送显示图片广播
                            sendSuccessBroadcast();
                        } else {
                            GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 1);
                            //开始下载图片
                            handler.sendEmptyMessage(10);
                        }
                    } else {
                        // With no image address there is nothing to download: version type 0 and a
                        // failure broadcast.
                        GuideUtils.putInt(context, "SPNewUtil.splash_version_type" + areaId, 0);
                        sendFailedBroadcast();
                    }
                }
            }
        });
    }

    /**
     * 请求到闪屏图片后下载图片
     *
     * @param savePath 保存路径
     * @param imageUrl 图片地址
     */
    private void downloadImage(String savePath, String imageUrl) {

        // Without external storage no download starts; the splash screen gets a failure broadcast
        // and the user sees a toast.
        if (!StorageUtils.hasSdcard()) {
            sendFailedBroadcast();
            CommonUtils.showToastByResId(context, R.string.sdcard_fail, 0);
            return;
        }

        // areaId goes in as fileName, but it is used only for the "splashImageDone" preference
        // key; savePath already ends with it.
        new ImageDownloadTask(savePath, areaId).execute(imageUrl);
    }

    /**
     * Declared static, so the task holds no reference to the outer object; it reports through the
     * application context.
     */
    private static class ImageDownloadTask extends AsyncTask<String, Void, String> {
        private String savePath;
        private String fileName;

        private ImageDownloadTask(String savePath, String fileName) {
            this.savePath = savePath;
            this.fileName = fileName;
        }

        @Override
        protected String doInBackground(String... params) {
            return downloadInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onDownloadDone(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String downloadInBackground(String... params) {
            String resultMessages = "";
            String url = params[0];
            // The listener is attached before downloadFile is called, so its callbacks are in
            // place for that download.
            FileDownloader downloader = FileDownloader.getInstance();
            downloader.setTimeout(100000);
            downloader.setListener(new FileDownloader.DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long totalSize, long currentSize) {

                }

                @Override
                public void onComplete(long responseCode, long downloadSize, String errorMsg) {

                    // The per-area done flag is set before the success broadcast, so a receiver
                    // can read it at once.
                    PrefUtils.putBoolean(MainApplication.appContext, "splashImageDone" + fileName, true);

                    Intent intent = new Intent();
                    intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.success");
                    MainApplication.appContext.sendBroadcast(intent);
                }

                @Override
                public void onError(String errMsg) {
                    // A failed download clears the per-area done flag, so later code sees that the
                    // image is not ready.
                    PrefUtils.putBoolean(MainApplication.appContext, "splashImageDone" + fileName, false);
                    Intent intent = new Intent();
                    intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.failed");
                    MainApplication.appContext.sendBroadcast(intent);
                }
            });
            downloader.downloadFile(url, savePath);

            return resultMessages;
        }

        protected void onDownloadDone(String response) {
            super.onPostExecute(response);
        }
    }

    /**
     * These two helpers broadcast through the constructor's context, while the download task uses
     * the application context.
     */
    private void sendFailedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.failed");
        context.sendBroadcast(intent);
    }

    private void sendSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.belnevex.hudongba.splashactivity_loadimage.success");
        context.sendBroadcast(intent);
    }
}
