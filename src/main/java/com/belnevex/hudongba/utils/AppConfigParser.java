/*
 * Turns the server's notice-and-version JSON into a NoticeAndVersionEntity, then acts on such an
 * entity. parseNoticeAndVersion reads the wrapper's result string and copies fields into the
 * entity. A few values skip the entity and go straight to CacheUtil and RedDotUtils. saveAppConfig
 * compares each server timestamp in the entity with the value cached under its own key and starts
 * the matching loader when they differ. It then stores feature flags and red-dot counts. The
 * entity is the only data passed between the two methods.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.config.ApiStringUtils;
import app.api.service.AreaListLoader;
import app.api.service.AreaListRequest;
import app.api.service.InfoCategoryRequest;
import app.api.service.OnlineAreaRequest;
import app.api.service.PosterListService;
import app.api.service.ReleaseTypeRequest;
import app.api.service.TabImageLoader;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.UserNoticeCountsEntity;

import com.belnevex.hudongba.app.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigParser {
    /**
     * Throws JSONException if entity.result is not a JSON object, or if user_notice is present but
     * is not an object. It also throws if area_all_time or area_online_time is missing, because
     * those two fields use getString rather than getJsonString. Note that level_linkage_three_time
     * is read from the info_area_list key, and serverTime and userState come from the wrapper, not
     * from the JSON.
     */
    public static NoticeAndVersionEntity parseNoticeAndVersion(BaseEntity entity) throws JSONException {
        NoticeAndVersionEntity getEntity = new NoticeAndVersionEntity();

        getEntity.serverTime = entity.serverTime;
        JSONObject root = new JSONObject(entity.result);

        // Side effects of parsing: these two values are written to the cache immediately instead
        // of being carried in the returned entity.
        CacheUtil.putString(MainApplication.appContext, "is_upload_behavior", getJsonString(root, "app_operate_behavior"));
        CacheUtil.putString(MainApplication.appContext, "hudongba_service_email", getJsonString(root, "service_email"));
        // 基本参数
        getEntity.labelMaxTime = getJsonString(root, "label_max_time");
        // 消息
        getEntity.myNoticeCount = getJsonString(root, "my_notice_count");
        getEntity.myFansCount = getJsonString(root, "new_fans_count");
        // 申请退款
        getEntity.apply_refund_count = getJsonString(root, "apply_refund_count");
        // The dislike comment count also bypasses the entity and is handed directly to
        // RedDotUtils.
        RedDotUtils.setMyCommentCount(getJsonString(root, "my_notice_count_dis_like"));

        String userNotice = getJsonString(root, "user_notice");
        String userEndTime = getJsonString(root, "user_end_time");
        // userEndTime, userState and userNoticeEntity are filled only when user_notice is
        // non-empty; otherwise they keep whatever the entity was constructed with.
        if (!ApiStringUtils.isEmpty(userNotice)) {
            // 用户到期时间
            getEntity.userEndTime = userEndTime;
            getEntity.userState = entity.userState;

            // user_notice arrives as a string that holds a nested JSON object, so it is parsed a
            // second time. The key manager_voteArticle_count maps to article_vote_count.
            JSONObject job = new JSONObject(userNotice);
            UserNoticeCountsEntity userNoticeCountsEntity = new UserNoticeCountsEntity();
            userNoticeCountsEntity.commentCount = getJsonString(job, "comment_count");
            userNoticeCountsEntity.joinCount = getJsonString(job, "join_count");
            userNoticeCountsEntity.replyCount = getJsonString(job, "reply_count");
            userNoticeCountsEntity.manageCount = getJsonString(job, "manager_count");
            userNoticeCountsEntity.article_vote_count = getJsonString(job, "manager_voteArticle_count");
            getEntity.userNoticeEntity = userNoticeCountsEntity;
        }
        // 新功能标识
        getEntity.is_help_new = getJsonString(root, "is_help_new");
        getEntity.is_show_coupon = getJsonString(root, "is_show_coupon");
        getEntity.pub_date_style = getJsonString(root, "pub_date_style"); // 发布页样式
        getEntity.pubVoiceLiveStyle = getJsonString(root, "pubVoiceLiveStyle");// 发布直播
        getEntity.hdb_hotline = getJsonString(root, "hdb_hotline");// 拨打的客服电话
        // 海报模板请求时间
        getEntity.poster_image_factory_time = getJsonString(root, "poster_image_factory_time");
        // 最新的地区请求时间
        getEntity.area_all_time = root.getString("area_all_time");
        // 线上城市请求时间
        getEntity.area_online_time = root.getString("area_online_time");
        // 最新发布类型时间
        getEntity.release_type_date = getJsonString(root, "release_type_date");
        // 地区联动时间
        getEntity.level_linkage_three_time = getJsonString(root, "info_area_list");
        // 最新分类时间
        getEntity.info_category_time = getJsonString(root, "info_category_time");
        // tab 栏图标
        getEntity.app_tab_time = getJsonString(root, "app_tab_time");
        // 搜索页顶部图标
        getEntity.search_top_image = getJsonString(root, "search_top_image");
        // 微信服务号
        getEntity.wechat_service_num = getJsonString(root, "wechat_service_num");
        getEntity.isReadCount = getJsonString(root, "isReadCount");

        getEntity.hdb_app_config = getJsonString(root, "hdb_app_config");
        return getEntity;
    }

    /**
     * Returns "" for an absent key so a missing field never raises JSONException. For a present
     * key it returns optString's text form, so a number such as 3 comes back as "3".
     */
    private static String getJsonString(JSONObject jo, String key) {
        if (jo.has(key)) {
            return jo.optString(key);
        } else {
            return "";
        }
    }

    /**
     * Each block works the same way. A null server timestamp becomes "0" and a missing cached one
     * becomes "-1", and the values are compared as strings. So on first run every loader runs
     * once, unless its server value happens to be "-1".
     */
    public static void saveAppConfig(Context context, NoticeAndVersionEntity entity) {
        // 活动模板
        CacheUtil.putString(context, "templateMaxTime", entity.templateMaxTime);
        // 如果有新的地区数据，进行更新
        String time = entity.area_all_time == null ? "0" : entity.area_all_time;
        // For example, server "1700" against cached "1650" starts AreaListRequest; identical
        // strings skip it.
        if (!time.equals(CacheUtil.getString(context, "allAreaNewTime", "-1"))) {
            AreaListRequest areaListRequest = new AreaListRequest(context);
            areaListRequest.load(time);
        }
        // 线上城市 area_online_time : 要对比的时间
        time = entity.area_online_time == null ? "0" : entity.area_online_time;
        String latestTime = CacheUtil.getString(context, "onLineAreaTime", "-1");
        String areaListStr = CacheUtil.getString(context, "area_city_list", "");
        String onLineListStr = CacheUtil.getString(context, "area_online_list", "");
        // The online-city list is also refetched when either cached list text is blank, even if
        // the timestamps match.
        if (!time.equals(latestTime) || StringHelper.isBlankOrNull(areaListStr) || StringHelper.isBlankOrNull(onLineListStr)) {
            OnlineAreaRequest onlineAreaRequest = new OnlineAreaRequest(context);
            onlineAreaRequest.loadOnlineAreas(entity.area_online_time);
        }

        // 发布类型时间 release_type_date : 要对比的时间
        time = entity.release_type_date == null ? "0" : entity.release_type_date;
        if (!time.equals(CacheUtil.getString(context, "release_type_date", "-1"))) {
            ReleaseTypeRequest releaseTypeRequest = new ReleaseTypeRequest();
            releaseTypeRequest.loadReleaseTypes(time);
        }

        // 海报模板 poster_image_factory_time : 要对比的时间
        time = entity.poster_image_factory_time == null ? "0" : entity.poster_image_factory_time;
        if (!time.equals(CacheUtil.getString(context, "postImageTime", "-1"))) {
            PosterListService posterListService = new PosterListService(context);
            posterListService.requestPosters(time);
        }

        // 信息分类需匹配的时间 info_category_time : 要对比的时间
        time = entity.info_category_time == null ? "0" : entity.info_category_time;
        if (!time.equals(CacheUtil.getString(context, "infoCategoryTime", "-1"))) {
            InfoCategoryRequest infoCategoryRequest = new InfoCategoryRequest(context);
            infoCategoryRequest.loadInfoCategories(time);
        }
        // app底部tab图标需匹配的时间 app_tab_time : 要对比的时间
        time = entity.app_tab_time == null ? "0" : entity.app_tab_time;
        // Unlike the other checks, this one uses String.compareTo, so it refetches only when the
        // server value sorts after the cached one. The default "-1" sorts before any value
        // starting with a digit, because '-' comes before '0'.
        if (time.compareTo(CacheUtil.getString(context, "mainTabImageTime", "-1")) > 0) {
            TabImageLoader tabImageLoader = new TabImageLoader(context);
            tabImageLoader.loadTabImages(time);
        }

        // 地区联动 level_linkage_three_time : 要对比的时间
        time = entity.level_linkage_three_time == null ? "0" : entity.level_linkage_three_time;
        if (!time.equals(CacheUtil.getString(context, "level_linkage_three_time", "-1"))) {
            AreaListLoader areaListLoader = new AreaListLoader(context);
            areaListLoader.loadAreas(time);
        }
        // 是否有新功能
        CacheUtil.putString(context, "is_help_new", entity.is_help_new);
        // These flags go through SharedPrefsUtils.putString2 while their neighbours use CacheUtil,
        // so readers must look them up in the matching store.
        SharedPrefsUtils.putString2(context, "is_show_coupon", entity.is_show_coupon); // 是否有红包功能
        SharedPrefsUtils.putString2(context, "SPNewUtil.hdb_hotline", entity.hdb_hotline); // 客服电话
        // 发布页面样式
        SharedPrefsUtils.putString2(context, "SPNewUtil.pub_date_style", entity.pub_date_style);

        CacheUtil.putString(context, "acache.pubvoicelivestyle", entity.pubVoiceLiveStyle);
        CacheUtil.putString(context, "hudongba_we_chat", entity.wechat_service_num);

        // 更新到缓存
        RedDotUtils.setMyFansCount(entity.myFansCount);
        RedDotUtils.setMyNoticeCount(entity.myNoticeCount);
        RedDotUtils.setMyNoreadmsgCount(entity.isReadCount);

        // The manager and vote counts are updated only when a user-notice block was parsed into a
        // non-null entity.
        if (entity.userNoticeEntity != null) {
            UserNoticeCountsEntity userNoticeEntity = entity.userNoticeEntity;
            RedDotUtils.setPartyManagerCount(userNoticeEntity.manageCount);
            RedDotUtils.setArticleVoteCount(userNoticeEntity.article_vote_count);
        }

        // Called after every count above is set, so the update it triggers sees the new values.
        RedDotUtils.notifyRedDotUpdate(context);
    }
}
