/*
 * Loads the user's management lists, either posted activities, vote articles or latest activities,
 * and delivers them through a ManagePostListener. Each request method registers a ConnectListener,
 * records in infoType which list it asked for, signs its parameters into urlParams and posts. The
 * listener then chooses the parser from infoType: parseLatestParty for the latest list,
 * parseManageList otherwise. Both parsers build each row with parsePostEntity and report through
 * the same onManagePostsLoaded callback.
 */
package app.api.service;

import android.text.TextUtils;

import app.api.config.ApiConfig;
import app.api.service.callback.ManagePostListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ManageColorItemEntity;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取管理列表数据
 */
public class ManagePostService extends TaskHandler<String> {

    /**
     * Replaced only when a request method gets a non-null listener; both parsers and every
     * ConnectListener method use it.
     */
    private ManagePostListener callback;
    /**
     * Signed parameters from the most recent request call; null before any request.
     */
    private Map<String, String> urlParams;
    /**
     * Only the three request methods write this, as "party", "voteArticle" or "lastestParty". It
     * picks the parser in ConnectListener and the count formula in parseManageList, so both follow
     * the most recent request call.
     */
    private String infoType;

    /**
     * Method name signed by the activity list and the vote article list; the latest list signs a
     * different name.
     */
    private final String apiName = "api.open.user.manager_pub_info_all";

    public ManagePostService() {
        super();
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取管理列表数据
     *
     * @param uid
     * @param pageNum
     * @param partyType      活动类型
     * @param partyState     活动状态
     * @param partyTime      活动时间
     * @param partyIscharge  活动是否收费
     * @param title          活动标题搜索
     * @param callback
     */
    public void requestManagePartyList(String uid, String pageNum, String partyType, String partyState,
                                       String partyTime, String partyIscharge, String title, ManagePostListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }
        Map<String, String> params = new HashMap<>();
        // Unlike the other two request methods, this one takes the user id from its caller.
        params.put("uid", uid);
        params.put("page_num", pageNum);
        params.put("party_type", partyType);
        params.put("party_state", partyState);
        params.put("party_time", partyTime);
        params.put("party_ischarge", partyIscharge);

        // Sent as infoPartyType and also kept, so parseManageList adds the sign-up and post
        // counts.
        infoType = "party";
        params.put("infoPartyType", infoType);
        params.put("title", title);

        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);

