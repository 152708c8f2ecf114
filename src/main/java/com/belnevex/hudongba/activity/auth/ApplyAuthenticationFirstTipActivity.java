/*
 * Runs the first step of company (apply_type "2") or organization ("3") verification. It reads the
 * type, share and shop extras, plus any earlier draft, from the launching Intent, then relabels a
 * three-field form for that type. The next button is enabled only once the name, credit code,
 * responsible person and a license image are all present. The license image comes from a photo
 * picker whose result reaches onLicenseUploaded through helper callbacks, which shows the image
 * and starts a Base64 upload. Pressing next checks length limits and, after 300 ms, opens
 * ApplyAuthenticationActivity with every value forwarded as extras.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.ImageUploadRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.CompanyAuthenticationDialog;
import com.belnevex.hudongba.view.PreviewLargeImageDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.FileBase64Util;

import java.io.File;

/**
 * 认证申请第一步页面
 */
public class ApplyAuthenticationFirstTipActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Package-private, unlike the labels, so other classes in this package can reach the three
     * inputs.
     */
    ClearEditText nameEdit;
    ClearEditText numEdit;
    ClearEditText responsiblePersonEdit;
    private TextView nameLabel;
    private TextView numLabel;
    private TextView responsiblePersonLabel;
    private TextView photoLabel;
    private ImageView uploadImageView;
    private TextView nextButton;
    private TextView uploadAgainView;
    //只是上个界面传过来的一个标志
    private String fromWhere;
    //申请类型 2：企业 3：组织
    String applyType;
    /**
     * Form values read back from the inputs by updateNextButtonState, or filled from a draft;
     * licenseUri is instead set by history or by onLicenseUploaded.
     */
    private String companyName;
    private String licenseCode;
    private String responsibleName;
    private String licenseUri;

    private View rootView;
    private PhotoPickHelper photoPicker;

    //是否初始化拿到上次填写记录 0：否 1：是
    private String hasHistoryData = "0";

    //证件类型
    private String documentType = "", documentName = "";

    //历史填写数据
    private String personalRealName;
    private String personalIdentityStr, personalIdentityUri, personalIdentityBackUri;

    /**
     * 分享参数
     */
    private String shareTitle;
    private String shareDescription;
    private String shareSms;
    private String shareWechatUrl;
    private String shareWapUrl;
    private String weibo_icon;//	分享到微博小图标
    private String weixin_icon_android;//	分享到微信大图标
    private String weixin_msg_icon;//	分享到微信消息小图标
    private String weixin_tl_icon;//	分享到微信朋友圈小图标
    private String qq_icon;//	分享到qq空间小图标

    //店铺信息
    private String shopName = "", shopDesc = "", shopLogo = "", shopCover = "";

    //授权
    private String accredit = "";

    //短信短签名更改成功的广播接收器
    private BroadcastReceiver updateReceiver = new SignatureUpdateReceiver(this);
    private String sales = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_apply_authentication_first_tip, null);
        setContentView(rootView);

        initGlobalMonitor();
        initViews();
        bindTextWatchers();
        photoPicker = new PhotoPickHelper(this);

        playEnterAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the photo picker, which asked for them; the null check covers a
        // result arriving while photoPicker is unset.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in initViews; the field is assigned at construction, so
        // the check passes whenever the activity was built normally.
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    private void initGlobalMonitor() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null for an absent key, so the "" defaults on the shop fields
            // are replaced by null when the launcher omits them.
            sales = intent.getStringExtra("sales");
            fromWhere = intent.getStringExtra("fromWhere");
            applyType = intent.getStringExtra("apply_type");
            shopName = intent.getStringExtra("shopName");
            shopDesc = intent.getStringExtra("shopDesc");
            shopLogo = intent.getStringExtra("shopLogo");
            shopCover = intent.getStringExtra("shopCover");
            qq_icon = intent.getStringExtra("qq_icon");
            shareDescription = intent.getStringExtra("share_description");
            shareSms = intent.getStringExtra("share_sms");
            shareTitle = intent.getStringExtra("share_title");
            shareWapUrl = intent.getStringExtra("share_wap_url");
            shareWechatUrl = intent.getStringExtra("share_wechat_url");
            weibo_icon = intent.getStringExtra("weibo_icon");
            weixin_icon_android = intent.getStringExtra("weixin_icon_android");
            weixin_msg_icon = intent.getStringExtra("weixin_msg_icon");
            weixin_tl_icon = intent.getStringExtra("weixin_tl_icon");
            if (intent.hasExtra("has_history_data")) {
                // Draft values are read only when this key is present and the type is "2" or "3";
                // for any other type they stay null or "".
                hasHistoryData = intent.getStringExtra("has_history_data");
                //企业或组织认证时读取历史数据
                if (applyType != null && (applyType.equals("2") || applyType.equals("3"))) {
                    documentName = intent.getStringExtra("documentName");
                    documentType = intent.getStringExtra("documentType");
                    personalRealName = intent.getStringExtra("personal_real_name");
                    personalIdentityStr = intent.getStringExtra("personal_identity_str");
                    personalIdentityUri = intent.getStringExtra("personal_identity_uri");
                    personalIdentityBackUri = intent.getStringExtra("personal_identity_back_uri");
                    companyName = intent.getStringExtra("companyName");
                    licenseCode = intent.getStringExtra("lisence_code");
                    responsibleName = intent.getStringExtra("responsibleName");
                    licenseUri = intent.getStringExtra("lisence_uri");
                    accredit = intent.getStringExtra("accredit");
                }
            }
        }
    }

    private void initViews() {
        initTitleBar("", "", "");
        // Listens for the "update_customsmsignature" broadcast for the activity's lifetime;
        // onDestroy unregisters it.
        IntentFilter localIntentFilter = new IntentFilter("update_customsmsignature");
        registerReceiver(updateReceiver, localIntentFilter);

        TextView titleLabel = findViewById(R.id.tv_title);
        nameLabel = findViewById(R.id.tv_name);
        numLabel = findViewById(R.id.tv_num);
        responsiblePersonLabel = findViewById(R.id.tv_responsible_person);
        uploadAgainView = findViewById(R.id.tv_uploading_again);
        uploadAgainView.setOnClickListener(this);

        findViewById(R.id.tv_click_image).setOnClickListener(this);
        nameEdit = findViewById(R.id.edt_name);
        numEdit = findViewById(R.id.edt_num);
        responsiblePersonEdit = findViewById(R.id.edt_responsible_person);
        photoLabel = findViewById(R.id.tv_photo);
        uploadImageView = findViewById(R.id.iv_clicked_uploading);
        uploadImageView.setOnClickListener(this);
        nextButton = findViewById(R.id.btn_next_tip);
        TextView operationPersonLabel = (TextView) findViewById(R.id.rl_write_operation_person);

        // A draft restores the text fields and shows the saved license directly, since a draft URI
        // may be a remote URL rather than a local path.
        if (hasHistoryData.equals("1")) {
            //处理历史数据
            nameEdit.setText(companyName);
            numEdit.setText(licenseCode);
            responsiblePersonEdit.setText(responsibleName);
            if (!StringHelper.isBlankOrNull(licenseUri)) {
                loadImage(licenseUri, uploadImageView, R.drawable.bg_clicked_uploading_selector);
                //显示请重新上传
                uploadAgainView.setVisibility(View.VISIBLE);
            }
        }

        // Types other than "2" and "3" keep the layout's default labels and hints.
        if (!StringHelper.isBlankOrNull(applyType)) {
            if (applyType.equals("2")) {
                HudongbaUtils.doNothing("next_company_renzheng", "2", "");
                operationPersonLabel.setText("企业资料");
                nextButton.setText("下一步（1/2）");
                titleLabel.setText("申请企业认证");
                nameLabel.setText("企业全称");
                numLabel.setText("统一社会信用代码");
                responsiblePersonLabel.setText("法定代表人");
                photoLabel.setText("上传营业执照");
                nameEdit.setHint("请输入企业全称");
                numEdit.setHint("请输入统一社会信用代码");
                responsiblePersonEdit.setHint("请输入法定代表人");
            } else if (applyType.equals("3")) {
                HudongbaUtils.doNothing("next_org_renzheng", "2", "");
                operationPersonLabel.setText("组织机构资料");
                titleLabel.setText("申请组织认证");
                nameLabel.setText("组织机构名称");
                numLabel.setText("统一社会信用代码");
                responsiblePersonLabel.setText("负责人姓名");
                photoLabel.setText("上传组织机构代码证书");
                nextButton.setText("下一步（1/2）");
                nameEdit.setHint("请输入组织机构名称");
                numEdit.setHint("请输入统一社会信用代码");
                responsiblePersonEdit.setHint("请输入负责人姓名");
            }
        }

        //根据输入更新下一步按钮状态
        updateNextButtonState();
    }

    private void bindTextWatchers() {
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        numEdit.addTextChangedListener(new NumTextWatcher(this));
        responsiblePersonEdit.addTextChangedListener(new ResponsiblePersonTextWatcher(this));
    }

    final void updateNextButtonState() {
        // Only the credit code is trimmed. A name of "  " is therefore kept as typed, but it is
        // still rejected by the blank check below.
        companyName = nameEdit.getText().toString();
        licenseCode = numEdit.getText().toString().trim();
        responsibleName = responsiblePersonEdit.getText().toString();

        if (!StringHelper.isBlankOrNull(applyType)) {
            // All four values, including the license image, must be non-blank. The listener is
            // attached only in the enabled branch, which is why onClick can call applyType.equals
            // without a null check.
            if (StringHelper.isBlankOrNull(companyName) || StringHelper.isBlankOrNull(licenseCode) || StringHelper.isBlankOrNull(responsibleName) || StringHelper.isBlankOrNull(licenseUri)) {
                nextButton.setBackgroundResource(R.drawable.bg_auth_disable_btn_8r);
                nextButton.setTextColor(getResources().getColor(R.color.white_color));
                nextButton.setClickable(false);
            } else {
                nextButton.setBackgroundResource(R.drawable.bg_1777ff_50r);
                nextButton.setTextColor(getResources().getColor(R.color.white_color));
                nextButton.setClickable(true);
                nextButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_click_image:
                // The text link first opens an explanation dialog, while "upload again" goes
                // straight to the picker.
                checkAndShowAuthDialog(view.getId());
                break;
            case R.id.tv_uploading_again:
                takePhoto(view.getId());
                break;
            case R.id.iv_clicked_uploading:
                if (StringHelper.isBlankOrNull(applyType)) {
                    return;
                }
                if (StringHelper.isBlankOrNull(licenseUri)) {
                    takePhoto(view.getId());
                } else {
                    PreviewLargeImageDialog dialog = new PreviewLargeImageDialog(this);
                    if (licenseUri.startsWith("http") || licenseUri.startsWith("https")) {
                        dialog.setImageUrl(licenseUri);
                    } else {
                        dialog.setImageUrl("file://" + licenseUri);
                    }
                    dialog.show();
                }
                break;
            case R.id.btn_next_tip:
                if (applyType.equals("2")) {
                    HudongbaUtils.trackEvent("填写企业认证资料【下一步】点击量");
                } else if (applyType.equals("3")) {
                    HudongbaUtils.trackEvent("填写组织认证资料【下一步】点击量");
                }

                //隐藏键盘
                DialogUtils.hideSoftInput(this);
                // Limits are 70 characters for the name, 40 for the code and 20 for the
                // responsible person. For example, a 71-character name with type "3" shows the
                // organization toast and stops. A type other than "2" or "3" never reaches a
                // return and falls through to the jump.
                if (companyName.length() > 70 && !StringHelper.isBlankOrNull(applyType)) {
                    //名称输入字数过长
                    if (applyType.equals("3")) {
                        showToast("组织机构名称不能超过70个字", 0);
                        return;
                    } else if (applyType.equals("2")) {
                        showToast("企业全称不能超过70个字", 0);
                        return;
                    }
                }
                if (licenseCode.length() > 40 && !StringHelper.isBlankOrNull(applyType)) {
                    //统一社会信用代码过长
                    if (applyType.equals("3")) {
                        showToast("统一社会信用代码不能超过40个字", 0);
                        return;
                    } else if (applyType.equals("2")) {
                        showToast("统一社会信用代码不能超过40个字", 0);
                        return;
                    }
                }
                if (responsibleName.length() > 20 && !StringHelper.isBlankOrNull(applyType)) {
                    //负责人姓名过长
                    if (applyType.equals("3")) {
                        showToast("负责人姓名不能超过20个字", 0);
                        return;
                    } else if (applyType.equals("2")) {
                        showToast("法定代表人姓名不能超过20个字", 0);
                        return;
                    }
                }
                //延迟跳转
                new Handler().postDelayed(() -> goToNextStep(), 300);
                break;
        }
    }

    private void goToNextStep() {
        // Draft-only fields are forwarded only when hasHistoryData is "1"; the form values, shop
        // data and share data always go. Keys such as "lisence_code" are spelled as
        // initGlobalMonitor reads them.
        Intent intent = new Intent(this, ApplyAuthenticationActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("sales", sales);
        if (hasHistoryData.equals("1")) {
            //是带记录跳转的
            intent.putExtra("documentType", documentType);
            intent.putExtra("documentName", documentName);
            intent.putExtra("personal_real_name", personalRealName);
            intent.putExtra("accredit", accredit);
            intent.putExtra("personal_identity_str", personalIdentityStr);
            intent.putExtra("personal_identity_uri", personalIdentityUri);
            intent.putExtra("personal_identity_back_uri", personalIdentityBackUri);
            intent.putExtra("has_history_data", hasHistoryData);
        }
        intent.putExtra("companyName", companyName);
        intent.putExtra("lisence_code", licenseCode);
        intent.putExtra("responsibleName", responsibleName);
        intent.putExtra("lisence_uri", licenseUri);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopDesc", shopDesc);
        intent.putExtra("shopLogo", shopLogo);
        intent.putExtra("shopCover", shopCover);
        intent.putExtra("apply_type", applyType);
        intent.putExtra("qq_icon", qq_icon);
        intent.putExtra("share_description", shareDescription);
        intent.putExtra("share_sms", shareSms);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_wap_url", shareWapUrl);
        intent.putExtra("share_wechat_url", shareWechatUrl);
        intent.putExtra("weibo_icon", weibo_icon);
        intent.putExtra("weixin_icon_android", weixin_icon_android);
        intent.putExtra("weixin_msg_icon", weixin_msg_icon);
        intent.putExtra("weixin_tl_icon", weixin_tl_icon);
        startActivity(intent);
    }

    /**
     * 申请类型不为空时弹出认证对话框
     *
     * @param viewID 识别点击的哪个模块
     */
    private void checkAndShowAuthDialog(int viewID) {
        // Guards showAuthDialog, which repeats the same check.
        if (!StringHelper.isBlankOrNull(applyType)) {
            showAuthDialog(viewID);
        }
    }

    /**
     * 显示认证对话框
     */
    private void showAuthDialog(int viewID) {
        if (!StringHelper.isBlankOrNull(applyType)) {
            //配置营业执照的界面
            final CompanyAuthenticationDialog dialog = new CompanyAuthenticationDialog(ApplyAuthenticationFirstTipActivity.this, applyType);

            // The dialog's upload button gets a listener holding the clicked view id and the
            // dialog itself.
            dialog.uploadButton.setOnClickListener(new FirstTipDialogClickListener(this, viewID, dialog));
            dialog.show();
        }
    }

    /**
     * 拍摄照片
     */
    private int cameraRequestCode;
    private File cameraFile;

    void takePhoto(int requestCode) {
        // The clicked view id is kept as the request code; the pick callback below is given -1
        // instead.
        cameraRequestCode = requestCode;

        // The target file is <external storage>/DCIM/Camera/<yyyyMMddHHmmss>.jpg, so every second
        // yields a new 14-digit name.
        String fileName = HudongbaUtils.formatNow("yyyyMMddHHmmss");
        File f = Environment.getExternalStorageDirectory();
        cameraFile = new File(f.getPath() + "/DCIM/Camera", fileName + ".jpg");

        photoPicker.showPopupWithListener(rootView,cameraFile ,1,false,false,null);

        // The callback is set after the popup is shown; the chosen image then comes back through
        // AuthPhotoPickCallback.
        photoPicker.setCallback(new AuthPhotoPickCallback(this, -1));

    }

    /**
     * Cleared in onLicenseUploaded once a picked image has been handled.
     */
    boolean uploading;

    void onLicenseUploaded(int requestCode, String docPath) {
        licenseUri = docPath;
        loadImage("file://" + licenseUri, uploadImageView, R.drawable.bg_clicked_uploading_selector);
        uploading = false;
        //显示请重新上传
        uploadAgainView.setVisibility(View.VISIBLE);

        dismissLoadingDialog();

        // Type 1 marks the image as the business license for the upload listener.
        uploadLicense(licenseUri, 1); //  营业执照
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker needs camera and gallery results to finish a pick started by takePhoto.
        photoPicker.handleActivityResult(requestCode, resultCode, data);

    }

    public void loadImage(String ConfigUri, ImageView imageView, int drawable) {
        // Only the URI and target view reach Glide; the drawable argument is not passed on.
        GlideLoader.loadImage(this, ConfigUri, imageView);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class's goBack instead of the default finish.
        goBack();
    }

    /**
     * 上传营业执照
     *
     * @param authimage 营业执照路径
     * @param type      营业执照认证
     */
    public void uploadLicense(final String authimage, final int type) {
        // The file is sent both as its path and as Base64 text, and the result goes to
        // ImageUploadListener with the type given.
        String image = FileBase64Util.encodeFileToBase64(authimage);

        //营业执照上传接口
        new com.belnevex.pro.hudongba.request.ImageUploadRequest().requestImageUpload(authimage, image, new ImageUploadListener(this, type));


    }

    void submitAuthInfo(String code, String authImage) {
        // Uses the app.api.service ImageUploadRequest, a different class from the fully qualified
        // one in uploadLicense, and reports to AuthInfoListener.
        ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
        imageUploadRequest.uploadImage(code, authImage, new AuthInfoListener(this));

    }

}
