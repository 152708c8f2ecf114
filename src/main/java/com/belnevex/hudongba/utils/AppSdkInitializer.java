/*
 * Starts the app's third-party SDKs in a fixed order: Umeng analytics, Beacon statistics, TUIKit
 * messaging with vendor push, then one-key login. Every step uses MainApplication.appContext, so
 * initSdks must run only after that context is set. Push registration picks one vendor client by
 * device brand. The Huawei push result and the one-key login result arrive later in
 * HuaweiPushTaskListener and ShanyanResultListener, which only log them.
 */
package com.belnevex.hudongba.utils;

import com.huawei.hms.push.HmsMessaging;
import com.belnevex.hudongba.activity.chat.thirdpush.BrandUtil;
import com.belnevex.hudongba.app.MainApplication;
import com.tencent.beacon.event.UserAction;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 集中管理所有第三方SDK的初始化逻辑。
 */
public class AppSdkInitializer {

    /**
     * Log tag shared with HuaweiPushTaskListener, which is why it is package-visible rather than
     * private.
     */
    static final String TAG = "as";

    public static void initSdks() {
        initUmeng();
        initBeaconStats();
        initImAndPush();
        initOneKeyLogin();
    }

    // --------------------------- 私有方法 ---------------------------

    private static void initImAndPush() {
        // The shared TUIKit configs are given default SDK, custom face and general configs, and
        // only then passed to TUIKit.init.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(MainApplication.appContext, 1400459857, configs);

        // The Heytap push manager is initialized on every device before the brand check. Brands
        // are tested in the order Xiaomi, Huawei, vivo, and any other brand only gets the Heytap
        // notification permission request.
        com.heytap.msp.push.HeytapPushManager.init(MainApplication.appContext, true);
        if (BrandUtil.isBrandXiaoMi()) {
            MiPushClient.registerPush(MainApplication.appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (BrandUtil.isBrandHuawei()) {
            HmsMessaging.getInstance(MainApplication.appContext).turnOnPush()
                    .addOnCompleteListener(new HuaweiPushTaskListener());
        } else if (BrandUtil.isBrandVivo()) {
            PushClient.getInstance(MainApplication.appContext).initialize();
        } else {
            com.heytap.msp.push.HeytapPushManager.requestNotificationPermission();
        }
    }

    private static void initUmeng() {
        String channel = HudongbaUtils.getChannelName(MainApplication.appContext);
        UMConfigure.init(MainApplication.appContext, "YOUR_UMENG_APP_KEY", channel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        // Selects Umeng's manual page-collection mode, so pages are counted only where code
        // reports them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    private static void initBeaconStats() {
        // The channel and app key must be set before initUserAction so that reporting starts with
        // them.
        UserAction.setChannelID(HudongbaUtils.getChannelName(MainApplication.appContext));
        UserAction.setAppKey("YOUR_BEACON_APP_KEY");
        UserAction.initUserAction(MainApplication.appContext);
    }

    private static void initOneKeyLogin() {
        // Debug logging is switched off before init; the init outcome is delivered to
        // ShanyanResultListener.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setDebug(false);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(MainApplication.appContext, "YOUR_SHANYAN_APP_ID", new ShanyanResultListener());
    }
}
