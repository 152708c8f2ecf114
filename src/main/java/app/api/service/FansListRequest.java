/*
 * Fetches a page of fan data and delivers it as a FansManageEntity. requestFansList registers the
 * callback with the base ApiRequest, fills paramsMap, calls getSysMap("2") and posts to method
 * 1314. parseSuccessData maps the body with fastjson, then copies share text, links and icons from
 * a shareInfo object using org.json. It also makes sure queryShopFocusList is not null before
 * handing the entity to the callback.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.FansManageEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [粉丝列表接口]<br/>
 */
public class FansListRequest extends ApiRequest<String> {

    /**
     * Kept apart from the base listener so that parseSuccessData can call onComplete with the
     * typed entity.
     */
    private ResultCallbackAdapter<FansManageEntity> fansCallback;

    public FansListRequest() {
        setUrlMethod("1314");
    }

    public void requestFansList(String conSensus, String timeId,
                                String startDate, String endDate,
                                String pageNum, ResultCallbackAdapter<FansManageEntity> callback) {

        if (callback != null) {
            fansCallback = callback;
            setCallBackListener(fansCallback);
        }

        // A fresh map on each call, so keys from an earlier page are not sent again. The conSensus
        // argument goes out under the mobile key.
        paramsMap = new HashMap<>();
        paramsMap.put("mobile", conSensus);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("timeId", timeId);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject object = new JSONObject(entity.result);
        FansManageEntity fansEntity = JSON.parseObject(entity.result, FansManageEntity.class);
        // Without shareInfo, the share fields keep whatever fastjson assigned. With it, each
        // listed key is read through getString into shareEntity.
        if (object.has("shareInfo")) {
            //分享数据
            JSONObject shareObj = object.getJSONObject("shareInfo");
            fansEntity.shareEntity.shareTitle = getString(shareObj, "share_title");
            fansEntity.shareEntity.shareSummary = getString(shareObj, "share_description");
            fansEntity.shareEntity.sendToSMS = getString(shareObj, "share_sms");
            fansEntity.shareEntity.shareWechatUrl = getString(shareObj, "share_wechat_url");
            fansEntity.shareEntity.shareWapUrl = getString(shareObj, "share_wap_url");
            //分享图标
            fansEntity.shareEntity.qqIconUrl = getString(shareObj, "qq_icon");
            fansEntity.shareEntity.weiboIconUrl = getString(shareObj, "weibo_icon");
            fansEntity.shareEntity.wechatIconUrl = getString(shareObj, "weixin_msg_icon");
            fansEntity.shareEntity.timelineIconUrl = getString(shareObj, "weixin_tl_icon");
            fansEntity.shareEntity.info_image = getString(shareObj, "info_image");
        }
        // A response without the list gives an empty ArrayList, so callers can iterate over it
        // without a null check.
        if(fansEntity.queryShopFocusList==null){
            fansEntity.queryShopFocusList = new ArrayList<>();
        }
        fansCallback.onComplete(fansEntity);
    }


}
