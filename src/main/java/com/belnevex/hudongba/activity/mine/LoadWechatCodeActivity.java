/*
 * Shows a QR code image and lets the user save it to storage. initViews reads the launching intent
 * once: it takes the image URL from the "codeUrl" extra or, when that extra is absent, from the
 * copywriter config, and it also reads an optional analytics event and title before starting the
 * image load. The copy button calls saveQrCode, which saves at once when both storage permissions
 * are held; otherwise it requests them with code 101 and shows an explanation dialog.
 * onRequestPermissionsResult then either saves or shows a denial dialog. Tapping the background or
 * pressing back closes the page with a bottom slide animation.
 */
package com.belnevex.hudongba.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;

/**
 * LoadWechatCodeActivity the page of load QR code image.
 */

public class LoadWechatCodeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private ImageView qrCodeView;
    private TextView titleView;
    private TextView copyButton;
    /**
     * Image URL used both for display and for saving; it is filled in initViews before any click
     * can read it.
     */
    private String codeUrl = "";
    /**
     * Analytics event name tracked after each save; it stays empty, and nothing is tracked, when
     * the intent has no "event" extra.
     */
    private String event = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the status bar a transparent colour; the next line's light-status-bar flag asks
        // for dark status icons on that background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_load_wechat_code);
        initViews();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_bg);
        rootLayout.setOnClickListener(this);
        qrCodeView = findViewById(R.id.wechat_qrcode);
        titleView = findViewById(R.id.tv_title);
        Intent intent = getIntent();

        if (intent.hasExtra("codeUrl")) {
            codeUrl = intent.getStringExtra("codeUrl");
        } else {
            // Fallback source when the caller gives no URL, so the page still shows the configured
            // QR code.
            codeUrl=CopywriterConfig.getCopywriter("app_consultant_huoma");
        }
        if (intent.hasExtra("event")) {
            event = intent.getStringExtra("event");
        }

        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            titleView.setText(title);
        }

        // Starts the asynchronous fade-in load, passing a default drawable along with the URL.
        GlideLoader.loadWithFade(this, codeUrl, R.drawable.face_default_liebiao, qrCodeView);
        copyButton = findViewById(R.id.copy_btn);
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_btn:
                saveQrCode();
                break;
            case R.id.rl_bg:
                // Closing path shared with onBackPressed; overridePendingTransition is called
                // right after finish() so that it applies to this exit.
                rootLayout.setBackgroundResource(R.color.transparent);
                this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        rootLayout.setBackgroundResource(R.color.transparent);
        this.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void saveQrCode() {
        // Both read and write storage are checked together; missing either one sends the flow to
        // the permission request.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            QrCodeSaver.saveQrCode(this, codeUrl);
            if (HudongbaUtils.isNotBlank(event)) {
                HudongbaUtils.trackEvent(event);
            }

        } else {
            // Request code 101 must match the check in onRequestPermissionsResult, or the save
            // never resumes after the user answers.
            HudongbaUtils.requestPermissions(this, 101, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
            // The explanation dialog opens alongside the system prompt and is closed later by
            // DialogHelper.dismissDialog in onRequestPermissionsResult.
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array (the request was interrupted) is ignored; only the first
        // entry, the read permission in request order, decides the outcome.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog(this,
                        (CharSequence) ("手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->示例应用->" + "权限管理)中配置权限"),
                        "提示", "我知道了",
                        new LoadWechatCodeClickListener(this));
            } else {
                // Same save and tracking steps as the already-granted branch of saveQrCode.
                QrCodeSaver.saveQrCode(this, codeUrl);
                if (HudongbaUtils.isNotBlank(event)) {
                    HudongbaUtils.trackEvent(event);
                }
            }
            // Runs after both outcomes so the explanation dialog never stays on screen.
            DialogHelper.dismissDialog();
        }
    }
}
