/*
 * Drives the contact and service rows of a party publish or modify form. The constructor reads the
 * hdbFabuPhone copywriter flag. When the flag is "1", the mobile row is hidden and the service row
 * and sales phone are shown: an inline input for a new party, or a label that opens an edit dialog
 * in modify mode. Otherwise only the mobile row is shown. Row clicks start SetPartyPhoneActivity
 * (10112) or ShopDemandActivity (10119) for a result, and the host must forward onActivityResult
 * here so state is stored and ContactChangeListener is told. In modify mode, setPartyInfo supplies
 * the ids that go into those intents and into the sales phone request.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.PartyInfoModifyRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.EditText2BtnDialog;

public class PartyContactLabelView implements View.OnClickListener {
    Activity activity;
    private View rootView;
    private boolean isModify;
    private View mobileLayout;
    private TextView serviceLabel;
    private TextView mobileLabel;
    TextView salesPhoneLabel;
    private ClearEditText salesPhoneInput;
    /**
     * Allows 0 to 20 characters made only of digits, plus and minus. "+86-10-1234" matches, "12
     * 34" fails on the space, and an empty string matches.
     */
    public final String phoneRegex;
    private String infoId;
    private String infoType;
    private String partyType;
    /**
     * The initial true is always overwritten by the copywriter flag in the constructor.
     */
    private boolean salesPhoneEnabled;
    /**
     * Holds the contact mobile, or the sales phone in sales-phone mode; SalesPhoneUpdateCallback
     * writes it after a successful change.
     */
    String contactMobile;
    /**
     * This one field is shared: setContactInfo, the 10112 result and setServiceInfo (as
     * supplierMobile) all overwrite it.
     */
    String contactService;
    private String supplierCode;
    private String demandRemark;
    private String budget;
    ContactChangeListener listener;

    public PartyContactLabelView(Activity activity, View view, boolean isModify) {
        this.phoneRegex = "^[0-9+-]{0,20}$";
        this.salesPhoneEnabled = true;
        this.contactMobile = "";
        this.contactService = "";
        this.supplierCode = "";
        this.demandRemark = "";
        this.budget = "";
        this.activity = activity;
        this.rootView = view;
        this.isModify = isModify;
        // Only the exact string "1" turns the mode on; any other value, including null, turns it
        // off.
        this.salesPhoneEnabled = TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.hdbFabuPhone));
        this.mobileLayout = view.findViewById(R.id.layout_include_template_mobile_lable);
        this.mobileLayout.setOnClickListener(this);
        this.mobileLabel = (TextView) view.findViewById(R.id.tv_party_mobile_lable);
        this.serviceLabel = (TextView) view.findViewById(R.id.tv_party_service_lable);
        // The service row container, shown only in sales-phone mode.
        View findViewById = view.findViewById(R.id.layout_include_template_party_service_lable);
        this.salesPhoneInput = (ClearEditText) view.findViewById(R.id.et_sales_phone_lable);
        if (this.salesPhoneEnabled) {
            this.mobileLayout.setVisibility(View.GONE);
            view.findViewById(R.id.layout_include_template_service_lable).setOnClickListener(this);
            findViewById.setVisibility(View.VISIBLE);
            // In modify mode the inline input is hidden and the label opens the edit dialog
            // instead; salesPhoneLabel is assigned only on this path.
            if (isModify) {
                view.findViewById(R.id.et_sales_phone_lable).setVisibility(View.GONE);
                this.salesPhoneLabel = (TextView) view.findViewById(R.id.tv_sales_phone_lable);
                this.salesPhoneLabel.setVisibility(View.VISIBLE);
                view.findViewById(R.id.layout_include_template_sales_phone_lable).setOnClickListener(this);
                return;
            }
            // New party: the inline input gets a text watcher and no dialog is wired.
            this.salesPhoneInput.addTextChangedListener(new SalesPhoneTextWatcher(this));
            return;
        }
        // Flag off: only the mobile row is visible, and the service row gets no click listener.
        this.mobileLayout.setVisibility(View.VISIBLE);
        findViewById.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.layout_include_template_mobile_lable:
                Intent intent = new Intent(this.activity, SetPartyPhoneActivity.class);
                if (this.isModify) {
                    StatisticsUtils.onEvent("sponsor_party_modify_label");
                    intent.putExtra("infoId", this.infoId);
                    intent.putExtra("infoType", this.infoType);
                    intent.putExtra("partyType", this.partyType);
                    // fromWhere is 1 when modifying and 0 for a new party; the party ids are sent
                    // only when modifying.
                    intent.putExtra("fromWhere", 1);
                } else {
                    StatisticsUtils.onEvent("release_mobile_label");
                    intent.putExtra("fromWhere", 0);
                }
                intent.putExtra("contact_service", this.contactService);
                intent.putExtra("contact_mobile", this.contactMobile);
                // Request code 10112 must match the first case in onActivityResult, which also
                // expects result code 10112.
                this.activity.startActivityForResult(intent, 10112);
                return;
            case R.id.layout_include_template_sales_phone_lable:
                // The dialog is prefilled with the current contactMobile.
                EditText2BtnDialog editText2BtnDialog = new EditText2BtnDialog(this.activity, "请输入售后服务电话", "修改售后服务电话", this.contactMobile, "确定", "取消");
                editText2BtnDialog.setInputMaxLines(1);
                // The key listener limits typing to digits, plus and minus; the regex still checks
                // the length on confirm.
                editText2BtnDialog.setInputKeyListener("0123456789+-", 2);
                editText2BtnDialog.setConfirmListener(text -> onSalesPhoneInput(editText2BtnDialog, text));
                editText2BtnDialog.show();
                return;
            case R.id.layout_include_template_service_lable:
                Intent intent2 = new Intent(this.activity, ShopDemandActivity.class);
                if (this.isModify) {
                    StatisticsUtils.onEvent("sponsor_party_modify_activities");
                    intent2.putExtra("infoId", this.infoId);
                    intent2.putExtra("infoType", this.infoType);
                    intent2.putExtra("partyType", this.partyType);
                    intent2.putExtra("fromWhere", 1);
                } else {
                    StatisticsUtils.onEvent("release_party_activities");
                    intent2.putExtra("fromWhere", 0);
                }
                intent2.putExtra("supplierCode", this.supplierCode);
                intent2.putExtra("demandRemark", this.demandRemark);
                intent2.putExtra("budget", this.budget);
                intent2.putExtra("supplierMobile", this.contactService);
                // Request code 10119 pairs with the second case in onActivityResult.
                this.activity.startActivityForResult(intent2, 10119);
                return;
        }
    }

    private void onSalesPhoneInput(EditText2BtnDialog editText2BtnDialog, EditText editText) {
        checkAndSubmitSalesPhone(editText2BtnDialog, editText.getText().toString().trim());
    }

    public void setPartyInfo(String infoId, String infoType, String partyType) {
        this.infoId = infoId;
        this.infoType = infoType;
        this.partyType = partyType;
    }

    /**
     * In sales-phone mode the mobile goes into the label (modify) or the input (new). Otherwise
     * the mobile label reads "已设置" when either value is non-empty and is blank when both are
     * empty.
     */
    public void setContactInfo(String mobile, String service) {
        this.contactMobile = mobile;
        this.contactService = service;
        if (this.salesPhoneEnabled) {
            if (this.isModify) {
                this.salesPhoneLabel.setText(mobile);
                return;
            } else {
                this.salesPhoneInput.setText(mobile);
                return;
            }
        } else if (HudongbaUtils.isNullOrEmpty(service) && HudongbaUtils.isNullOrEmpty(mobile)) {
            this.mobileLabel.setText("");
            return;
        } else {
            this.mobileLabel.setText("已设置");
            return;
        }
    }

    /**
     * Does nothing when the layout has no sales phone input.
     */
    public void setSalesPhoneRequired(boolean required) {
        if (this.salesPhoneInput != null) {
            if (required) {
                this.salesPhoneInput.setHint("手机号/座机号（必填）");
                return;
            } else {
                this.salesPhoneInput.setHint("手机号/座机号（选填）");
                return;
            }
        }
        return;
    }

    /**
     * All four values are always stored, but the service label changes only in sales-phone mode.
     * It shows "已设置" only when both supplierCode and supplierMobile are non-empty, unlike the
     * mobile row, which needs just one.
     */
    public void setServiceInfo(String supplierCode, String demandRemark, String budget, String supplierMobile) {
        this.supplierCode = supplierCode;
        this.demandRemark = demandRemark;
        this.budget = budget;
        this.contactService = supplierMobile;
        if (!this.salesPhoneEnabled) {
            return;
        }
        if (HudongbaUtils.isNullOrEmpty(supplierCode) || HudongbaUtils.isNullOrEmpty(this.contactService)) {
            this.serviceLabel.setText("");
        } else {
            this.serviceLabel.setText("已设置");
        }
    }

    /**
     * Both the request code and the result code must equal the same constant; any other result,
     * such as a cancel, is ignored, and intent is read without a null check.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 10112:
                if (resultCode == 10112) {
                    String service = intent.getStringExtra("contact_service");
                    String mobile = intent.getStringExtra("contact_mobile");
                    this.contactService = service;
                    this.contactMobile = mobile;
                    if (HudongbaUtils.isNullOrEmpty(service) && HudongbaUtils.isNullOrEmpty(mobile)) {
                        this.mobileLabel.setText("");
                    } else {
                        this.mobileLabel.setText("已设置");
                    }
                    if (this.listener != null) {
                        this.listener.onContactChanged(mobile, this.contactService);
                        return;
                    }
                    return;
                }
                return;
            case 10119:
                if (resultCode == 10119) {
                    // Going through setServiceInfo applies its label rule; the listener then
                    // receives the values as stored.
                    setServiceInfo(intent.getStringExtra("supplierCode"), intent.getStringExtra("demandRemark"), intent.getStringExtra("budget"), intent.getStringExtra("supplierMobile"));
                    if (this.listener != null) {
                        this.listener.onServiceChanged(this.supplierCode, this.demandRemark, this.budget, this.contactService);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * An empty phone skips the format check and is submitted, clearing the number. A bad format
     * shows an error hint and leaves the dialog open.
     */
    private void checkAndSubmitSalesPhone(EditText2BtnDialog editText2BtnDialog, String phone) {
        if (!HudongbaUtils.isNullOrEmpty(phone) && !phone.matches(this.phoneRegex)) {
            DialogUtils.showErrorHint(this.activity, "你输入的售后服务合作格式不正确", "我知道了");
            return;
        }
        editText2BtnDialog.dismiss();
        // The dialog closes before the request is sent. infoId goes through encodeBase36, the
        // field is named "contactPhone", and the callback keeps the phone to apply on success.
        new PartyInfoModifyRequest().modifyContactMobile(HudongbaUtils.encodeBase36(this.infoId), this.infoType, "contactPhone", phone, new SalesPhoneUpdateCallback(this, phone));
    }

    public void setListener(ContactChangeListener contactChangeListener) {
        this.listener = contactChangeListener;
    }

    /**
     * Lets the host react after the contact or service data changes through a result screen or the
     * sales phone dialog.
     */
    public interface ContactChangeListener {
        void onContactChanged(String mobile, String service);

        void onServiceChanged(String supplierCode, String demandRemark, String budget, String supplierMobile);
    }
}
