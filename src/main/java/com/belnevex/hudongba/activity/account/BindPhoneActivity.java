/*
 * Screen for binding or changing the user's phone number, with its behaviour chosen by the "type"
 * extra. PhoneVerifyHelper owns the phone and code inputs and calls back here. onGetVerifyCode
 * sends a bind code request, and onSubmitVerify sends the bind request, taking its API kind from
 * getBindApiType. onBindSuccess then records the phone, posts it on RxBus and, depending on type,
 * either opens BindSuccessActivity or returns the phone to the caller. leftClick also returns the
 * phone if a bind has already succeeded.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.service.BindAccountRequest;
import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.WeChatHelper;

/**
 * @description 功能：绑定手机号
 */
public class BindPhoneActivity extends BaseAbsActivity implements PhoneVerifyHelper.PhoneVerifyListener {

    /**
     * Mode code from the intent, empty when the extra is absent. "3" to "5" show the change
     * wording, "6" shows the bind hint, and "7" to "9" return a result to the caller.
     */
    String type = "";
    private String phoneNum = "";
    PhoneVerifyHelper phoneCodeSender;
    /**
     * Set by onBindSuccess and read by leftClick to decide whether to return a result.
     */
    private boolean phoneBound = false;
    private String boundPhone = "";

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, String type, int requestCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 更换手机号调用
     *
     * @param context
     * @param phoneNum
     * @param type
     */
    public static void startForChange(Activity context, String phoneNum, String type, int requestCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        // initView puts this number into the phone input through setPhoneNumber.
        intent.putExtra("phoneNum", phoneNum);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        // Example: type "4" gives the change title, while "7" or an empty type gives the bind
        // title.
        if (TextUtils.equals("3", type) || TextUtils.equals("4", type) || TextUtils.equals("5", type)) {
            initTitleBar("", "修改手机号", "");
        } else {
            initTitleBar("", "绑定手机号", "");
        }
        //联系客服
        TextView contactService = (TextView) findViewById(R.id.tv_contact_customer_service);
        HudongbaUtils.setClickableSpan(this, contactService, "如有疑问，请联系客服进行咨询", "联系客服", this::onContactServiceClick);
        //提示文字
        TextView phoneHint = (TextView) findViewById(R.id.tv_bind_hint);
        if (TextUtils.equals("6", type)) {
            phoneHint.setVisibility(View.VISIBLE);
            phoneHint.setText(CopywriterConfig.getCopywriterCharSequence("account_bind_001"));
        } else {
            phoneHint.setVisibility(View.GONE);
        }


        //手机获取验证码布局
        phoneCodeSender = new PhoneVerifyHelper(this, rootView);
        phoneCodeSender.setListener(this);
        // Only a non-empty phoneNum, as passed by startForChange, prefills the input.
        if (!HudongbaUtils.isNullOrEmpty(phoneNum)) {
            phoneCodeSender.setPhoneNumber(phoneNum);
        }
    }

    /**
     * 点击联系客服
     *
     * @param view 参数
     */
    private void onContactServiceClick(View view) {
        // Asks for confirmation before opening the WeChat mini program at
        // WeChatHelper.miniProgramPath.
        DialogUtils.showNoTitleTwoButtonConfirm(this, "即将打开微信进行咨询", "YOUR_MINI_PROGRAM_ID", WeChatHelper.miniProgramPath);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onGetVerifyCode(String phone) {
        // 请求绑定发送验证码
        new BindCodeService().sendBindCode("1",
                AppConfig.getUserId(), phone, new BindPhoneSendCallback(this));
    }

    @Override
    public void onSubmitVerify(String phone, String code) {
        //请求绑定
        new BindAccountRequest().bindMobile(getBindApiType(), phone, code, new BindAccountCallback2(this, phone));
    }

    /**
     * 判断绑定的接口类型
     */
    public String getBindApiType() {
        String actionType;
        // Example: type "6" uses the third-party action, while "3", "5" and "9" use the first
        // action.
        if (TextUtils.equals("7", type) || TextUtils.equals("4", type)
                || TextUtils.equals("6", type) || TextUtils.equals("8", type)) {
            actionType = BindAccountRequest.ACTION_TYPE_THIRD;
        } else {
            actionType = BindAccountRequest.ACTION_TYPE_FIRST;
        }
        return actionType;
    }

    /**
     * 绑定成功跳转界面
     *
     * @param phone     手机号
     * @param serverNow 服务器时间
     */
    final void onBindSuccess(String phone, String serverNow) {
        phoneBound = true;
        boundPhone = phone;
        //通知已绑定的手机号
        RxBus.getInstance().post("com.belnevex.hudongba.GET_SETTING_PHONE", phone);
        // Types "3" to "6" open the success page and leave this screen open. Types "7" to "9"
        // return the phone with result code 100210 and close. Any other type only keeps the flag
        // and the RxBus post.
        switch (type) {
            case "3":
            case "4":
            case "5":
            case "6":
                //绑定成功页面
                BindSuccessActivity.start(this, phone, type);
                break;
            case "7":
            case "8":
            case "9":
                Intent intent = new Intent().putExtra("bindMobile", phone);
                setResult(100210, intent);
                finishAnimRightOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the online customer service page in the web view.
        HudongbaUtils.openWebDetails(this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.onlineCustomerServiceUrl), "");
    }

    @Override
    protected void leftClick() {//已绑定则返回手机号
        // If no bind has succeeded, no result is set here.
        if (phoneBound) {
            setResult(100210, new Intent().putExtra("bindMobile", boundPhone));
        }
        super.leftClick();
    }
}
