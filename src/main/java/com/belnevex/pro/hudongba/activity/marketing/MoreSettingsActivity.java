/*
 * Lets the user edit the share title, description and cover image of a promotion, then pick one of
 * four share channels. initViews reads the launch extras, wires the views, sets up the image
 * picker's crop and starts a promotion query. Each channel click goes through submitShare, which
 * checks the text and sends an update carrying the current shareImageUrl. A picked image comes
 * back through onActivityResult and is Base64-encoded and uploaded. The hardware back key and the
 * title-bar back button both run handleBack, which compares the edits with shareEntity and either
 * finishes through finishWithResult or asks whether to save.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.pro.hudongba.entity.ShareEntity;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.request.ShareInfoUpdateRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.WeChatShare;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class MoreSettingsActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = "MoreSettingsActivity";

    EditText titleEdit;
    EditText contentEdit;
    ImageView clearTitleView, clearContentView, shareImageView;
    private LinearLayout sendSuccessLayout;
    private LinearLayout titleBarBackLayout;

    /**
     * Set to this at the start of initViews and passed as the Context everywhere else, so code
     * that ran before initViews would see null here.
     */
    Activity activity;

    /**
     * Starts empty and is not reassigned in this class; copyLink shows a toast instead of copying
     * while it is blank, and navigateToQrCode passes it on unchanged.
     */
    String promotionUrl = "";
    WeChatShare shareHelper;
    /**
     * Baseline for handleBack's unsaved-changes check; while it is null, going back finishes with
     * no prompt.
     */
    ShareEntity shareEntity;

    String promotionId, shareImageUrl;
    private String promotionTypeCode;
    private ImagePicker imagePicker;

    LoadingLayout loadingLayout;
    private View rootView;
    private TextView confirmButton;

    /**
     * Defaults to "0" when the extras lack the key. It picks the poster screen when
     * promotionTypeCode gives no match, turns on the "5" tracking events in onClick, and is
     * broadcast by finishWithResult.
     */
    private String jumpMarketing = "0";

    private String type, shareSetting, shape;

    /**
     * Starts true and is not changed in this class; while it stays true, handleBack skips its
     * blank-title and blank-description toasts.
     */
    boolean validateEnabled = true;

    private String isFissionParty = "";

    /**
     * Default text limit, raised to 50 together with the 50-character filters when an
     * isFissionParty extra is non-blank.
     */
    int maxTextLength = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept because initLoading looks up the loading layout through it,
        // not through the activity.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_more_settings, null);
        setContentView(rootView);

        shareHelper = new WeChatShare();
        shareHelper.register(this);

        initViews();
    }

    private void initViews() {
        activity = this;


        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);

        // Every getString supplies a default, so a missing key gives "" or "0" instead of null;
        // without extras, all of these fields keep their initial values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            promotionId = bundle.getString("promotionId36", "");
            jumpMarketing = bundle.getString("jump_marketing", "0");
            type = bundle.getString("type", "");
            shareSetting = bundle.getString("shareSetting", "");
            shape = bundle.getString("shape", "");

            // Any exception here is swallowed, leaving the default limit of 30 and the layout's
            // own filters and hints in place.
            try {
                if (bundle.containsKey("isFissionParty")) {
                    isFissionParty = bundle.getString("isFissionParty", "");
                    if (HudongbaUtils.isNotBlank(isFissionParty)) {
                        // One filter array is shared by both fields, so title and description get
                        // the same 50-character cap.
                        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                        titleEdit.setFilters(filters);
                        contentEdit.setFilters(filters);
                        titleEdit.setHint("标题最多50个字");
                        contentEdit.setHint("描述不能超过50个字");

                        maxTextLength = 50;
                    }
                }
            } catch (Exception e) {
            }
        }

        // The "-1" default only applies if the key holds null. Without the key, promotionTypeCode
        // stays null, and navigateToPoster then chooses by jumpMarketing alone.
        if (getIntent().hasExtra("promotionTypeCode")) {
            promotionTypeCode = bundle.getString("promotionTypeCode", "-1");
        }

        // Both branches set the title bar the same way; only the shareSetting branch also sends a
        // tracking event.
        if (HudongbaUtils.isNotBlank(shareSetting)) {
            initTitleBar("", "", "");
            HudongbaUtils.trackEvent("");
        } else
            initTitleBar("", "", "");
        titleBarBackLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        titleBarBackLayout.setOnClickListener(this);

        clearTitleView = (ImageView) findViewById(R.id.image_clear);
        clearContentView = (ImageView) findViewById(R.id.image_clear2);
        sendSuccessLayout = (LinearLayout) findViewById(R.id.send_success);

        clearTitleView.setOnClickListener(this);
        clearContentView.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        shareImageView = (ImageView) findViewById(R.id.share_image);
        shareImageView.setOnClickListener(this);
        findViewById(R.id.text_wechat).setOnClickListener(this);
        findViewById(R.id.text_poster).setOnClickListener(this);
        findViewById(R.id.text_qr_code).setOnClickListener(this);
        findViewById(R.id.text_link).setOnClickListener(this);

        // The success banner shows only when a type extra is present, the same value
        // finishWithResult switches on.
        if (HudongbaUtils.isNotBlank(type)) {
            sendSuccessLayout.setVisibility(View.VISIBLE);
        } else {
            sendSuccessLayout.setVisibility(View.GONE);
        }

        // A missing shape falls back to "1", the landscape crop.
        if (HudongbaUtils.isNotBlank(shape)) {
            initImagePicker(shape);
        } else {
            initImagePicker("1");
        }

        bindTextWatchers();

        // The loading layout is set up before the query starts. The query passes an empty
        // operateType, which is what submitShare uses to suppress its validation toasts.
        initLoading();
        loadPromotion(promotionId, "");
    }

    /**
     * Builds a query for the given id and hands the result to a ShareInfoLoadCallback created with
     * this activity and the operate type.
     */
    final void loadPromotion(final String promotionId, final String operateType) {
        PromotionQueryRequest2 request = new PromotionQueryRequest2();
        request.requestPromotionQuery(promotionId, new ShareInfoLoadCallback(this, operateType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                handleBack();
                break;
            case R.id.share_image:
                // Request code 100 is the value onActivityResult checks before it takes the picked
                // image.
                startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
                break;
            case R.id.image_clear:
                titleEdit.setText("");
                break;
            case R.id.image_clear2:
                contentEdit.setText("");
                break;
            case R.id.text_wechat:
                // For jumpMarketing "5", each channel button logs a tracking event, and
                // shareSetting picks which one. Every channel then calls submitShare with its own
                // code: WeChat "1", poster "2", QR code "3", link "4".
                if ("5".equals(jumpMarketing)) {// 裂变活动
                    if (HudongbaUtils.isNotBlank(shareSetting)) {
                        HudongbaUtils.trackEvent("");
                    } else
                        HudongbaUtils.trackEvent("裂变发布成功页-【微信】点击量");
                }
                submitShare("1");
                break;
            case R.id.text_poster:
                if ("5".equals(jumpMarketing)) {
                    if (HudongbaUtils.isNotBlank(shareSetting))
                        HudongbaUtils.trackEvent("裂变分享活动页-【生成海报】点击量");
                    else
                        HudongbaUtils.trackEvent("裂变发布成功页-【生成海报】点击量");
                }

                submitShare("2");
                break;
            case R.id.text_qr_code:
                if ("5".equals(jumpMarketing)) {
                    if (HudongbaUtils.isNotBlank(shareSetting))
                        HudongbaUtils.trackEvent("裂变分享活动页-【生成二维码】点击量");
                    else
                        HudongbaUtils.trackEvent("裂变发布成功页-【生成二维码】点击量");
                }

                submitShare("3");
                break;
            case R.id.text_link:
                if ("5".equals(jumpMarketing)) {
                    if (HudongbaUtils.isNotBlank(shareSetting))
                        HudongbaUtils.trackEvent("");
                    else
                        HudongbaUtils.trackEvent("裂变发布成功页-【复制链接】点击量");
                }

                submitShare("4");
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到海报界面
     */
    public void navigateToPoster() {
        // The tag comes from promotionTypeCode when that is set, and from jumpMarketing otherwise.
        // It goes out as the "tag" extra, and PosterActivity loads its poster configuration only
        // when that tag is empty.
        String tag = "";
        if (HudongbaUtils.isNullOrEmpty(promotionTypeCode)) {
            tag = jumpMarketing.equals("1") ? ""
                    : jumpMarketing.equals("2") ? ""
                    : jumpMarketing.equals("3") ? ""
                    : jumpMarketing.equals("4") ? ""
                    : "";
        } else {
            if ("1".equals(promotionTypeCode)) {
                tag = "";
            } else if ("3".equals(promotionTypeCode)) {
                tag = "";
            } else if ("4".equals(promotionTypeCode)) {
                tag = "";
            } else if ("5".equals(promotionTypeCode)) {
                tag = "";
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", promotionId);
        bundle.putString("tag", tag);

        // promotionTypeCode is checked first: "1" opens H5, "3" or "5" opens Poster, "4" opens
        // Group, "7" opens Fission. Any other value, null included, falls back to jumpMarketing:
        // "0" or "-1" opens H5, "3" opens Group, "5" opens Fission, and anything else opens
        // Poster. For example, a null code with jumpMarketing "2" opens PosterActivity.
        if ("1".equals(promotionTypeCode)) {
            ActivityNavigator.startActivityWithBundle(activity, H5PosterActivity.class, bundle);
        } else if ("3".equals(promotionTypeCode) || "5".equals(promotionTypeCode)) {
            ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
        } else if ("4".equals(promotionTypeCode)) {
            ActivityNavigator.startActivityWithBundle(activity, GroupPosterActivity.class, bundle);
        } else if ("7".equals(promotionTypeCode)) {// 裂变
            ActivityNavigator.startActivityWithBundle(activity, FissionPosterActivity.class, bundle);
        } else if ("0".equals(jumpMarketing) || "-1".equals(jumpMarketing)) {
            ActivityNavigator.startActivityWithBundle(activity, H5PosterActivity.class, bundle);
        } else {
            if (jumpMarketing.equals("3")) {
                ActivityNavigator.startActivityWithBundle(activity, GroupPosterActivity.class, bundle);
            } else if (jumpMarketing.equals("5")) {// 裂变
                ActivityNavigator.startActivityWithBundle(activity, FissionPosterActivity.class, bundle);
            } else {
                ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
            }
        }

        startAnimLeftIn();
    }

    /**
     * 跳转到二维码界面
     */
    public void navigateToQrCode() {
        Bundle bundle = new Bundle();

        // The URL is passed even when it is empty; the QR code screen gets whatever value is held
        // here.
        bundle.putString("promotionUrl", promotionUrl);
        ActivityNavigator.startActivityWithBundle(activity, QRCodeActivity.class, bundle);
        startAnimLeftIn();
    }

    /**
     * 复制分享链接
     */
    public void copyLink() {
        if (HudongbaUtils.isNotBlank(promotionUrl)) {
            HudongbaUtils.copyToClipboardWithToast(activity, promotionUrl, "已复制到粘贴板");
        } else
            ToastUtils.showToast(activity, "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here, and returning true stops the
        // default finish, so handleBack decides whether to leave. Repeated events go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Title and description are trimmed, and the title is checked first. If either is blank,
     * nothing is sent, and the toast appears only when operateType is non-blank, so a call with an
     * empty type fails silently. The request carries shareImageUrl as it currently stands.
     */
    final void submitShare(String operateType) {
        ShareInfoUpdateRequest request = new ShareInfoUpdateRequest();
        String shareTitle = titleEdit.getText().toString().trim();
        String shareDesc = contentEdit.getText().toString().trim();

        if (HudongbaUtils.isNotBlank(shareTitle)) {
            if (HudongbaUtils.isNotBlank(shareDesc)) {
                request.requestShareInfoUpdate(promotionId, shareTitle, shareDesc, shareImageUrl, new ShareSaveCallback(this, operateType));
            } else {
                if (HudongbaUtils.isNotBlank(operateType))
                    ToastUtils.showToast(activity, "分享描述不能为空");
            }
        } else {
            if (HudongbaUtils.isNotBlank(operateType))
                ToastUtils.showToast(activity, "分享标题不能为空");
        }
    }

    /**
     * The "isLogin.action" broadcast carrying jumpMarketing goes out on every call, before the
     * type branch runs.
     */
    final void finishWithResult() {
        Intent intent2 = new Intent("isLogin.action");
        intent2.putExtra("isLogin", jumpMarketing);
        sendBroadcast(intent2);
        if (HudongbaUtils.isNotBlank(type)) {
            if (type.equals("1")) {
                finishAnimRightOut();
            } else if (type.equals("2")) {
                sendBroadcast(new Intent("publish.action"));
                // These are static fields, so the values stay set after this activity finishes and
                // are seen by any code that reads CopywriterHelper.
                CopywriterHelper.DEFAULT_VALUE = "1";
                CopywriterHelper.NOT_FOUND_VALUE = jumpMarketing;
                startActivity(new Intent(activity, TabMyMarketingActivity.class));
                finishAnimRightOut();
            }
        } else {
            finishAnimRightOut();
        }
    }

    /**
     * 初始化图片选择器
     *
     * @param shape 0：竖 1：横
     */
    private void initImagePicker(String shape) {
        // ImagePicker.getInstance returns one shared picker, so the settings below also hold for
        // any later screen that opens it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());     //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        // Shape "0" crops a portrait 250 × 444.7 dp frame, close to 9:16; any other value crops a
        // landscape 350 × 169 dp frame. The output size matches the focus frame, so the saved crop
        // has the frame's pixel size.
        if (shape.equals("0")) {
            imagePicker.setFocusWidth(HudongbaUtils.dp2pxFloat(activity, 250));
            imagePicker.setFocusHeight(HudongbaUtils.dp2pxFloat(activity, 444.7f));
            imagePicker.setOutPutX(HudongbaUtils.dp2pxFloat(activity, 250));
            imagePicker.setOutPutY(HudongbaUtils.dp2pxFloat(activity, 444.7f));
        } else {
            imagePicker.setFocusWidth(HudongbaUtils.dp2pxFloat(activity, 350));
            imagePicker.setFocusHeight(HudongbaUtils.dp2pxFloat(activity, 169));
            imagePicker.setOutPutX(HudongbaUtils.dp2pxFloat(activity, 350));
            imagePicker.setOutPutY(HudongbaUtils.dp2pxFloat(activity, 169));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004：图片选择器返回了选中的图片
        if (resultCode == 1004) {

            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null)
                    uploadImage(images.get(0).path);
            }
        }
    }

    /**
     * Both the file path and its Base64 text go into the upload request; the result goes to a
     * ShareImageUploadCallback created with this activity.
     */
    public void uploadImage(String path) {
        String postImageBase64 = FileBase64Util.encodeFileToBase64(path);
        ImageUploadRequest request = new ImageUploadRequest();
        request.requestImageUpload(path, postImageBase64, new ShareImageUploadCallback(this));
    }

    /**
     * Title and description each get a focus listener and a text watcher built around this
     * activity. The shared input limit is applied to both fields between the two registrations.
     */
    private void bindTextWatchers() {
        titleEdit.setOnFocusChangeListener(new TitleFocusChangeListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));

        HudongbaUtils.setupInputLimit(activity, contentEdit);
        HudongbaUtils.setupInputLimit(activity, titleEdit);

        contentEdit.setOnFocusChangeListener(new DescriptionFocusChangeListener(this));
        contentEdit.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);

        // The loading layout gets state 4 before the query in initViews starts; its reload
        // listener is built around this activity.
        if (loadingLayout != null)
            loadingLayout.setState(4);

        loadingLayout.setOnReloadListener(new LoadingReloadListener(this));
    }

    /**
     * Any exception is printed and swallowed, which leaves the activity open.
     */
    public void handleBack() {
        try {
            String newTitle = titleEdit.getText().toString().trim();
            String newDesc = contentEdit.getText().toString().trim();

            if (!validateEnabled) {
                if (!HudongbaUtils.isNotBlank(newTitle)) {
                    ToastUtils.showToast(activity, "分享标题不能为空");
                    return;
                }

                if (!HudongbaUtils.isNotBlank(newDesc)) {
                    ToastUtils.showToast(activity, "分享描述不能为空");
                    return;
                }
            }

            // Unchanged title, image and description finish at once. Otherwise a two-button dialog
            // appears: MoreSettingsClickListener handles the first button, and the second finishes
            // and drops the edits.
            if (shareEntity != null) {
                if (shareEntity.shareTitle.equals(newTitle)
                        && shareEntity.shareImage.equals(shareImageUrl)
                        && shareEntity.shareDesc.equals(newDesc)) {
                    finishWithResult();
                } else {
                    DialogUtils.showNoTitleTwoButtonDialog(this,
                            "是否保存修改后的内容",
                            "",
                            "",
                            new MoreSettingsClickListener(this),
                            v -> {
                                finishWithResult();
                            }
                    );
                }
            } else {
                finishWithResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
