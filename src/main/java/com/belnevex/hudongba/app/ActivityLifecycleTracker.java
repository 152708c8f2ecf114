/*
 * Follows every activity of the app through the platform lifecycle callbacks to learn when the app
 * as a whole moves between foreground and background. Two counters rise on each start and fall on
 * each stop. When the count reaches zero, the time is saved, the chat SDK is told the app is in
 * the background, and the listeners for new messages and unread counts are added. When the first
 * activity starts again, a long absence shows a dialog, the SDK is told the app is in the
 * foreground, and those listeners are removed.
 */
package com.belnevex.hudongba.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.activity.SplashActivity;
import com.belnevex.hudongba.activity.chat.thirdpush.MessageNotification;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final MainApplication app;
    private int startedCount;
    /**
     * Set on each stop from isChangingConfigurations, so the start that follows a configuration
     * change is not taken for a return to the foreground.
     */
    private boolean wasChangingConfig;
    /**
     * Created once in the constructor, so the same instances are added on background and removed
     * on foreground.
     */
    private IMEventListener imEventListener;
    private ConversationManagerKit.MessageUnreadWatcher unreadWatcher;

    ActivityLifecycleTracker(MainApplication app) {
        this.app = app;
        this.startedCount = 0;
        this.imEventListener = new NewMessageListener(this);
        this.unreadWatcher = new UnreadBadgeWatcher(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.debug(MainApplication.TAG, "onActivityCreated bundle: " + savedInstanceState);
        // Any activity created with saved state causes SplashActivity to be launched in a new task
        // from the application context.
        if (savedInstanceState != null) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long startMillis = SharedPrefsUtils.getLong(activity, "SPNewUtil.run_background_start_time", 0L);
        // Only the first start after every activity has stopped consults the saved time, and zero
        // means no time is recorded.
        if (app.startedActivityCount == 0 && startMillis != 0) {
            // The limit below is 2 * 3600 * 1000 = 7,200,000 ms. A gap of 9,000,000 ms (2.5 hours)
            // shows the dialog, while 5,400,000 ms does not.
            long currentMillis = System.currentTimeMillis();
            long timeDiff = currentMillis - startMillis;
            //在后台超过2小时的，给提示
            if (timeDiff > 2 * 3600 * 1000 && !DialogUtils.isContextUnavailable(activity)) {
                DialogUtils.showSplashDialog(activity);
            }
            //清除记录的时间
            SharedPrefsUtils.putLong2(activity, "SPNewUtil.run_background_start_time", 0L);
        }
        // Pairs with ActivityStack.remove in onActivityDestroyed.
        ActivityStack.push(activity);
        app.startedActivityCount++;
        this.startedCount++;
        if (this.startedCount == 1 && !wasChangingConfig) {
            //应用切到前台
            LogUtils.debug(MainApplication.TAG, "application enter foreground");
            V2TIMManager.getOfflinePushManager().doForeground(new ForegroundCallback(this));

            // Undoes the registrations made in onActivityStopped, so these two listeners act only
            // while the app is in the background.
            TUIKit.removeIMEventListener(imEventListener);
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
            MessageNotification.getInstance().cancelTimeout();
        }
        // Cleared after each start, so a configuration flag affects only the single start that
        // follows it.
        wasChangingConfig = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This is the same condition under which MainApplication initialises the SDKs, and page
        // timing is recorded only in that case.
        if (!app.privacyAccepted && app.guideShown) {
            LogUtils.info("devlog", "onActivityResumed");
            StatisticsUtils.pageStart(activity);
        }
        //监听HOME键
        if (CacheUtil.getBoolean(activity, "acache.homekeyevent", false)) {
            //按了HOME键
            RxBus.getInstance().post("com.belnevex.hudongba.homekeyevent", "1");
            //取消标记
            CacheUtil.putBoolean(activity, "acache.homekeyevent", false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!app.privacyAccepted && app.guideShown) {
            LogUtils.info("devlog", "onActivityPaused");
            StatisticsUtils.pageEnd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.startedActivityCount--;
        if (app.startedActivityCount == 0) {
            //app已处于后台，记录时间
            SharedPrefsUtils.putLong2(activity, "SPNewUtil.run_background_start_time", System.currentTimeMillis());
        }
        this.startedCount--;
        if (this.startedCount == 0) {
            //应用切到后台
            LogUtils.debug(MainApplication.TAG, "application enter background");
            // The unread total is read at the moment the app goes to the background and is passed
            // to the SDK with the background call.
            int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
            V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new BackgroundCallback(this));

            TUIKit.addIMEventListener(imEventListener);
            ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
        }
        // Read last, after the counters, so the next onActivityStarted sees it.
        wasChangingConfig = activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }
}
