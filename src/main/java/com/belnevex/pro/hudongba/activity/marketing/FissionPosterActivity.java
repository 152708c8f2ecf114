/*
 * Loads a poster for the promotion in the "promotionId36" extra through PromotionStatusRequest and
 * lets the user save it or share it to WeChat friends or Moments. While posterPath is null or
 * empty, every button shows a failure toast and does nothing else. Saving needs storage
 * permission; without it the screen requests the permission with code 101 and shows an explanation
 * dialog. Sharing sets shareType and runs posterRunnable on a new thread. The WeChatShare helper
 * is registered with this activity in initViews.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.request.PromotionStatusRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FastClickGuard;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;
import com.belnevex.pro.hudongba.utils.WeChatShare;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 裂变活动生成海报、保存海报、微信朋友圈/微信分享
 */
public class FissionPosterActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private TextView saveView;//保存海报
    private TextView wechatShareView;//微信
    private TextView friendCircleView;//朋友圈
    RoundedImageView shareImage;

    private Bitmap posterBitmap = null;
    /**
     * When saving, a path containing "http" is used as it is; any other path gets
     * ApiConfig.imageHost prepended.
     */
    String posterPath = "";
    private String promotionId = "";
    /**
     * The WeChat button sets it to 0 and the Moments button sets it to 1, just before the poster
     * thread starts.
     */
    int shareType = 0;//来标识微信朋友圈或微信好友
    WeChatShare posterHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(FissionPosterActivity.this, getResources().getColor(R.color.white), 0);
        // A light status bar gives dark icons, so they stay visible on the white status bar color
        // set above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_fission_poster);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "生成海报", "");
        HudongbaUtils.trackEvent("裂变生成海报页曝光量");

        saveView = (TextView) findViewById(R.id.save_poster);
        saveView.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        wechatShareView = (TextView) findViewById(R.id.wechat_share);
        wechatShareView.setOnClickListener(this);
        friendCircleView = (TextView) findViewById(R.id.friendCircle);
        friendCircleView.setOnClickListener(this);
        shareImage = (RoundedImageView) findViewById(R.id.iv_share);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            promotionId = bundle.getString("promotionId36", "");
            // Nothing is requested when the id is blank, so posterPath stays empty and every
            // button is refused.
            if (HudongbaUtils.isNotBlank(promotionId)) {
                loadPoster(promotionId);
            }
        }
        posterHelper = new WeChatShare();
        posterHelper.register(this);
    }

    private void loadPoster(String promotionId) {
        PromotionStatusRequest request = new PromotionStatusRequest();
        request.requestPromotionStatus(promotionId, new PosterCallback(this));
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped when FastClickGuard reports another click within the 500 ms window.
        if (FastClickGuard.isFastClick(500L)) return;
        if (HudongbaUtils.isNullOrEmpty(posterPath)) {
            ToastUtils.show("海报加载失败，请退出重试");
            return;
        }
        switch (v.getId()) {
            case R.id.save_poster:
                HudongbaUtils.trackEvent("裂变生成海报页-【保存海报】点击量");
                savePoster();
                break;
            case R.id.wechat_share:
                HudongbaUtils.trackEvent("裂变生成海报页-【微信】点击量");
                shareType = 0;
                generatePoster();
                break;
            case R.id.friendCircle:
                HudongbaUtils.trackEvent("裂变生成海报页-【朋友圈】点击量");
                shareType = 1;
                generatePoster();
                break;
        }
    }

    /**
     * 生成微信分享海报
     */
    public void generatePoster() {
        // Keeps the poster work off the main thread; each tap starts a new Thread running the same
        // shared Runnable instance.
        new Thread(posterRunnable).start();
    }

    //生成海报图
    private Runnable posterRunnable = new PosterBitmapLoader(this);

    /**
     * 保存海报图片
     */
    private void savePoster() {
        if (HudongbaUtils.hasActivityPermissions(FissionPosterActivity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // For example, a relative path "poster/1.jpg" is saved from ApiConfig.imageHost +
            // "poster/1.jpg".
            QrCodeSaver.savePoster(this, posterPath.contains("http") ? posterPath : ApiConfig.imageHost + posterPath);
        } else {
            //请求权限
            HudongbaUtils.requestPermissions(FissionPosterActivity.this, 101, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            // The explanation dialog is shown beside the system permission prompt and is dismissed
            // in onRequestPermissionsResult.
            DialogHelper.showJurisdictionDialog(FissionPosterActivity.this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, standing in for both storage permissions.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, tells the user where in the system settings the permission can be
                // turned on.
                DialogUtils.showOneButtonLayoutDialog(FissionPosterActivity.this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了", new FissionPosterBackClickListener(this));
            }
            // The explanation dialog is dismissed whatever the outcome, and a granted permission
            // does not retry the save.
            DialogHelper.dismissDialog();
        }
    }

}
