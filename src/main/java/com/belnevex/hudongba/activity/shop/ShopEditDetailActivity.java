/*
 * Edits one shop field, chosen by the modifyType of the ShopAuditEntity passed in the "data"
 * extra: "1" name and "2" intro through a text box, "3" logo and "4" cover through a photo picker
 * and cropper. submitChange checks the input, returns early when nothing changed, and otherwise
 * shows a confirm dialog whose handler either sends text with submitModify or uploads an image
 * with submitPayApply. originalUrls keeps the cover URLs from entry and currentUrls tracks the
 * user's choice, and submitChange compares the two. After a successful submit, showSubmitResult
 * sets result 10011 for the list screen and, when cancel is "3", broadcasts the new value.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.UploadImageRequest;
import app.api.service.ContentSourceRequest;
import app.api.service.result.entity.ShopAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.FileUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.CommonBaseDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 单项修改页面
 */
public class ShopEditDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Source of the current content, the remaining tries, the hint text and the field type; all
     * later steps read it.
     */
    ShopAuditEntity auditEntity; // 修改的模块信息
    private String titleText = "", hintText;
    /**
     * One of "1" to "4"; every branch in this screen switches on it, and other values leave the
     * screen with no editor shown.
     */
    String modifyType = "";
    private EditText editText = null;
    TextView countText = null;
    private PhotoPickHelper photoPicker;

    /**
     * Path of the cropped logo; it stays empty until a crop returns, and submitChange treats empty
     * as no change.
     */
    private String logoPath = "";  // logo本地路径
    /**
     * Source photo handed to the picker; it is deleted once the cropped copy comes back.
     */
    private File logoFile; // logo图片文件

    private ImageView logoImage;
    ImageView coverDefaultImage, coverImage;

    /**
     * Filled only for the cover type and never changed afterwards, so it holds the values on entry
     * for comparison.
     */
    private Map<String, String> originalUrls = new HashMap<>(); // 一开始进来corver的url
    /**
     * Starts equal to originalUrls; onSkipClicked clears "backGroundUrl" to mark a switch back to
     * the default cover.
     */
    Map<String, String> currentUrls = new HashMap<>(); // 当前的封面Url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_detail);

        // The entity must be read first, because initViews reads its timesLeft, timesDesc and
        // content.
        initGlobalMonitor();
        initViews();
        playEnterAnimation();
        // The picker is made after initViews, so its reference is null until then;
        // onRequestPermissionsResult checks for that.
        photoPicker = new PhotoPickHelper(ShopEditDetailActivity.this);
    }

    // 读取启动参数
    private void initGlobalMonitor() {
        Intent intent = getIntent();
        if (intent != null) {
            // 修改的哪一项的信息
            auditEntity = intent.getParcelableExtra("data");
            // The entity is read only when the Intent is non-null.
            modifyType = auditEntity.modifyType;

            // Sets the title and the hint copy shown above the editor for each field type.
            switch (modifyType) {
                case "1":
                    // 店铺名称
                    titleText = "修改店铺名称";
                    hintText = CopywriterConfig.getCopywriter(CopywriterConfig.shopNameHint);
                    break;

                case "2":
                    // 店铺简介
                    titleText = "修改店铺简介";
                    hintText = CopywriterConfig.getCopywriter(CopywriterConfig.shopDescHint);
                    break;

                case "3":
                    // logo
                    titleText = "修改店铺logo";
                    hintText = CopywriterConfig.getCopywriter(CopywriterConfig.shopLogoHint);

                    break;

                case "4":
                    // 封面

                    originalUrls.put("backGroundUrl", auditEntity.content); // 当前的封面路径
                    originalUrls.put("detaultBackgroundUrl", auditEntity.defaultContent); // 默认封面路径


                    // A separate map with the same two entries, so changes to the current cover
                    // never touch the saved originals.
                    currentUrls.put("backGroundUrl", auditEntity.content); // 当前的封面路径
                    currentUrls.put("detaultBackgroundUrl", auditEntity.defaultContent); // 默认封面路径
                    titleText = "修改店铺封面";
                    hintText = CopywriterConfig.getCopywriter(CopywriterConfig.shopCoverHint);

                    break;
            }

        }
    }


    private void initViews() {
        initTitleBar("", titleText, "");

        // 提交按钮
        View btnRight = findViewById(R.id.btn_right);
        // With timesLeft "0" the submit button is greyed and gets no click listener, so
        // submitChange cannot run.
        if (TextUtils.equals("0", auditEntity.timesLeft)) {
            // 剩余次数为0
            btnRight.setBackgroundResource(R.drawable.color_ccc_2r);
        } else {
            btnRight.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            btnRight.setOnClickListener(this);
        }
        // 上方提示
        TextView topText = findViewById(R.id.tv_hint_oneone);
        // Builds the hint with a clickable help link at the end; the link goes to onHelpClick.
        AppUtil.setClickableSpan(this, topText, hintText, CopywriterConfig.getCopywriter(CopywriterConfig.helpLinkText), view -> onHelpClick(view));
        ((TextView) findViewById(R.id.tv_top_hint)).setText(auditEntity.timesDesc);

        // 店铺名称
        if ("1".equals(modifyType)) {
            findViewById(R.id.layout_shopName).setVisibility(View.VISIBLE);
            // 输入框
            editText = (EditText) findViewById(R.id.et_shopName);
            countText = (TextView) findViewById(R.id.tv_shopNameNum);
        }

        // 店铺简介
        if ("2".equals(modifyType)) {
            findViewById(R.id.layout_shopDesc).setVisibility(View.VISIBLE);
            // 输入框
            editText = (EditText) findViewById(R.id.et_shopDesc);
            countText = (TextView) findViewById(R.id.tv_shopDescNum);
        }

        if (editText != null) {
            // The watcher is added before setText, so filling in the current content also runs it
            // and the count label starts out correct.
            editText.addTextChangedListener(new TitleLengthWatcher(ShopEditDetailActivity.this));
        }
        if (editText != null) {
            // editText is non-null only for types "1" and "2".
            editText.setText(auditEntity.content);
        }

        // 店铺logo
        if ("3".equals(modifyType)) {
            findViewById(R.id.layout_shopLogo).setVisibility(View.VISIBLE);
            logoImage = (ImageView) findViewById(R.id.riv_shop_logo);
            TextView btUpLogo = (TextView) findViewById(R.id.tv_upLogo);

            // No tries left: the upload text turns grey and gets no listener, so no new logo can
            // be picked.
            if (TextUtils.equals("0", auditEntity.timesLeft)) {
                btUpLogo.setTextColor(getResources().getColor(R.color.color_ccc));
            } else {
                // 上传按钮
                btUpLogo.setTextColor(getResources().getColor(R.color.back_text_color_selector));
                btUpLogo.setOnClickListener(this);
            }
            // 显示logo
            GlideLoader.loadWithFade(ShopEditDetailActivity.this, auditEntity.content, R.drawable.face_default_1, logoImage);
        }

        // 店铺封面
        if ("4".equals(modifyType)) {
            findViewById(R.id.layout_shopCover).setVisibility(View.VISIBLE);

            TextView btUpCover = (TextView) findViewById(R.id.tv_upCover);
            if (TextUtils.equals("0", auditEntity.timesLeft)) {
                btUpCover.setTextColor(getResources().getColor(R.color.color_ccc));
            } else {
                // 上传按钮
                btUpCover.setTextColor(getResources().getColor(R.color.back_text_color_selector));
                btUpCover.setOnClickListener(this);
            }

            coverDefaultImage = (ImageView) findViewById(R.id.iv_shop_cover_default);
            coverImage = (ImageView) findViewById(R.id.iv_shop_cover);

            // An empty own cover shows the default overlay and loads defaultContent into the same
            // ImageView that holds a custom cover.
            if (TextUtils.isEmpty(auditEntity.content)) {
                // 显示默认封面
                coverDefaultImage.setVisibility(View.VISIBLE);
                GlideLoader.loadImage(ShopEditDetailActivity.this, auditEntity.defaultContent, coverImage);
            } else {
                // 显示自己的封面
                coverDefaultImage.setVisibility(View.GONE);
                GlideLoader.loadImage(ShopEditDetailActivity.this, auditEntity.content, coverImage);
            }
        }
    }


    // 点击帮助
    private void onHelpClick(View view) {
        // Name and intro share one rules page; logo and cover share another.
        switch (modifyType) {
            case "1":
                // 店铺名称
                AppUtil.openWebDetails(ShopEditDetailActivity.this, WebUrls.shopInfoRuleUrl, "");
                break;

            case "2":
                // 店铺简介
                AppUtil.openWebDetails(ShopEditDetailActivity.this, WebUrls.shopInfoRuleUrl, "");
                break;

            case "3":
                // logo
                AppUtil.openWebDetails(ShopEditDetailActivity.this, WebUrls.shopInfoRuleTopLogoUrl, "");
                break;

            case "4":
                // 封面
                AppUtil.openWebDetails(ShopEditDetailActivity.this, WebUrls.shopInfoRuleTopLogoUrl, "");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // 提交
                submitChange();
                break;

            case R.id.tv_upCover:
                // 选择封面
                pickPhoto(v, true);
                break;

            case R.id.tv_upLogo:
                // 选择logo
                pickPhoto(v, false);
                break;
        }
    }

    // 提交修改
    private void submitChange() {

        // Name rules on the trimmed text: empty shows a hint, fewer than two characters shows a
        // hint, and text equal to the current name simply leaves. For example "  A " trims to "A",
        // length 1, so "店铺名称至少两个字" is shown.
        if ("1".equals(modifyType)) {
            // 名称
            String text = editText.getText().toString().trim();

            if (TextUtils.isEmpty(text)) {
                showHintMessage("请输入店铺名称");
                return;
            }

            if (text.length() < 2) {
                showHintMessage("店铺名称至少两个字");
                return;
            }

            if (TextUtils.equals(text, auditEntity.content)) {
                onBackPressed();
                return;
            }
            // 弹出对话框
            DialogUtils.showShopEditDialog(ShopEditDetailActivity.this, modifyType, auditEntity.content, text, view -> onSubmitNameClick(text, view));
        }

        if ("2".equals(modifyType)) {
            // 简介
            String text = editText.getText().toString().trim();
            // The intro has no empty or length check; only unchanged text leaves without a dialog,
            // so an empty intro can be submitted.
            if (TextUtils.equals(text, auditEntity.content)) {
                onBackPressed();
                return;
            }
            // 弹出对话框
            DialogUtils.showShopEditDialog(ShopEditDetailActivity.this, modifyType, auditEntity.content, text, view -> onSubmitDescClick(text, view));
        }

        if ("3".equals(modifyType)) {

            // No cropped logo yet means nothing to submit, so the screen just closes.
            if (TextUtils.isEmpty(logoPath)) {
                onBackPressed();
                return;
            }
            // 弹出对话框
            DialogUtils.showShopEditDialog(ShopEditDetailActivity.this, modifyType, auditEntity.content, logoPath, view -> onSubmitLogoClick(view));
        }

        // Cover: the first check leaves when both the original and current URLs are empty (default
        // in, default out). A null URL is not equal to "" here, so it does not count as empty.
        if ("4".equals(modifyType)) {
            // 封面


            if (TextUtils.equals("", originalUrls.get("backGroundUrl")) && TextUtils.equals("", currentUrls.get("backGroundUrl"))) {
                onBackPressed();
                return;
            }

            // Also leaves when an own cover was kept unchanged. The dialog still opens for "" to a
            // URL (new cover) and for a URL to "" (back to default).
            if (!TextUtils.equals("", originalUrls.get("backGroundUrl")) && !TextUtils.equals("", currentUrls.get("backGroundUrl")) && TextUtils.equals(originalUrls.get("backGroundUrl"), currentUrls.get("backGroundUrl"))) {
                // 一开始自己上传的，和当前的一样，所以不做修改
                onBackPressed();
                return;
            }

            DialogUtils.showShopCoverEditDialog(ShopEditDetailActivity.this, originalUrls, currentUrls, view -> onSubmitCoverClick(view));
        }
    }


    // 点击名称确认提交
    private void onSubmitNameClick(String content, View v) {
        submitModify("1", content, true);
    }

    // 点击简介确认提交
    private void onSubmitDescClick(String content, View v) {
        submitModify("2", content, true);
    }

    // logo 确认提交
    private void onSubmitLogoClick(View v) {
        submitPayApply("3", "shop_logo", logoPath);
    }

    // 封面 确认提交
    private void onSubmitCoverClick(View v) {
        // An empty current cover means the user skipped, so an empty content is sent through
        // submitModify instead of uploading.
        if (TextUtils.equals("", currentUrls.get("backGroundUrl"))) {
            // 走跳过逻辑
            submitModify("4", "", true);
        } else {
            // 走正常的上传逻辑
            submitPayApply("4", "shop_background", currentUrls.get("backGroundUrl"));
        }
    }

    // 提交申请成功后，弹窗
    void showSubmitResult(String type, String result, String cancel) {

        // Only when cancel is "3" is the new value broadcast, and the dialog says the change took
        // effect rather than that it awaits review.
        if (TextUtils.equals("3", cancel)) {
            // 更新主页面logo
            Intent intent = new Intent("com.belnevex.hudongba.updateShopMsg");
            intent.putExtra("result", result);
            intent.putExtra("type", type);
            sendBroadcast(intent);
        }

        // Set on every successful submit; ShopEditActivity reloads only when it sees this code
        // paired with request code 10011.
        setResult(10011);

        String mName = "";
        switch (type) {
            case "1":
                mName = "店铺名称";
                break;

            case "2":
                mName = "店铺简介";
                break;

            case "3":
                mName = "店铺logo";
                break;

            case "4":
                mName = "店铺封面";
                break;
        }

        // With no cancel button, the only way out is confirming, which closes this screen.
        CommonBaseDialog.Builder builder = new CommonBaseDialog.Builder()
                .setShowIcon(true)
                .setHasCancelButton(false)
                .setTitle(TextUtils.equals("3", cancel) ? "" : "提交成功");

        if (TextUtils.equals("3", cancel)) {
            builder.setMessage(mName + "修改成功");
        } else {
            builder.setMessage("审核通过后立即生效，1~3个工作日内完成审核");
        }

        builder.setConfirmListener(view -> onBackClicked(view))
                .setConfirmText("我知道了")
                .show(ShopEditDetailActivity.this);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    // 选择图片
    private void pickPhoto(View anchor, boolean isForCover) {
        // 照片的原始资源地址
        logoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "shop_logo.jpg");

        // The cover picker gets a skip listener and a flag that is true only when an own cover is
        // currently set; the logo picker gets neither.
        if (isForCover) {
            photoPicker.showPopupWithListener(anchor, logoFile, 1, false, !TextUtils.equals("", currentUrls.get("backGroundUrl")), view -> onSkipClicked(view));
        } else {
            photoPicker.showPopupWithListener(anchor, logoFile, 1, false, false, null);
        }

        // A new callback replaces the old one on each pick, carrying whether the result is for the
        // cover.
        photoPicker.setCallback(new BackgroundPickCallback(ShopEditDetailActivity.this, isForCover));
    }

    // 点击跳过，使用默认图片
    private void onSkipClicked(View v) {
        // The default cover is chosen by clearing "backGroundUrl"; submitChange and
        // onSubmitCoverClick read the empty value as "use default".
        currentUrls.put("backGroundUrl", "");
        currentUrls.put("detaultBackgroundUrl", auditEntity.defaultContent);

        // Shows the overlay and loads the default image right away so the preview matches
        // currentUrls before submit.
        coverDefaultImage.setVisibility(View.VISIBLE);
        GlideLoader.loadImage(ShopEditDetailActivity.this, auditEntity.defaultContent, coverImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            // Forwards permission results so the picker can continue a camera or gallery request
            // that needed permission.
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first; the crop result is then handled below.
        photoPicker.handleActivityResult(requestCode, resultCode, data);

        // Only a crop that returns data counts; a cancelled crop leaves logoPath as it was.
        if (requestCode == cropRequestCode && data != null) {
            // 裁剪图回来
            logoPath = data.getStringExtra("path");
            GlideLoader.loadImage(ShopEditDetailActivity.this, logoPath, logoImage);

            // The source photo is deleted after the crop; a failure is only printed, so the new
            // path is still used.
            if (logoFile != null) {
                try {
                    FileUtil.deleteFile(logoFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request code for CropImageActivity, set by openCropImage and matched in onActivityResult.
     */
    private final int cropRequestCode = 1013; // 裁剪图片的请求码


    // 上传图片并提交修改申请
    private void submitPayApply(String type, String category, String imagePath) {
        // Uploads the image under the current user id with the "payApply" tag and the given
        // category; ShopSaveCallback receives the field type.
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), "payApply", category, imagePath, new ShopSaveCallback(ShopEditDetailActivity.this, type));
    }

    /**
     * 接口请求，修改商铺相关信息
     */
    protected void submitModify(String modifyType, String content, boolean isForApply) {
        // Sends the field type and text; ShopDetailResultCallback receives the apply flag and the
        // type.
        new ContentSourceRequest().requestContent(modifyType, content, new ShopDetailResultCallback(ShopEditDetailActivity.this, isForApply, modifyType));
    }

    // 打开裁剪图片页面
    void openCropImage(String path) {
        // The crop is square with a side of half the screen width; on a 1080-pixel-wide screen the
        // width and height extras are both 540.
        int imageWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        Intent intent = new Intent(ShopEditDetailActivity.this, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("width", imageWidth);
        intent.putExtra("height", imageWidth);
        startActivityForResult(intent, cropRequestCode);
        // The loading dialog is dismissed once the crop screen is launched.
        dismissLoadingDialog();
    }
}
