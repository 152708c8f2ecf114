/*
 * Base screen for chat pages. On creation it colours the status and navigation bars on API 21 and
 * up, and registers one shared IM event listener with TUIKit. Each start reads the stored
 * auto-login flag and, when it is off, clears the local session through logout. The same logout
 * runs when the IM kit reports a forced offline, so both paths leave the token empty and
 * auto-login false. The other lifecycle overrides only log and pass through.
 */
package com.belnevex.hudongba.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.thirdpush.UserInfo;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LogUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class BaseChatActivity extends AppCompatActivity {

    private static final String TAG = BaseChatActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Window colours and flags are only changed on API 21 and up; on older versions the
        // theme's defaults stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));              //设置状态栏背景色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color)); //设置底部虚拟按键栏颜色
            // OR-ing with the current visibility keeps any flags already set and adds the
            // light-bar flags, which ask for dark icons on both bars.
            int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        // The listener is a static field, so it holds no reference to this activity and works only
        // through the application context.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    @Override
    protected void onStart() {
        LogUtils.d(TAG, "onStart");
        super.onStart();
        // This runs on every start, including a return from the background, so a session switched
        // off elsewhere is cleared before the screen is used.
        if (!UserInfo.getInstance().isAutoLogin()) {
            logout(MainApplication.appContext);
        }
    }

    @Override
    protected void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }


    /**
     * A forced offline means the kit has ended this session, so the user gets a long toast and the
     * local login state is wiped.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(MainApplication.appContext);
        }
    };

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Only the stored token and the auto-login flag are reset here. No screen is closed, so
        // callers decide where to go next.
        LogUtils.d(TAG, "logout");
        UserInfo.getInstance().setToken("");
        UserInfo.getInstance().setAutoLogin(false);

    }

}
