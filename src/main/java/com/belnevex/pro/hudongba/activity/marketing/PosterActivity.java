/*
 * Shows a promotion poster and lets the user save it to the gallery or share it to WeChat chat or
 * Moments as an image. Saving and sharing both use a bitmap captured from the scroll view at click
 * time. With a promotionId extra, the screen queries the promotion, and when the tag is empty it
 * also fetches a form detail. Without one, it fills the text and QR code straight from the extras.
 * Saving needs storage permissions; if they are missing, they are requested with code 101 and an
 * explanation dialog is shown until the result arrives.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.request.FormDetailRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FastClickGuard;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;
import com.belnevex.pro.hudongba.utils.WeChatShare;

public class PosterActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = "PosterActivity";

    ImageView qrCodeImage, shareImage;
    TextView contentText;
    private ScrollView posterScroll;
    private TextView savePosterButton, wechatShareButton, publishName, flagText, friendCircleButton;

    private WeChatShare shareHelper;
    private ImageView publishHead;

    private Bitmap posterBitmap = null;

    String shareUrl, shareTitle, shareDesc, promotionTag, shareImageUrl;
    TextView shareLeadMsg;
    String tag = "";
    private TextView titleBarBackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poster);

        initViews();
    }

    private void initViews() {
        initTitleBar("", "", "");
        ImageView black_close = (ImageView) findViewById(R.id.black_close);
        ImageView iv_back_arrow = (ImageView) findViewById(R.id.iv_back_arrow);

        // The close icon replaces the back arrow in the title bar.
        black_close.setVisibility(View.VISIBLE);
        iv_back_arrow.setVisibility(View.GONE);

        titleBarBackText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        titleBarBackText.setText("");


        savePosterButton = (TextView) findViewById(R.id.save_poster);
        savePosterButton.setOnClickListener(this);

        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode_poster);
        posterScroll = (ScrollView) findViewById(R.id.scroll);

        wechatShareButton = (TextView) findViewById(R.id.wechat_share);
        wechatShareButton.setOnClickListener(this);
        friendCircleButton = (TextView) findViewById(R.id.friendCircle);
        friendCircleButton.setOnClickListener(this);

        publishName = (TextView) findViewById(R.id.publish_name);
        publishHead = (ImageView) findViewById(R.id.publish_head);
        flagText = (TextView) findViewById(R.id.flag);
        contentText = (TextView) findViewById(R.id.content);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        shareLeadMsg = (TextView) findViewById(R.id.text_shareLeadMsg);

        Bundle bundle = getIntent().getExtras();
        String promotionId;
        if (bundle != null) {
            promotionId = bundle.getString("promotionId36", "");
            tag = bundle.getString("tag", "");

            if (HudongbaUtils.isNotBlank(promotionId)) {
                // An empty tag, the value navigateToPoster sends, adds the form-detail request on
                // top of the promotion query.
                if (tag.equals("")) {
                    loadPosterConfig(promotionId);
                }

                loadPosterDetail(promotionId);
            } else {
                // These locals share names with the fields, so on this path the fields shareTitle,
                // shareDesc and shareUrl stay unset.
                String shareTitle = bundle.getString("shareTitle", "");
                String shareDesc = bundle.getString("shareDesc", "");
                String shareUrl = bundle.getString("shareUrl", "");
                String imageUrl = bundle.getString("shareImage", "");
                shareLeadMsg.setText(shareDesc);
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_pro);
                // A QR code, 200 × 200 with the app logo embedded, is drawn only when a share URL
                // was supplied; a null result leaves the image view as it was.
                if (!shareUrl.equals("")) {
                    Bitmap qrCodeBitmap = QrCodeGenerator.createQrCode(shareUrl, 200, 200, logoBitmap);
                    if (qrCodeBitmap != null) {
                        qrCodeImage.setImageBitmap(qrCodeBitmap);
                    }
                }

                contentText.setText(shareTitle + "");
                // The share image loads only when a tag is present, and its path is resolved
                // against ApiConfig.imageHost.
                if (!tag.equals("")) {
                    GlideLoader.loadWithFade(this, ApiConfig.imageHost + imageUrl, R.drawable.face_default_liebiao, shareImage);
                }
            }
            // The flag label shows the tag extra in both branches, and stays blank when the tag is
            // missing.
            flagText.setText(bundle.getString("tag", ""));
        }


        publishName.setText(AppConfig.getUserName());
        String headUrl = AppConfig.getUserHead();
        if (headUrl.endsWith("")) {
            GlideLoader.loadWithFade(this, headUrl, R.drawable.default_headpic, publishHead);
        } else {
            GlideLoader.loadImage(this, headUrl, publishHead);
        }

        // The WeChat share helper is registered last, after every view it shares from has been
        // bound.
        shareHelper = new WeChatShare();
        shareHelper.register(this);
    }

    private void loadPosterDetail(String promotionId) {
        PromotionQueryRequest2 request = new PromotionQueryRequest2();
        request.requestPromotionQuery(promotionId, new PosterShareInfoCallback(this));
    }

    /**
     * 加载海报配置
     */
    public void loadPosterConfig(String promotionId) {
        // Asks for the form detail of this promotion and passes the result to a
        // PosterImageCallback created with this activity.
        FormDetailRequest formDetailRequest = new FormDetailRequest("2204");
        formDetailRequest.requestFormDetail(promotionId, new PosterImageCallback(this));
    }

    @Override
    public void onClick(View v) {

        // A true result from FastClickGuard.isFastClick(500) drops the click before any capture or
        // share runs.
        if (FastClickGuard.isFastClick(500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.save_poster:
                savePoster();
                break;
            case R.id.wechat_share:
                // Each share captures the scroll view again, so the image matches what is on
                // screen now. The WeChat button passes 0 and the Moments button passes 1; a null
                // capture shares nothing.
                posterBitmap = ScreenshotUtil.captureScrollView(posterScroll);
                if (posterBitmap != null) {
                    shareHelper.shareImage(this, posterBitmap, 0);
                }

                break;
            case R.id.friendCircle:
                posterBitmap = ScreenshotUtil.captureScrollView(posterScroll);
                if (posterBitmap != null) {
                    shareHelper.shareImage(this, posterBitmap, 1);
                }

                break;
            default:
                break;
        }
    }

    private void savePoster() {
        // Both read and write storage permissions must be held before the poster is captured and
        // saved.
        final String[] parameters = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (HudongbaUtils.hasActivityPermissions(this, parameters)) {
            posterBitmap = ScreenshotUtil.captureScrollView(posterScroll);
            if (posterBitmap != null) {
                ScreenshotUtil.saveBitmapToGallery(this, posterBitmap, "");
            }
        } else {
            // The explanation dialog is shown right after the request is made, and
            // onRequestPermissionsResult dismisses it.
            HudongbaUtils.requestPermissions(this, 101, parameters);
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. A denial opens a dialog that points to the
        // system settings, and the explanation dialog is dismissed in either case.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", "", "", new PosterBackClickListener(this));
            }

            DialogHelper.dismissDialog();
        }
    }
}
