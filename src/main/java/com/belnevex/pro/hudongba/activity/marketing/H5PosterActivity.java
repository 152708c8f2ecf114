/*
 * Shows a shareable poster built from H5 share data, then saves it or shares it to WeChat. When
 * the intent has a non-blank "promotionId36", the poster data comes from PromotionQueryRequest2
 * through H5PosterCallback. Otherwise the extras are used directly: a QR code of the share URL,
 * the title text and the share image. Save captures the scroll view into the gallery once storage
 * permissions are granted, and share opens WeChat friend or timeline options handled by listeners
 * that receive this activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;
import com.belnevex.pro.hudongba.utils.WeChatShare;

/**
 * H5生成海报
 */
public class H5PosterActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = H5PosterActivity.class.getSimpleName();
    private LinearLayout titleBarBack;
    private TextView savePosterButton;
    ImageView qrcodeImage;
    ScrollView scrollView;
    private TextView shareButton;
    TextView contentView;
    ImageView shareImage;

    String shareTitle;
    String shareDesc;
    String shareUrl;
    String imageUrl;
    Bitmap posterBitmap = null;
    WeChatShare shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar set to the theme color, with the light flag so its icons are drawn dark.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color_15), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_h5_poster);

        initViews();
    }

    private void initViews() {
        this.titleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        this.titleBarBack.setOnClickListener(this);
        this.savePosterButton = (TextView) findViewById(R.id.save_poster);
        this.savePosterButton.setOnClickListener(this);
        qrcodeImage = (ImageView) findViewById(R.id.iv_qrcode_poster);
        scrollView = (ScrollView) findViewById(com.jaeger.library.R.id.scroll);
        shareButton = (TextView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.content);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String _promotionId36 = bundle.getString("promotionId36", "");
            // A non-blank promotion id wins, and the share extras are then not read at all.
            if (HudongbaUtils.isNotBlank(_promotionId36)) {
               loadPromotionPoster(_promotionId36);
            }else {
                String _shareTitle = bundle.getString("shareTitle", "");
                bundle.getString("shareDesc", "");
                String _shareUrl = bundle.getString("shareUrl", "");
                String _imageUrl = bundle.getString("shareImage", "");

                // The about_pro drawable goes to QrCodeGenerator along with the URL.
                Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.about_pro);
                // A QR code is made only for a non-empty share URL, at 200 by 200 pixels; a null
                // result leaves the image unchanged.
                if (!_shareUrl.equals("")) {
                    Bitmap bitmap = QrCodeGenerator.createQrCode(_shareUrl, 200, 200, icon);
                    if (bitmap != null) qrcodeImage.setImageBitmap(bitmap);
                }
                //content左边缩进
                contentView.setText("\u3000    " + _shareTitle);
                // The image path from the extras is appended to ApiConfig.imageHost, and
                // face_default_liebiao is passed as the default drawable.
                GlideLoader.loadWithFade(H5PosterActivity.this, ApiConfig.imageHost + _imageUrl, R.drawable.face_default_liebiao, shareImage);
            }
        }
        // Created and registered whether or not the intent had extras, so the share listeners
        // always have a registered helper.
        shareHelper = new WeChatShare();
        shareHelper.register(this);
    }

    private void loadPromotionPoster(String promotionId) {
        new PromotionQueryRequest2().requestPromotionQuery(promotionId,new H5PosterCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.save_poster://保存海报
                savePoster();
                break;
            case R.id.share_button:
                // The two listeners handle the friend and timeline choices inside the share_layout
                // options dialog.
                DialogHelper.showWechatShareOptions(R.layout.share_layout, H5PosterActivity.this, new ShareFriendClickListener(this), new ShareTimelineClickListener(this));
                break;
        }
    }


    private void savePoster() {
        if (HudongbaUtils.hasActivityPermissions(H5PosterActivity.this,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
            //具有访问存储的权限
            posterBitmap = ScreenshotUtil.captureScrollView(scrollView);
            // A null capture saves nothing and gives no message.
            if (posterBitmap != null) {
                ScreenshotUtil.saveBitmapToGallery(H5PosterActivity.this, posterBitmap, "海报");
            }
        } else {
            //不具有访问存储的权限
            HudongbaUtils.requestPermissions(H5PosterActivity.this,
                    101, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE});

            // Shown together with the system prompt; onRequestPermissionsResult dismisses it
            // through DialogHelper.dismissDialog.
            DialogHelper.showJurisdictionDialog(H5PosterActivity.this,
                    "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used in savePoster; only the first grant result is checked, and
        // the explanation dialog is closed whether it was granted or not.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showOneButtonLayoutDialog(this,
                            "手机存储权限被禁用,无法保存图片\n" +
                                    "你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                            "提示", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
                DialogHelper.dismissDialog();
            }
        }
    }
}
