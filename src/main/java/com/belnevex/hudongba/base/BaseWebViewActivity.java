/*
 * Base activity implementing BaseView with loading and upload-progress dialogs, toasts, hint and
 * error dialogs, emoji rendering in edit fields and login clearing. Every setContentView overload
 * passes the content through DialogUtils.wrapView. onCreate styles the status bar, creates the
 * ShareHelper, registers a home-key receiver and subscribes to net-state bus events; onDestroy
 * releases them. On each resume the helper's share key is copied into AppConfig.currentCity, which
 * WBEntryActivity uses as the bus tag for a successful share.
 */
package com.belnevex.hudongba.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import com.belnevex.hudongba.utils.StatusBarUtil;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;
import com.belnevex.hudongba.view.toast.CustomToast;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class BaseWebViewActivity extends RxAppCompatActivity implements BaseView {
    public ShareHelper shareHelper;
    protected final String jsBridgeName = "HudongbaJsBridge";
    /**
     * Created once and reused for the life of the activity.
     */
    private CustomLoadingDialog loadingDialog;

    private CustomToast toast;
    public boolean pendingFlag = false;
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private Observable<Intent> monitorSubscription;
    /**
     * Created lazily on the first upload update, and its back-key setting is fixed at that point.
     */
    private UploadImageLoadingDialog uploadLoadingDialog;

    @Override
    public void showErrorDialog(ResultErrorEntity errorEntity) {
        DialogUtils.showErrorHintNew(this, errorEntity, "我知道了");
    }

    @Override
    public void showLoadingDialog(boolean backKeyDismiss) {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(this);
            }
            loadingDialog.setBackCancelable(backKeyDismiss);
            loadingDialog.show();
        }
    }

    @Override
    public void showUploadLoading(boolean backKeyDismiss, String progress) {
        if (!isFinishing()) {
            if (uploadLoadingDialog == null) {
                uploadLoadingDialog = new UploadImageLoadingDialog(this);
                // Only set when the dialog is created, so backKeyDismiss values from later calls
                // have no effect.
                uploadLoadingDialog.setBackKeyDismiss(backKeyDismiss);
            }
            // Each call updates the message, for example a new progress string, and either shows
            // the dialog or refreshes it if it is already showing.
            uploadLoadingDialog.setMessage(progress);
            uploadLoadingDialog.showOrUpdate();
        }
    }

    @Override
    public void dismissUploadLoading() {
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing() && !DialogUtils.isContextUnavailable(this)) {
            uploadLoadingDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable(this)) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading dialog left open is closed when the screen stops.
        this.dismissLoadingDialog();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // All three overloads route the content through wrapView, so every layout set here ends up
        // inside the view that wrapView returns.
        super.setContentView(DialogUtils.wrapView(this, view), params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(DialogUtils.wrapView(this, view));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so wrapView receives a detached view to wrap.
        super.setContentView(DialogUtils.wrapView(this, View.inflate(this, layoutResID, null)));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog window does not outlive the
        // activity.
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
            uploadLoadingDialog.dismiss();
        }
        super.onDestroy();
        unregisterReceiver(homeKeyReceiver);
        if (monitorSubscription != null) {
            RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", monitorSubscription);
        }
        this.shareHelper.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this screen's share key as AppConfig.currentCity. WBEntryActivity posts its
        // share-success event under that value, so the key of the most recently resumed screen is
        // the one used.
        AppConfig.currentCity = this.shareHelper.shareKey;
        dismissLoadingDialog();
        ClipboardActionUtil.launchFromClipboard(this);
    }

    protected void showSoftKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    protected void hideSoftKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected int getStringLength(String text) {
        // Characters outside 0x00–0xFF count as two, so "hi你好" gives 2 + 4 = 6.
        return text.replaceAll("[^\\x00-\\xff]", "aa").length();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; a subclass override of initStatusBar runs at that point
        // too, before any view exists.
        initStatusBar();
        super.onCreate(savedInstanceState);
        // Must exist before onResume, onActivityResult and onDestroy, because all three
        // dereference shareHelper.
        this.shareHelper = new ShareHelper(this);

        // 注册广播
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册网络状态
        homeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);


        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(homeKeyReceiver, homeFilter);

        initNetMonitor();
    }

    protected void initStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, false, false);
        StatusBarUtil.setDarkStatusIcon(true, this);
    }

    private void initNetMonitor() {
        // 注册网络监听
        String state = HudongbaUtils.getNetworkType(this);
        // Delivers the current network type once, before any bus updates.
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
            // Only the net-state action maps to key 0; other or empty actions are ignored.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first, then the superclass dispatches it to fragments.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String concatParams(String url, String key) {
        // Plain concatenation with no separator: ("a?id=", "7") gives "a?id=7".
        return url + key;
    }

    public String getTypeTitle(String type) {
        StringBuilder title = new StringBuilder();
        // The constants are on the left, so a null type falls through to the empty title.
        if ("vote".equals(type)) {
            // For example, type "vote" gives the vote string wrapped in 【】 brackets.
            title.append("【").append(getString(R.string.vote)).append("】");
        } else if ("party".equals(type)) {
            title.append("【").append(getString(R.string.party)).append("】");
        } else if ("article".equals(type)) {
            title.append("【").append(getString(R.string.article)).append("】");
        } else {
            title.append("");
        }
        return title.toString();
    }

    /**
     * 把含有表情的字符转换为图片显示
     */
    protected Editable parseEmojiText(EditText edit, String text) {
        // Same span replacement as getCacheEditable in BaseFragment, but the cursor is not moved
        // afterwards.
        Editable edt = Editable.Factory.getInstance().newEditable(text);
        try {
            // Each match is replaced by a one-character span, so the indices of later characters
            // do not shift.
            for (int i = 0; i < edt.length(); i++) {
                String emojiText = String.valueOf(edt.charAt(i));
                if (AppConfig.getEmojiTextMap().get(emojiText) != null) {
                    replaceEmojiSpan(edt, emojiText, i, i + 1);
                }
            }
            edit.setText(edt);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the field is cleared instead of showing partially converted text.
            edit.setText("");
        }
        return null;
    }

    private void replaceEmojiSpan(Editable edt, String emojiText, int start, int end) {
        SpannableString ss = new SpannableString(emojiText);
        // A resource that cannot be loaded throws, and the catch in parseEmojiText turns that into
        // an empty field.
        Drawable drawable = this.getResources().getDrawable(AppConfig.getEmojiImageMap().get(emojiText));

        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();
        // Scales to three fifths of the intrinsic size: 50×50 becomes bounds (1,1,30,30).
        drawable.setBounds(1, 1, w * 3 / 5, h * 3 / 5);
        ImageSpan span = new ImageSpan(drawable, emojiText, ImageSpan.ALIGN_BOTTOM);

        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        edt.replace(start, end, ss);
    }

    @Override
    public void showToast(final int resId, int time) {
        this.showToast(MainApplication.appContext.getResources().getString(resId), time);
    }

    @Override
    public void showToast(String message, int time) {
        if (DialogUtils.isContextUnavailable(this)) {
            return;
        }
        // One toast object is reused; later messages update its text and duration instead of
        // stacking new toasts.
        if (toast == null) {
            toast = ToastFactory.makeText(this, message, time);
        } else {
            toast.setText(message);
            toast.setDuration(time);
        }
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels any visible toast so that it does not linger after leaving the screen.
        cancelToast();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity with the slide transition, and the event is still
            // passed to the superclass.
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithAnimation() {
        finish();
        // The transition only takes effect when it is set right after finish.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    public void logoutToLogin() {
        // Clears in-memory and stored login data, then opens LoginByWechatActivity with isError
        // set to true. logout clears the same data but shows the launch guide instead.
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this, "");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        Intent intent = new Intent(this, LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }

    public void logout() {
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this, "");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        HudongbaUtils.showLaunchGuide(this);
    }

    @Override
    public void showHintDialog(int resId) {
        // Resolved through the application context and shown as a centered single-button dialog
        // with a fixed button label.
        showHintMessage(MainApplication.appContext.getResources().getString(resId));
    }

    public void showHintMessage(String msg) {
        DialogUtils.showNoTitleOneButtonDialog(this, msg, "我知道了", Gravity.CENTER, null);
    }

    /**
     * 去除系统字体缩放设置
     */
    @Override
    public Resources getResources() {
        try {
            Resources resources = super.getResources();

            // A default Configuration carries font scale 1 and is reapplied on every call, so text
            // ignores the system font size. On failure the unmodified resources are returned.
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
