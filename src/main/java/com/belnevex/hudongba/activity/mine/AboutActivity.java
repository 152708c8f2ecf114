/*
 * About screen that shows the app name and version, a contact email and hotline. Taps on each row
 * lead to an email chooser, the phone chooser, the privacy or legal web page, a clipboard copy, or
 * a customer-service request. Website, Weibo and WeChat taps are not acted on in onClick; they are
 * posted as message codes to mHandler. Two logo taps within a one-second Timer window open the
 * server IP dialog when local-server mode is on, and onDestroy cancels that Timer.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.AdPositionRequest;
import app.api.service.result.entity.WechatServiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfigCache;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.SetIPDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 关于页面
 */
@SuppressLint("HandlerLeak")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 显示版本号
     */
    private TextView versionText;

    /**
     * Handler消息类型
     */
    protected final int msgWechat = 2000;
    /**
     * Codes posted to mHandler from onClick as the what of an empty message: msgWechat (2000),
     * msgWeibo (2001) and msgWeb (2002). They must stay distinct, since the message carries
     * nothing but this code.
     */
    protected final int msgWeibo = 2001;
    private final int msgWeb = 2002;


    /**
     * logo已点击一次的标记
     */
    boolean debugEnabled = false;
    /**
     * 重置logo点击标记的计时器
     */
    private Timer timer;
    /**
     * Package-private and created empty in initVersion, so after onCreate it is non-null for any
     * code holding this activity.
     */
    List<WechatServiceEntity.QrCodeListBean> qrCodeList;

    /**
     * 隐私协议声明
     */
    private TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // initViews must run first because it assigns versionText, which initVersion writes into;
        // swapping the two calls throws a NullPointerException.
        initViews();
        initVersion();

        // Slides this page in from the right; exitPage plays the mirrored animation pair when
        // leaving.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initVersion() {
        // Joins the name, a space, "v" and the version, e.g. app name X with version 3.2.1 gives
        // "X v3.2.1".
        versionText.setText(String.format("%s v%s", getString(R.string.app_name_hdb), AppUtils.getVersionName(this)));
        qrCodeList = new ArrayList<>();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        //标题栏
        TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText(R.string.about_hudongba);

        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);

        //右边显示文字
        Button btnSkip = (Button) findViewById(R.id.btn_title_bar_skip);
        // The right-hand title button belongs to the shared title bar layout and is hidden on this
        // page.
        btnSkip.setVisibility(View.GONE);

        //版本
        versionText = (TextView) findViewById(R.id.tv_about_version);
        //邮箱
        TextView emailText = (TextView) findViewById(R.id.tv_about_show_email);
        emailText.setText(AppConfigCache.getMailAddress());
        //热线
        TextView phoneText = (TextView) findViewById(R.id.tv_hotline);
        // Uses the same preference key that onClick dials from. The fallback shown here is
        // dash-formatted, while onClick falls back to a digits-only form.
        phoneText.setText(SharedPrefsUtils.getString(this, "SPNewUtil.hdb_hotline", "400-0821-222"));

        // Every tappable row is routed through onClick, which switches on the view id.
        findViewById(R.id.layout_about_email).setOnClickListener(this);
        findViewById(R.id.layout_about_web).setOnClickListener(this);
        findViewById(R.id.layout_about_public_wechat).setOnClickListener(this);
        findViewById(R.id.layout_about_sina).setOnClickListener(this);
        findViewById(R.id.layout_about_call).setOnClickListener(this);
        findViewById(R.id.layout_customer_service).setOnClickListener(this);
        findViewById(R.id.logo).setOnClickListener(this);

        //法律声明
        TextView statement = (TextView) findViewById(R.id.tv_about_statement);
        //隐私协议
        privacyText = (TextView) findViewById(R.id.tv_about_privacy);
        privacyText.setOnClickListener(this);

        layoutBack.setOnClickListener(this);
        statement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_privacy://隐私协议声明
                AppUtils.openWebDetails(this, WebUrls.privacyPolicyUrl, "");
                break;
            case R.id.tv_about_statement://法律声明
                StatisticsUtils.onEvent("me_set_about_state");
                AppUtils.openWebDetails(this, WebUrls.dutyUrl, "");
                break;
            case R.id.layout_title_bar_back://返回
                exitPage();
                break;
            case R.id.layout_about_email://邮箱地址
                StatisticsUtils.onEvent("me_set_about_contact");
                sendEmail();
                break;
            case R.id.layout_about_web://网站
                StatisticsUtils.onEvent("me_set_about_PC");
                // The website, Weibo and WeChat rows open nothing directly; they post a code to
                // mHandler, and the work happens when that message is delivered.
                mHandler.sendEmptyMessage(msgWeb);
                break;
            case R.id.layout_about_public_wechat://公众号
                StatisticsUtils.onEvent("me_set_about_wechat");
                copyWechatPublic();// 复制到剪贴板
                // The copy and its toast happen first; the WeChat message follows 200 ms after
                // them.
                mHandler.sendEmptyMessageDelayed(msgWechat, 200);
                break;
            case R.id.layout_about_sina://微博号
                StatisticsUtils.onEvent("me_set_about_weibo");
                mHandler.sendEmptyMessage(msgWeibo);
                break;
            case R.id.layout_about_call://热线
                StatisticsUtils.onEvent("me_set_about_tel");
                // Reads the hotline again at tap time, so a value stored after onCreate is the one
                // dialled.
                String hotline = SharedPrefsUtils.getString(this, "SPNewUtil.hdb_hotline", "4000821222");
                DialogUtils.showPhoneChooser(this, v, hotline);
                break;
            case R.id.layout_customer_service://客服服务
                // Customer service needs a session. Logged-in users trigger an ad-position request
                // for position "12", answered by AboutWechatCallback. Others are sent to the
                // WeChat login page, and the login-entry event is logged.
                if (AppUtils.isLoggedIn()) {
                    new AdPositionRequest().requestAdPosition("12", new AboutWechatCallback(this));
                } else {
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
                }
                break;
            case R.id.logo://一秒内连续点击两次打开IP设置
                // The first tap sets debugEnabled and schedules a ResetPageFlagTask for 1000 ms
                // later. A tap that arrives while the flag is still set clears it and shows
                // SetIPDialog, but only when ApiConfig.useLocalServer is true.
                if (debugEnabled) {
                    debugEnabled = false;
                    if (ApiConfig.useLocalServer) {
                        SetIPDialog dialog = new SetIPDialog(this);
                        dialog.show();
                    }
                } else {
                    debugEnabled = true;
                    // Each first tap gets a fresh Timer. The previous one is cancelled so its
                    // pending task cannot fire inside the new window.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new ResetPageFlagTask(this), 1000);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 复制微信公众号
     */
    public void copyWechatPublic() {
        // The android.text ClipboardManager's setText replaces the clipboard content with the
        // account string before the confirmation toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(getString(R.string.hudong_ba_public));
        showToast(R.string.have_copy_wechat_public, Toast.LENGTH_SHORT);
    }

    /**
     * 开启浏览器，连接到微博号
     */
    final void openWeibo() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // An implicit VIEW intent on a URI read from string resources; the system chooses which
        // installed app handles it.
        intent.setData(Uri.parse(getString(R.string.weibo_account_add)));
        startActivity(intent);
    }

    /**
     * 开启浏览器，连接到官网
     */
    final void openWebsite() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(getString(R.string.web_post)));
        startActivity(intent);
    }

    /**
     * 开启微信
     */
    final void openWechat() {
        /* 直接开启微信客户端*/
        Intent intent = new Intent();
        try {
            // Targets the launcher activity by explicit package and class name. If that client is
            // not installed, startActivity throws ActivityNotFoundException, and the catch turns
            // it into the "no client" toast.
            ComponentName componetName = new ComponentName(
                    // 要打开的程序的包名
                    "com.tencent.mm",
                    // 要打开的程序Activity的路径
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the other app in its own task instead of stacking it onto this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componetName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 抛出异常就直接提示未安装微信客户端
            showToast(R.string.no_wechat_client, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 发送邮件
     */
    private void sendEmail() {
        Intent data = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to mail-capable apps. EXTRA_EMAIL expects a
        // String array even for a single recipient.
        data.setType("message/rfc822");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfigCache.getMailAddress()});
        startActivity(Intent.createChooser(data, getString(R.string.select_email_app)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs exitPage for the reverse slide animation, then still passes the key on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        finish();
        // Must follow finish so the left-in/right-out pair replaces the default exit transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending ResetPageFlagTask from running after the activity is
        // destroyed; nulling leaves no stale Timer reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    // 创建Handler
    private Handler mHandler = new AboutHandler(this);
}
