/*
 * Hands the activity's handler, as message 10 after one second, the first ad whose adId is
 * non-empty and not in the cached list "acache.adver_infoid". One RecordData is posted on EventBus
 * before the scan, and again with url set only when no ad qualifies.
 */
package com.belnevex.hudongba.activity;

import android.os.Message;
import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 调用广告的回调
 */
class IndexAdCallback extends ResultCallbackAdapter<HomeAdverEntity> {
    final TabNewHomeActivity activity;


    IndexAdCallback(TabNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<HomeAdverEntity> entityList) {
        RecordData recordData = new RecordData();
        EventBus.getDefault().post(recordData);
        String cacheAds = CacheUtil.getString(this.activity, "acache.adver_infoid", "");
        for (int i = 0; i < entityList.size(); i++) {
            // The cached list gets a trailing comma and the ID is searched as ",id,"; e.g. cached
            // ",7,9" becomes ",7,9," and skips ads 7 and 9 but not 79.
            if (entityList.size() <= 0 || TextUtils.equals("", entityList.get(i).adId) || (cacheAds + ",").contains("," + entityList.get(i).adId + ",")) {
                continue;
            }
            Message message = new Message();
            message.what = 10;
            message.obj = entityList.get(i);
            // Set after the first post and followed by return, so this instance is not posted
            // again.
            recordData.url = "1";
            this.activity.handler.sendMessageDelayed(message, 1000L);

            return;
        }
        //如果广告isOk了，直接走成功逻辑，否则直接走失败逻辑
        if (HudongbaUtils.isNotBlank(recordData.url) && recordData.url.equals("1")) {
            recordData.url = "1";
        } else {
            recordData.url = "0";
        }
        EventBus.getDefault().post(recordData);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onNetError(String error) {
    }
}