        doPost();
    }

    public void requestVoteArticleList(String pageNum, String partyType, String partyTime,
                                       ManagePostListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }
        Map<String, String> params = new HashMap<>();
        // Sends only the page, type and time filters, and takes the user id from AppConfig.
        params.put("uid", AppConfig.getUserId());
        params.put("page_num", pageNum);
        params.put("party_type", partyType);
        params.put("party_time", partyTime);

        // Any value other than "party" makes parseManageList report only the vote article count.
        infoType = "voteArticle";
        params.put("infoPartyType", infoType);

        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);

        doPost();
    }

    /**
     * 获取最近活动列表
     *
     * @param callback
     */
    public void requestLastestParty(ManagePostListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        // Not sent to the server; it only tells ConnectListener to use parseLatestParty.
        infoType = "lastestParty";

        urlParams = ApiConfig.signParams("api.open.managerinfo.lastestPartyList", params, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 解析最近活动列表
     *
     * @param entity
     * @throws JSONException
     */
    private void parseLatestParty(BaseEntity entity) throws JSONException {
        // Reads only latestPartyList and manageCount. getString on latestPartyList makes that key
        // required, while manageCount falls back to "0".
        List<ResultManagePostEntityNew> partyList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(entity.result);
        JSONArray array = new JSONArray(jsonObject.getString("latestPartyList"));

        for (int i=0; i<array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            ResultManagePostEntityNew entityNew = parsePostEntity(jo);
            partyList.add(entityNew);
        }

        String manageInfoCount = getString(jsonObject, "manageCount", "0");

        String times = "";
        String area = "";
        String screenFliterType = "";

        // In argument position this matches parseManageList's call: the count is the fourth
        // argument, the three strings around it are empty, and no filter map is built, so null is
        // passed.
        callback.onManagePostsLoaded(partyList, screenFliterType, times, manageInfoCount, area, null);

    }

    /**
     * 解析列表数据
     *
     * @param entity
     * @throws JSONException
     */
    public void parseManageList(BaseEntity entity) throws JSONException {
        List<ResultManagePostEntityNew> partyList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(entity.result);

        // A blank or null all_info_count becomes "0", but getString still requires the key to
        // exist.
        String manageInfoCount = StringHelper.isBlankOrNull(jsonObject.getString("all_info_count")) ? "0"
                : jsonObject.getString("all_info_count");
        String screenFliterType = jsonObject.getString("next_state");
        // Each count falls back to "0" when absent before Integer.valueOf turns it into an int.
        int signUpCount = Integer.valueOf(getString(jsonObject, "refundRedCount", "0"));
        int advertCount = Integer.valueOf(getString(jsonObject, "post_count", "0"));
        int voteCount = Integer.valueOf(getString(jsonObject, "manager_voteArticle_count", "0"));
        String manageCount;
        // For activities, the count is refunds plus posts: refundRedCount 3 and post_count 2 give
        // "5". Any other infoType uses manager_voteArticle_count alone.
        if (infoType.equals("party")) {
            manageCount = String.valueOf(signUpCount + advertCount);
        } else {
            manageCount = String.valueOf(voteCount);
        }

        // starting_info_count and next_state are also read with getString, so both are required
        // keys.
        String times = jsonObject.getString("starting_info_count");

        JSONArray array = new JSONArray(jsonObject.getString("manager_info_list"));

        List<String> stateIcon = new ArrayList<>();
        List<String> startIcon = new ArrayList<>();
        List<String> typeIcon = new ArrayList<>();
        List<String> chargeIcon = new ArrayList<>();

        Map<String, List<ManagePartyScreenEntity>> screenOptionsMap = new HashMap<>();

        // A filter list is added only when its key exists, so a missing list means a missing map
        // entry, not an empty one.
        if (jsonObject.has("party_state_list")) {
            screenOptionsMap.put("party_state", JSON.parseArray(jsonObject.getString("party_state_list"), ManagePartyScreenEntity.class));
        }
        if (jsonObject.has("party_start_time_list")) {
            screenOptionsMap.put("party_start_time", JSON.parseArray(jsonObject.getString("party_start_time_list"), ManagePartyScreenEntity.class));
        }
        if (jsonObject.has("party_type_list")) {
            screenOptionsMap.put("party_type", JSON.parseArray(jsonObject.getString("party_type_list"), ManagePartyScreenEntity.class));
        }
        if (jsonObject.has("party_ischarge_list")) {
            screenOptionsMap.put("party_ischarge", JSON.parseArray(jsonObject.getString("party_ischarge_list"), ManagePartyScreenEntity.class));
        }

        // Rows from manager_info_list, which is required, are parsed in server order after the
        // filter options.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            ResultManagePostEntityNew entityNew = parsePostEntity(jo);
            partyList.add(entityNew);
        }
        // The map keys are the filter names without the _list suffix, for example party_state.
        callback.onManagePostsLoaded(partyList, screenFliterType, manageInfoCount, manageCount, times, screenOptionsMap);

    }

    /**
     * 解析item数据
     *
     * @param jsonObject
     * @return
     */
    public ResultManagePostEntityNew parsePostEntity(JSONObject jsonObject) throws JSONException {
        // Each field is read by hand from its key instead of through fastjson, with defaults for
        // counts and the person limit.
        ResultManagePostEntityNew entityNew = new ResultManagePostEntityNew();
        entityNew.info_type = getString(jsonObject, "info_type");
        entityNew.partyType = getString(jsonObject, "party_type");
        entityNew.info_id = getString(jsonObject, "info_id");
        entityNew.info_title = getString(jsonObject, "info_title");

        entityNew.isRecommend = getString(jsonObject, "isRecommend");
        entityNew.info_url = getString(jsonObject, "info_url");
        entityNew.join_num = getString(jsonObject, "join_num");

        // 红点
        entityNew.all_red = getString(jsonObject, "all_red");
        entityNew.hitsCount = getString(jsonObject, "hitsCount");
        entityNew.verifyUserCount = getString(jsonObject, "verifyUserCount");
        entityNew.action_describe = getString(jsonObject, "action_describe");
        entityNew.pub_date = getString(jsonObject, "pub_date");
        entityNew.app_pub_date = getString(jsonObject, "app_pub_date");
        entityNew.info_image = getString(jsonObject, "info_image");
        entityNew.is_pay = getString(jsonObject, "is_pay");
        entityNew.comments_url = getString(jsonObject, "comments_url");
        entityNew.info_id36 = getString(jsonObject, "info_id36");
        // 屏蔽原因
        entityNew.hidecause = getString(jsonObject, "cause");
        // 屏蔽状态
        entityNew.shield_state = getString(jsonObject, "shield_state");
        // 屏蔽原因
        entityNew.shield_cause = getString(jsonObject, "shield_cause");
        // 收藏人数
        entityNew.favoriteCount = getString(jsonObject, "favoriteCount", "0");
        // 讨论人数
        entityNew.discussCount = getString(jsonObject, "discussCount", "0");
        // 报名申请
        entityNew.join_red = getString(jsonObject, "join_red", "0");
        // 退款申请
        entityNew.joinRefundRed = getString(jsonObject, "joinRefundRed", "0");
        // 讨论红点
        entityNew.discuss_red = getString(jsonObject, "discuss_red", "0");
        // 分享相关
        if (jsonObject.has("share_map")) {
            // Share fields are filled only when share_map exists; otherwise shareEntity keeps its
            // initial state.
            JSONObject jo = jsonObject.getJSONObject("share_map");
            entityNew.shareEntity.shareTitle = getString(jo, "share_title");
            entityNew.shareEntity.shareSummary = getString(jo, "share_description");
            entityNew.shareEntity.sendToSMS = getString(jo, "share_sms");
            entityNew.shareEntity.shareWechatUrl = getString(jo, "share_wechat_url");
            entityNew.shareEntity.shareWapUrl = getString(jo, "share_wap_url");
            entityNew.shareEntity.qqIconUrl = getString(jo, "qq_icon");
            entityNew.shareEntity.weiboIconUrl = getString(jo, "weibo_icon");
            entityNew.shareEntity.wechatIconUrl = getString(jo, "weixin_msg_icon");
            entityNew.shareEntity.timelineIconUrl = getString(jo, "weixin_tl_icon");
            entityNew.shareEntity.timelineIconUrl = getString(jo, "weixin_tl_icon");
            entityNew.shareEntity.info_image = getString(jo, "info_image");

        }
        // getString makes tag_color_list required, and fastjson turns it into plain strings.
        entityNew.tag_color_list = JSON.parseArray(jsonObject.getString("tag_color_list"), String.class); // 标签
        // 新标签map
        JSONArray tag_color_array = new JSONArray(jsonObject.getString("tag_color_list_map"));
        // Each tag_color_list_map element gives a tag_name and a tag_number, appended to
        // color_list in order; that key is required too.
        for (int i = 0; i < tag_color_array.length() ; i ++) {
            ManageColorItemEntity entity = new ManageColorItemEntity();
            JSONObject jo1 = tag_color_array.getJSONObject(i);
            entity.name = getString(jo1, "tag_name");
            entity.type = getString(jo1, "tag_number");
            entityNew.color_list.add(entity);
        }
        // The person limit defaults to "不限" and the joined count to "0" when absent.
        entityNew.personLimit = getString(jsonObject, "personLimit", "不限");
        entityNew.join = getString(jsonObject, "joinPartyCount", "0");

        // 新增报名总红点
        entityNew.auditCountRed = getString(jsonObject,"auditCountRed", "0");
        // 累计被分享的次数
        entityNew.shareCount = getString(jsonObject,"shareCount", "0");
        entityNew.joinStatus = getString(jsonObject, "joinStatus");
        // The numeric join status is stored in partyState.
        entityNew.partyState = getString(jsonObject,"joinStatusNumber");
        entityNew.startDate = getString(jsonObject,"startDate");
        entityNew.joinStatusColor = getString(jsonObject,"joinStatusColor");
        // 加和总报名红点
        entityNew.all_red = String.valueOf((Integer.valueOf(entityNew.join_red) + Integer.valueOf(entityNew.joinRefundRed)) + Integer.valueOf(entityNew.auditCountRed));
        // The all_red sum just above replaces the value read earlier from the all_red key:
        // join_red 2, joinRefundRed 1 and auditCountRed 4 give "7", and their "0" defaults keep
        // absent keys from reaching Integer.valueOf. iconList is set only when present.
        if (jsonObject.has("iconList")) entityNew.iconList = JSON.parseArray(jsonObject.getString("iconList"), IconListEntity.class);
        entityNew.scene = getString(jsonObject, "scene");
        entityNew.isPeriod = getString(jsonObject, "isPeriod");
        entityNew.infoState = getString(jsonObject, "infoState");
        entityNew.clueVisitorCount = getString(jsonObject, "clueVisitorCount");

        return entityNew;
    }


    /**
     * Forwards connection events to the stored callback and turns JSON failures from either parser
     * into onDataError calls.
     */
    private class ConnectListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                // infoType was written by the request method called most recently, so that call
                // decides which parser reads this response.
                if (TextUtils.equals("lastestParty", infoType)) {
                    parseLatestParty(entity);
                } else {
                    parseManageList(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();

                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

        @Override
        public void onNetError(String message) {
            callback.onNetError(message);
        }

    }

}
