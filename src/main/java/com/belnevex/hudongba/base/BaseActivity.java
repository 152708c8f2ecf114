/*
 * Common base for plain activities. onCreate chooses the status bar colour, registers a receiver
 * for system-dialog close, screen-off and connectivity broadcasts, and subscribes to the RxBus
 * global-monitoring channel; onDestroy closes the loading dialogs and undoes both registrations.
 * It implements BaseView with one lazily built loading dialog, upload dialog and toast.
 * AppConfig's login fields are saved to and restored from the instance-state bundle, and are reset
 * on logout or password error. Title bars built here send their button clicks to the leftClick and
 * rightClick hooks.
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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ResultErrorEntity;

import com.jaeger.library.StatusBarUtil;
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
import com.trello.rxlifecycle.components.RxActivity;

import rx.Observable;

public class BaseActivity extends RxActivity implements BaseView {

    /**
     * 定义常量
     */
    protected static final int BIGGER = 1001;
    protected static final int SMALLER = 1002;
    protected static final int SHOWBAR = 1003;

    /**
     * These values equal EMOS and KEYBOARD (1010, 1011), so compare each set only where that set
     * is used.
     */
    protected static final int FROM_CAMERA = 1010;
    protected static final int FROM_GALLERY = 1011;
    
    /**
     * 加载动画
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * 上传图片Loading
     */
    private UploadImageLoadingDialog uploadLoading;

    /**
     * Subclasses may assign this. onStop dismisses it if it is still showing.
     */
    public AlertDialog mAlertDialog;

    /*
     * 全局Toast对象
     */
    private CustomToast mToast;

    /**
     * Holds the title TextView found by whichever title-bar initializer ran last: tv_title or
     * tv_title_bar_title.
     */
    public TextView mTvTitle;

    protected int change = 0;
    protected int EDIT_MODE = 0;


    protected final int NONE = 0;

    /**
     * 打开表情模式
     */
    protected final int EMOS = 1010;

    /**
     * 打开键盘模式
     */
    protected final int KEYBOARD = 1011;

    /**
     * 广播接收器 Home键监听
     */
    private HomeKeyEventBroadCastReceiver receiver;
    /**
     * Kept so that onDestroy can unregister this exact stream from RxBus.
     */
    private Observable<Intent> observable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A nonzero light-status-bar type gives a white bar with that light mode. Zero falls back
        // to the statusbar_bg colour. All of this runs before super.onCreate.
        if (StatusBarColorUtils.getLightStatusBarType(this) != 0) {
            StatusBarColorUtils.initStatusBar(this);
            StatusBarColorUtils.setLightStatusBar(this, StatusBarColorUtils.getLightStatusBarType(this));
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_white_bg);
        } else {
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_bg);
        }
        super.onCreate(savedInstanceState);
        // 注册广播接收者
        receiver = new HomeKeyEventBroadCastReceiver();
        // 创建意图过滤器
        IntentFilter filter = new IntentFilter();
        // 添加要过滤的广播事件
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // One receiver gets all three actions. The registration made here is paired with
        // unregisterReceiver in onDestroy.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册广播接收者
        registerReceiver(receiver, filter);
        // 注册网络状态变化接收器
        registerNetStateListener();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Every content view is passed through DialogUtils.wrapView first. Subclasses keep the
        // unwrapped view, such as rootView, while the window holds the wrapper.
        super.setContentView(DialogUtils.wrapView(this, view), layoutParams);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(DialogUtils.wrapView(this, view));
    }

    @Override
    public void setContentView(int id) {
        // The layout id is inflated by hand and sent through setContentView(View), so it is
        // wrapped as well.
        View view = View.inflate(this, id, null);
        setContentView(view);
    }

    /**
     * 注册网络状态变化接收器
     */
    private void registerNetStateListener() {

        // 记录进来时的网络状况
        checkNetState(HudongbaUtils.getNetState(this));
        // 消息接收监听
        observable = RxBus.getInstance().observe("com.belnevex.hudongba.GLOBAL_MONITORING", Intent.class);
        // The net state at entry is first reported once. After that, each intent on the channel
        // whose action is CHECK_NET_STATE passes its string extra of the same name to
        // checkNetState. Other actions are ignored.
        observable.subscribe(intent -> {
            String action = intent.getAction();
            // The action is checked before the switch, because a switch on a null String throws
            // NullPointerException.
            if (!HudongbaUtils.isEmpty(action)) {
                switch (action) {

                    case "com.belnevex.hudongba.CHECK_NET_STATE":
                        // 返回网络状态变化Action
                        checkNetState(intent.getStringExtra("com.belnevex.hudongba.CHECK_NET_STATE"));
                        break;
                }
            }
        });
    }

    /**
     * 网络状态变化回调方法
     *
     * @param netState 网络状态
     */
    protected void checkNetState(String netState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 屏蔽多点触控
        if ((ev.getAction() & 0x00ff) == 5) {
            // Masking with 0xff keeps the action code, and 5 is MotionEvent.ACTION_POINTER_DOWN. A
            // second finger touching down is therefore consumed here and never reaches the views,
            // while single-touch events pass through.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The four keys written here (uid, userState, secret, isLogin) must match the keys read back
     * in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 将现有状态在用户登录时进行全局缓存，防止状态丢失
        outState.putString("uid", AppConfig.getUserId());
        outState.putString("userState", AppConfig.getUserState());
        outState.putString("secret", AppConfig.privateSecret);
        outState.putBoolean("isLogin", AppConfig.isUserLogin());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // 恢复保存的登录状态
        if (savedInstanceState != null) {
            // AppConfig is restored before super, so restored views see the login state. A missing
            // key gives null, or false for isLogin.
            AppConfig.setUserId(this, savedInstanceState.getString("uid"));
            AppConfig.setUserState(this, savedInstanceState.getString("userState"));
            AppConfig.privateSecret = savedInstanceState.getString("secret");
            AppConfig.setUserLogin(this, savedInstanceState.getBoolean("isLogin"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 接收到onResume消息之后，判断当前app处于开启状态
        if (!MainApplication.isDebugMode) {
            // isDebugMode works as an app-active flag. The first onResume after it was cleared
            // marks the app active, reports activation once and resets splashShown. Later resumes
            // within the same foreground session skip this block.
            MainApplication.isDebugMode = true;
            Log.d("HuDongBa", "Active");
            HudongbaUtils.onAppActivated(this, 10L);
            AppConfig.splashShown = false;
        }
        // This runs on every resume, not only when the app first comes to the foreground.
        ClipboardActionUtil.launchFromClipboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在app处于onStop时，判断当前是否有正在显示的程序，结果为否，则app从开启状态切换到后台状态
        if (!HudongbaUtils.isAppOnForeground(getApplicationContext())) {
            // The flag is cleared only when no screen of the app remains in the foreground, so the
            // next onResume treats the app as newly activated.
            MainApplication.isDebugMode = false;
        }
        // 如果alertdialog在显示状态，则让其消失
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // 确保loading加载框会消失
        dismissLoadingDialog();
        // The upload dialog is dismissed directly here, without the context-availability check
        // that dismissLoadingDialog applies.
        if (uploadLoading != null && uploadLoading.isShowing()) {
            uploadLoading.dismiss();
        }
        // 注销广播接收器
        unregisterReceiver(receiver);
        // 注销监听接口
        if (null != observable) {
            RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", observable);
        }
        super.onDestroy();
    }
    
    /**
     * 获取字符串长度 中英文之分
     *
     * @param value 字符串
     * @return 长度，非单字节字符按2计算
     */
    public int getStringLength(String value) {
        // Each character outside \x00-\xff becomes "aa", so it counts as 2. For example, "ab中文"
        // becomes "abaaaa", length 6. A null value throws NullPointerException.
        return value.replaceAll("[^\\x00-\\xff]", "aa").length();
    }

    /**
     * 显示输入框
     */
    private void showInputWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 打开输入框
     */
    private void openInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 清除缓存登录信息，密码错误登录时使用
     */
    public void passwordError() {
        // Login flag, secret, user id and the stored autoLogin, loginSign and userName values are
        // cleared before the login screen opens with isError=true. This activity is not finished.
        // loginOut performs the same resets and must be kept matching.
        AppConfig.setUserLogin(BaseActivity.this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(BaseActivity.this, "");
        UserSessionManager.saveBoolean(BaseActivity.this, "autoLogin", false);
        UserSessionManager.saveString(BaseActivity.this, "loginSign", "");
        UserSessionManager.saveString(BaseActivity.this, "userName", "");
        Intent intent = new Intent(BaseActivity.this, LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }

    /**
     * 清除缓存登录信息，退出登录的时候使用
     */
    public void loginOut() {
        AppConfig.setUserLogin(BaseActivity.this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(BaseActivity.this, "");
        UserSessionManager.saveBoolean(BaseActivity.this, "autoLogin", false);
        UserSessionManager.saveString(BaseActivity.this, "loginSign", "");
        UserSessionManager.saveString(BaseActivity.this, "userName", "");
        // Unlike passwordError, this opens no login screen; it ends in clearCache.
        clearCache();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Only shows the launch guide. Nothing stored is removed here.
        HudongbaUtils.showLaunchGuide(BaseActivity.this);
    }


    /**
     * 点击返回时，界面从左侧退出
     */
    public void finishAnimRightOut() {
        finish();
        // overridePendingTransition must follow finish() directly for the exit animation to apply.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 进入界面时，界面从右侧打开
     */
    public void startAnimLeftIn() {
        // Called at the end of onCreate, so it sets the animation for the transition that opened
        // this screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void showLoadingDialog(boolean backKeyDismiss) {
        // On a finishing activity nothing is shown. Otherwise one dialog is reused until
        // dismissLoadingDialog clears it, and the back-key flag is reapplied on every call.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(this);
            }
            loadingDialog.setBackCancelable(backKeyDismiss);
            loadingDialog.show();
        }
    }

    @Override
    public void showUploadLoading(boolean backKeyDismiss, String currentData) {
    	if (!isFinishing()) {
    		if (uploadLoading == null) {
    			uploadLoading = new UploadImageLoadingDialog(this);
                // The back-key flag is set only when the dialog is created. uploadLoading is never
                // cleared in the shown code, so later calls keep the first flag.
                uploadLoading.setBackKeyDismiss(backKeyDismiss);
            }
            uploadLoading.setMessage(currentData);
            // The message is updated on every call, so repeated calls refresh one dialog instead
            // of stacking new ones.
            uploadLoading.showOrUpdate();
        }
    }

    @Override
    public void dismissUploadLoading() {
    	// uploadLoading is kept after dismissal and reused by the next showUploadLoading.
    	if (uploadLoading != null && uploadLoading.isShowing() && 
    			!DialogUtils.isContextUnavailable((Context) this)) {
    		uploadLoading.dismiss();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() &&
                !DialogUtils.isContextUnavailable((Context) this)) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a new dialog. If the
            // context is unavailable, the dialog is left alone and kept.
            loadingDialog = null;
        }
    }

    /**
     * 接口错误信息接收进入这里
     *
     * @param error 错误信息
     */
    @Override
    public void showErrorDialog(ResultErrorEntity error) {
        DialogUtils.showErrorHintNew(this, error, "我知道了");
    }

    /**
     * Toast
     *
     * @param src      资源id
     * @param duration 显示时长
     */
    @Override
    public void showToast(int src, int duration) {
        // The string is resolved through the application context, not through this activity's
        // getResources override.
        showToast(MainApplication.appContext.getResources().getString(src), duration);
    }

    /**
     * Toast
     *
     * @param text     文本
     * @param duration 显示时长
     */
    @Override
    public void showToast(String text, int duration) {
        if (HudongbaUtils.isEmpty(text)) {
            return;
        }
        if (DialogUtils.isContextUnavailable((Context) this)) {
            return;
        }
        // One toast per activity is reused: later calls replace its text and duration before
        // showing it again.
        if (mToast == null) {
            mToast = ToastFactory.makeText(this, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    @Override
    public void showHintDialog(int text) {
        showHintDialog(MainApplication.appContext.getResources().getString(text));
    }

    /**
     * 显示提示框
     *
     * @param text 提示内容
     */
    public void showHintDialog(String text) {
        // Empty text shows nothing. The dialog's single button has no listener.
        if (HudongbaUtils.isEmpty(text)) {
            return;
        }
        DialogUtils.showNoTitleOneButtonDialog(this, text, "我知道了", Gravity.CENTER,
                null);
    }

    /**
     * 取消Toast
     */
    public void cancelToast() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The toast is cancelled before super finishes the screen. BaseAbsActivity overrides
        // onBackPressed without calling this method, so its screens skip the cancel.
        cancelToast();
        super.onBackPressed();
    }

    /**
     * The layout must contain layout_title_bar_back, tv_title_bar_back_text, tv_title and
     * btn_title_bar_skip; a missing one throws NullPointerException. A blank leftStr falls back to
     * R.string.back.
     */
    public void initTitleBar(String leftStr, String center, String rightStr) {
        View leftV = findViewById(R.id.layout_title_bar_back);
        leftV.setOnClickListener(v -> leftClick());
        TextView backEt = (TextView) findViewById(R.id.tv_title_bar_back_text);
        if (StringHelper.isBlankOrNull(leftStr)) {
            backEt.setText(R.string.back);
        } else {
            backEt.setText(leftStr);
        }
        leftV.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(center);
        TextView rightV = (TextView) findViewById(R.id.btn_title_bar_skip);
        rightV.setOnClickListener(v -> rightClick());
        rightV.setVisibility(View.VISIBLE);
        // The right button is visible only when rightStr has text.
        if (StringHelper.isBlankOrNull(rightStr)) {
            rightV.setVisibility(View.GONE);
        } else {
            rightV.setVisibility(View.VISIBLE);
            rightV.setText(rightStr);
        }
    }

    public void initWebViewTitleBar(String center, String rightStr, String activityType) {
        View leftV = findViewById(R.id.layout_title_bar_back);
        findViewById(R.id.share_button);
        findViewById(R.id.collect_button);
        View previewLayout = findViewById(R.id.preview);
        ImageView headImage = (ImageView) findViewById(R.id.image_head);
        TextView rightV = (TextView) findViewById(R.id.btn_title_bar_skip);
        ImageView whiteCloseImage = (ImageView) findViewById(R.id.white_close);
        ImageView arrowImage = (ImageView) findViewById(R.id.iv_back_arrow);
        RelativeLayout activityTyleButtonLayout = (RelativeLayout) findViewById(R.id.layout_manage);
        leftV.setVisibility(View.VISIBLE);
        // For types "4" and "6", the right button shows "保存" or "发布" in place of rightStr, and the
        // bar takes theme_color_15. Any other type hides the right button, although its text is
        // still set below. A null activityType throws NullPointerException.
        if (activityType.equals("4") || activityType.equals("6")) {
            previewLayout.setVisibility(View.GONE);
            rightV.setVisibility(View.VISIBLE);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color_15), 0);
            getWindow().getDecorView().setSystemUiVisibility(16);
            activityTyleButtonLayout.setBackgroundResource(R.color.theme_color_15);
            rightStr = activityType.equals("4") ? "保存" : "发布";
            whiteCloseImage.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);

        } else {
            previewLayout.setVisibility(View.GONE);
            rightV.setVisibility(View.GONE);
        }
        // No click listeners are attached in this method. mTvTitle is updated but its text is not
        // set.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        rightV.setText(rightStr);
    }

    /**
     * 标题栏
     *
     * @param leftStr  左边按钮
     * @param center   中间标题
     * @param rightStr 右边按钮
     */
    public void initTitleBtnBar(String leftStr, String center, String rightStr) {
        View leftV = findViewById(R.id.layout_title_bar_back);
        leftV.setOnClickListener(v -> leftClick());
        TextView backEt = (TextView) findViewById(R.id.tv_title_bar_back_text);
        if (StringHelper.isBlankOrNull(leftStr)) {
            backEt.setText(R.string.back);
        } else {
            backEt.setText(leftStr);
        }
        leftV.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        mTvTitle.setText(center);
        // This is cast to Button, unlike the TextView cast in initTitleBar. A layout whose
        // btn_title_bar_skip is not a Button throws ClassCastException.
        Button rightV = (Button) findViewById(R.id.btn_title_bar_skip);
        rightV.setOnClickListener(v -> rightClick());
        rightV.setVisibility(View.VISIBLE);
        if (StringHelper.isBlankOrNull(rightStr)) {
            rightV.setVisibility(View.GONE);
        } else {
            rightV.setVisibility(View.VISIBLE);
            rightV.setText(rightStr);
        }
    }

    /**
     * Default does nothing. Subclasses override it to handle the right title button.
     */
    protected void rightClick() {
    }

    /**
     * Default closes with the slide-out animation. BaseAbsActivity overrides it to go through
     * onBackPressed.
     */
    protected void leftClick() {
        finishAnimRightOut();
    }

    /**
     * 在Activity中获取控件
     *
     * @param viewId 控件id
     * @return 控件
     */
    public <T extends View> T getViewById(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(viewId);
    }


    public void showErrorHint(String text) {
        // Unlike showHintDialog, empty text is not filtered here.
        DialogUtils.showNoTitleOneButtonDialog(this, text, "我知道了", Gravity.CENTER,
                null);
    }

    @Override
    public Resources getResources() {
        try {
            // Every call applies a Configuration reset by setToDefaults, which sets font scale to
            // 1, before returning. If that throws, the plain resources are returned instead.
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();//强制使用默认配置
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }
}
