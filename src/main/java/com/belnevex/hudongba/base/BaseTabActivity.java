/*
 * Base for the tab host screen. It listens for screen-off, system-dialog-close and connectivity
 * broadcasts through a home-key receiver. It also relays net-state changes from the global
 * monitoring bus channel to the onNetStateChanged hook, and implements press-back-twice-to-exit.
 * The receiver, bus subscription and exit timer are created in onCreate or on the first back press
 * and released in onDestroy.
 */
package com.belnevex.hudongba.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.receiver.HomeKeyEventBroadCastReceiver;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import rx.Observable;

public class BaseTabActivity extends RxFragmentActivity {

    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private Observable<Intent> monitorSubscription;
    boolean exitPending;
    private Timer exitTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册网络状态
        homeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy; the registration and unregistration must stay paired.
        registerReceiver(homeKeyReceiver, homeFilter);

        initNetMonitor();
    }

    private void initNetMonitor() {
        // 注册网络监听
        String state = HudongbaUtils.getNetworkType(this);
        // Called once with the current state before subscribing, then again for each net-state bus
        // intent.
        onNetStateChanged(state);
        monitorSubscription = RxBus.getInstance().observe("com.belnevex.hudongba.GLOBAL_MONITORING", Intent.class);
        monitorSubscription
                .subscribe((Intent intent) -> {
                    handleMonitorIntent(intent);
                });
    }

    private void handleMonitorIntent(Intent intent) {
        String action = intent.getAction();
        if (!HudongbaUtils.isNullOrEmpty(action)) {
            int key = -1;
            // Only the net-state action maps to key 0 and reaches onNetStateChanged, with the
            // state taken from the extra of the same name; other or empty actions are ignored.
            switch (action) {
                case "com.belnevex.hudongba.CHECK_NET_STATE":
                    key = 0;
                    break;
            }
            switch (key) {
                case 0:
                    onNetStateChanged(intent.getStringExtra("com.belnevex.hudongba.CHECK_NET_STATE"));
                    break;
                default:
                    break;
            }
        }
    }

    protected void onNetStateChanged(String state){
    }

    @Override
    protected void onDestroy() {
        // 注销monitor
        unregisterReceiver(homeKeyReceiver);
        if (monitorSubscription != null) {
            // Uses the same tag and Observable that initNetMonitor obtained.
            RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", monitorSubscription);
        }
        HudongbaUtils.cancelToast();
        // The timer exists only after the first back press; cancelling it stops a pending reset
        // task.
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Holding the key generates repeats; only the initial press counts toward the double-press
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A second press while exitPending is set clears the splash flag, reports the process
            // end to the analytics agent and exits through ActivityStack.
            if (exitPending) {
                exitPending = false;
                CacheUtil.putBoolean(this, "is_start_splash", false);
                MobclickAgent.onKillProcess(this);
                ActivityStack.exitApp();
                return true;
            }
            // The first press shows the exit hint and arms exitPending. TabResetTask is scheduled
            // 3000 ms later, and the press is consumed so the activity stays open.
            HudongbaUtils.showToastByResId(BaseTabActivity.this, R.string.exit_app, Toast.LENGTH_SHORT);
            exitPending = true;
            if (exitTimer == null) {
                exitTimer = new Timer();
            }
            exitTimer.schedule(new TabResetTask(this), 3000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 去除系统字体缩放设置
     */
    @Override
    public Resources getResources() {
        try {
            Resources resources = super.getResources();

            // A default Configuration has a font scale of 1, so applying it on every call makes
            // text ignore the system font size. On any failure the unmodified resources are
            // returned.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }
}
