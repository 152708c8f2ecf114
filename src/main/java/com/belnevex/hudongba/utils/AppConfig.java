package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import app.api.service.result.entity.AreaEntity;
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
public final class AppConfig {

    public static BitmapDrawable primaryBitmapDrawable;

    public static BitmapDrawable secondaryBitmapDrawable;

    // app启动是对应的参数
    public static final int[] APP_LAUNCH_PARAMS = {};

    public static final String[] NAMES = new String[] { "", "",

            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };

    public static String currentCity;

    // 请求的第几次
    public static int CURR_REQ = 0;

    // 选中的分类下标值
    public static int CATEGORY_POSITION = 0;

    // 用于控制发布时的状态
    public static String artStatus = "0";

    // 所在地信息
    public static String txt_location = "";

    public static Map<String, List<String>> SECTION_ITEMS = new HashMap<>();

    public static String SHARE_URL = "";
    //用于截取时查询是谁的account
    public static String LAST_PHONE = "";

    public static String LAST_SEARCH = "";

    public static String LAST_TOPIC = "";

    // 外部存储路径(如SD卡)
    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .getPath();

    // 应用存放文件的目录
    public static final String APP_FILES_PATH = SDCARD_PATH + "/hudongba";

    // 定位存放的路径
    public static final String LOCATION_DIR = APP_FILES_PATH + "/file/location";

    // 内部存储(应用私有)
    public static final String FILES_PATH = MainApplication.appContext.getDir("hudongba",
            Context.MODE_PRIVATE).getAbsolutePath() + "/file";

    // 闪屏页
    public static final String SPLASH_IMG_PATH = FILES_PATH + "/splash_image";

    // 启动页的应用图标
    public static final String APP_ICON_PATH = FILES_PATH + "/app_icon";

    // 发布时存放在应用内部的图片
    public static final String EDITOR_PATH = FILES_PATH + "/editor";

    // 发布时存放报名页图标
    public static final String POST_ICON_PATH = APP_FILES_PATH + "/file/post_icon";

    // 活动文件
    public static final String FILES_DIR_PATH = APP_FILES_PATH + "/file";


    // 用于存储用户是用什么账号登录的
    public static String account = "";

    public static String privateSecret = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_private_secret", "");

    public static void setPrivateSecret(Context context, String privateSecret) {
        SharedPrefsUtils.putString2(context, "save_private_secret", privateSecret);
        AppConfig.privateSecret = privateSecret;
    }

    public static String getPrivateSecret() {
        AppConfig.privateSecret = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_private_secret", privateSecret);
        return privateSecret;
    }

    //cookie
    public static String cookieSign = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_cookie_sign", "");

    public static void setCookieSign(Context context, String cookieSign) {
        SharedPrefsUtils.putString2(context, "save_cookie_sign", cookieSign);
        AppConfig.cookieSign = cookieSign;
    }

    public static String getCookieSign() {
        AppConfig.cookieSign = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_cookie_sign", cookieSign);
        return cookieSign;
    }

    //cookie
    public static String cookieId = SharedPrefsUtils.getString(MainApplication.appContext,
            "save_cookie_id", "");

    public static void setCookieId(Context context, String cookieId) {
        SharedPrefsUtils.putString2(context, "save_cookie_id", cookieId);
        AppConfig.cookieId = cookieId;
    }

    public static String getCookieId() {
        AppConfig.cookieId = SharedPrefsUtils.getString(MainApplication.appContext,
                "save_cookie_id", cookieId);
        return cookieId;
    }

    // 用户Id
    private static String userId = "";

    public static void setUserId(Context context, String userId) {
        SharedPrefsUtils.putString2(context, "save_user_Id", userId);
    }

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

