/*
 * Fetches the current organizer's profile under method code 4009 with queryType 1, caches parts of
 * it on the device, then passes the entity to the caller. requestOrganizerInfo registers the
 * listener and posts with getSysMap("2"). parseSuccessData parses the whole reply as an
 * OrganizerEntity. It then writes the VIP level, member level, logo, auth and validation states
 * and the VIP flags into CacheUtil and AppConfig before calling onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.OrganizerEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;

/***
 *  组织方信息
 */
public class OrganizerInfoRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<OrganizerEntity> callback;

    public OrganizerInfoRequest() {
        setUrlMethod("4009");
    }

    public void requestOrganizerInfo(ResultCallbackAdapter<OrganizerEntity> listener){
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("queryType", "1");

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {

        final OrganizerEntity entity = JSON.parseObject(result.result, OrganizerEntity.class);
        // The raw vipType is converted by HudongbaUtils.getVipLevel before it is stored as an int
        // under organizerVipType.
        CacheUtil.putInt(MainApplication.appContext, "organizerVipType", HudongbaUtils.getVipLevel(entity.vipType));
        CacheUtil.putString(MainApplication.appContext, "buy_zqb", entity.memberLevel);
        AppConfig.setUserHead(MainApplication.appContext, entity.shopLogo);
        AppConfig.setUserPublishAuthState(MainApplication.appContext, entity.authState);
        AppConfig.setUserPublishApplyValidateState(MainApplication.appContext, entity.applyValidateState);
        AppConfig.setUserVip(MainApplication.appContext, entity.isVip);
        AppConfig.setUserVipIsDiamondBefore(MainApplication.appContext, entity.isDiamondBefore);

        // The caches are written first, so code run from onComplete already sees the new values.
        callback.onComplete(entity);
    }

}
