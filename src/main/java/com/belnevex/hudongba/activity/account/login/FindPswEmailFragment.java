/*
 * Lets a user request a password-reset email. checkAndSend validates the typed address and, if
 * accepted, sends it with BindCodeService. EmailSendCallback reports the reply through
 * dismissLoadingDialog, showToast and showSendSuccess, and reads emailValid. The success dialog's
 * button finishes the host activity through CloseClickListener.
 */
package com.belnevex.hudongba.activity.account.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.api.service.BindCodeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ClearEditText;

/**
 * 找回密码-通过邮箱修改密码
 */
public class FindPswEmailFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ClearEditText emailInput;
    private LinearLayout emailLayout;
    private Button nextButton;
    private String email = "";

    /**
     * Read by EmailSendCallback.onVerify to decide whether to show the success dialog.
     */
    boolean emailValid = false;

    /**
     * Target of the check-email button; openMailApp does nothing while it is blank.
     */
    private String mailAppUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as email and
        // emailValid survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_findpswemail, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        emailInput = view.findViewById(R.id.et_find_enter_email);
        emailLayout = view.findViewById(R.id.layout_check_email);

        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        view.findViewById(R.id.check_email).setOnClickListener(this);
    }

    private void checkAndSend() {
        email = emailInput.getText().toString().trim();
        if ("".equals(email)) {
            showToast("请输入注册时的邮箱", 0);
            return;
        }

        if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            showToast("请输入正确邮箱", 0);
            return;
        }

        if (email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$") && getStringLength(email) > 100) {
            showToast(R.string.email_too_long, 0);
            return;
        }

        // emailValid is stored here, before the request, because EmailSendCallback reads it when
        // the send succeeds.
        if (email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            emailValid = true;
        } else {
            emailValid = false;
        }

        sendEmailCode(email);
    }

    final void showSendSuccess() {
        DialogUtils.showOneButtonLayoutDialog(getActivity(), getString(R.string.resend_email_success), "发送成功", "我知道了", new CloseClickListener(this));
    }

    private void sendEmailCode(String email) {
        // EmailSendCallback keeps a reference to this fragment so it can report the reply.
        new BindCodeService().sendBindCode("2", "", email, new EmailSendCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_email:
                openMailApp();
                break;
            case R.id.btn_next:
                StatisticsUtils.onEvent("forgetPwd_next_email");
                checkAndSend();
                break;
            default:
                break;
        }
    }

    private void openMailApp() {
        // Opens mailAppUrl with a VIEW intent only when it is not blank.
        if (!StringHelper.isBlankOrNull(mailAppUrl)) {
            Intent mailIntent = new Intent();
            mailIntent.setAction("android.intent.action.VIEW");
            mailIntent.setData(Uri.parse(mailAppUrl));
            startActivity(mailIntent);
        }
    }

}
