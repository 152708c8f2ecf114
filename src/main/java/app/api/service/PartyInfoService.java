/*
 * Fetches an existing party-type item so its create page can be prefilled. requestShowInfo signs
 * uid, info_id, info_type and isNewAppContent under api.open.managerinfo.show_info_copy and posts
 * them to ApiConfig.webApiUrl. The signed map sits in urlParams until createUrlParams returns it.
 * On success, parsePartyResult maps the reply onto a PartyEntity and hands it to onParty. Along
 * the way it flattens the join_property and pay_item arrays into separator-joined strings and
 * formats the end time. Any JSONException, and every server or network error, reaches the
 * PartyListCallback instead.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚会类新建页面信息获取接口
 */
public class PartyInfoService extends TaskHandler<String> {

    /**
     * Set only for a non-null callback; a null argument keeps the callback from an earlier call.
     */
    private PartyListCallback listener;

    /**
     * Null until requestShowInfo runs, then replaced on each call.
     */
    private Map<String, String> urlParams;

    public PartyInfoService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param listener 返回接口
     */
    public void requestShowInfo(String uid, String infoId, String infoType,
                                String isNewAppContent, PartyListCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        Map<String, String> signMap = new HashMap<>();

        signMap.put("uid", uid);
        signMap.put("info_id", infoId);
        signMap.put("info_type", infoType);
        signMap.put("isNewAppContent", isNewAppContent);

        // 生成签名参数
        urlParams = ApiConfig.signParams("api.open.managerinfo.show_info_copy", signMap, "2", AppConfig.privateSecret);

        // 连接后台
        doPost();
    }

    private class ResponseListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The caller's onComplete fires at connection start, before any party data is parsed.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {

