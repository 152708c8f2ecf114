/*
 * Confirms the user's identity with an SMS code sent to a fixed, non-editable phone before a
 * binding step, and the checkType extra steers each stage. On open, initData requests a code at
 * once through BindCodeService. The user then submits through PhoneVerifyHelper, which calls back
 * onSubmitVerify. Type "7" checks the code with VerifyCodeService; any other type binds with
 * BindAccountRequest, using the action from resolveApiType. onBindSuccess and navigateAfterCheck
 * are not called in this class, and navigateAfterCheck branches on checkType as well.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.service.BindAccountRequest;
import app.api.service.BindCodeService;
import app.api.service.VerifyCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;

/**
 * 身份验证
 */
public class LoginAccountCheckActivity extends BaseAbsActivity implements PhoneVerifyHelper.PhoneVerifyListener {

    private String phone = "";
    String checkType = "";

    PhoneVerifyHelper verifyHelper;

    /**
     * Always puts both extras, even when the values passed are null.
     */
    public static void start(Context context, String phone, String checkType) {
        Intent i = new Intent(context, LoginAccountCheckActivity.class);
        i.putExtra("phoneNum", phone);
        i.putExtra("type", checkType);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_account_check;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The hasExtra guards keep the empty-string defaults when a caller omits an extra.
        if (intent.hasExtra("phoneNum")) {
            phone = intent.getStringExtra("phoneNum");
        }
        if (intent.hasExtra("type")) {
            checkType = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        initTitleBar("", "身份验证", "");
        TextView tvHomeHint = (TextView) findViewById(R.id.tv_send_hint);
        // Types "2" and "4" show copy P1_account_bind_002, and every other type shows copy 001.
        if (TextUtils.equals("2", checkType) ||TextUtils.equals("4", checkType)) {
            tvHomeHint.setText(CopywriterConfig.getCopywriterText("P1_account_bind_002", new String[]{""}));
        } else {
            tvHomeHint.setText(CopywriterConfig.getCopywriterText("P1_account_bind_001", new String[]{""}));
        }
        //联系客服
        TextView contactService = (TextView) findViewById(R.id.tv_contact_customer_service);
        contactService.setOnClickListener(this);

        verifyHelper = new PhoneVerifyHelper(this, rootView);
        verifyHelper.setPhoneNumber(phone);
        // The number is fixed to the one passed in, so the user can only request and enter the
        // code.
        verifyHelper.setPhoneInputEnabled(false);
        verifyHelper.setListener(this);
    }

    /**
     * 获取验证码
     */
    @Override
    public void onGetVerifyCode(String phone) {
        new BindCodeService().sendBindCode("1", AppConfig.getUserId(), phone, new LoginAccountCheckCallback(this));
    }

    /**
     * 提交验证码
     */
    @Override
    public void onSubmitVerify(String phone, String code) {
        // Only type "7" checks an email code, and in that case the phone argument is not used.
        if(checkType.equals("7")){
            checkEmailCode(code);
        }else {
            checkAccountCode(phone, code);
        }
    }

    /**
     * 检验手机验证码
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public void checkAccountCode(String phone, String code) {
        // The callback also receives the phone that was checked.
        new BindAccountRequest().bindMobile(resolveApiType(), phone, code, new BindAccountCallback(this, phone));
    }

    /**
     * 检验邮箱验证码
     *
     * @param code  验证码
     */
    public void checkEmailCode(String code) {
        new VerifyCodeService().verifyCode("0", code, new UnbindAccountCallback(this));
    }

    /**
     * 显示提示并退出
     *
     * @param tip 提示
     */
    final void onBindSuccess(String tip) {
        DialogUtils.showInvoiceSubmitFailed(this, tip, R.drawable.icon_submit_success);
        finishAnimRightOut();
    }

    /**
     * 绑定方式
     */
    private String resolveApiType() {
        String tmpApiType = "";
        // Maps check types to bind actions: "0" and "1" give FIRST, "3" gives THIRD, and "4" and
        // "5" give SECOND. "2", "7" and any other type give an empty string.
        switch (checkType) {
            case "0":
            case "1":
                tmpApiType = BindAccountRequest.ACTION_TYPE_FIRST;
                break;
            case "3":
                tmpApiType = BindAccountRequest.ACTION_TYPE_THIRD;
                break;
            case "4":
            case "5":
                tmpApiType = BindAccountRequest.ACTION_TYPE_SECOND;
                break;
            default:
                break;
        }
        return tmpApiType;
    }

    /**
     * 校验成功后跳转
     */
    final void navigateAfterCheck(String tip) {
        // "0", "1" and "3" post the tip on RxBus, close any PhoneCheckActivity and show
        // BindSuccessActivity. "2", "4" and "5" go on to BindPhoneActivity. Other types do nothing
        // and leave this screen open.
        switch (checkType) {
            case "0":
            case "1":
            case "3":
                RxBus.getInstance().post("com.belnevex.hudongba.GET_SETTING_PHONE", tip);
                ActivityStack.finishActivityOfClass(PhoneCheckActivity.class);
                BindSuccessActivity.start(this, tip, checkType);
                break;
            case "2":
            case "4":
            case "5":
                BindPhoneActivity.start(this, checkType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Requests the code as soon as the screen opens, before any tap.
        onGetVerifyCode(phone);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // In this class only the contact-service text registers this listener, so the click opens
        // the online service page without checking which view was tapped.
        HudongbaUtils.openWebDetails(this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.onlineCustomerServiceUrl), "");
    }
}
