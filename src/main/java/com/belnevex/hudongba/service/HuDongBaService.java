/*
 * Keeps the user's login and notice data fresh in the background. A five-minute timer, plus login
 * and heartbeat broadcasts, call requestLoginState, which marks the service busy and posts one of
 * three messages to ServiceHandler: auto-login from saved credentials, a notice fetch, or a reset
 * to idle. LoginCallback and NoticeCallback write their results into the shared package-private
 * fields uid, secret, isLogin, serverTime and state, and post the same codes to continue or end
 * the cycle. Error codes from either server call can log the user out or clear the saved
 * credentials.
 */
package com.belnevex.hudongba.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.api.service.DurationLoginService;
import app.api.service.NoticeAndVersionRequest;
import app.api.service.callback.NoticeVersionListener;
import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.UserNoticeCountsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.NotificationHelper;
import com.belnevex.hudongba.utils.AppConfigParser;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@SuppressLint("HandlerLeak")
public class HuDongBaService extends Service {
    NoticeAndVersionRequest noticeApi;
    /**
     * Only the actions added to the filter in onStartCommand reach NoticeReceiver;
     * userTimeOutAction is only sent, from NoticeCallback.
     */
    public final String resetNoticeAction = "com.belnevex.hudongba.reset.current.mynotice";//重置报名通知数量更新的action
    public final String publishSuccessAction = "com.belnevex.hudongba.publish.success";//发布成功的action
    public final String loginInfoAction = "com.belnevex.hudongba.login.info";//登录状态更新的action
    public final String noticeInfoAction = "com.belnevex.hudongbo.notice.info"; //通知类信息更新action
    public final String userTimeOutAction = "com.belnevex.hudongbo.user.time.out";//用户时间过期的action
    private final String heartbeatAction = "com.belnevex.hudongba.notice.heartbeat";//心跳action
    private final String noticeSettingAction = "com.belnevex.hudongba.notice_setting"; //通知设置的action
    private final long defaultStartTime = 0;  //默认开始时间
    private Subscription heartbeatSubscription;

    private final String logTag = "HuDongBaService";

    //错误提示
    private final int MSG_NETWORK_ERROR = 10012;

    /**
     * These codes are repeated as literals in ServiceHandler and LoginCallback, so any change here
     * must be made there as well.
     */
    private final int MSG_AUTO_LOGIN = 10010; //自动登录
    private final int MSG_LOGIN = 10011; //认证登录

    /**
     * 服务器返回的数据
     */
    String uid = "";//id
    String secret = "";//secret
    boolean isLogin = false;//是否登录
    private String userName = "";//登录账号
    private String userEndTime = "";//用户到期时间
    private String userState = "";//用户状态
    String serverTime = "";//服务器时间
    private String labelMaxTime = "0";//标签最大时间
    private String lastManageTime = "0";//最新通知的时间

    private int appVersion = 0;  //app版本
    private int manageCount = 0; //星标数量

    private final int STATE_LOADING = 1;//正在接口加载
    private final int STATE_IDLE = 2;//空闲
    /**
     * This is the only guard against overlapping requests. requestLoginState sets STATE_LOADING
     * and returns early while it is set; only message 10012 or a new start command puts it back to
     * STATE_IDLE (2).
     */
    int state = STATE_IDLE;

    private NoticeReceiver receiver;

    Handler handler = new ServiceHandler(this);


