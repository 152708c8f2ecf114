/*
 * Collects a shop's name, description, logo and cover as the first step of a personal, enterprise
 * or organization authentication application, then sends them to the matching application page.
 * onCreate reads the launch extras, builds the views, queries the current shop audit data through
 * ShopAuditService and creates a PhotoPickHelper. Text watchers, the audit and save callbacks, the
 * image-pick callback and a close receiver are each built with this activity, and openAuthPage and
 * cropImage are package-private so other classes in this package can call them. Taps on the logo
 * or cover open the picker, and the next button submits the name and description through
 * ShopInfoRequest.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.ShopAuditService;
import app.api.service.result.entity.AuditMessageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.verify.ShopInfoRequest;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.io.File;
import java.io.IOException;

/**
 * 店铺信息设置
 */
public class AuthShopMsgActivity extends BaseAppCompatActivity implements View.OnClickListener {

    LoadingLayout loadingLayout;

    ImageView shopLogoView;

    EditText shopNameEdit;

    EditText shopDescEdit;

    ImageView coverDefaultView;

    ImageView shopCoverView;

    /**
     * Parcelable audit record from the "data" extra; it stays null when the launcher sent none.
     */
    AuditMessageEntity auditMessage;

    /**
     * Application type from the "apply_type" extra: "1" personal, "2" enterprise, "3"
     * organization. initViews calls equals on it, so the extra must be present.
     */
    private String applyType;
    private String sourcePage;

    /**
     * Temporary capture target shared by logo and cover picks; it is deleted once a crop result
     * arrives.
     */
    private File logoFile;
    /**
     * Request code for CropImageActivity, matched again in onActivityResult.
     */
    private final int cropRequestCode = 1013;

    private PhotoPickHelper photoPicker;

