/*
 * Shows an applicant's submitted authentication details as read-only text. onCreate reads the
 * launch extras into string fields and binds the views, then fillAuditInfo sets texts and
 * visibility according to the application type. The identity number is shown masked. The validity
 * and identity rows are hidden when their values are blank. The back key goes through goBack.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * 认证信息展示页
 */
public class AuthenticationAuditMsgActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private TextView authTypeText, realNameText, identityNumText, certificateTypeText,commentHintText;
    private TextView shopNameText, shopDescText, organizationNameText, organizationCodeText;
    private TextView companyNameText, companyCodeText,validityText;
    private RelativeLayout periodLayout;
    private ImageView  authTypeIcon;
    private LinearLayout  organizationLayout, companyLayout;
    private RelativeLayout companyCodeLayout, identityNumLayout;

    /**
     * 申请类型, 个人为1, 企业为2, 组织为3
     */
    private String applyType;
    /**
     * Raw values from the extras; any of them is null when the launcher left its key out.
     */
    private String applyName;
    private String contactName;
    private String identityStr;
    private String codeStr;
    private String licenseCode;
    /**
     * Masked prefix and the last four characters of identityStr, both built by fillAuditInfo.
     */
    private String maskedIdentity;
    private String identityTail;
    private String documentType;//证件类型
    private String documentName;//证件名字
    private String periodOfValidity;//有效期

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_audit_pass);
        // Extras must be read and views bound before fillAuditInfo uses both.
        initGlobalMonitor();
        initViews();
        fillAuditInfo();

        playEnterAnimation();
    }

    private void initGlobalMonitor() {
        Intent intent = getIntent();
        if (intent != null) {
            //申请类型
            applyType = intent.getStringExtra("apply_type");
            //申请实体名称
            applyName = intent.getStringExtra("apply_name");
            //联系人名字
            contactName = intent.getStringExtra("company_contact_name");
            //身份证号
            identityStr = intent.getStringExtra("identity_str");
            //组织代码证号
            codeStr = intent.getStringExtra("code_str");
            //营业执照号
            licenseCode = intent.getStringExtra("lisence_code");

            //证件类型
            documentType = intent.getStringExtra("documentType");
            //证件名称
            documentName = intent.getStringExtra("documentName");
            //有效期
            periodOfValidity = intent.getStringExtra("period_of_validity");
        }
    }

    private void initViews() {

        initTitleBar("", "认证信息", "");

        authTypeIcon = (ImageView) findViewById(R.id.iv_authentication_type);

        authTypeText = (TextView) findViewById(R.id.tv_authentication_type);
        commentHintText = (TextView) findViewById(R.id.tv_commment_hint);
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        identityNumText = (TextView) findViewById(R.id.tv_identity_num);
        certificateTypeText=(TextView) findViewById(R.id.tv_certificate_type);

        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopDescText = (TextView) findViewById(R.id.tv_shop_desc);

        organizationNameText = (TextView) findViewById(R.id.tv_organization_name);
        organizationCodeText = (TextView) findViewById(R.id.tv_organization_code);

        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        companyCodeText = (TextView) findViewById(R.id.tv_company_code);
        validityText=(TextView)findViewById(R.id.tv_period_of_validity);

        companyLayout = (LinearLayout) findViewById(R.id.ll_company_authentication);
        organizationLayout = (LinearLayout) findViewById(R.id.ll_organization_authentication);

        companyCodeLayout = (RelativeLayout) findViewById(R.id.layout_company_code);
        identityNumLayout = (RelativeLayout) findViewById(R.id.layout_identity_num);

        periodLayout=(RelativeLayout)findViewById(R.id.layout_period_of_validity);


    }

    /**
     * Fills the page from the stored extras. When applyType is blank or null, only the validity
     * row and certificate type are set, and all type-specific views keep their layout defaults.
     */
    private void fillAuditInfo() {

        //显示有效期
        if (HudongbaUtils.isNullOrEmpty(periodOfValidity)) {
            periodLayout.setVisibility(View.GONE);
        } else {
            periodLayout.setVisibility(View.VISIBLE);
            validityText.setText(periodOfValidity);
        }

        if (!StringHelper.isBlankOrNull(applyType)) {

            // Personal shows applyName as the real name and hides both the company and
            // organization sections. "2" is enterprise, and any other non-blank value is treated
            // as organization.
            if (applyType.equals("1")) {

                authTypeText.setText("个人认证");
                authTypeIcon.setImageResource(R.drawable.icon_personal_authentication);

                commentHintText.setText("认证信息");

                companyLayout.setVisibility(View.GONE);
                organizationLayout.setVisibility(View.GONE);
                realNameText.setText(applyName);

            } else if (applyType.equals("2")) {

                authTypeText.setText("企业认证");
                authTypeIcon.setImageResource(R.drawable.icon_company_authentication);

                companyLayout.setVisibility(View.VISIBLE);
                organizationLayout.setVisibility(View.GONE);

                companyNameText.setText(applyName);

                // A blank license number hides the whole company code row rather than showing an
                // empty value.
                if (!StringHelper.isBlankOrNull(licenseCode))
                    companyCodeText.setText(licenseCode);
                else
                    companyCodeLayout.setVisibility(View.GONE);
                // Enterprise and organization show the contact name as the real name and put the
                // applicant name in their own section.
                realNameText.setText(contactName);

            } else {

                authTypeText.setText("组织认证");
                authTypeIcon.setImageResource(R.drawable.icon_organization_authentication);

                companyLayout.setVisibility(View.GONE);
                organizationLayout.setVisibility(View.VISIBLE);

                organizationNameText.setText(applyName);
                organizationCodeText.setText(codeStr);
                realNameText.setText(contactName);
            }
            if (!StringHelper.isBlankOrNull(identityStr)) {
                // Keeps the first four and last four characters and puts one asterisk in place of
                // each character between them. For example, an 18-character number becomes four
                // characters, ten asterisks and four characters. Numbers of eight or fewer
                // characters are shown unmasked.
                if (identityStr.length() > 8) {
                    //取身份证号前4后4
                    maskedIdentity = identityStr.substring(0, 4);
                    identityTail = identityStr.substring(identityStr.length() - 4, identityStr.length());
                    for (int i = 0; i < identityStr.length() - 8; i++) {
                        maskedIdentity += "*";
                    }
                    identityNumText.setText(maskedIdentity + identityTail);
                } else {
                    identityNumText.setText(identityStr);
                }
            } else {
                // A blank identity number hides the identity row entirely.
                identityNumLayout.setVisibility(View.GONE);
            }
        }

        // For every apply type, the certificate type defaults to the identity card label when no
        // document name was passed.
        if (StringHelper.isBlankOrNull(documentName)) {
            certificateTypeText.setText("身份证");
        } else {
            certificateTypeText.setText(documentName);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back navigation goes only through goBack from the base class, without calling super.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