    public HuDongBaService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startHeartbeat();
    }

    private void startHeartbeat() {
        // 5 × 60 × 1000 = 300000 ms; the first tick comes after this delay, not when the
        // subscription is made.
        final long fiveMinutes = 5 * 60 * 1000;
        // onCreate and every onStartCommand call this, so the null check keeps a single timer.
        // Ticks are observed on the main thread, alongside the handler and the receiver.
        if (heartbeatSubscription == null) {
            heartbeatSubscription = Observable
                    .interval(fiveMinutes, fiveMinutes, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onHeartbeat, (Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    private void onHeartbeat(Long aLong) {
        requestLoginState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, such as on a sticky restart, uid, secret and isLogin keep their
        // current values.
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            secret = intent.getStringExtra("secret");
            isLogin = intent.getBooleanExtra("isLogin", false);
            intent.getLongExtra("startTime", defaultStartTime);
        }
        // Each start registers a new receiver, so the previous one is unregistered first to keep
        // broadcasts from being delivered twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        //新建FILTER
        IntentFilter filter = new IntentFilter();
        //新增的action
        filter.addAction(loginInfoAction);
        filter.addAction(heartbeatAction);
        filter.addAction("com.belnevex.hudongba.login.out");
        filter.addAction(resetNoticeAction);
        filter.addAction(noticeSettingAction);
        filter.addAction("com.belnevex.hudongba.tip_user");
        receiver = new NoticeReceiver();
        // The export flag exists from API 33; the signature permission keeps other apps from
        // sending these actions to this receiver on every version.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);
        }

        // Resetting here lets a new start unblock requests even if an earlier cycle never posted
        // 10012.
        state = STATE_IDLE;

        startHeartbeat();
        return START_STICKY;
    }

    /**
     * Starts a refresh cycle. With a uid set and an empty secret it posts 10010 and tries
     * auto-login; with both set it posts 10011 and fetches user notices directly. Calls made while
     * a cycle is running are dropped, not queued.
     */
    private void requestLoginState() {
        if (state != STATE_IDLE) return;
        state = STATE_LOADING;
        // The no-network path posts 10012 so that state returns to idle and the next tick can try
        // again.
        if (!HudongbaUtils.isNetworkAvailable(getApplicationContext())) {
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            return;
        }

        if (HudongbaUtils.isNullOrEmpty(secret) || HudongbaUtils.isNullOrEmpty(uid)) {
            handler.sendEmptyMessage(MSG_AUTO_LOGIN);
        } else {
            handler.sendEmptyMessage(MSG_LOGIN);
        }
    }

    /**
     * If either the saved account or the saved sign is empty, login is skipped and notices are
     * fetched with the current isLogin; otherwise LoginCallback continues the cycle.
     */
    protected void autoLogin() {
        String autoLoginName = UserSessionManager.getString(this, "userName", "");  //账号
        String autoLoginSecret = UserSessionManager.getString(this, "loginSign", ""); //密钥
        if (HudongbaUtils.isNullOrEmpty(autoLoginName) || HudongbaUtils.isNullOrEmpty(autoLoginSecret)) {
            handler.sendEmptyMessage(MSG_LOGIN);
        } else {
            DurationLoginService durationLoginService = new DurationLoginService();
            durationLoginService.requestLogin(autoLoginName, autoLoginSecret, new LoginCallback(this));
        }
    }


    /**
     * A new request object is created for each fetch and kept in noticeApi until 10012 clears it.
     * A user who is not logged in sends only the userName field; a logged-in user also sends uid
     * and secret.
     */
    void fetchNotices(boolean isLogin) {
        noticeApi = new NoticeAndVersionRequest();
        if (!isLogin) {
            noticeApi.loadNotices(userName, new NoticeCallback());
        } else {
            noticeApi.loadUserNotices(uid, userName, secret, new NoticeCallback());
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Clearing the subscription lets startHeartbeat create a new timer.
        if (heartbeatSubscription != null) {
            heartbeatSubscription.unsubscribe();
            heartbeatSubscription = null;
        }
    }

    protected void logout() {
        clearLoginInfo();
        HudongbaUtils.showLaunchGuide(this);
    }

    /**
     * Clears both the in-memory credentials and the saved auto-login flag, sign and user name, so
     * the next tick ends up in autoLogin with nothing to log in with.
     */
    final void clearLoginInfo() {
        uid = "";
        secret = "";
        isLogin = false;
        UserSessionManager.saveBoolean(this, "autoLogin", false);//登录签名过期，修改自动登录的状态
        UserSessionManager.saveString(this, "loginSign", "");//清空登录签名
        UserSessionManager.saveString(this, "userName", ""); //清空用户名
    }

    /**
     * 接收登录、心跳、重置通知数量、退出登录及通知设置的广播
     */
    private class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //登录成功
            if (action.equals(loginInfoAction)) {
                uid = intent.getStringExtra("uid");
                secret = intent.getStringExtra("secret");
                isLogin = intent.getBooleanExtra("isLogin", false);
                // If a cycle is already running this request is dropped, but the new credentials
                // stay in the fields for the next tick.
                requestLoginState();
            }
            //心跳
            else if (action.equals(heartbeatAction)) {
                Log.d(logTag, "Run");
                requestLoginState();
            }
            //重置
            else if (resetNoticeAction.equals(action)) {
                CacheUtil.putInt(context, "curNoticeCount", 0);
            }
            //退出登录
            else if ("com.belnevex.hudongba.login.out".equals(action)) {
                // Performs the same clearing as clearLoginInfo, and also resets the cached notice
                // count and manage time, without showing the launch guide.
                CacheUtil.putInt(context, "curNoticeCount", 0);
                CacheUtil.putString(context, "curManageTime", "0");
                UserSessionManager.saveBoolean(context, "autoLogin", false);//登录签名过期，修改自动登录的状态
                UserSessionManager.saveString(context, "loginSign", "");//清空登录签名
                UserSessionManager.saveString(context, "userName", ""); //清空用户名
                uid = "";
                secret = "";
                isLogin = false;
            }
            //通知设置
            else if (noticeSettingAction.equals(action)) {
                // Missing extras default to notices and voice on, and vibrate and do-not-disturb
                // off.
                boolean startN = intent.getBooleanExtra("start_notice", true);
                boolean startV = intent.getBooleanExtra("start_voice", true);
                boolean startVib = intent.getBooleanExtra("start_vibrate", false);
                boolean noDs = intent.getBooleanExtra("no_disturb", false);
                CacheUtil.putBoolean(context, "startNotice", startN);
                CacheUtil.putBoolean(context, "startVoice", startV);
                CacheUtil.putBoolean(context, "startVibrate", startVib);
                CacheUtil.putBoolean(context, "noDisturb", noDs);
            }
        }
    }

    class NoticeCallback implements NoticeVersionListener {
        @Override
        public void onNoticeVersionLoaded(NoticeAndVersionEntity myEntity) {
            // The reset to idle is queued before processing starts, so the next cycle is allowed
            // whatever follows.
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            serverTime = myEntity.serverTime;
            labelMaxTime = myEntity.labelMaxTime;
            if (myEntity.userNoticeEntity != null) {
                UserNoticeCountsEntity entity = myEntity.userNoticeEntity;
                lastManageTime = entity.lastManageTime;
                //星标管理数量
                manageCount = Integer.valueOf(entity.manageCount);
                userEndTime = myEntity.userEndTime;
                userState = myEntity.userState;
            }

            AppConfigParser.saveAppConfig(getApplicationContext(), myEntity);
            appVersion = RedDotUtils.getNoticeBadgeCount();
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            // Code 212 broadcasts the time-out action and logs out; 213 only logs out; 10010 shows
            // a re-login notification and clears the credentials without the launch guide. Any
            // other code changes nothing beyond the reset.
            if ("212".equals(entity.errorCode))  //时间到期
            {
                HuDongBaService.this.sendBroadcast(new Intent(userTimeOutAction));
                logout();
            } else if ("213".equals(entity.errorCode))
            {
                logout();
            } else if ("10010".equals(entity.errorCode))//用户密码有修改
            {
                String errorMsg = HuDongBaService.this.getString(R.string.password_changed);
                NotificationHelper.showReloginNotification(HuDongBaService.this, errorMsg, "");
                clearLoginInfo();
            }
        }

        @Override
        public void onNetError(String error) {
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
        }

        @Override
        public void onBeginConnect() {

        }
    }

}
