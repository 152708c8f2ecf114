/*
 * Base activity on RxFragmentActivity with the same lifecycle services as the AppCompat base. It
 * sets up a broadcast receiver and an RxBus listener in onCreate and releases both in onDestroy,
 * passes network changes to onNetStateChecked, and provides loading, upload and toast helpers and
 * one-button dialogs. It chooses a status bar colour before super.onCreate, passes each content
 * view through DialogUtils.wrapView, and calls the clipboard check on each resume. Three title-bar
 * setups send the back area to goBack and the right button to onSkipAction. logout clears the
 * stored login state and opens LoginByWechatActivity.
 */
package com.belnevex.hudongba.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.receiver.HomeKeyEventBroadCastReceiver;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatusBarColorUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;
import com.belnevex.hudongba.view.toast.CustomToast;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

/**
 * 基类
 */
public class BaseFragmentActivity extends RxFragmentActivity implements BaseView {

    protected AlertDialog alertDialog;

    private CustomLoadingDialog loadingDialog;
    private UploadImageLoadingDialog uploadLoadingDialog;
    private CustomToast toastView;

    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private Observable<Intent> globalMonitorSubscription;

    @Override
    public void showLoadingDialog(boolean backCancelable) {
        // Plain loading requests all use this fixed message.
        showLoadingDialogWithMessage(backCancelable, "请稍候");
    }

    @Override
    public void showErrorDialog(ResultErrorEntity entity) {
        DialogUtils.showErrorHintNew(this, entity, "我知道了");
    }

