/*
 * Base activity on RxAppCompatActivity that gives its subclasses a shared set of lifecycle
 * services. It provides a receiver for screen-off, system-dialog and connectivity broadcasts, and
 * an RxBus listener on the global monitoring key that feeds network changes to onNetStateChecked.
 * It also provides reusable loading, upload and toast views, a title bar that routes to goBack and
 * onSkipAction, and an optional ShareHelper. onCreate sets up the receiver and the bus listener
 * and onDestroy releases both, so subclasses must call through to super in each. Login fields held
 * in AppConfig are copied into the saved-state bundle and written back on restore, and
 * getResources resets the configuration to defaults on each call.
 */
package com.belnevex.hudongba.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.receiver.HomeKeyEventBroadCastReceiver;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatusBarUtil;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;
import com.belnevex.hudongba.view.toast.CustomToast;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * AppCompatActivity基类
 */
public class BaseAppCompatActivity extends RxAppCompatActivity implements BaseView {

    protected AlertDialog alertDialog; // 提示框
    protected int loadState = 0;
    protected final int initialState = 0; //初始状态

    /**
     * Public so subclasses can change the title or right-hand text later; both stay null until
     * initTitleBar runs.
     */
    public TextView titleView, skipView;
    private CustomLoadingDialog loadingDialog; // 加载提示框
    private UploadImageLoadingDialog uploadLoadingDialog; // 上传提示框
    /**
     * Built lazily by showShareDialog, so screens that never share leave it null; each lifecycle
     * use below checks for null first.
     */
    public ShareHelper shareHelper; //分享帮助类
    private CustomToast toastView; // Toast提示框

    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private Observable<Intent> globalMonitorSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化系统Home键监听
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        // The receiver is unregistered in onDestroy without a null check, so it must be registered
        // on every path through onCreate.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); //折叠系统栏
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF); //黑屏
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络连接
        registerReceiver(homeKeyReceiver, intentFilter);
        // Runs inside super.onCreate of a subclass, so an onNetStateChecked override gets its
        // first call before the subclass's own onCreate code after super has run.
        initGlobalMonitor();
    }

    protected void setTransparentStatusBar() {
        // These flags let content lay out under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // API 21 and up makes the bar transparent and API 19 uses the translucent flag; API 20 and
        // anything below 19 match neither branch and get only the layout flags.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT == 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void setStatusBarStyle() {
        StatusBarUtil.setStatusBarStyle(this, false, false);
        StatusBarUtil.setDarkStatusIcon(true, this);
    }

    //监听全局广播
    private void initGlobalMonitor() {
        // Pushes the current network type once, so a subclass has a state before any bus event
        // arrives.
        onNetStateChecked(HudongbaUtils.getNetworkType(this)); // 首次调用网络状态
        // Kept in a field because onDestroy must pass this same instance to RxBus to unregister
        // it.
        globalMonitorSubscription = RxBus.getInstance().observe("com.belnevex.hudongba.GLOBAL_MONITORING", Intent.class);
        globalMonitorSubscription.subscribe(this::handleGlobalIntent);
    }

    // 处理全局广播Intent
    private void handleGlobalIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, so anything posted on this key must set one.
        if (HudongbaUtils.isNullOrEmpty(action))
            return;
        switch (action) {
            case "com.belnevex.hudongba.CHECK_NET_STATE": // 网络状态广播
                // The state string travels in an extra whose key equals the action name.
                onNetStateChecked(intent.getStringExtra("com.belnevex.hudongba.CHECK_NET_STATE"));
                break;
            // Accepted but nothing is done with it in this class.
            case "com.belnevex.hudongba.CHECK_CHATROOM": // 聊天室广播
                break;
            default:
                break;
        }
    }

    // 提供给子类重写，监听网络状态变更
    protected void onNetStateChecked(String netState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Masking strips the pointer index, so any extra finger's down is consumed. For example, a
        // second finger gives action 261, which masks to 5 (ACTION_POINTER_DOWN) and returns true
        // before any view sees it.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // AppConfig holds these in static state, so they are copied into the bundle to be put back
        // if the process is recreated and the statics are reset.
        outState.putString("uid", AppConfig.getUserId());
        outState.putString("userState", AppConfig.getUserState());
        outState.putString("secret", AppConfig.privateSecret);
        outState.putBoolean("isLogin", AppConfig.isUserLogin());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Writes each saved value back into AppConfig before super restores the views; a missing
        // isLogin key reads as false.
        if (savedInstanceState != null) {
            String savedUid = savedInstanceState.getString("uid");
            AppConfig.setUserId(this, savedUid);
            String userState = savedInstanceState.getString("userState");
            AppConfig.setUserState(this, userState);
            String savedSecret = savedInstanceState.getString("secret");
            AppConfig.privateSecret = savedSecret;
            boolean savedLoginState = savedInstanceState.getBoolean("isLogin");
            AppConfig.setUserLogin(this, savedLoginState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag works as an app-active marker. The first resume after onStop cleared it logs,
        // starts the service with 0L and resets splashShown, while later resumes skip this block
        // until the flag is cleared again.
        if (!MainApplication.isDebugMode) {
            MainApplication.isDebugMode = true;
            Log.d("HuDongBa", "Active");
            HudongbaUtils.startHuDongBaService(this, 0L);
            AppConfig.splashShown = false;
        }
        // Hides any share loading indicator still up when the screen comes back.
        if (shareHelper != null)
            shareHelper.dismissLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when HudongbaUtils reports the app is not in the foreground, so
        // switching between this app's own activities keeps it set.
        if (!HudongbaUtils.isAppInForeground(getApplicationContext())) {
            MainApplication.isDebugMode = false;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (shareHelper != null)
            shareHelper.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed first, while the window is still attached, and super.onDestroy
        // runs last.
        dismissLoadingDialog();
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing())
            uploadLoadingDialog.dismiss();
        unregisterReceiver(homeKeyReceiver);
        if (globalMonitorSubscription != null)
            RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", globalMonitorSubscription);
        if (shareHelper != null) {
            shareHelper.unsubscribe();
            shareHelper.dismissLoading();
        }
        super.onDestroy();
    }

    //默认activity切换动画
    public void finishWithAnimation() {
        // finish must come before overridePendingTransition, because the override applies to the
        // transition finish starts.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    protected void playEnterAnimation() {
        // Call right after startActivity; the override only affects the transition that is
        // pending.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    //Dialog相关
    @Override
    public void showLoadingDialog(boolean backCancelable) {
        // A finishing activity cannot show a dialog, so the request is dropped.
        if (isFinishing())
            return;
        // The dialog is reused until dismissLoadingDialog clears it; the back-cancel flag is
        // reapplied on each call.
        if (loadingDialog == null)
            loadingDialog = new CustomLoadingDialog(this);
        loadingDialog.setBackCancelable(backCancelable);
        loadingDialog.show();
    }

    @Override
    public void showUploadLoading(boolean backKeyDismiss, String message) {
        if (isFinishing())
            return;
        // The back-key flag is set only when the dialog is first built. Later calls change just
        // the message, so a second call with false keeps the first call's true.
        if (uploadLoadingDialog == null) {
            uploadLoadingDialog = new UploadImageLoadingDialog(this);
            uploadLoadingDialog.setBackKeyDismiss(backKeyDismiss);
        }
        uploadLoadingDialog.setMessage(message);
        uploadLoadingDialog.showOrUpdate();
    }

    @Override
    public void dismissUploadLoading() {
        // When the context is unavailable, the dialog is left alone.
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing() && !DialogUtils.isContextUnavailable((Context) this)) {
            uploadLoadingDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable((Context) this)) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a fresh dialog; if the
            // context check fails, the old one stays in the field.
            loadingDialog = null;
        }
    }

    @Override
    public void showErrorDialog(ResultErrorEntity entity) {
        DialogUtils.showErrorHintNew(this, entity, "我知道了");
    }

    @Override
    public void showToast(int resString, int duration) {
        // Resolves the string through the application context, not through this activity's
        // overridden getResources.
        showToast(MainApplication.appContext.getResources().getString(resString), duration);
    }

    @Override
    public void showToast(String text, int duration) {
        if (HudongbaUtils.isNullOrEmpty(text))
            return;
        if (DialogUtils.isContextUnavailable((Context) this))
            return;
        // One CustomToast is kept and updated in place, so a new message replaces the text and
        // duration of the existing toast instead of creating a second one.
        if (toastView == null) {
            toastView = ToastFactory.makeText(this, text, duration);
        } else {
            toastView.setText(text);
            toastView.setDuration(duration);
        }
        toastView.show();
    }

    @Override
    public void showHintDialog(int resString) {
        showHintMessage(MainApplication.appContext.getResources().getString(resString));
    }


    public void showHintMessage(String message) {
        if (HudongbaUtils.isNullOrEmpty(message))
            return;
        DialogUtils.showNoTitleOneButtonDialog(this, message, "我知道了", Gravity.CENTER, null);
    }

    public void hideToast() {
        if (toastView != null)
            toastView.cancel();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The back key goes through goBack, so overriding
        // goBack changes both the key and the title-bar back button.
        hideToast();
        goBack();
    }

    //标题栏
    public void initTitleBar(String leftStr, String titleStr, String rightStr) {
        // Needs a content view containing layout_title_bar_back, tv_title_bar_back_text, tv_title
        // and btn_title_bar_skip; a missing id makes the calls below throw on null.
        final View backLayout = findViewById(R.id.layout_title_bar_back);  // 返回
        backLayout.setOnClickListener(this::onBackClicked);
        TextView backText = findView(R.id.tv_title_bar_back_text);
        // A blank left label clears the text, and the back area is made visible either way.
        if (StringHelper.isBlankOrNull(leftStr)) {
            backText.setText("");
        } else {
            backText.setText(leftStr);
        }
        backLayout.setVisibility(View.VISIBLE);

        titleView = findView(R.id.tv_title);
        titleView.setText(titleStr);

        skipView = findView(R.id.btn_title_bar_skip);
        skipView.setOnClickListener(this::onSkipClicked);
        // The final state is GONE for a blank right label, and VISIBLE showing that text
        // otherwise.
        skipView.setVisibility(View.VISIBLE);
        if (StringHelper.isBlankOrNull(rightStr)) {
            skipView.setVisibility(View.GONE);
        } else {
            skipView.setVisibility(View.VISIBLE);
            skipView.setText(rightStr);
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void onSkipClicked(View view) {
        onSkipAction();
    }

    protected void goBack() {
        finishWithAnimation();
    }

    //提供给子类重写右键实现
    protected void onSkipAction() {
    }

    public <T extends View> T findView(int id) {
        // Unchecked cast: T is decided by the caller's target type, and a mismatch throws
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    public void showMessageDialog(String message) {
        DialogUtils.showNoTitleOneButtonDialog(this, message, "我知道了", Gravity.CENTER, null);
    }

    public SharePopupWindow showShareDialog(View parentView, ShareEntity shareEntity, String shareType, String platformInfo) {
        // A null entity returns null before any helper is built.
        if (shareEntity == null)
            return null;
        // Built on first use and kept until onDestroy unsubscribes it.
        if (shareHelper == null)
            shareHelper = new ShareHelper(this);
        return shareHelper.showSharePopupWithEntity(parentView, shareEntity, shareType, platformInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result before super handles it.
        if (shareHelper != null)
            shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            // setToDefaults includes a font scale of 1, so sizes read from these resources ignore
            // the system font setting. Any failure falls back to the untouched resources.
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }
}
