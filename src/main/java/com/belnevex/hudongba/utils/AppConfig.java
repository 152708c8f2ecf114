/*
 * Holds process-wide app state as public static fields, together with static getters and setters
 * that keep user and session values in preferences. Most user values go through SharedPrefsUtils
 * under fixed keys, while the app version and the limit time go through EncryptedPrefs. Cookies,
 * the private secret and the token follow one pattern: the setter writes the preference and then
 * copies the value into a static field, and the getter reloads that field from preferences on
 * every call. Several fields and directory paths are computed when the class loads, using
 * MainApplication.appContext and external storage, so that context must be set before AppConfig is
 * first touched.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.FunctionEntity;
import app.api.service.result.entity.HotCityEntity;
import app.api.service.result.entity.MusicInfoEntity;
import app.api.service.result.entity.PosterImageEntity;
import app.api.service.result.entity.PosterMapEntity;
import app.api.service.result.entity.ResultArticleDetailsEntity;
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ResultVoteDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.pro.hudongba.utils.EncryptedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 存放app全局变量
 */
public class AppConfig {

    public static BitmapDrawable splashDrawable;

    public static BitmapDrawable secondaryBitmapDrawable;

    // app启动是对应的参数
    public static final int[] APP_LAUNCH_PARAMS = {};

    public static final String[] NAMES = new String[] { "", "",

            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };

    public static String currentCity;

    // 请求的第几次
    public static int requestCount = 0;

    // 选中的分类下标值
    public static int selectedIndex = 0;

    // 用于控制发布时的状态
    public static String articleStatusCode = "0";

    // 所在地信息
    public static String userLocationText = "";

    /**
     * A plain HashMap that every caller shares and this class never clears, so entries stay until
     * some caller removes them.
     */
    public static Map<String, List<String>> sectionItemsMap = new HashMap<>();

    public static String SHARE_URL = "";
    //用于截取时查询是谁的account
    public static String LAST_PHONE = "";

    public static String lastSearchKeyword = "";

    public static String lastTopicName = "";

    // 外部存储路径(如SD卡)
    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .getPath();

    // 应用存放文件的目录
    public static final String appRootDir = SDCARD_PATH + "/hudongba";

    // 定位存放的路径
    public static final String LOCATION_DIR = appRootDir + "/file/location";

    // 内部存储(应用私有)
    public static final String appFilesDir = MainApplication.appContext.getDir("hudongba",
            Context.MODE_PRIVATE).getAbsolutePath() + "/file";

    // 闪屏页
    public static final String splashImageDir = appFilesDir + "/splash_image";

    // 启动页的应用图标
    public static final String appIconDir = appFilesDir + "/app_icon";

    // 发布时存放在应用内部的图片
    public static final String editorDir = appFilesDir + "/editor";

    // 发布时存放报名页图标
    public static final String POST_ICON_PATH = appRootDir + "/file/post_icon";

    // 活动文件
    public static final String rootPath = appRootDir + "/file";


    // 用于存储用户是用什么账号登录的
    public static String userAccount = "";

    /**
     * Initialized once at class load from key save_private_secret, so it starts with whatever was
     * stored before AppConfig was first used.
     */
    public static String privateSecret = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_private_secret", "");

    /**
     * Persists first and then updates the field, so the field and the stored value agree when this
     * returns.
     */
    public static void setPrivateSecret(Context context, String privateSecret) {
        SharedPrefsUtils.putString2(context, "save_private_secret", privateSecret);
        AppConfig.privateSecret = privateSecret;
    }

    public static String getPrivateSecret() {
        // Reloads on every call, so a value written under the same key by other code replaces the
        // field; the field's current value is used only when the key is missing.
        AppConfig.privateSecret = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_private_secret", privateSecret);
        return privateSecret;
    }

    //cookie
    public static String cookieSign = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_cookie_sign", "");

    /**
     * Uses the same write-then-copy pattern as setPrivateSecret, under key save_cookie_sign.
     */
    public static void setCookieSign(Context context, String cookieSign) {
        SharedPrefsUtils.putString2(context, "save_cookie_sign", cookieSign);
        AppConfig.cookieSign = cookieSign;
    }

