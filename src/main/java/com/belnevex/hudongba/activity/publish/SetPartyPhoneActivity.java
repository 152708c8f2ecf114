/*
 * Edits an activity's two contact numbers: the mobile and the cooperation line. handleIntent
 * stores the incoming numbers and the record identifiers, and initView prefills both boxes.
 * rightClick validates the numbers, then acts on fromWhere: it either returns them to the caller
 * or sends them to the server through ModifyInfoRequest2.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.api.service.ModifyInfoRequest2;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 设置活动电话
 */
public class SetPartyPhoneActivity extends BaseAbsActivity {

    private EditText mobileEdit;
    private EditText serviceEdit;
    /*** 手机号或座机号的正则 */
    public final String phonePattern = "^[0-9+-]{0,20}$";

    /**
     * 0:返回结果；其他:直接提交修改
     */
    private int fromWhere;

    private String contactMobile;
    private String contactService;

    /**
     * These default to empty strings, so submitPhone sends empty values when the launching intent
     * omits these extras.
     */
    private String infoId = "";
    private String infoType = "";
    private String partyType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_party_phone;
    }

    @Override
    protected void handleIntent(Intent intent) {
        fromWhere = intent.getIntExtra("fromWhere", 0);
        contactMobile = intent.getStringExtra("contact_mobile");
        contactService = intent.getStringExtra("contact_service");

        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }
        if (intent.hasExtra("infoType")) {
            infoType = intent.getStringExtra("infoType");
        }
        if (intent.hasExtra("partyType")) {
            partyType = intent.getStringExtra("partyType");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitleBtnBar("", "联系电话", "完成");

        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        mobileEdit.setText(contactMobile);
        serviceEdit = (EditText) findViewById(R.id.et_cooperation_mobile);
        serviceEdit.setText(contactService);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void rightClick() {
        String tempMobile = mobileEdit.getText().toString().trim();
        String tempService = serviceEdit.getText().toString().trim();
        // A blank box is accepted, and only non-empty text must match phonePattern (digits, plus
        // and hyphen, at most 20 characters). So "010-12345678" passes, while "138 0000" fails on
        // the space.
        if (!HudongbaUtils.isNullOrEmpty(tempMobile) && !tempMobile.matches(phonePattern)) {
            showToast("你输入的售后服务电话格式不正确", 0);
            return;
        }
        if (!HudongbaUtils.isNullOrEmpty(tempService) && !tempService.matches(phonePattern)) {
            showToast("你输入的服务合作电话格式不正确", 0);
            return;
        }
        DialogUtils.hideSoftInput(this);
        // fromWhere 0, which is also the default when the extra is absent, returns both numbers
        // with result code 10112. Any other value submits them directly.
        if (fromWhere == 0) {
            Intent intent = new Intent();
            intent.putExtra("contact_mobile", tempMobile);
            intent.putExtra("contact_service", tempService);
            setResult(10112, intent);
            finishAnimRightOut();
        } else {
            // 请求接口，返回
            submitPhone(tempMobile, tempService);
        }
    }

    private void submitPhone(String mobile, String serviceTel) {
        // The update is tagged "phone", with an empty string between the mobile and the service
        // number. The callback gets this activity and both numbers.
        new ModifyInfoRequest2().requestModifyInfo(infoId, infoType, partyType, "phone", mobile, "", serviceTel, new SetPartyPhoneCallback(this, mobile, serviceTel));
    }

    @Override
    public void onClick(View v) {

    }

}
