/*
 * Sends signed edits to an activity's settings and passes what the server returns to a
 * JoinOptionListener. Each public modify method records a modifyType, installs ModifyInfoListener
 * when given a callback, builds and signs its own parameter map under either the modify_info or
 * the modify_info_option api name, and posts. The base class reads the signed map through
 * createUrlParams. On completion parseResult branches on the stored modifyType to decide which
 * response fields to read. modifyType, params and callback are instance fields, so a second call
 * on the same object overwrites the state the first response would be parsed with.
 */
package app.api.service;

import app.api.service.callback.JoinOptionListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 修改信息（主标题、封面图、付费项目、qq群、报名项、海报、验证、时间限制等）
 */
public class ModifyInfoRequest extends TaskHandler<String> {
    /**
     * Receives every result; it is set only when a method is given a non-null callback.
     */
    private JoinOptionListener callback;
    private Map<String, String> params;
    /**
     * Set by each public method and read by parseResult to pick a branch. title, join_info,
     * pay_item, cover_image, qq_group and poster_image get their own parsing; any other value
     * falls through to the describe field.
     */
    private String modifyType;

    public ModifyInfoRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 修改qq群
     *
     * @param uid 用户ID
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param modify_type 修改信息类别
     * @param state qq群状态
     * @param qq_group_num qq群号
     * @param qq_group_name qq群名称
     * @param qq_group_head_image 群头像
     * @param qq_group_join_url_pc pc端群链接
     * @param qq_group_join_url_wap 手机端群链接
     * @param qq_code qq群验证码
     * @param qq_token qq群key
     * @param callback 回调
     */
    public void modifyQqGroup(String uid, String info_id, String info_type, final String modify_type,
                              String state, String qq_group_num, String qq_group_name, String qq_group_head_image,
                              String qq_group_join_url_pc, String qq_group_join_url_wap, String qq_code, String qq_token,
                              JoinOptionListener callback) {
        // modifyType takes the caller's modify_type, while the request below always sends
        // qq_group, so parseResult reads is_update only when the caller also passes qq_group.
        modifyType = modify_type;

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("modify_type", "qq_group");
        map.put("state", state);
        map.put("qq_group_num", qq_group_num);
        map.put("qq_group_name", qq_group_name);
        map.put("qq_group_head_image", qq_group_head_image);
        map.put("qq_group_join_url_pc", qq_group_join_url_pc);
        map.put("qq_group_join_url_wap", qq_group_join_url_wap);
        map.put("qq_code", qq_code);
        map.put("qq_token", qq_token);

        // Signed with "2" and the private secret before doPost, since createUrlParams returns the
        // signed map unchanged.
        params = ApiConfig.signParams("api.open.managerinfo.modify_info_option", map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    /**
     * 修改信息内容
     *
     * @param uid 用户ID
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param partyType 活动分类
     * @param modify_content 修改内容
     * @param modify_type 修改类型
     */
    public void modifyInfo(String uid, String info_id, String info_type, final String partyType,
                           String modify_content, final String modify_type,
                           JoinOptionListener callback) {
        // Here modify_type is both stored and sent. For example "title" makes parseResult build a
        // ShareEntity from share_map, and "join_info" makes it read the join_property array.
        modifyType = modify_type;

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("partyType", partyType);
        map.put("modify_content", modify_content);
        map.put("modify_type", modify_type);

        // Content edits use the modify_info api name, while the option setters use
        // modify_info_option.
        params = ApiConfig.signParams("api.open.managerinfo.modify_info", map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    /**
     * 修改海报
     */
    public void modifyPosterId(String uid, String info_id, String info_type, String modify_content,
                               String modify_type, String poster_id, JoinOptionListener callback) {
        // Also signed under modify_info; passing poster_image as modify_type makes parseResult
        // return the poster_image field.
        modifyType = modify_type;

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("modify_content", modify_content);
        map.put("modify_type", modify_type);
        map.put("poster_id", poster_id);
        params = ApiConfig.signParams("api.open.managerinfo.modify_info", map, "2", AppConfig.privateSecret);
        doPost();
    }

    /**
     * 修改报名属性信息
     *
     * @param uid 用户ID
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param join_property 报名属性信息
     * @param use_mobile_verify 是否使用手机号验证
     */
    public void editJoinOption(String uid, String info_id, String info_type, String partyType, String join_property, String use_mobile_verify,
                               JoinOptionListener callback) {
        // A fixed modifyType with no branch of its own, so the listener receives the describe
        // field with null share data and null options.
        modifyType = "edit_join_option";

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("partyType", partyType);
        map.put("modify_type", "edit_join_option");
        map.put("join_property", join_property);
        // The caller's use_mobile_verify is sent under the key mobile_verify.
        map.put("mobile_verify", use_mobile_verify);

        params = ApiConfig.signParams("api.open.managerinfo.modify_info_option", map, "2",
                AppConfig.privateSecret);
        doPost();
    }



    /**
     * 修改信息选项
     *
     * @param uid 用户ID
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param modify_type 修改信息类别
     * @param param1 针对不同modify_type，param1代表的内容如下：
     * join_limit_pub==>join_limit_pub
     * verify==>is_verify
     * info_date_limit==>start_date,开始时间
     * @param param2 针对不同modify_type，param2代表的内容如下：
     * info_date_limit==>over_date,截止时间
     */
    public void modifyInfoOption(String uid, String info_id, String info_type, String partyType,
                                 final String modify_type, String param1, String param2,
                                 JoinOptionListener callback) {
        // Here the listener is installed before modifyType is set, the reverse of the other
        // methods; both happen before doPost, so parsing is unaffected.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        modifyType = modify_type;

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("partyType", partyType);
        map.put("modify_type", modify_type);
        // Only three modify_type values add extra fields; for any other value just the six common
        // fields are signed. Example: info_date_limit with param1 as the start and param2 as the
        // end sends start_date and over_date.
        if ("info_date_limit".equals(modify_type)) {
            map.put("start_date", param1);
            map.put("over_date", param2);
        } else if ("verify".equals(modify_type)) {
            map.put("is_verify", param1);
        } else if ("join_limit_pub".equals(modify_type)) {
            map.put("join_limit_pub", param1);
        }

        params = ApiConfig.signParams("api.open.managerinfo.modify_info_option", map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    /**
     * The uid is taken from AppConfig, not from a parameter; isSecret and password are sent as
     * given.
     */
    public void modifySecret(String info_id, String info_type, String partyType,
                             String modify_type, String isSecret, String password,
                             JoinOptionListener callback) {
        modifyType = modify_type;

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        Map<String, String> map = new HashMap<>();
        map.put("uid", AppConfig.getUserId());
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("partyType", partyType);
        map.put("modify_type", modify_type);
        map.put("isSecret", isSecret);
        map.put("password", password);

        params = ApiConfig.signParams("api.open.managerinfo.modify_info_option", map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    /**
     * 修改封面图
     *
     * @param uid 用户ID
     * @param cover_image_url 封面图url
     * @param info_title 主标题
     * @param info_id 活动ID
     * @param info_type 活动类型
     * @param callback 回调
     */
    public void modifyCoverImage(String uid, String cover_image_url, String info_title, String info_id,
                                 String info_type, String is_delete, JoinOptionListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ModifyInfoListener());
        }

        // Fixed to cover_image, so parseResult returns cover_image_url when the response has it.
        modifyType = "cover_image";

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("modify_type", "cover_image");
        map.put("cover_image_url", cover_image_url);
        map.put("info_title", info_title);
        map.put("info_id", info_id);
        map.put("info_type", info_type);
        map.put("is_delete", is_delete);

        params = ApiConfig.signParams("api.open.managerinfo.modify_info_option", map, "2",
                AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Fields are read in the branch for the stored modifyType; a missing required field throws
     * JSONException, which the listener turns into a data error.
     */
    public void parseResult(BaseEntity baseEntity) throws JSONException {
        JSONObject object = new JSONObject(baseEntity.result);
        ShareEntity shareEntity = null;
        List<JoinOptionEntity> options = null;

        // Every listed share_map key is required; the filled ShareEntity is passed together with
        // the describe field at the end.
        if ("title".equals(modifyType)) {
            JSONObject share_map = object.getJSONObject("share_map");
            shareEntity = new ShareEntity();
            shareEntity.shareTitle = share_map.getString("share_title");
            shareEntity.shareSummary = share_map.getString("share_description");
            shareEntity.sendToSMS = share_map.getString("share_sms");
            shareEntity.wechatIconUrl = share_map.getString("weixin_msg_icon");
            shareEntity.shareWapUrl = share_map.getString("share_wap_url");
            shareEntity.qqIconUrl = share_map.getString("qq_icon");
            shareEntity.weiboIconUrl = share_map.getString("weibo_icon");
            shareEntity.shareWechatUrl = share_map.getString("share_wechat_url");
            shareEntity.timelineIconUrl = share_map.getString("weixin_tl_icon");
        } else if ("join_info".equals(modifyType)) {
            // Each join_property item becomes a JoinOptionEntity holding property_id and
            // property_name; an empty array gives an empty, non-null list.
            options = new ArrayList<>();
            JSONArray array = object.getJSONArray("join_property");
            for (int i = 0; i < array.length(); i++) {
                JoinOptionEntity entity = new JoinOptionEntity();
                JSONObject item = array.getJSONObject(i);
                entity.id = item.getString("property_id");
                entity.name = item.getString("property_name");
                options.add(entity);
            }
        } else if ("pay_item".equals(modifyType)) {
            String item = object.getString("pay_item");
            callback.onJoinOptionsLoaded(item, null, null);
            return;
        } else if ("cover_image".equals(modifyType)) {
            if (object.has("cover_image_url")) {
                String coverImageUrl = object.getString("cover_image_url");
                callback.onJoinOptionsLoaded(coverImageUrl, null, null);
            }
            return;
        } else if ("qq_group".equals(modifyType)) {
            String isUpdate = object.getString("is_update");
            callback.onJoinOptionsLoaded(isUpdate, null, null);
            return;
        } else if ("poster_image".equals(modifyType)) {
            // Read through the inherited getString helper rather than JSONObject.getString.
            String posterImage = getString(object, "poster_image");
            callback.onJoinOptionsLoaded(posterImage, null, null);
            return;
        }

        // Reached for title, join_info and every modifyType without its own branch; shareEntity
        // and options stay null except in those first two cases.
        String describe = getString(object, "describe");
        callback.onJoinOptionsLoaded(describe, shareEntity, options);
    }

    /**
     * The same relay as the other requests in this package, except that a JSONException is
     * reported without being printed.
     */
    private class ModifyInfoListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String msg) {
            callback.onNetError(msg);
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }
    }
}