    public static String getCookieSign() {
        // Reloads from preferences and falls back to the current field value when nothing is
        // stored.
        AppConfig.cookieSign = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_cookie_sign", cookieSign);
        return cookieSign;
    }

    //cookie
    public static String cookieId = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_cookie_id", "");

    /**
     * Uses the same write-then-copy pattern, under key save_cookie_id.
     */
    public static void setCookieId(Context context, String cookieId) {
        SharedPrefsUtils.putString2(context, "save_cookie_id", cookieId);
        AppConfig.cookieId = cookieId;
    }

    public static String getCookieId() {
        // Reloads on every call; the field serves only as the default when the key is absent.
        AppConfig.cookieId = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_cookie_id", cookieId);
        return cookieId;
    }

    // 用户Id
    private static String userId = "";

    /**
     * Only writes preferences. The private userId field is never assigned here, so it stays empty
     * and serves only as the default in getUserId.
     */
    public static void setUserId(Context context, String userId) {
        SharedPrefsUtils.putString2(context, "save_user_Id", userId);
    }

    /**
     * Reads preferences on every call. setAppLimitTime, getAppLimitTime and getRequestParams all
     * build on this value, so a change of user is seen at once.
     */
    public static String getUserId() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_Id", userId);
    }

    // 用户状态
    public static void setUserState(Context context, String userState) {
        SharedPrefsUtils.putString2(context, "save_user_state", userState);
    }

    public static String getUserState() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_state", "");
    }

    // 用户昵称
    public static void setUserName(Context context, String userName) {
        SharedPrefsUtils.putString2(context, "save_user_name", userName);
    }

    public static String getUserName() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_name", "");
    }

    // 用户头像
    public static void setUserHead(Context context, String userHead) {
        SharedPrefsUtils.putString2(context, "save_user_head", userHead);
    }

    public static String getUserHead() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_head", "");
    }

    // 会员等级
    public static void setUserVip(Context context, String userVip) {
        SharedPrefsUtils.putString2(context, "save_user_vip", userVip);
    }

    public static String getUserVip() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_vip", "");
    }

    // 是否是钻石以前的会员级别
    public static void setUserVipIsDiamondBefore(Context context, String vipIsDiamondBefore) {
        SharedPrefsUtils.putString2(context, "save_user_vip_is_diamondBefore", vipIsDiamondBefore);
    }

    /**
     * Defaults to "0" rather than an empty string when nothing was stored.
     */
    public static String getUserVipIsDiamondBefore() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_vip_is_diamondBefore", "0");
    }

    // 用户发布活动权限认证情况(1-认证通过 0-认证未通过)
    public static void setUserPublishAuthState(Context context, String authState) {
        SharedPrefsUtils.putString2(context, "save_user_publish_auth_state",
                authState);
    }

    public static String getUserPublishAuthState() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_publish_auth_state", "");
    }

    // 用户发布活动权限认证申请状态(不通过:1, 未申请:2, 待审核:3, 认证通过:4)
    public static void setUserPublishApplyValidateState(Context context,
                                                        String applyValidateState) {
        SharedPrefsUtils.putString2(context,
                "save_user_publish_apply_validate_state", applyValidateState);
    }

    /**
     * Returns the stored code from the note above, or an empty string when no state was ever
     * saved.
     */
    public static String getUserPublishApplyValidateState() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_publish_apply_validate_state", "");
    }

    // 用户是否登录
    private static boolean isLogin = false;

    /**
     * Stores only the flag; isUserLogin reads it back from preferences on each call.
     */
    public static void setUserLogin(Context context, boolean state) {
        SharedPrefsUtils.putBoolean2(context, "user_is_login",
                state);
    }

    /**
     * The private isLogin field is never reassigned, so when no value is stored the result is
     * false.
     */
    public static boolean isUserLogin() {
        return SharedPrefsUtils.getBoolean(MainApplication.appContext,
                "user_is_login", isLogin);
    }


    /**
     * Reads key user_is_get_red directly and does not touch the static isGetRed field declared
     * further down.
     */
    public static String getUserIsGetRed(){
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "user_is_get_red", "");
    }

    //APP版本号
    public static void setAppVersion(Context context, String version) {
        // Writes through EncryptedPrefs, a different store from the SharedPrefsUtils user fields,
        // and uses the application context rather than the context argument.
        EncryptedPrefs.getInstance(MainApplication.appContext).putString3("app_version", version);
    }

    public static String getAppVersion() {
        return EncryptedPrefs.getInstance(MainApplication.appContext).getString("app_version", "");
    }

    //app限制时间戳
    public static void setAppLimitTime(Context context, String appLimitTime) {
        // The key is the current user id followed by app_limit_time, so each user gets a separate
        // entry; with user id 42 the key is 42app_limit_time. The user id must be set before
        // calling, or the value lands under the bare suffix.
        EncryptedPrefs.getInstance(context).putString3(AppConfig.getUserId() + "app_limit_time", appLimitTime);
    }

    public static String getAppLimitTime() {
        // Looks up under the current user's prefixed key, so after a user switch the previous
        // user's time is not returned; defaults to "0".
        String time = EncryptedPrefs.getInstance(MainApplication.appContext).getString(AppConfig.getUserId() + "app_limit_time", "0");
        return time;
    }

    //app控制版本号
    public static void setAppVersionManage(Context context, String version) {
        // Also stored through EncryptedPrefs with the application context; the context argument is
        // not used.
        EncryptedPrefs.getInstance(MainApplication.appContext).putString3("app_version_manage", version);
    }

    //说明文字是否显示
    public static boolean splashShown = false;
    //是否为第一次启动
    public static boolean isFirstLaunch = false;
    // 分享结果后跟后台通知的标题
    public static String shareTitle = "";

    // 分享结果后跟后台通知的内容
    public static String shareContent = "";

    // 分享结果后跟后台通知的图片url
    public static String shareImageUrl = "";

    // 用户会议级别
    public static String userVipLevel = "0";

    //是否领了红包
    public static String isGetRed = "0";

    public static String cityCode = "0";

    public static boolean splashAdShown = false;
    /**
     * 读图识字相关
     */
    public static String IMAGE_PATH = "";

    public static String moduleId = "0";

    public static List<String> historyList = new ArrayList<>();

    public static List keyword = new ArrayList<>();
    public static String groupId = "0";

    public static List choseLabel = new ArrayList<>();
    /**
     * QQ认证相关
     */

    public static String qqLoginUrl = "http://xui.ptlogin2.qq.com/cgi-bin/xlogin?login_text=%E6%8E%88%E6%9D%83&scope=829&_wv=3&appid=YOUR_PTLOGIN_APP_ID&pt_3rd_aid=YOUR_QQ_CLIENT_ID&style=35&s_url=http%3A%2F%2Fconnect.qq.com&refer_cgi=authorize&which=&auth_time={0}&client_id=YOUR_QQ_CLIENT_ID&src=1&state=&response_type=code&scope=&redirect_uri=http%3A%2F%2Fqqweb.qq.com%2Fm%2Fqunactivity%2Fselectqun.html%3F_wv%3D3";

    public static String qqLoginState = "";
    /**
     * 领币中心(领币和星币)
     */
    public static String coinStatus = "0";

    //活动的状态码
    public static String partyStatusCode = "0";

    /**
     * 存放分享的currId
     */
    public static String shareCurrId = "";

    /**
     * 新报名页的数据
     */
    public static ResultPartyDetailsEntity partyDetails = null;
    public static ResultArticleDetailsEntity articleDetails = null;
    public static ResultVoteDetailsEntity voteDetails = null;

    /**
     * 用于存放活动分类
     */
    public static List<ResultPartyCateEntity> partyCategories = new ArrayList<>();

    /**
     * 存放上次选择的区域块所对应的topic
     */
    public static List<AreaEntity> areaList = new ArrayList<>();
    /**
     * 定位之热门城市保存
     */
    public static List<HotCityEntity> hotCityList = new ArrayList<>();
    /**
     * 定位之所有省保存
     */
    public static List<AreaEntity> provinceList = new ArrayList<>();

    /**
     * 存放要发布海报的状态
     */
    public static String PUB_POSTER_STATUS = "";
    /**
     * 存放要发布的海报的信息
     */
    public static Map<String, List<PosterImageEntity>> posterImagesByCategory = new LinkedHashMap<>();

    public static List<PosterMapEntity> posterMapList = new ArrayList<>();

    public static ArrayList<PosterImageEntity> posterImageList = new ArrayList<>();

    /**
     * Declared as HashMap but created as LinkedHashMap, so iteration follows insertion order.
     */
    public static HashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();

    /**
     * Also a LinkedHashMap, so entries iterate in the order they were put.
     */
    public static HashMap<Integer, String> emojiTextMap = new LinkedHashMap<>();
    /**
     * 用户登录禁言
     */
    private static String sessionId = "";
    private static String banmatch = "";


    /**
     * Builds a new map on every call that maps emoticon markers to drawable resource ids, with
     * "[/del]" mapped to the delete icon. Each caller gets its own map and may change it without
     * affecting others.
     */
    public static Map<String, Integer> getEmojiImageMap() {
        Map<String, Integer> mFaceIconMap = new HashMap<>();
        mFaceIconMap.put("", R.drawable.emo_01);
        mFaceIconMap.put("", R.drawable.emo_02);
        mFaceIconMap.put("", R.drawable.emo_03);
        mFaceIconMap.put("", R.drawable.emo_04);
        mFaceIconMap.put("", R.drawable.emo_05);
        mFaceIconMap.put("", R.drawable.emo_06);
        mFaceIconMap.put("", R.drawable.emo_07);
        mFaceIconMap.put("", R.drawable.emo_08);
        mFaceIconMap.put("", R.drawable.emo_09);
        mFaceIconMap.put("", R.drawable.emo_10);
        mFaceIconMap.put("", R.drawable.emo_11);
        mFaceIconMap.put("", R.drawable.emo_12);
        mFaceIconMap.put("", R.drawable.emo_13);
        mFaceIconMap.put("", R.drawable.emo_14);
        mFaceIconMap.put("", R.drawable.emo_15);
        mFaceIconMap.put("", R.drawable.emo_16);
        mFaceIconMap.put("", R.drawable.emo_17);
        mFaceIconMap.put("", R.drawable.emo_18);
        mFaceIconMap.put("", R.drawable.emo_19);
        mFaceIconMap.put("", R.drawable.emo_20);
        mFaceIconMap.put("", R.drawable.emo_21);
        mFaceIconMap.put("", R.drawable.emo_22);
        mFaceIconMap.put("", R.drawable.emo_23);
        mFaceIconMap.put("[/del]", R.drawable.emo_del);
        return mFaceIconMap;
    }

    /**
     * Builds a new map on every call that pairs emoticon markers with bracketed numeric codes such
     * as "[/1]"; "[/del]" maps to itself.
     */
    public static Map<String, String> getEmojiTextMap() {
        Map<String, String> mFaceIconMap = new HashMap<>();
        mFaceIconMap.put("", "[/1]");
        mFaceIconMap.put("", "[/2]");
        mFaceIconMap.put("", "[/3]");
        mFaceIconMap.put("", "[/4]");
        mFaceIconMap.put("", "[/5]");
        mFaceIconMap.put("", "[/6]");
        mFaceIconMap.put("", "[/7]");
        mFaceIconMap.put("", "[/8]");
        mFaceIconMap.put("", "[/9]");
        mFaceIconMap.put("", "[/10]");
        mFaceIconMap.put("", "[/11]");
        mFaceIconMap.put("", "[/12]");
        mFaceIconMap.put("", "[/13]");
        mFaceIconMap.put("", "[/14]");
        mFaceIconMap.put("", "[/15]");
        mFaceIconMap.put("", "[/16]");
        mFaceIconMap.put("", "[/17]");
        mFaceIconMap.put("", "[/18]");
        mFaceIconMap.put("", "[/19]");
        mFaceIconMap.put("", "[/20]");
        mFaceIconMap.put("", "[/21]");
        mFaceIconMap.put("", "[/22]");
        mFaceIconMap.put("", "[/23]");
        mFaceIconMap.put("[/del]", "[/del]");
        return mFaceIconMap;
    }


    /**
     * 编辑中活动，防止客户端异常退出，保存当时编辑的文字内容表现杀死进程，不保存图片和地址
     */
    public static boolean isPublishing = false;
    public static String publishActivityTxt = "";


    // 音频列表
    public static List<MusicInfoEntity> musicList = new ArrayList<>();

    /**
     * 用户token（旧版接口用），保存在本地
     */
    public static String userToken = "";

    /**
     * Persists the token and copies it into userToken; getUserToken and getToken read it back.
     */
    public static void saveUserToken(Context context, String token) {
        SharedPrefsUtils.putString2(context, "save_user_token", token);
        AppConfig.userToken = token;
    }

    public static String getUserToken() {
        // Reloads from key save_user_token, with the current field value as the fallback.
        AppConfig.userToken = SharedPrefsUtils.getString(MainApplication.appContext, "save_user_token", userToken);
        return userToken;
    }

    /**
     * Delegates to getUserToken, so it also refreshes the userToken field.
     */
    public static String getToken() {
        return getUserToken();
    }

    /**
     * 会话id（旧版接口用），保存在本地
     */
    public static String getSessionId() {
        // Reloads the private sessionId from key save_session_id and stores the result back into
        // it; the previous field value is only the fallback.
        sessionId = SharedPrefsUtils.getString(MainApplication.appContext, "save_session_id", sessionId);
        return sessionId;
    }

    /**
     * 上传接口共用的参数：用户id和会话id
     */
    public static Map<String, String> getRequestParams() {
        // Creates a new map on each call, so both values reflect preferences at call time and
        // callers can add entries without affecting one another.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("sessionId", getSessionId());
        return params;
    }

    // 个推的clientId
    public static String categoryId = "";

    // 发布状态：从营销活动进入发布时为"1"
    public static String publishStatus = "0";

    // 发布时选中的主办方(店铺)
    public static String selectedAreaId = "";

    public static String selectedCityId = "";

    // 发布入口：1-4
    public static String entranceType = "";

    // 预览页登录脚本用的账号和token
    public static String loginId = "";
    public static String loginToken = "";

    // 签名用的盐
    public static String signSalt = "";

    // 是否从启动页进入
    public static boolean startFlag = true;

    public static String uniqueId = "";

    // 服务器时间，用于红点判断
    public static String userRedCount = "";

    /**
     * 旧版页面用的全局数据
     */
    public static String secret = "";
    public static String shopId = "";
    public static String shopStatus = "0";
    public static String areaId = "";
    public static String areaName = "";
    public static String currentAreaId = "";
    public static String currentAreaName = "";
    public static String verifyNotice = "0";
    public static String organizerQuery = "";
    public static String changeTab = "";
    public static String newFansCount = "0";
    public static String fansReduceCount = "0";
    public static int mineCount = 0;
    public static int mineTipCount = 0;
    public static int unreadNoticeCount = 0;
    public static int recommendCount = 0;
    public static int recommendTipCount = 0;
    public static boolean postChanged = false;
    /**
     * This constant and appDirPath are aliases of appRootDir and resolve to the same
     * external-storage directory.
     */
    public static final String storagePath = appRootDir;
    public static final String appDirPath = appRootDir;
    /**
     * Copied from qqLoginUrl when the class initializes; qqLoginUrl is not final, so assigning it
     * later does not change these four constants.
     */
    public static final String QQ_SHARE_URL_PATTERN = qqLoginUrl;
    public static final String QQ_SHARE_PATTERN = qqLoginUrl;
    public static final String qqGroupUrlFormat = qqLoginUrl;
    public static final String QQ_GROUP_QRCODE = qqLoginUrl;

    // 分享渠道和来源、发布入口（统计和发布流程用）
    public static String shareChannel = "";
    public static String promotionFlag = "";
    public static String publishFrom = "";
    public static String publishSource = "";
    public static String publishFlag = "";
    public static String publishEntry = "";
    public static String postType = "";
    public static String invitationSource = "";

    // 登录状态在 UserSessionUtils 里的键
    public static final String LOGIN_STATE = "login_state";

    /**
     * 主办方已开通的功能，随主办方信息更新
     */
    public static List<FunctionEntity> functionList = new ArrayList<>();

}
