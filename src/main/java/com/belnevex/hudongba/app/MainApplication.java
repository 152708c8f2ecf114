/*
 * Application class that sets up process-wide state before any screen runs. A static block
 * registers the default refresh header, and attachBaseContext installs multidex. onCreate stores
 * the application in static fields, reads two agreement flags from the cache, and initialises the
 * storage, chat, toast, social, HTTP and image libraries. It also registers the lifecycle tracker,
 * which keeps startedActivityCount. The static fields appContext and application must be set
 * before initHttpClient and registerLifecycleCallbacks run, since both read them.
 */
package com.belnevex.hudongba.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import app.api.config.ApiConfig;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.utils.AppSdkInitializer;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.NimUIKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.twitter.sdk.android.core.Twitter;
import com.zxy.tiny.Tiny;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.litepal.LitePal;

/**
 * 应用启动入口
 */

public class MainApplication extends MultiDexApplication {
    
    /**
     * 日志标签
     */
    static final String TAG = MainApplication.class.getSimpleName();
    
    /**
     * Assigned in onCreate and read by registerLifecycleCallbacks and initHttpClient, so it is
     * null until then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    
    public static List<Activity> activities = new ArrayList<>();
    
    public static String platformFlag = "1";
    public static String pendingAction = "";
    public static boolean isDebugMode = true;
    
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = null;
    
    /**
     * Read from the cache in onCreate, and read again by the lifecycle tracker on each resume and
     * pause.
     */
    boolean privacyAccepted;
    boolean guideShown;
    
    //已启动的Activity数量
    int startedActivityCount;
    
    static {
        // Runs when the class loads, before any SmartRefreshLayout is created, so layouts made
        // later take their default header from DefaultHeaderFactory.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultHeaderFactory());
    }
    
    /**
     * 兼容 API 14
     */
    @TargetApi(14)
    private void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Uses the static application field, so it works only after onCreate has assigned it.
        application.registerActivityLifecycleCallbacks(callback);
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //该行代码用于多dex方式打包--不分包不会使用
        MultiDex.install(this);
    }
    
    /**
     * Activity生命周期监听器
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the cache reads and library setup below use appContext.
        appContext = this;
        
        String BuildConfig = ApiConfig.ajaxRealm;
        application = this;
        
        // With nothing stored, privacyAccepted defaults to true and guideShown to false, so the
        // condition below is false and initSdks is skipped. It runs only when the stored values
        // are false and true.
        privacyAccepted = CacheUtil.getBoolean(appContext, CacheUtil.userAgreementConfigKey, true);
        guideShown = CacheUtil.getBoolean(appContext, CacheUtil.clickUserAgreementConfigKey, false);
        if (!privacyAccepted && guideShown) {
            AppSdkInitializer.initSdks();
        }
        LitePal.initialize(appContext);
        // The chat room classes (LiveMessageAudioControl, UserPreferences, StorageUtil) read
        // NimUIKit.getContext().
        NimUIKit.init(this);
        
        ToastUtils.init(this);
        
        /***初始化Facebook***/
        FacebookSdk.sdkInitialize(appContext);
        AppEventsLogger.activateApp(appContext);
        
        //初始化网络请求参数
        initHttpClient();
        
        // 注册Activity声明周期监听器
        registerLifecycleCallbacks(lifecycleCallbacks);
        
        Twitter.initialize(appContext);

        Tiny.getInstance().init(this);
        // Universal Image Loader, through which the older screens show pictures, on its default setup.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
    
    /**
     * 初始化网络请求参数
     */
    private void initHttpClient() {
        //全局的请求头信息
        HttpHeaders headers = new HttpHeaders();
        // These headers are added to every OkGo request by addCommonHeaders below.
        headers.put("User-Agent", ApiConfig.getUserAgent());
        headers.put("Connection", "Keep-Alive");
        
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        
        // Each timeout is 20 * 1000 = 20,000 ms, that is 20 seconds.
        builder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        
        // Only builds whose channel is named google use the strict hostname verifier; other
        // channels keep the OkHttp default.
        if (TextUtils.equals("google", HudongbaUtils.getChannelName(appContext))) {
            builder.hostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        
        // The client built above is the one OkGo uses, and with a retry count of 0 a failed
        // request is not retried.
        OkGo.getInstance()
                //必须调用初始化
                .init(application)
                .setOkHttpClient(builder.build())
                //全局统一超时重连次数
                .setRetryCount(0)
                //全局的请求头消息
                .addCommonHeaders(headers);
    }
}
