/*
 * Collects and submits a real-name authentication application for apply type "1", "2" or "3", read
 * from the launching Intent. initGlobalMonitor loads Intent extras and any earlier application
 * data into fields, and initViews then lays out the screen for the apply type. Text changes call
 * updateSubmitButton, which copies the inputs into fields and enables the submit button.
 * Submitting checks the inputs and shows a confirm dialog; startUpload then queues the local
 * images, uploadNext uploads them in order, and submitApplication sends the form with a map of
 * image keys to server paths. Image slots use PhotoPickHelper, whose callback brings each picked
 * photo back through handleCameraResult.
 */
package com.belnevex.hudongba.activity.auth;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.ImageUploadRequest;
import app.api.service.SendCodeCheckService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.CertificationTypeEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.verify.AuditPayRequest;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ConfigDataLoader;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.PersonalAuthenticationIdentityFrontDialog;
import com.belnevex.hudongba.view.PersonalAuthenticationLetterDialog;
import com.belnevex.hudongba.view.PreviewLargeImageDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.BottomDialogBuilder;
import com.belnevex.pro.hudongba.utils.FileBase64Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

/**
 * 申请认证   个人  企业  组织
 */
public class ApplyAuthenticationActivity extends BaseAppCompatActivity implements
        View.OnClickListener {

    /**
     * Submission stops with a hint while this box is unchecked; tapping the tv_msg_agree text also
     * toggles it.
     */
    private CheckBox check_tv_agreement;
    private TextView mAuthenticationLetterDownload;
    private TextView mAuthenticationFormDownload;
    /**
     * The submit button's background, clickability and listener are set only by
     * updateSubmitButton.
     */
    private TextView statementTv, mButtonSubmit;

    /**
     * Shows the authorization letter image held in accreditUri.
     */
    private ImageView mLetterImage;
    /**
     * Shows the identity-front image held in identityFrontUri.
     */
    ImageView mFormImage;
    /**
     * Root view inflated in onCreate, kept so the photo picker popup can be anchored to it.
     */
    private View mRootView;

    /**
     * Filled from the Intent only for apply types "2" and "3"; otherwise the empty string is sent
     * with the application.
     */
    private String responsibleName = "";
    private String companyName = "";
    /**
     * Picks the title, button text, confirm text and extra uploads. An empty or unknown value
     * falls into the last branch of initViews, the same layout as type "3".
     */
    private String applyType = "";
    String fromWhere = "";
    /**
     * Stays at its last value (initially empty) when applyType is blank, because only types "1" to
     * "3" assign it.
     */
    private String confirmMessage = "";
    /**
     * Either a remote URL restored from an earlier application or a local file path set by
     * handleCameraResult; the submit button stays disabled while it is empty.
     */
    String identityFrontUri = "";
    /**
     * Required before submitting for every apply type except "1"; for types "2" and "3" it is
     * uploaded under the key "identityLetter".
     */
    private String accreditUri = "";
    private String identityBackUri = "";
    private String identityHandheldUri = "";
    /**
     * Shop images from the Intent, queued in startUpload along with the identity image.
     */
    private String shopLogo = "";
    private String shopCover = "";

    // icon
    private String qqIconUrl;
    private String weiboIcon;
    private String weixinTlIcon;
    private String weixinMsgIcon;
    private String weixinIconAndroid;

    private String shareTitle;
    private String shareDescription;
    private String shareWapUrl;
    private String shareWechatUrl;
    private String shareSms;
    private AuditMessageEntity mAuditMessage;
    /**
     * A non-blank value means earlier application data was passed in; initViews then restores the
     * name, number and images from it.
     */
    private String hasHistoryData = "";
    /**
     * License code and image, read only for types "2" and "3"; the image is uploaded under the key
     * "code".
     */
    private String licenseCode = "";
    private String licenseUri = "";


    /**
     * Start with the restored values, then are overwritten from the edit fields on every
     * updateSubmitButton call, so submission uses what is on screen.
     */
    private String realName = "";
    private String identityNumber = "";

    ClearEditText idName;
    ClearEditText idNumber;

    /**
     * The default rule accepts either 14 digits plus one letter or digit (15 characters) or 17
     * digits plus one (18 characters); matches() needs the whole string, so "12345678901234567X"
     * passes and a 16-character value fails. initViews swaps this for the selected type's
     * documentReg.
     */
    Pattern identityPattern = Pattern.compile(
            "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");

    // verification info
    private Subscription subscribeVerifyCountdown;
    private EditText verifyCodeEditText;
    private TextView verifyCodeTextView;
    private String verifyCode = "";
    private TextView bindMobileTextView;
    /**
     * Loaded from preferences under "userBindMobile"; replaced when the bind-mobile result arrives
     * in onActivityResult.
     */
    private String bindMobile = "";

    // upload
    List<CertificationTypeEntity> certificationTypes = new ArrayList<>();
    /**
     * Both come from earlier application data, or from the Intent reset to empty, in which case
     * initViews resolves documentType to the ID-card entry's id.
     */
    String documentName = "";
    String documentType = "";
    private boolean posChange;
    private boolean negChange;
    String salesInfo = "";
    /***
     * 要上传的图片的key值
     */
    Map<String, String> imageKeyPaths = new HashMap<>();
    List<String> imageKeyList = new ArrayList<>();

    // 上传之后的map集合
    Map<String, String> afterUploadImagePathsMap = new HashMap<>();
    // 上传之前保存的map集合
    Map<String, String> preUploadImagePathsMap = new HashMap<>();

    /**
     * Index into imageKeyList of the image uploadNext sends; set back to 0 when an upload round
     * starts and after submission.
     */
    int currentComplexUploadImage = 0;

    /**
     * Row highlighted by CertificationTypeAdapter; changed in initViews when a restored
     * documentType matches a list entry.
     */
    int selectedTypeIndex = 0;
    Context context;
    /**
     * Built on the first tap of the certificate row and reused after that.
     */
    BottomDialogBuilder certificateTypeDialog;
    ListView certificateListView;
    private TextView certificateEditItem;
    TextView certificateTypeTv;
    private PhotoPickHelper photoHelper;
    /**
     * Target file for the camera capture, renamed with the current time on every openCamera call.
     */
    private File cameraFile;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != photoHelper) {
            photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);

        // Inflated by hand so the root view can be kept in mRootView.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_apply_authentication, null);
        setContentView(mRootView);

        context = this;

        // Order matters: initViews branches on applyType, the history fields and documentType that
        // initGlobalMonitor sets, and bindTextWatchers needs the edit fields that initViews looks
        // up.
        initGlobalMonitor();
        initViews();
        bindTextWatchers();

        // Must exist before any image tap reaches openCamera, and before permission or activity
        // results are passed to it.
        photoHelper = new PhotoPickHelper(ApplyAuthenticationActivity.this);

        playEnterAnimation();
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
        super.onDestroy();

        // Stops the countdown so its callbacks no longer touch the views once the activity is
        // gone.
        if (subscribeVerifyCountdown != null) {
            subscribeVerifyCountdown.unsubscribe();
        }
        // Balances the registerReceiver call in initViews.
        if (bindMobileReceiver != null) {
            unregisterReceiver(bindMobileReceiver);
        }
    }

    /**
     * 读取 Intent 传入的参数
     */
    private void initGlobalMonitor() {
        Intent data = getIntent();
        // Read even without an Intent, defaulting to an empty string.
        bindMobile = SharedPrefsUtils.getString(this, "userBindMobile", "");
        if (data != null) {
            mAuditMessage = data.getParcelableExtra("data");
            salesInfo   = data.getStringExtra("sales");
            fromWhere   = data.getStringExtra("fromWhere");
            shopLogo    = data.getStringExtra("shopLogo");
            shopCover   = data.getStringExtra("shopCover");
            qqIconUrl   = data.getStringExtra("qq_icon");
            shareDescription    = data.getStringExtra("share_description");
            shareSms            = data.getStringExtra("share_sms");
            shareTitle          = data.getStringExtra("share_title");
            shareWapUrl         = data.getStringExtra("share_wap_url");
            shareWechatUrl      = data.getStringExtra("share_wechat_url");
            weiboIcon           = data.getStringExtra("weibo_icon");
            weixinIconAndroid   = data.getStringExtra("weixin_icon_android");
            weixinMsgIcon       = data.getStringExtra("weixin_msg_icon");
            weixinTlIcon        = data.getStringExtra("weixin_tl_icon");
            // Company name, license and accredit fields are read only for types "2" and "3"; type
            // "1" leaves them empty.
            if (data.hasExtra("apply_type")) {
                applyType = data.getStringExtra("apply_type");

                if (applyType.equals("2") || applyType.equals("3")) {
                    companyName = data.getStringExtra("companyName");
                    licenseCode = data.getStringExtra("lisence_code");
                    responsibleName = data.getStringExtra("responsibleName");
                    licenseUri = data.getStringExtra("lisence_uri");
                    accreditUri = data.getStringExtra("accredit");
                }
            }

            // Earlier application data overrides the apply type and accredit URI read above, and
            // supplies the document type, name, number and identity image.
            if (data.hasExtra("has_history_data")) {
                hasHistoryData = data.getStringExtra("has_history_data");
                applyType = data.getStringExtra("apply_type");
                documentType = data.getStringExtra("documentType");
                documentName = data.getStringExtra("documentName");
                realName = data.getStringExtra("personal_real_name");
                identityNumber = data.getStringExtra("personal_identity_str");
                accreditUri = data.getStringExtra("accredit");
                identityFrontUri = data.getStringExtra("person_identity_front_uri");
            } else {
                // Clearing the document type makes initViews choose the ID-card entry by name.
                documentType = "";
                documentName = "";
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        initTitleBar("", "", "");
        // The receiver listens for the "update_customsmsignature" action while the activity lives.
        IntentFilter closeReceiverFilter = new IntentFilter("update_customsmsignature");
        registerReceiver(bindMobileReceiver, closeReceiverFilter);

        TextView mTitleTv = (TextView) findViewById(R.id.tv_title);
        TextView rlWriteOperationPerson = (TextView) findViewById(R.id.rl_write_operation_person);
        TextView txt_other_authentication = (TextView) findViewById(R.id.tv_other_authentication);
        LinearLayout llOtherAuthentication = (LinearLayout) findViewById(R.id.ll_other_authentication);

        mButtonSubmit = (TextView) findViewById(R.id.btn_submit_authentication);
        mLetterImage = (ImageView) findViewById(R.id.iv_uploading_certification_letter);
        mLetterImage.setOnClickListener(this);
        mAuthenticationLetterDownload = (TextView) findViewById(R.id.tv_uploading_certification_letter);
        mAuthenticationLetterDownload.setOnClickListener(this);
        statementTv = (TextView) findViewById(R.id.tv_msg_statement);
        statementTv.setOnClickListener(this);

        idName = (ClearEditText) findViewById(R.id.edt_real_name);
        idNumber = (ClearEditText) findViewById(R.id.edt_identity_num);
        verifyCodeEditText = (EditText) findViewById(R.id.edt_verification_code);

        certificateEditItem = (TextView) findViewById(R.id.edit_item_certificate);
        certificateTypeTv = (TextView) findViewById(R.id.tv_certificate_type);
        certificateEditItem.setText("证件类型");
        findViewById(R.id.ll_item_certificate).setOnClickListener(this);

        mFormImage = (ImageView) findViewById(R.id.iv_clicked_uploading_identity);
        mFormImage.setOnClickListener(this);
        mAuthenticationFormDownload = (TextView) findViewById(R.id.tv_uploading_again_identity);
        mAuthenticationFormDownload.setOnClickListener(this);
        findViewById(R.id.tv_click_image).setOnClickListener(this);
        findViewById(R.id.tv_click_image2).setOnClickListener(this);

        bindMobileTextView = (TextView) findViewById(R.id.tv_userBindMobile);

        // The security-verification block is hidden, although its code field is still watched and
        // submitted.
        findViewById(R.id.layout_security_verification).setVisibility(View.GONE);
        check_tv_agreement = (CheckBox) findViewById(R.id.cb_bind_card_agree);
        findViewById(R.id.tv_msg_agree).setOnClickListener(this);//点击切换勾选状态

        // Type "1" shows the personal-information section and hides the letter upload; every other
        // value shows the other-authentication section and differs only in labels and referrer
        // key.
        if (applyType.equals("1")) {   //个人认证
            HudongbaUtils.recordRefer("refer_person_renzheng", "1", "");

            mTitleTv.setText("申请个人认证");

            rlWriteOperationPerson.setVisibility(View.VISIBLE);     //显示填写个人信息
            llOtherAuthentication.setVisibility(View.GONE);
            mButtonSubmit.setText("提交审核（1/1）");

            findViewById(R.id.layout_certification_letter).setVisibility(View.GONE);
        } else if (applyType.equals("2")) {   //企业认证
            HudongbaUtils.recordRefer("refer_company_renzheng", "1", "");

            mTitleTv.setText("申请企业认证");

            rlWriteOperationPerson.setVisibility(View.GONE);
            llOtherAuthentication.setVisibility(View.VISIBLE);
            txt_other_authentication.setText("企业资料");               //填写企业资料
            mButtonSubmit.setText("提交审核（2/2）");

        } else {                           //组织认证
            HudongbaUtils.recordRefer("refer_org_renzheng", "1", "");

            mTitleTv.setText("申请组织认证");

            rlWriteOperationPerson.setVisibility(View.GONE);
            llOtherAuthentication.setVisibility(View.VISIBLE);
            txt_other_authentication.setText("组织机构资料");            //填写组织机构资料

            mButtonSubmit.setText("提交审核（2/2）");

        }

        // 有历史数据
        if (!StringHelper.isBlankOrNull(hasHistoryData)) {
            idName.setText(realName);
            idNumber.setText(identityNumber);
            if (!StringHelper.isBlankOrNull(identityFrontUri)) {

                showImage(identityFrontUri, mFormImage, R.drawable.bg_clicked_uploading_selector);
                mAuthenticationFormDownload.setVisibility(View.VISIBLE);

            }
            if (!StringHelper.isBlankOrNull(accreditUri)) {
                showImage(accreditUri, mLetterImage, R.drawable.bg_clicked_uploading_selector);
                mAuthenticationLetterDownload.setVisibility(View.VISIBLE);
            }
        }

        // With an empty documentType the loop stops at the entry named "身份证" and adopts its id,
        // keeping the default pattern and index. With a set documentType it stops at the entry
        // with that id, selecting its row and switching to its documentReg. With no match, the
        // defaults stay.
        certificationTypes = ConfigDataLoader.loadCertificationTypes();
        for (int i = 0; i < certificationTypes.size(); i++) {
            if (documentType != null && documentType.equals("")) {
                if (certificationTypes.get(i).documentName.equals("身份证")) {
                    documentType = certificationTypes.get(i).documentId;
                    break;
                }
            } else if (documentType != null && documentType.equals(certificationTypes.get(i).documentId)) {
                selectedTypeIndex = i;
                identityPattern = Pattern.compile(certificationTypes.get(i).documentReg);
                break;
            }
        }

        // The label falls back to "身份证" when no document name was restored.
        if (StringHelper.isBlankOrNull(documentName)) {
            certificateTypeTv.setText("身份证");
        } else {
            certificateTypeTv.setText(documentName);
        }

        verifyCodeTextView = (TextView) findViewById(R.id.btn_get_phone_verify);
        verifyCodeTextView.setOnClickListener(this);

        // First evaluation, so restored history can enable the button at once.
        updateSubmitButton();

        TextView downloadFormTv = (TextView) findViewById(R.id.download_renzheng);
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.qqIconUrl = qqIconUrl;
        shareEntity.shareSummary = shareDescription;
        shareEntity.sendToSMS = shareSms;
        shareEntity.shareTitle = shareTitle;
        shareEntity.shareWapUrl = shareWapUrl;
        shareEntity.shareWechatUrl = shareWechatUrl;
        shareEntity.wechatIconUrl = weixinTlIcon; // 朋友圈分享图标
        // The download link gets its own listener that receives this activity.
        downloadFormTv.setOnClickListener(new DownloadFormClickListener(this));
    }

    private void bindTextWatchers() {
        // One watcher serves all three fields.
        AuthTextWatcher watcher = new AuthTextWatcher(this);
        idName.addTextChangedListener(watcher);
        idNumber.addTextChangedListener(watcher);
        verifyCodeEditText.addTextChangedListener(watcher);
    }

    final void updateSubmitButton() {
        realName = idName.getText().toString();
        identityNumber = idNumber.getText().toString();
        verifyCode = verifyCodeEditText.getText().toString();

        // The button stays disabled while the name or number is blank, the identity image is
        // missing, or a non-"1" type lacks the authorization letter; the verification code is not
        // checked here.
        if (StringHelper.isBlankOrNull(realName)
                || StringHelper.isBlankOrNull(identityNumber)
                || HudongbaUtils.isNullOrEmpty(identityFrontUri)
                || (HudongbaUtils.isNullOrEmpty(bindMobile) && !HudongbaUtils.isNullOrEmpty(bindMobile))
                || (!TextUtils.equals("1", applyType) && HudongbaUtils.isNullOrEmpty(accreditUri))) {
            mButtonSubmit.setBackgroundResource(R.drawable.bg_auth_disable_btn_8r);
            mButtonSubmit.setTextColor(getResources().getColor(R.color.white_color));
            // Disabling clickability blocks taps even though an earlier enable call may have set
            // the listener.
            mButtonSubmit.setClickable(false);
        } else {
            mButtonSubmit.setBackgroundResource(R.drawable.bg_1777ff_50r);
            mButtonSubmit.setTextColor(getResources().getColor(R.color.white_color));
            mButtonSubmit.setClickable(true);
            // The click listener is attached only once the inputs qualify.
            mButtonSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_phone_verify:
                requestVerifyCode();
                break;
            case R.id.btn_submit_authentication:                 //点击提交审核
                submitAuthentication();
                break;
            case R.id.iv_clicked_uploading_identity:
                // Taps on an image preview it when one is set, or open the picker otherwise.
                previewOrPick(v.getId(), identityFrontUri);
                break;
            case R.id.iv_uploading_certification_letter:
                previewOrPick(v.getId(), accreditUri);
                break;
            case R.id.ll_item_certificate:

                if (null == certificateTypeDialog) {
                    // Dialog height is 210 dp converted to pixels for this screen.
                    int h = HudongbaUtils.dp2px(context, 210.0);
                    certificateTypeDialog = BottomDialogBuilder.newInstance(getSupportFragmentManager())
                            .setViewCallback(new ChooseTypeViewCallback(this))
                            .setLayoutRes(R.layout.layout_bottom_choose_type)
                            .setDimAmount(0.7f)
                            .setCancelable(true)
                            .setHeight(h)
                            .build("BottomDialog");
                }

                certificateTypeDialog.show();

                break;

            case R.id.tv_click_image:
            case R.id.tv_click_image2:
                // An empty path always takes the picking branch, showing the instruction dialog
                // first.
                previewOrPick(v.getId(), "");
                break;
            case R.id.tv_msg_agree:
                check_tv_agreement.setChecked(!check_tv_agreement.isChecked());
                break;
            case R.id.tv_msg_statement:
                // 打开声明
                HudongbaUtils.openWebDetails(this, WebUrls.payApplyDutyUrl, "");
                break;
            case R.id.tv_uploading_again_identity:
            case R.id.tv_uploading_certification_letter:
                // The re-upload links go straight to the picker and skip the preview.
                openCamera(v.getId());
                break;
        }
    }

    /**
     * Checks run in order: agreement, name length, then document number format; the first failure
     * shows a hint and returns. Nothing is uploaded here; the confirm dialog's submit button gets
     * a SubmitClickListener holding this activity.
     */
    private void submitAuthentication() {

        StatisticsUtils.recordEvent("verified_submit");
        DialogUtils.hideSoftInput(ApplyAuthenticationActivity.this);

        if (!check_tv_agreement.isChecked()) {
            showHintMessage("请同意" + getResources().getString(R.string.statement_hudongba_authentication));
            return;
        }

        // identityNumber holds the text captured by the latest updateSubmitButton call.
        Matcher matcher = identityPattern.matcher(identityNumber);

        // Counts characters, so an 11-character name is rejected and a 10-character one passes.
        if (realName.length() > 10) {
            showHintMessage("真实姓名不能超过10个字");
            return;
        }

        if (!matcher.matches()) {
            showHintMessage("证件号码格式错误");
            return;
        }

        // 信息确认弹窗
        if (!StringHelper.isBlankOrNull(applyType)) {

            // 文案区分
            if (applyType.equals("1")) {
                confirmMessage = "确认提交个人认证申请？";
            }
            if (applyType.equals("2")) {
                confirmMessage = "确认提交企业认证申请？";
            }
            if (applyType.equals("3")) {
                confirmMessage = "确认提交组织认证申请？";
            }

            if (applyType.equals("1")) {
                HudongbaUtils.trackEvent("填写个人认证资料【提交】点击量" );
            }
            if (applyType.equals("2")) {
                HudongbaUtils.trackEvent("填写企业认证资料【提交】点击量" );
            }
            if (applyType.equals("3")) {
                HudongbaUtils.trackEvent("填写组织认证资料【提交】点击量" );
            }
        }

        // Cancel has no listener, so it only closes the dialog.
        DialogUtils.showNoTitleTwoButtonDialog(this, confirmMessage, "提交", "取消", new SubmitClickListener(this), null);
    }

    private void requestVerifyCode() {
        SendCodeCheckService service = new SendCodeCheckService();
        // The code goes to the stored bound number; a VerifyCodeCallback holding this activity
        // handles the reply.
        service.checkSendCode("8", bindMobile, "2", new VerifyCodeCallback(this));
    }

    /**
     * doOnSubscribe greys out the button before the first tick, each tick writes the remaining
     * count, and completion restores the button; an error is only printed. The lifecycle
     * transformer ties the stream to the caller's lifecycle, and the subscription is kept for
     * onDestroy.
     */
    void startCountdown(com.trello.rxlifecycle.LifecycleTransformer<Object> transformer) {
        subscribeVerifyCountdown = CountdownTimer.builder()
                .setCountUp(false).build().start()
                .doOnSubscribe(() -> disableVerifyButton())
                .compose(transformer)
                .subscribe(count -> showCountdown(count), error -> error.printStackTrace(),
                        () -> enableVerifyButton());
    }

    private void disableVerifyButton() {
        verifyCodeTextView.setFocusable(false);
        verifyCodeTextView.setClickable(false);
        verifyCodeTextView.setTextColor(context.getResources().getColor(R.color.color_aaa));
    }

    /**
     * The count is turned into a string and placed in the reget_after_seconds template.
     */
    private void showCountdown(Object count) {
        verifyCodeTextView.setText(String.format(context.getResources().getString(R.string
                .reget_after_seconds), count + ""));
    }

    private void enableVerifyButton() {
        verifyCodeTextView.setFocusable(true);
        verifyCodeTextView.setClickable(true);
        // Back to the get-code label and selector color once the countdown completes.
        verifyCodeTextView.setText(R.string.get_verify);
        verifyCodeTextView.setTextColor(context.getResources().getColor(R.color
                .back_text_color_selector));
    }

    /**
     * 收集待上传的图片并开始上传
     */
    final void startUpload() {
        // 重置上传下标
        currentComplexUploadImage = 0;

        // If any collection is null, all four are recreated together so later code can use them
        // without null checks.
        if (imageKeyList == null || imageKeyPaths == null
                || afterUploadImagePathsMap == null || preUploadImagePathsMap == null) {

            // 1:要上传的图片的对应的key值
            // 2:要上传的图片
            // 3:上次接口成功的图片
            // 4:上次接口成功保存的图片path（此集合中相同key值的path不上传）
            imageKeyList = new ArrayList<>();
            imageKeyPaths = new HashMap<>();
            afterUploadImagePathsMap = new HashMap<>();
            preUploadImagePathsMap = new HashMap<>();
        }

        if (imageKeyList != null) {
            imageKeyList.clear();
        }

        if (imageKeyPaths != null) {
            imageKeyPaths.clear();
        }

        // Keys are queued in this fixed order, which is also the upload order; the extra two are
        // added only for types "2" and "3".
        addUploadItem("identityFrontage", identityFrontUri);
        addUploadItem("shopCover", shopCover);
        addUploadItem("shopLogo", shopLogo);

        // 如果是组织认证和企业认证需要加两个图片上传接口
        if (applyType.equals("2") || applyType.equals("3")) {
            addUploadItem("identityLetter", accreditUri);
            addUploadItem("code", licenseUri);

        }

        // 启动上传
        uploadNext();

    }

    private void addUploadItem(String key, String value) {

        // Sorts each value three ways: an empty value maps to an empty server path; a remote URL
        // is stored directly, cut to start at "/upload" when that occurs (a URL ending in
        // "/upload/a.jpg" stores "/upload/a.jpg"); any other value is a local path queued for
        // upload.
        if (!preUploadImagePathsMap.containsKey(key) || !afterUploadImagePathsMap.containsKey(key) || !TextUtils.equals(value, preUploadImagePathsMap.get(key))) {
            if (HudongbaUtils.isNullOrEmpty(value)) {
                afterUploadImagePathsMap.put(key, "");
            } else if (value.startsWith("http") || value.startsWith("https")) {
                if (value.indexOf("/upload") >= 0) {
                    afterUploadImagePathsMap.put(key, value.substring(value.indexOf("/upload")));

                } else {
                    afterUploadImagePathsMap.put(key, value);
                }
            } else {
                imageKeyList.add(key);
                imageKeyPaths.put(key, value);
            }
        }
    }

    /**
     * 递归上传图片
     */
    final void uploadNext() {
        // The queue counts as done when the index reaches the list size. That includes an empty
        // queue, which submits at once with only the stored paths.
        if (currentComplexUploadImage == imageKeyList.size()) {
            // 关闭loading
            dismissUploadLoading();

            // 提交审核的方法
            submitApplication(afterUploadImagePathsMap);
            // Reset so a later round starts from the first key again.
            currentComplexUploadImage = 0;
            return;
        }

        // 递归上传图片
        new UploadImageRequest("?uploadType=payApply").uploadImage(AppConfig.getUserId(),
                "payApply",
                imageKeyList.get(currentComplexUploadImage),
                imageKeyPaths.get(imageKeyList.get(currentComplexUploadImage)),
                new UploadProgressCallback(this));
    }

    private void submitApplication(Map<String, String> upLoadImagePathsMap) {
        AuditPayRequest request = new AuditPayRequest();
        // Every collected field and the key-to-server-path map go out in one request, with an
        // AuditPayCallback holding this activity.
        request.submitAuditApply(applyType, responsibleName, companyName, licenseCode, realName, identityNumber, documentType, identityBackUri, identityHandheldUri, verifyCode, upLoadImagePathsMap, new AuditPayCallback(this));
    }

    private void previewOrPick(int id, String imagePath) {

        if (!HudongbaUtils.isNullOrEmpty(imagePath)) {
            PreviewLargeImageDialog bigImgDialog = new PreviewLargeImageDialog(this);
            if (imagePath.startsWith("http")) {
                bigImgDialog.setImageUrl(imagePath);
            } else {
                bigImgDialog.setImageUrl("file://" + imagePath);
            }
            bigImgDialog.show();
            return;
        }

        switch (id) {
            case R.id.iv_clicked_uploading_identity:
            case R.id.tv_uploading_again_identity:
                openCamera(id);
                break;
            // The authorization letter has no instruction dialog and opens the picker directly.
            case R.id.iv_uploading_certification_letter:
            case R.id.tv_uploading_certification_letter:
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.qqIconUrl = qqIconUrl;
                shareEntity.shareSummary = shareDescription;
                shareEntity.sendToSMS = shareSms;
                shareEntity.shareTitle = shareTitle;
                shareEntity.shareWapUrl = shareWapUrl;
                shareEntity.shareWechatUrl = shareWechatUrl;
                shareEntity.wechatIconUrl = weixinTlIcon;

                openCamera(id);
                break;
            // Shows instructions for the current documentType; its upload button opens the picker
            // for this id and closes the dialog.
            case R.id.tv_click_image:
                PersonalAuthenticationIdentityFrontDialog identityFrontDialog = new
                        PersonalAuthenticationIdentityFrontDialog(ApplyAuthenticationActivity.this,
                        documentType);
                identityFrontDialog.uploadButton.setOnClickListener(v -> {
                    openCamera(id);
                    posChange = true;
                    identityFrontDialog.dismiss();
                });
                identityFrontDialog.setCanceledOnTouchOutside(true);
                identityFrontDialog.setCancelable(true);
                identityFrontDialog.show();
                break;

            // Shows the letter instructions with the share data, so the letter can be shared from
            // the dialog.
            case R.id.tv_click_image2:

                shareEntity = new ShareEntity();
                shareEntity.qqIconUrl = qqIconUrl;
                shareEntity.shareSummary = shareDescription;
                shareEntity.sendToSMS = shareSms;
                shareEntity.shareTitle = shareTitle;
                shareEntity.shareWapUrl = shareWapUrl;
                shareEntity.shareWechatUrl = shareWechatUrl;
                shareEntity.wechatIconUrl = weixinTlIcon;
                PersonalAuthenticationLetterDialog identityNegativeDialog =
                        new PersonalAuthenticationLetterDialog(ApplyAuthenticationActivity.this, shareEntity);

                identityNegativeDialog.uploadButton.setOnClickListener(v -> {
                    openCamera(id);
                    negChange = true;
                    identityNegativeDialog.dismiss();
                });
                identityNegativeDialog.setCanceledOnTouchOutside(true);
                identityNegativeDialog.setCancelable(true);
                identityNegativeDialog.show();
                break;
        }
    }

    private void openCamera(int id) {
        // The file name is the current time as 14 digits plus ".jpg", placed in DCIM/Camera under
        // external storage.
        String nowTime = HudongbaUtils.formatNow("yyyyMMddHHmmss");
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
        cameraFile = new File(sdCardDir.getPath() + "/DCIM/Camera", nowTime + ".jpg");
        photoHelper.showPopupWithListener(mRootView, cameraFile, 1,false, false, null);
        // A new callback is set on every call, so the picked photo goes back to the slot for this
        // id.
        photoHelper.setCallback(new IdImagePickCallback(this, id));
    }

    /**
     * Letter ids fill accreditUri; identity ids fill identityFrontUri and also upload the photo at
     * once with photo type 1. The loading dialog is closed even when the id matches neither group.
     */
    void handleCameraResult(int id, String photoPath) {
        switch (id) {
            case R.id.iv_uploading_certification_letter:
            case R.id.tv_click_image2:
            case R.id.tv_uploading_certification_letter:       //认证公函
                accreditUri = photoPath;
                showImage("file://" + photoPath, mLetterImage, R.drawable.bg_clicked_uploading_selector);

                posChange = false;
                mAuthenticationLetterDownload.setVisibility(View.VISIBLE);

                break;

            case R.id.iv_clicked_uploading_identity:      //身份证正面照
            case R.id.tv_click_image:
            case R.id.tv_uploading_again_identity:
                identityFrontUri = photoPath;
                showImage("file://" + photoPath, mFormImage, R.drawable.bg_clicked_uploading_selector);
                posChange = false;
                mAuthenticationFormDownload.setVisibility(View.VISIBLE);
                uploadImage(photoPath, 1);

                break;
        }
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoHelper.handleActivityResult(requestCode,resultCode,data);

        // Only this request and result code pair is handled; the returned number is saved to
        // preferences before the upload round starts.
        if (requestCode == 10011 && resultCode == 100210) {
            bindMobile = data.getStringExtra("bindMobile");
            SharedPrefsUtils.putString2(ApplyAuthenticationActivity.this, "userBindMobile", bindMobile);
            startUpload();
        }
    }

    /**
     * Created as a field initializer, so it already exists when initViews registers it.
     */
    private BroadcastReceiver bindMobileReceiver = new ApplyCloseReceiver(this);

    public void showImage(String path, final ImageView imageView, int showImageId) {
        GlideLoader.loadImage(this, path, imageView);
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack instead of the default finish.
        goBack();
    }


    /**
     * Lists the certification types by name, marking selectedTypeIndex in blue with a check icon.
     */
    class CertificationTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return certificationTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return certificationTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position; convertView is not reused.
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_size2, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_select);

            if (position == selectedTypeIndex) {
                textView.setTextColor(Color.parseColor("#1777ff"));
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(Color.parseColor("#000000"));
                imageView.setVisibility(View.GONE);
            }
            textView.setText(certificationTypes.get(position).documentName);
            return itemView;
        }
    }

    void queryAuthInfo(String uploadType, String fileImgFront) {

        // Uploads the given file for the given upload type; an AuthInfoCallback holding this
        // activity handles the reply.
        new ImageUploadRequest().uploadImage(uploadType, fileImgFront, new AuthInfoCallback(this));
    }

    public void uploadImage(String bitmapPath, int photoType) {
        // The whole file is read into a Base64 string, and the path and encoded data go out
        // together in one request.
        String uploadBase64Str = FileBase64Util.encodeFileToBase64(bitmapPath);
        com.belnevex.pro.hudongba.request.ImageUploadRequest request = new com.belnevex.pro.hudongba.request.ImageUploadRequest();
        request.requestImageUpload(bitmapPath, uploadBase64Str, new ImageUploadCallback(this, photoType));
    }
}
