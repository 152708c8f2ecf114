/*
 * Publishes a party through the api.open.party.release_party method in three shapes: a full party,
 * an appointment-style party and a voice live party. Each release method stores the callback,
 * fills a parameter map from its own entity type, raises the timeout, signs the map with
 * AppConfig.privateSecret and posts; createUrlParams returns that signed map. All three share
 * ReleasePartyCallback, which sends successful replies to handleSuccess and passes errors straight
 * to the PartyCallback. handleSuccess turns the reply into a PartyEntity and also overwrites
 * AppConfig.selectedAreaId.
 */
package app.api.service;

import app.api.service.callback.PartyCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PartyLiveEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布活动类接口
 */
public class ReleasePartyService extends TaskHandler<String> {

    private final String apiMethod = "api.open.party.release_party";

    /**
     * Shared by all three release methods, and set only when a non-null callback is passed.
     */
    private PartyCallback listener;

    /**
     * Holds the signed map from whichever release method ran last.
     */
    private Map<String, String> params;

    public ReleasePartyService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void releaseParty(String uid, String scene, String is_preview,
                             PartyEntity entity, PartyCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleasePartyCallback());
        }

        // uid, is_preview and scene are sent even when entity is null; every other key comes from
        // the entity.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("is_preview", is_preview);
        map.put("scene", scene);

        if (entity != null) {
            // Several keys differ from the entity field names: details goes out as content,
            // deadline as end_time, end_date as over_date and area_details as location_text.
            map.put("scene_id", entity.scene_id);
            map.put("template_id", entity.template_id);
            map.put("title", entity.title);
            map.put("content", entity.details);
            map.put("isNewAppContent", entity.isNewAppContent);
            map.put("image_upload_after", entity.imageUploadAfter);
            map.put("movie_upload_after", entity.movieUploadAfter);
            map.put("swf_upload_after", entity.swfUploadAfter);
            map.put("end_time", entity.deadline);
            map.put("start_date", entity.start_date);
            map.put("over_date", entity.end_date);
            map.put("join_property", entity.join_property);
            map.put("pay_item", entity.payItem);
            map.put("refund_state", entity.refund_state);
            map.put("location_area", entity.area);
            map.put("location_text", entity.area_details);

            // 传经纬度
            if (!"0".equals(entity.locationLat) && !"0".equals(entity.locationLon)) {
                // Coordinates are sent only when neither of them equals "0", so lat "30.5" with
                // lon "0" sends neither key. A null value is not "0", so null coordinates pass the
                // check and are put.
                map.put("location_lat", entity.locationLat);
                map.put("location_lon", entity.locationLon);
            }


            map.put("pay_item_name", entity.joinFeeName);
            map.put("pay_item_price", entity.joinFeeNum);
            map.put("pay_item_num", entity.join_count_limit);
            map.put("join_limit_pub", entity.limited_type);
            // An empty personLimit or joinBySms is sent as "0", so personLimit "" gives
            // person_limit "0"; the other fields are sent as they are, null included.
            map.put("person_limit", ApiStringUtils.isEmpty(entity.personLimit) ? "0" : entity.personLimit);
            map.put("mobile_verify", ApiStringUtils.isEmpty(entity.joinBySms) ? "0" : entity.joinBySms);
            map.put("update_id", entity.updateId);

            map.put("qq_group_num", entity.qq_group_num);
            map.put("qq_group_name", entity.qq_group_name);
            map.put("qq_group_head_image", entity.qq_group_head_image);
            map.put("qq_group_join_url_pc", entity.qq_group_join_url_pc);
            map.put("qq_group_join_url_wap", entity.qq_group_join_url_wap);

            map.put("qq_code", entity.qqcode);
            map.put("qq_token", entity.qq_token);
            map.put("location_code", entity.location_code);
            map.put("info_category_big", entity.info_category_big);
            map.put("info_category_small", entity.info_category_small);

            // 联系人电话
            map.put("contact_mobile", entity.contact_mobile);
            // contact_service is sent under the key supplierMobile.
            map.put("supplierMobile", entity.contact_service);

            map.put("poster_image", entity.poster_image);
            map.put("poster_id", entity.poster_id);
            //定制表单
            map.put("infoFormsId", entity.infoFormsId);

            //活动标签
            map.put("tagId", entity.tagId);
            //供应商编码
            map.put("supplierCode", entity.supplierCode);
            //需求备注
            map.put("demandRemark", entity.demandRemark);
            //预算
            map.put("budget", entity.budget);
            //备注
            map.put("remark", entity.remark);
            //草稿id
            map.put("draftId36", entity.draftId36);
            //是否隐藏查看报名
            map.put("isHideJoin", entity.isHideJoin);
            //活动码
            map.put("activityQrCode", entity.activityQrCode);
            map.put("logo", entity.logo);
            // codeName is sent as activityCodeName, and finalQrcode as activityFinalQrcode.
            map.put("activityCodeName", entity.codeName);
            //最终活动码
            map.put("activityFinalQrcode", entity.finalQrcode);

        }

        // The timeout is 60 * 1000 = 60000, the same value the other two release methods set.
        setTimeOut(60 * 1000);

        // Stored before doPost so that createUrlParams returns the map signed for this call.
        params = ApiConfig.signParams(apiMethod, map, "2", AppConfig.privateSecret);

        doPost();
    }

    /**
     * 发布预约式活动
     */
    public void releaseAppointmentParty(AppointmentEntity entity, PartyCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleasePartyCallback());
        }
        Map<String, String> map = new HashMap<>();
        // uid comes from AppConfig.getUserId rather than from a parameter, and is_preview is fixed
        // at "0".
        map.put("uid", AppConfig.getUserId());
        map.put("is_preview", "0");

        if (entity != null) {
            map.put("scene_id", entity.scene_id);
            map.put("template_id", entity.template_id);
            // info_type "party" and party_type "date" mark the appointment shape, which sends far
            // fewer keys than releaseParty.
            map.put("info_type", "party");
            map.put("title", entity.title);
            map.put("party_type", "date");
            map.put("content", entity.details);
            map.put("info_image", entity.info_image);
            map.put("location_area", entity.area);
            map.put("location_text", entity.area_details);

            // 传经纬度
            if (!"0".equals(entity.locationLat) && !"0".equals(entity.locationLon)) {
                // Same coordinate rule as releaseParty: both keys or neither.
                map.put("location_lat", entity.locationLat);
                map.put("location_lon", entity.locationLon);
            }

            map.put("location_code", entity.location_code);

            map.put("pay_item", entity.payItem);
            map.put("start_date", entity.start_date);

        }

        setTimeOut(60 * 1000);

        params = ApiConfig.signParams(apiMethod, map, "2", AppConfig.privateSecret);

        doPost();
    }

    /**
     * 发布语音直播活动
     */
    public void releaseLiveParty(PartyLiveEntity entity, PartyCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleasePartyCallback());
        }
        Map<String, String> map = new HashMap<>();
        // As with the appointment shape, uid comes from AppConfig and is_preview is fixed at "0".
        map.put("uid", AppConfig.getUserId());
        map.put("is_preview", "0");

        if (entity != null) {
            // party_type "voiceLive" marks the live shape. Here start_time goes out as start_date,
            // isEncrypt as isSecret and encryptStr as password.
            map.put("party_type", "voiceLive");//活动类型
            map.put("title", entity.title);
            map.put("content", entity.details);
            map.put("isNewAppContent", entity.isNewAppContent);
            map.put("image_upload_after", entity.imageUploadAfter);
            map.put("movie_upload_after", entity.movieUploadAfter);
            map.put("swf_upload_after", entity.swfUploadAfter);
            map.put("start_date", entity.start_time);
            map.put("pay_item", entity.payItem);
            map.put("poster_image", entity.poster_image);
            map.put("poster_id", entity.poster_id);
            map.put("isSecret", entity.isEncrypt);
            map.put("password", entity.encryptStr);
            map.put("join_limit_pub", entity.limited_type);
            map.put("join_property", entity.join_property);
            map.put("contact_mobile", entity.contact_mobile);
        }
        setTimeOut(60 * 1000);
        // Signed with the same apiMethod and secret as the other shapes, so the shapes differ only
        // in the keys they send.
        params = ApiConfig.signParams(apiMethod, map, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    public void handleSuccess(BaseEntity data) throws JSONException {
        // An empty result is reported as a data error carrying a fixed message and the whole
        // envelope serialized by fastjson, and nothing else runs.
        if (HudongbaUtils.isNullOrEmpty(data.result)) {
            listener.onDataError(createErrorData("服务器返回的数据为空，请稍候重试", JSON.toJSONString(data)));
            return;
        }

        PartyEntity d = new PartyEntity();
        String userState = data.userState;

        JSONObject object = new JSONObject(data.result);
        String web_url = getString(object, "web_url");
        // Fields are read with the base getString helper rather than JSONObject.getString. The
        // party_id value becomes shareId, web_url becomes shareUrl and info_id becomes infoId.
        String article_id = getString(object, "party_id");

        d.userState = userState;
        d.infoId = getString(object, "info_id");
        d.shareId = article_id;
        d.shareUrl = web_url;
        d.updateId = getString(object, "updateId");
        d.liveUrl = getString(object, "liveUrl");
        // Unlike the article and vote services, selectedAreaId is assigned on every success,
        // taking whatever getString returns for create_shop.
        AppConfig.selectedAreaId = getString(object, "create_shop");

        listener.onParty(d);
    }

    private class ReleasePartyCallback implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            // Connection start is forwarded as onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity data) {
            try {
                // A JSONException, for example from a result that is not a JSON object, is turned
                // into a data error.
                handleSuccess(data);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }
}
