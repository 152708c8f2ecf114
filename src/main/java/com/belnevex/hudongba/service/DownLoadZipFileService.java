/*
 * Checks the server for updated location zip data and starts downloads when an update is reported.
 * On start it gets the ImageCacheManager instance and calls LocationUpdateApi with the stored
 * update timestamp. The reply reaches onZipListResult, which saves the new timestamp and posts a
 * message to the ZipStatusHandler.
 */
package com.belnevex.hudongba.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.api.service.LocationUpdateApi;

import java.util.ArrayList;

import com.belnevex.hudongba.data.ImageCacheManager;
import com.belnevex.hudongba.utils.DeviceUtils;
import com.belnevex.hudongba.utils.PrefUtils;

/**
 * 下载zip文件
 */
public class DownLoadZipFileService extends Service {
    ImageCacheManager _cacheManager = null;
    ArrayList _zipList = new ArrayList();
    Handler handler = new ZipStatusHandler(this);

    private void checkZipUpdate() {
        // "0" is the default timestamp when no earlier check has been saved.
        String lastUpdate = PrefUtils.getString(this, "locationUpdateTimestamp", "0");
        String isUpdate = "0";
        // The flag becomes "1" only when the image cache already holds entries, and it goes to
        // both the API call and the callback.
        if (ImageCacheManager.getAll().size() > 0) {
            isUpdate = "1";
        }
        new LocationUpdateApi().checkUpdate(lastUpdate, isUpdate, new ZipUpdateCallback(this, isUpdate));
    }

    final void downloadZip(String path, String fileName) {
        // There is no else branch, so with no external storage the download is skipped without any
        // message or broadcast.
        if (DeviceUtils.isSdCardAvailable()) {
            DownloadZipTask task = new DownloadZipTask(this, path);
            task.execute(fileName);
        }
    }

    final void onZipListResult(final String updateFlag, final ArrayList cityList,
                         final String timestamp, final String serverResponse) {
        // The timestamp is saved before branching, so both outcomes advance the next check's
        // timestamp.
        PrefUtils.putString(this, "locationUpdateTimestamp", timestamp);
        if ("0".equals(updateFlag)) { //不需要更新，则只载入数据
            // Message 101 carries the raw server response as its object, while 102 has no payload
            // because the list is kept in _zipList.
            Message message = handler.obtainMessage(101, serverResponse);
            handler.sendMessage(message);
        } else { // 需要更新,下载数据
            // addAll appends and nothing clears the list here, so repeated results pile up in
            // _zipList.
            _zipList.addAll(cityList);
            Message message = handler.obtainMessage(102);
            handler.sendMessage(message);
        }
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		_cacheManager = ImageCacheManager.getInstance(this);
        checkZipUpdate();
		return START_NOT_STICKY;
	}

}