    /**
     * Values forwarded by openAuthPage. They start empty, so unset fields go out as empty strings
     * rather than null. onSkipClicked resets shopCover to empty, and defaultCoverUrl is the image
     * shown in the cover view after that reset.
     */
    String shopName = "", shopDesc = "", shopLogo = "", shopCover = "", defaultCoverUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_shop_msg);
        // Extras must be read before initViews, which branches on applyType.
        initGlobalMonitor();
        initViews();
        requestShopInfo();
        playEnterAnimation();
        // The picker exists only from here on; pickImage and onActivityResult use it without
        // creating it.
        photoPicker = new PhotoPickHelper(this);
    }

    /**
     * Copies the launch extras into fields; with a null intent every field keeps its default,
     * leaving applyType null.
     */
    private void initGlobalMonitor() {
        Intent intent = getIntent();
        if (intent != null) {
            sourcePage = intent.getStringExtra("fromWhere");
            if (intent.hasExtra("data")) {
                auditMessage = intent.getParcelableExtra("data");
            }
            if (intent.hasExtra("apply_type")) {
                applyType = intent.getStringExtra("apply_type");
            }
        }
    }

    private void initViews() {
        // Registers the receiver created at field initialization for the
        // "update_customsmsignature" action; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("update_customsmsignature");
        registerReceiver(customSignatureReceiver, intentFilter);

        TextView nextBtn = findViewById(R.id.btn_next);
        loadingLayout = findViewById(R.id.loading_layout);
        // The reload action of the loading layout repeats the shop audit query.
        loadingLayout.setOnReloadListener(view -> onRetryClick(view));

        // Picks the title and step label from applyType: "1" is personal with two steps, while "2"
        // (enterprise) and any other value (organization) both show three steps.
        if (applyType.equals("1")) {
            initTitleBar("", "申请个人认证", "");
            nextBtn.setText("下一步（1/2）");
        } else if (applyType.equals("2")) {
            initTitleBar("", "申请企业认证", "");
            nextBtn.setText("下一步（1/3）");
        } else {
            initTitleBar("", "申请组织认证", "");
            nextBtn.setText("下一步（1/3）");
        }
        nextBtn.setOnClickListener(this);


        // Only the specification part of the hint is clickable, and it opens the shop information
        // rules page through onBackClicked; the space is appended to the hint text before that
        // part.
        TextView topHintView = findViewById(R.id.tv_top_hint);
        //设置部分文字点击事件
        HudongbaUtils.setClickableSpan(this, topHintView, CopywriterConfig.getCopywriter(CopywriterConfig.shopAuthTopHint) + " ", CopywriterConfig.getCopywriter(CopywriterConfig.shopInformationSpecification), view -> onBackClicked(view));

        ImageTextButton shopNameHint = findViewById(R.id.itb_shopNameHint);
        // The name hint is visible only for personal applications.
        if (TextUtils.equals("1", applyType)) {
            shopNameHint.setVisibility(View.VISIBLE);
        } else {
            shopNameHint.setVisibility(View.GONE);
        }
        shopNameHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.shopAuthNameHint));

        shopNameEdit = findViewById(R.id.et_shopName);
        shopNameEdit.addTextChangedListener(new ShopNameWatcher(this));

        shopDescEdit = findViewById(R.id.et_shopDesc);
        shopDescEdit.addTextChangedListener(new ShopDescWatcher(this));

        shopLogoView = findViewById(R.id.riv_shop_logo);
        shopLogoView.setOnClickListener(this);

        coverDefaultView = findViewById(R.id.iv_shop_cover_default);
        shopCoverView = findViewById(R.id.iv_shop_cover);
        shopCoverView.setOnClickListener(this);
    }

    private void onRetryClick(View view) {
        requestShopInfo();
    }

    private void onBackClicked(View view) {
        HudongbaUtils.openWebDetails(this, WebUrls.shopInfoRuleUrl, "");
    }

    /**
     * Queries audit data with a fixed "1" argument and hands the result to ShopAuditCallback;
     * onRetryClick calls this again after a failed load.
     */
    private void requestShopInfo() {
        ShopAuditService service = new ShopAuditService();
        service.queryShopAudit("1", new ShopAuditCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Next submits the current text of both edit fields. Image taps go to pickImage, with true
        // for the cover so that the skip option can be offered.
        switch (v.getId()) {
            case R.id.btn_next:
                ShopInfoRequest shopInfoRequest = new ShopInfoRequest();
                shopInfoRequest.submitShopInfo(shopNameEdit.getText().toString(), shopDescEdit.getText().toString(), new ShopSaveCallback(this));
                break;
            case R.id.iv_shop_cover:
                pickImage(v, true);
                break;
            case R.id.riv_shop_logo:
                pickImage(v, false);
                break;
        }
    }

    /**
     * Builds the intent for the next step from applyType. Personal goes to
     * ApplyAuthenticationActivity, while enterprise and organization go to
     * ApplyAuthenticationFirstTipActivity, and each type logs its own statistics event. Earlier
     * audit data is prefilled only when its apply_type matches the current one: for example, a
     * previous personal record ("1") gives no prefill for an enterprise application ("2").
     */
    void openAuthPage(AuditMessageEntity auditDataBean) {

        Intent intent = new Intent();
        switch (applyType) {
            case "1":
                StatisticsUtils.onEvent("sponsor_identity_type_personal");
                intent.setClass(this, ApplyAuthenticationActivity.class);
                // Personal prefill sends apply_name as the real name and marks has_history_data.
                if (auditDataBean != null && auditDataBean.apply_type != null && auditDataBean.apply_type.equals("1")) {
                    //证件类型
                    intent.putExtra("documentType", auditDataBean.documentType);
                    intent.putExtra("documentName", auditDataBean.documentName);

                    intent.putExtra("has_history_data", "1");
                    intent.putExtra("personal_real_name", auditDataBean.apply_name);
                    intent.putExtra("personal_identity_str", auditDataBean.identity_str);
                    intent.putExtra("personal_identity_uri", auditDataBean.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditDataBean.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditDataBean.identity_front_uri);
                }

                break;
            case "2":
                StatisticsUtils.onEvent("sponsor_identity_type_enrollprise");
                intent.setClass(this, ApplyAuthenticationFirstTipActivity.class);
                if (auditDataBean != null && auditDataBean.apply_type != null && auditDataBean.apply_type.equals("2")) {
                    //证件类型
                    intent.putExtra("documentType", auditDataBean.documentType);
                    intent.putExtra("documentName", auditDataBean.documentName);

                    // Enterprise prefill sends the contact name as personal_real_name and the
                    // applicant name as companyName, together with the business license number and
                    // image.
                    intent.putExtra("personal_real_name", auditDataBean.company_contact_name);
                    intent.putExtra("personal_identity_str", auditDataBean.identity_str);
                    intent.putExtra("personal_identity_uri", auditDataBean.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditDataBean.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditDataBean.identity_front_uri);

                    intent.putExtra("companyName", auditDataBean.apply_name);
                    intent.putExtra("lisence_code", auditDataBean.lisence_code);
                    intent.putExtra("responsibleName", auditDataBean.deputy_name);
                    intent.putExtra("lisence_uri", auditDataBean.lisence_uri);
                    intent.putExtra("has_history_data", "1");
                    //是否授权
                    intent.putExtra("accredit", auditDataBean.accredit);
                }
                break;
            case "3":
                StatisticsUtils.onEvent("sponsor_identity_type_organization");
                intent.setClass(this, ApplyAuthenticationFirstTipActivity.class);
                if (auditDataBean != null && auditDataBean.apply_type != null && auditDataBean.apply_type.equals("3")) {
                    //证件类型
                    intent.putExtra("documentType", auditDataBean.documentType);
                    intent.putExtra("documentName", auditDataBean.documentName);

                    intent.putExtra("personal_real_name", auditDataBean.company_contact_name);
                    intent.putExtra("personal_identity_str", auditDataBean.identity_str);
                    intent.putExtra("personal_identity_uri", auditDataBean.identity_uri);
                    intent.putExtra("personal_identity_back_uri", auditDataBean.identity_back_uri);
                    intent.putExtra("person_identity_front_uri", auditDataBean.identity_front_uri);

                    intent.putExtra("companyName", auditDataBean.apply_name);
                    // Organization reuses the lisence_code and lisence_uri keys, but fills them
                    // from code_str and code_uri.
                    intent.putExtra("lisence_code", auditDataBean.code_str);
                    intent.putExtra("responsibleName", auditDataBean.deputy_name);
                    intent.putExtra("lisence_uri", auditDataBean.code_uri);
                    intent.putExtra("has_history_data", "1");
                    intent.putExtra("accredit", auditDataBean.accredit);
                }
                break;
        }

        // The shop fields, applyType and source page are sent on every path, with or without
        // prefill.
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopDesc", shopDesc);
        intent.putExtra("shopLogo", shopLogo);
        intent.putExtra("shopCover", shopCover);
        intent.putExtra("apply_type", applyType);
        intent.putExtra("fromWhere", sourcePage);
        startActivity(intent);
    }

    /**
     * Hides the keyboard, then opens the picker aimed at shop_logo.jpg under DCIM/Camera on
     * external storage, for both logo and cover.
     */
    private void pickImage(View view, boolean isCover) {
        DialogUtils.hideSoftInput(this);
        File externalDir = Environment.getExternalStorageDirectory();
        logoFile = new File(externalDir.getPath() + "/DCIM/Camera", "shop_logo.jpg");
        if (isCover) {
            // For the cover, the fifth argument is true only when a cover is already set, and
            // onSkipClicked is passed as its listener; the logo call passes false and no listener.
            photoPicker.showPopupWithListener(view, logoFile, 1, false, !TextUtils.equals("", shopCover), view1 -> onSkipClicked(view1));
        } else {
            photoPicker.showPopupWithListener(view, logoFile, 1, false, false, null);
        }
        //手机相册返回出来事件
        photoPicker.setCallback(new ImagePickCallback(this, isCover));
    }

    /**
     * Drops the chosen cover and shows the default cover image again.
     */
    private void onSkipClicked(View view) {
        shopCover = "";
        coverDefaultView.setVisibility(View.VISIBLE);
        GlideLoader.loadImage(this, defaultCoverUrl, shopCoverView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skips forwarding while the picker has not been created yet.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker first; only the crop result is handled here.
        photoPicker.handleActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case cropRequestCode:
                if (data != null) {
                    // A crop result always becomes the logo path and is shown in the logo view.
                    // The capture file is then deleted, and a failed delete is only logged. With
                    // null data nothing changes.
                    shopLogo = data.getStringExtra("path");
                    GlideLoader.loadImage(this, shopLogo, shopLogoView);
                    if (logoFile != null) {
                        try {
                            FileUtils2.deleteRecursive(logoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    void cropImage(String path) {
        // The square crop size is half the display width; for example, a display 1080 pixels wide
        // gives a 540 by 540 crop.
        int size = getWindowManager().getDefaultDisplay().getWidth() / 2;
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("width", size);
        intent.putExtra("height", size);
        startActivityForResult(intent, cropRequestCode);
        // Closes the loading dialog once the crop screen has been launched.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customSignatureReceiver != null) {
            unregisterReceiver(customSignatureReceiver);
        }
    }

    /**
     * Created with the activity instance before onCreate runs, so it already exists when initViews
     * registers it.
     */
    private BroadcastReceiver customSignatureReceiver = new AuthShopCloseReceiver(this);


}
