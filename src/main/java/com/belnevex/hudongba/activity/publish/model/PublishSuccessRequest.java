/*
 * Requests organizer details after a publish through API method "4009" and spreads the response
 * across caches and the caller. requestOrganizerInfo encodes the info id in base 36 and posts it
 * with the info type. parseSuccessData stores the VIP level, member level and VIP flags, then
 * passes the VIP level and the parsed "leadList" to the callback.
 */
package com.belnevex.hudongba.activity.publish.model;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.PublishSuccessOtherEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布成功界面  其他组织者，其他招募活动展示等一系列信息
 */

public class PublishSuccessRequest extends ApiRequest<String> {

    /**
     * Replaced only by a non-null argument. parseSuccessData calls it unconditionally, so the
     * first request must supply one.
     */
    private ResultCallbackAdapter<PublishSuccessOtherEntity> callback;

    public PublishSuccessRequest() {
        setUrlMethod("4009");
    }

    public void requestOrganizerInfo(String infoId, String infoType, ResultCallbackAdapter<PublishSuccessOtherEntity> callback){
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        // The raw id is converted with AppUtils.encodeBase36 before it is sent.
        paramsMap.put("infoId36", AppUtils.encodeBase36(infoId));
        paramsMap.put("infoType", infoType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObj = new JSONObject(baseEntity.result);
        CacheUtil.putInt(MainApplication.appContext, "organizerVipType", AppUtils.getVipLevel(getString(jsonObj, "vipType")));
        OrganizerEntity organizerEntity = JSON.parseObject(baseEntity.result, OrganizerEntity.class);

        CacheUtil.putString(MainApplication.appContext, "buy_zqb", organizerEntity.memberLevel);
        AppConfig.setUserVip(MainApplication.appContext, organizerEntity.isVip);
        AppConfig.setUserVipIsDiamondBefore(MainApplication.appContext, organizerEntity.isDiamondBefore);

        // The level becomes a string by concatenation, so level 2 becomes "2". The cache writes
        // above run before the callback.
        callback.onComplete("" + AppUtils.getVipLevel(getString(jsonObj, "vipType")), JSON.parseArray(getString(jsonObj, "leadList"),PublishSuccessOtherEntity.class));
    }
}