    public static String getUserPublishApplyValidateState() {
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "save_user_publish_apply_validate_state", "");
    }

    // 用户是否登录
    private static boolean isLogin = false;

    public static void setUserLogin(Context context, boolean state) {
        SharedPrefsUtils.putBoolean2(context, "user_is_login",
                state);
    }

    public static boolean isUserLogin() {
        return SharedPrefsUtils.getBoolean(MainApplication.appContext,
                "user_is_login", isLogin);
    }


    public static String getUserIsGetRed(){
        return SharedPrefsUtils.getString(MainApplication.appContext,
                "user_is_get_red", "");
    }

    //APP版本号
    public static void setAppVersion(Context context, String version) {
        EncryptedPrefs.getInstance(MainApplication.appContext).putString3("app_version", version);
    }

    public static String getAppVersion() {
        String version = EncryptedPrefs.getInstance(MainApplication.appContext).getString("app_version", "");
        return version;
    }

    //app限制时间戳
    public static void setAppLimitTime(Context context, String appLimitTime) {
        EncryptedPrefs.getInstance(context).putString3(AppConfig.getUserId() + "app_limit_time", appLimitTime);
    }

    public static String getAppLimitTime() {
        String time = EncryptedPrefs.getInstance(MainApplication.appContext).getString(AppConfig.getUserId() + "app_limit_time", "0");
        return time;
    }

    //app控制版本号
    public static void setAppVersionManage(Context context, String version) {
        EncryptedPrefs.getInstance(MainApplication.appContext).putString3("app_version_manage", version);
    }

    //说明文字是否显示
    public static boolean splashShown = false;
    //是否为第一次启动
    public static boolean isFirstLaunch = false;
    // 分享结果后跟后台通知的标题
    public static String SHARE_TITLE = "";

    // 分享结果后跟后台通知的内容
    public static String SHARE_CONTENT = "";

    // 分享结果后跟后台通知的图片url
    public static String SHARE_IMG_URL = "";

    // 用户会议级别
    public static String vip = "0";

    //是否领了红包
    public static String isGetRed = "0";

    public static String cityId = "0";

    public static boolean isGetSplash = false;
    /**
     * 读图识字相关
     */
    public static String IMAGE_PATH = "";

    public static String moduleId = "0";

    public static List history = new ArrayList<>();

    public static List keyword = new ArrayList<>();
    public static String groupId = "0";

    public static List choseLabel = new ArrayList<>();
    /**
     * QQ认证相关
     */

    public static String qqLoginUrl = "http://xui.ptlogin2.qq.com/cgi-bin/xlogin?login_text=%E6%8E%88%E6%9D%83&scope=829&_wv=3&appid=YOUR_PTLOGIN_APP_ID&pt_3rd_aid=YOUR_QQ_CLIENT_ID&style=35&s_url=http%3A%2F%2Fconnect.qq.com&refer_cgi=authorize&which=&auth_time={0}&client_id=YOUR_QQ_CLIENT_ID&src=1&state=&response_type=code&scope=&redirect_uri=http%3A%2F%2Fqqweb.qq.com%2Fm%2Fqunactivity%2Fselectqun.html%3F_wv%3D3";

    public static String state = "";
    /**
     * 领币中心(领币和星币)
     */
    public static String coinStatus = "0";

    //活动的状态码
    public static String partyStatus = "0";

    /**
     * 存放分享的currId
     */
    public static String shareCurrId = "";

    /**
     * 新报名页的数据
     */
    public static ResultPartyDetailsEntity partyDetailsEntity = null;
    public static ResultArticleDetailsEntity articleEntity = null;
    public static ResultVoteDetailsEntity voteEntity = null;

    /**
     * 用于存放活动分类
     */
    public static List<ResultPartyCateEntity> PARTYCATE = new ArrayList<>();

    /**
     * 存放上次选择的区域块所对应的topic
     */
    public static List<AreaEntity> areaEntities = new ArrayList<>();
    /**
     * 定位之热门城市保存
     */
    public static List<HotCityEntity> hotCityEntities = new ArrayList<>();
    /**
     * 定位之所有省保存
     */
    public static List<AreaEntity> provinceEntities = new ArrayList<>();

    /**
     * 存放要发布海报的状态
     */
    public static String PUB_POSTER_STATUS = "";
    /**
     * 存放要发布的海报的信息
     */
    public static Map<String, List<PosterImageEntity>> posterImageMap = new LinkedHashMap<>();

    public static List<PosterMapEntity> posterTypein = new ArrayList<>();

    public static ArrayList<PosterImageEntity> typepost = new ArrayList<>();

    public static HashMap<String, Bitmap> mHashMap = new LinkedHashMap<>();

    public static HashMap<Integer, String> mEmojiText = new LinkedHashMap<>();
    /**
     * 用户登录禁言
     */
    private static String session = "";
    private static String banmatch = "";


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
    public static boolean isPublishActivity = false;
    public static String publishActivityTxt = "";


    // 音频列表
    public static List<MusicInfoEntity> musicList = new ArrayList<>();

}