            try {
                parsePartyResult(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing required key stops parsing by throwing, so onParty is never called
                // with a half-filled entity.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity dataError) {
            listener.onDataError(dataError);
        }

        @Override
        public void onNetError(String netError) {
            listener.onNetError(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 活动基本信息返回结果解析
     *
     * @param baseData api返回数据结果
     * @throws JSONException
     */
    public void parsePartyResult(BaseEntity baseData) throws JSONException {

        // 普通活动详情
        PartyEntity detailsData = new PartyEntity();

        // Keys read with JSONObject.getString below are required. Keys behind has() checks are
        // optional and, when absent, leave the entity's default value untouched.
        JSONObject jsonObject = new JSONObject(baseData.result);

        // 标题
        detailsData.title = jsonObject.getString("title");
        // 详情
        detailsData.details = jsonObject.getString("content");
        detailsData.imageUploadAfter = jsonObject.getString("image_upload_after");
        detailsData.movieUrls = jsonObject.getString("movie_upload_after");
        detailsData.swfUrls = jsonObject.getString("swf_upload_after");

        // 活动限制类型
        detailsData.limited_type = jsonObject.getString("join_limit_pub");

        // 活动场景
        detailsData.scene = jsonObject.getString("scene");

        // 详细地址
        detailsData.area_details = jsonObject.getString("location_text");

        // 所属地区
        String area = jsonObject.getString("location_area");
        // Pipes become spaces, so "A|B|C" gives "A B C". An empty value becomes "".
        area = !ApiStringUtils.isEmpty(area) ? area.replaceAll("\\|", " ") : "";
        detailsData.area = area;

        // 报名截止时间
        detailsData.deadline = CommonUtils.formatMillisToDate(jsonObject.getString("end_time"),
                "yyyy-MM-dd HH:mm");

        // 活动开始时间
        detailsData.start_date = jsonObject.getString("start_date");

        // 活动结束时间
        detailsData.end_date = jsonObject.getString("over_date");

        // 报名信息
        JSONArray join_property = jsonObject.getJSONArray("join_property");
        String signupTypeId = "";
        String signupTypeName = "";
        String topSort = "";
        // Each property adds its id followed by "," and its name followed by "^". For example, ids
        // 5 and 8 with names X and Y give "5,8," and "X^Y^", with the trailing separators kept.
        // joinPropertyNameSort receives the same names as joinPropertyName.
        for (int i = 0; i < join_property.length(); i++) {
            JSONObject property = join_property.getJSONObject(i);
            signupTypeId += property.getString("property_id") + ",";
            signupTypeName += property.getString("property_name") + "^";
            topSort += property.getString("property_name") + "^";
        }
        detailsData.joinPropertyId = signupTypeId;
        detailsData.joinPropertyName = signupTypeName;
        detailsData.joinPropertyNameSort = topSort;

        detailsData.personLimit = jsonObject.getString("person_num");

        // 报名费
        JSONArray pay_item = jsonObject.getJSONArray("pay_item");
        String joinFeeName = "";
        String joinFeeNum = "";
        String join_count_limit = "";
        // Each pay item adds one slot to every list even when a value is empty, so the three
        // strings stay aligned by position. For example, items (A,10,5) and ("",20,"") give "A^^",
        // "10^20^" and "5^^" before trimming.
        for (int i = 0; i < pay_item.length(); i++) {
            JSONObject payItem = pay_item.getJSONObject(i);
            if (!ApiStringUtils.isEmpty(payItem.getString("name"))) {
                joinFeeName += payItem.getString("name") + "^";
            } else {
                joinFeeName += "^";
            }

            if (!ApiStringUtils.isEmpty(payItem.getString("price"))) {
                joinFeeNum += payItem.getString("price") + "^";
            } else {
                joinFeeNum += "^";
            }
            if (!ApiStringUtils.isEmpty(payItem.getString("inventory"))) {
                join_count_limit += payItem.getString("inventory") + "^";
            } else {
                join_count_limit += "^";
            }
        }

        // 最后一个 ^ 去掉
        if (joinFeeName.contains("^")) {
            // Only the last separator is cut, so "A^^" becomes "A^" and the empty second name is
            // kept. With no pay items the string stays "".
            joinFeeName = joinFeeName.substring(0, joinFeeName.lastIndexOf("^"));
        }
        // 费用
        if (joinFeeNum.contains("^")) {
            joinFeeNum = joinFeeNum.substring(0, joinFeeNum.lastIndexOf("^"));
        }
        // 名额
        if (join_count_limit.contains("^")) {
            join_count_limit = join_count_limit.substring(0, join_count_limit.lastIndexOf("^"));
        }
        detailsData.joinFeeName = joinFeeName;
        detailsData.joinFeeNum = joinFeeNum;
        detailsData.join_count_limit = join_count_limit;
        // The raw arrays are also kept as JSON text alongside the flattened strings.
        detailsData.join_property = jsonObject.getString("join_property");
        detailsData.payItem = jsonObject.getString("pay_item");

        if (jsonObject.has("refund_state")) {
            detailsData.refund_state = jsonObject.getString("refund_state");
        }

        // 分类内容
        if (jsonObject.has("info_category_big")) {
            detailsData.info_category_big = jsonObject.getString("info_category_big");
        }
        if (jsonObject.has("info_category_small")) {
            detailsData.info_category_small = jsonObject.getString("info_category_small");
        }
        if (jsonObject.has("info_category_big_name")) {
            detailsData.info_category_big_name = jsonObject.getString("info_category_big_name");
        }
        if (jsonObject.has("info_category_small_name")) {
            detailsData.info_category_small_name = jsonObject.getString("info_category_small_name");
        }
        if (jsonObject.has("location_code")) {
            detailsData.location_code = jsonObject.getString("location_code");
        }

        if (jsonObject.has("poster_image")) {
            detailsData.poster_image = jsonObject.getString("poster_image");
        }

        if (jsonObject.has("contact_mobile")) {
            detailsData.contact_mobile = jsonObject.getString("contact_mobile");
        }

        // The supplierMobile key fills contact_service.
        if (jsonObject.has("supplierMobile")) {
            detailsData.contact_service = jsonObject.getString("supplierMobile");
        }

        // These remaining fields go through the inherited getString helper rather than has()
        // checks.
        detailsData.infoFormsId = getString(jsonObject, "formsId");
        detailsData.infoFormsName = getString(jsonObject, "formsName");

        detailsData.tagId = getString(jsonObject, "tagId");
        detailsData.tagName = getString(jsonObject, "tagName");

        detailsData.location_lon = getString(jsonObject, "location_lon");
        detailsData.location_lat = getString(jsonObject, "location_lat");
        detailsData.remark = getString(jsonObject, "remark");

        listener.onParty(detailsData);
    }

}
