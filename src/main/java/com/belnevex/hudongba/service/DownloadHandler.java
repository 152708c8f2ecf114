/*
 * Turns the download messages into notification and toast updates. Codes 1 and 2 redraw the custom
 * notification's title and its 0–100 progress bar, 3 hands off to the service's completion
 * notification, and 4 shows the error text as a short toast and removes the progress notification.
 * Every notify and cancel call uses the same id, so each update replaces the one notification
 * instead of adding new ones.
 */
package com.belnevex.hudongba.service;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

class DownloadHandler extends Handler {

    final DownLoadService service;

    DownloadHandler(DownLoadService downLoadService) {
        service = downLoadService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {  //初始化
                Notification notification = (Notification) msg.obj;
                notification.contentView.setTextViewText(R.id.tv_notify_name, "示例应用下载中…");
                notification.contentView.setProgressBar(R.id.pb_download_item_progress, 100, 0, false);
                service.notificationManager.notify(10527, notification);
            }
            break;
            case 2: {
                Notification notification = (Notification) msg.obj;
                // arg1 is already a whole percent: 43 shows as the title followed by "  43%", with
                // the bar at 43 of 100.
                notification.contentView.setTextViewText(R.id.tv_notify_name, "示例应用下载中…  " + msg.arg1 + "%");
                notification.contentView.setProgressBar(R.id.pb_download_item_progress, 100, msg.arg1, false);
                service.notificationManager.notify(10527, notification);
            }
            break;
            case 3: {  //下载结束
                service.showDownloadCompleteNotification();
            }
            break;
            case 4: {  //下载失败
                // Code 4 carries a String in obj, unlike codes 1 and 2, which carry the
                // Notification.
                HudongbaUtils.showToast(service, (String) msg.obj, Toast.LENGTH_SHORT);
                service.notificationManager.cancel(10527);
            }
            break;
            default:
                break;
        }
    }
}
