/*
 * Drives password recovery by phone. PhoneVerifyHelper manages the phone and code inputs and
 * reports to PhoneFindPswListener, which calls sendSmsCode to get a code and sendPhoneVerify to
 * check it. SendPhoneCodeCallback starts the helper's countdown once the code is sent. On success,
 * PhoneVerifyCallback calls navigateToSetPsw, which opens the set-password screen with the phone
 * and code.
 */
package com.belnevex.hudongba.activity.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.BindCodeService;
import app.api.service.VerifyCodeRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.FindPswPhoneSetPswActivity;
import com.belnevex.hudongba.activity.account.PhoneVerifyHelper;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 找回密码-通过手机号修改密码
 */
public class FindPswPhoneFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Package-visible so SendPhoneCodeCallback can start the resend countdown.
     */
    PhoneVerifyHelper verifyHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_findpsw, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }


    private void initView(View view) {
        verifyHelper = new PhoneVerifyHelper(getActivity(), view);
        verifyHelper.setListener(new PhoneFindPswListener(this));

        TextView textView = view.findViewById(R.id.tv_hotline);
        String tips = textView.getText().toString();
        // Swaps the placeholder number in the layout text for the hotline stored in shared
        // preferences. The default is the same placeholder, so with nothing stored the text stays
        // as laid out.
        tips = tips.replace("400-0000-000", SharedPrefsUtils.getString(getActivity(),
                "SPNewUtil.hdb_hotline", "400-0000-000"));
        textView.setText(tips);
    }

    final void sendPhoneVerify(String phone, String verifyCode) {
        // The current user id is sent along with the phone and code. PhoneVerifyCallback keeps the
        // phone and code so they can be forwarded after a successful check.
        new VerifyCodeRequest().verifyCode("2", AppConfig.getUserId(), phone, verifyCode, new PhoneVerifyCallback(this, phone, verifyCode));
    }

    protected void navigateToSetPsw(String phone, String verifyCode) {
        Intent intent = new Intent(getActivity(), FindPswPhoneSetPswActivity.class);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
    }

    void sendSmsCode(String phoneNumber) {
        new BindCodeService().sendBindCode("2", "", phoneNumber, new SendPhoneCodeCallback(this));
    }
}