    public void showLoadingDialogWithMessage(boolean backCancelable, String message) {
        // A finishing activity cannot host a new dialog, so the call does nothing.
        if (isFinishing())
            return;
        // A new dialog is built on every call and replaces the field. Any dialog still showing is
        // dismissed first, so dismissLoadingDialog reaches the only one on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CustomLoadingDialog(this);
        loadingDialog.setBackCancelable(backCancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The field is not cleared here; the next show call replaces it anyway.
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable((Context) this)) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from this app's other screens.
        ClipboardActionUtil.launchFromClipboard(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // All three overloads hand super the result of wrapView instead of the given view.
        super.setContentView(DialogUtils.wrapView(this, view), params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(DialogUtils.wrapView(this, view));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root's layout_ attributes are not applied before
        // wrapping.
        super.setContentView(DialogUtils.wrapView(this, View.inflate(this, layoutResID, null)));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so the dialog does not outlive the visible window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    protected int getByteLength(String value) {
        // Each character outside 0x00–0xff becomes two characters. For example, "ab中文" becomes
        // "abaaaa", length 6. A null value throws NullPointerException.
        String valueNoChinese = value.replaceAll("[^\\x00-\\xff]", "aa");
        return valueNoChinese.length();
    }

    @Override
    protected void onDestroy() {
        // Guarded so a destroy without a completed onCreate does not unregister a receiver that
        // was never set.
        if (homeKeyReceiver != null)
            unregisterReceiver(homeKeyReceiver);
        // Same key and instance as in showEmpty, so RxBus can find and drop this listener.
        if (globalMonitorSubscription != null)
            RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", globalMonitorSubscription);
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing())
            uploadLoadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Puts the title in tv_title, while the two variants below use tv_title_bar_title. All three
     * need the back layout, back text and skip ids in the current content view.
     */
    public void initTitleBar(String leftStr, String titleStr, String rightStr) {
        final View backLayout = findViewById(R.id.layout_title_bar_back);  // 返回
        backLayout.setOnClickListener(this::onTitleBarBackClicked);
        TextView backText = findView(R.id.tv_title_bar_back_text);
        if (StringHelper.isBlankOrNull(leftStr)) {
            // A blank left label falls back to the back string resource.
            backText.setText(R.string.back);
        } else {
            backText.setText(leftStr);
        }
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title);
        titleText.setText(titleStr); // 设置标题
        // The cast to Button throws ClassCastException if btn_title_bar_skip is a plain TextView;
        // initTitleBarWithSkipText reads it as a TextView instead.
        Button btnSkip = findView(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onTitleBarSkipClicked);
        // Shown first, then hidden again for a blank right label, so the final state is GONE for
        // blank and VISIBLE with the text otherwise.
        btnSkip.setVisibility(View.VISIBLE);
        if (StringHelper.isBlankOrNull(rightStr)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(rightStr);
        }
    }

    private void onTitleBarBackClicked(View view) {
        goBack();
    }

    private void onTitleBarSkipClicked(View view) {
        onSkipAction();
    }

    /**
     * Same as initTitleBar except that the title goes to tv_title_bar_title.
     */
    public void initTitleBarWithTitle(String leftStr, String titleStr, String rightStr) {
        final View backLayout = findViewById(R.id.layout_title_bar_back);  // 返回
        backLayout.setOnClickListener(this::onBackClicked);
        TextView backText = findView(R.id.tv_title_bar_back_text);
        if (StringHelper.isBlankOrNull(leftStr)) {
            backText.setText(R.string.back);
        } else {
            backText.setText(leftStr);
        }
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title_bar_title);
        titleText.setText(titleStr); // 设置标题
        Button btnSkip = findView(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onSkipAction);
        btnSkip.setVisibility(View.VISIBLE);
        if (StringHelper.isBlankOrNull(rightStr)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(rightStr);
        }
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onSkipAction(View view) {
        onSkipAction();
    }

    //重置右边文字的回调事件
    public void initTitleBarWithSkipText(String leftStr, String titleStr, String rightStr) {
        final View backLayout = findViewById(R.id.layout_title_bar_back);  // 返回
        backLayout.setOnClickListener(this::onSkipTextBackClicked);
        TextView backText = findView(R.id.tv_title_bar_back_text);
        if (StringHelper.isBlankOrNull(leftStr)) {
            backText.setText(R.string.back);
        } else {
            backText.setText(leftStr);
        }
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title_bar_title);
        titleText.setText(titleStr); // 设置标题
        // Read as a TextView, so this variant works whether or not the skip view is a Button.
        TextView btnSkip = findView(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onSkipTextSkipClicked);
        btnSkip.setVisibility(View.VISIBLE);
        if (StringHelper.isBlankOrNull(rightStr)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(rightStr);
        }

    }

    private void onSkipTextBackClicked(View view) {
        goBack();
    }

    private void onSkipTextSkipClicked(View view) {
        onSkipAction();
    }

    // 提供给子类重写实现
    protected void onSkipAction() {
    }

    /**
     * Title-bar back areas from all three setups end here; override to change what they do.
     */
    protected void goBack() {
        finishWithAnimation();
    }

    protected void playEnterAnimation() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. A nonzero mode initialises and applies the mode and uses the
        // white background; mode 0 only sets the default bar colour.
        int statusBarMode = StatusBarColorUtils.getStatusBarMode(this);
        if (statusBarMode != 0) {
            StatusBarColorUtils.initStatusBar(this);
            StatusBarColorUtils.applyStatusBarMode(this, StatusBarColorUtils.getStatusBarMode(this));
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_white_bg);
        } else {
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_bg);
        }
        super.onCreate(savedInstanceState);

        // 初始化系统Home键监听
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the guarded unregister in onDestroy.
        registerReceiver(homeKeyReceiver, intentFilter);
        // Called during onCreate, so a subclass's onNetStateChecked runs before that subclass's
        // own onCreate code after super.
        showEmpty();
    }

    private void showEmpty() {
        // Gives subclasses an initial network state before any bus event.
        onNetStateChecked(HudongbaUtils.getNetworkType(this)); // 首次调用网络状态
        // Kept in a field for unregistering in onDestroy; errors on the stream are printed rather
        // than rethrown.
        globalMonitorSubscription = RxBus.getInstance().observe("com.belnevex.hudongba.GLOBAL_MONITORING", Intent.class);
        // 监听全局广播
        globalMonitorSubscription
                .subscribe(this::handleGlobalIntent, Throwable::printStackTrace);
    }

    // 处理全局广播Intent
    private void handleGlobalIntent(Intent intent) {
        String action = intent.getAction();
        if (HudongbaUtils.isNullOrEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.belnevex.hudongba.CHECK_NET_STATE": // 网络状态广播
                // 提供给子类重写，监听网络状态变更
                onNetStateChecked(intent.getStringExtra("com.belnevex.hudongba.CHECK_NET_STATE"));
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
        // Any exception during dispatch is printed, and the event is reported as consumed.
        try {
            final int action = event.getAction();
            // The raw action is compared without masking, so this matches ACTION_POINTER_DOWN only
            // with pointer index 0.
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                return true;
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //默认activity切换动画
    protected void finishWithAnimation() {
        // goBack calls this, so overriding it changes the back path; closeWithAnimation has the
        // same body but is not on that path.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void showToast(int resString, int time) {
        // Goes through this activity's getResources, which resets the configuration first.
        showToast(this.getResources().getString(resString), time);
    }

    @Override
    public void showToast(String text, int time) {
        if (DialogUtils.isContextUnavailable((Context) this))
            return;
        // One toast instance is kept and updated in place rather than a new one made per call.
        if (toastView == null) {
            toastView = ToastFactory.makeText(this, text, time);
        } else {
            toastView.setText(text);
            toastView.setDuration(time);
        }
        toastView.show();
    }

    @Override
    public void showUploadLoading(boolean backCancelable, String message) {
        if (isFinishing())
            return;
        // The back-key flag takes effect only when the dialog is first built; later calls change
        // just the message.
        if (uploadLoadingDialog == null) {
            uploadLoadingDialog = new UploadImageLoadingDialog(this);
            uploadLoadingDialog.setBackKeyDismiss(backCancelable);
        }
        uploadLoadingDialog.setMessage(message);
        uploadLoadingDialog.showOrUpdate();
    }

    protected void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void dismissUploadLoading() {
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
            uploadLoadingDialog.dismiss();
        }
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void logout() {
        // Clears both the AppConfig fields and the UserSessionManager values before opening the
        // login screen; this activity is not finished here.
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this, "");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        // 跳转到登录界面
        Intent intent = new Intent(this, LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }

    @Override
    public void showHintDialog(int resString) {
        // Resolves through the application context rather than this activity.
        showMessageDialog(MainApplication.appContext.getResources().getString(resString));
    }

    public void showMessageDialog(String message) {
        DialogUtils.showNoTitleOneButtonDialog(this, message, "我知道了", Gravity.CENTER, null);
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            // Each call resets the configuration to defaults, font scale 1 included; on failure
            // the plain resources are returned.
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }
}
