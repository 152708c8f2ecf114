/*
 * Posts an info id and, on success, builds a GetLiveTokenEntity from the JSON result with
 * fastjson, then reads the same result with org.json for two optional parts. A shareMap object is
 * copied field by field into a ShareEntity attached to the token entity, and a speakerList array
 * is parsed, stamped with the token's room id and passed to PreferenceUtils.saveObject under the
 * key acache.speakerlist. The listener is called only after both parts are handled, so any speaker
 * list is already saved when it runs.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.ShareEntity;
import app.api.service.result.entity.SpeakerHistoryEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetLiveTokenModle extends ApiRequest<String> {

    private ResultCallbackAdapter<GetLiveTokenEntity> listener;

    public ApiGetLiveTokenModle() {
        super();
        setUrlMethod("10002");
    }

    public void api_getLiveToken(String infoId, ResultCallbackAdapter<GetLiveTokenEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        GetLiveTokenEntity liveToken = JSON.parseObject(entity.result, GetLiveTokenEntity.class);
        // The result is parsed a second time with org.json so that the optional keys can be
        // checked with has before they are read.
        JSONObject object = new JSONObject(entity.result);
        if (object.has("shareMap")) {
            JSONObject sharejson = object.getJSONObject("shareMap");
            ShareEntity share = new ShareEntity();
            // org.json's getString throws JSONException when a key is absent, so each of these
            // nine keys must be present in shareMap; only info_image goes through the inherited
            // getString helper instead.
            share.shareTitle = sharejson.getString("share_title");
            share.shareSummary = sharejson.getString("share_description");
            share.sendToSMS = sharejson.getString("share_sms");
            share.shareWechatUrl = sharejson.getString("share_wechat_url");
            share.shareWapUrl = sharejson.getString("share_wap_url");
            share.qqIconUrl = sharejson.getString("qq_icon");                    // qq 的分享图
            share.weiboIconUrl = sharejson.getString("weibo_icon");             // 微博的分享图
            share.wechatIconUrl = sharejson.getString("weixin_msg_icon");    // 微信消息分享图标 （消息分享 微信好友）
            share.timelineIconUrl = sharejson.getString("weixin_tl_icon");    // 微信朋友圈分享图标
            share.info_image = getString(sharejson, "info_image");    // 直播的分享图标
            liveToken.setShareMap(share);
        }

        if (object.has("speakerList")) {
            String speakerList = object.getString("speakerList");
            List<SpeakerHistoryEntity> speakerHistorys = JSON.parseArray(speakerList, SpeakerHistoryEntity.class);
            for (int i = 0; i < speakerHistorys.size(); i++) {
                // Each history entry gets the room id of this token response, so two entries both
                // receive liveToken.getRoomId(); an empty array loops zero times and an empty list
                // is saved.
                speakerHistorys.get(i).roomId = liveToken.getRoomId();
            }

            // The save happens before onComplete, so a listener that reads acache.speakerlist sees
            // this response's list rather than an earlier one.
            PreferenceUtils.saveObject(MainApplication.appContext, "acache.speakerlist", (Serializable) speakerHistorys);
        }

        // Reached even when neither optional part is present; the token entity then has no share
        // map set by this method.
        listener.onComplete(liveToken);
    }
}
