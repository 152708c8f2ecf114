/*
 * Phone-number and SMS-code login screen, with links to password, WeChat, QQ and Weibo login.
 * onCreateView inflates the layout and, only while the fragment is added, caches the host activity
 * and wires everything in initViews. A PhoneLoginForm reports submit and send-code events: submit
 * hands the number and code to the host's loginByPhone, while send-code calls the server and
 * starts the form's countdown only after a successful send. The third-party logins require the
 * agreement checkbox; when it is unchecked, an agreement dialog appears, and its confirm callback
 * ticks the box and then starts the same login.
 */
package com.belnevex.hudongba.activity.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.PhoneLoginForm;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AgreementLinks;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.MiniProgramUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.LinkSpan;
import com.belnevex.pro.hudongba.request.SendVerifyCodeRequest;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * 登录：手机号验证码登录
 */
public class FastLoginFragment extends BaseFragment implements OnClickListener {

    /**
     * Host activity, cast to LoginByWechatActivity wherever a login starts, so the host must be a
     * LoginByWechatActivity or those casts throw ClassCastException.
     */
    private Activity activity;
    private View rootView;

    private PhoneLoginForm loginForm;

    /**
     * Its checked state gates the WeChat, Weibo and QQ buttons, and the agreement-dialog callbacks
     * tick it.
     */
    private CheckBox agreeCheckBox;

    private TextView pwdLoginView;

    private String root;
    private boolean isError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fastlogin, null);
        // Fields are filled only when the fragment is attached at inflation; otherwise the bare
        // view is returned unwired and every field stays null.
        if (isAdded()) {
            activity = getActivity();
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            root = intent.getStringExtra("root");
            isError = intent.getBooleanExtra("isError", false);
        }

        loginForm = new PhoneLoginForm(getActivity(), rootView);
        loginForm.setLoginListener(new PhoneLoginForm.LoginListener() {

            @Override
            public void onSubmit(String phoneNum, String verifyCode) {
                // The event is logged before the fast-click check, so a tap is counted even when
                // it is then dropped.
                StatisticsUtils.onEvent("login_shortcut");
                if (CommonUtils.isFastClick()) {
                    return;
                }

                ((LoginByWechatActivity) activity).loginByPhone(phoneNum, verifyCode);
            }

            @Override
            public void onSendCode(String phoneNum) {
                StatisticsUtils.onEvent("register_verification_shortcut_code");
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Every callback path dismisses the loading dialog opened in onBeginConnect, and
                // the countdown starts only in onComplete, so a failed send never starts it.
                new SendVerifyCodeRequest().send(phoneNum, "0", new ResultCallbackAdapter<String>() {

                    @Override
                    public void onComplete(String s) {
                        super.onComplete(s);
                        dismissLoadingDialog();
                        // bindUntilEvent(DESTROY) ties the countdown to this fragment's lifecycle,
                        // so it ends when the fragment is destroyed.
                        loginForm.startCountdown(bindUntilEvent(FragmentEvent.DESTROY));
                        ToastUtils.showToast(getActivity(), "验证码已发送");
                    }

                    @Override
                    public void onBeginConnect() {
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity data) {
                        dismissLoadingDialog();
                        showErrorDialog(data);
                    }

                    @Override
                    public void onNetError(String error) {
                        dismissLoadingDialog();
                        showMessageDialog("网络错误,请稍后重试。");
                    }
                });
            }
        });

        pwdLoginView = (TextView) rootView.findViewById(R.id.tv_login_pwd);
        pwdLoginView.setOnClickListener(this);

        View wechatLoginBtn = rootView.findViewById(R.id.ll_login_by_wechat);
        wechatLoginBtn.setOnClickListener(this);

        // The WeChat entry is shown only when MiniProgramUtils reports WeChat installed; QQ and
        // Weibo stay visible regardless.
        if (!MiniProgramUtils.isWechatInstalled(getActivity())) {
            //隐藏
            wechatLoginBtn.setVisibility(View.GONE);
        } else {
            //展示
            wechatLoginBtn.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.ll_login_by_qq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_login_by_weibo).setOnClickListener(this);

        TextView tvFindpswSuccess = (TextView) rootView.findViewById(R.id.tv_findpsw_success);
        // The base text has 20 characters, indices 0 to 19, and the trailing space makes 21.
        // 《服务协议》 starts at 7 and is 6 long, so its span covers 7 to 13. 《隐私政策》 covers 14 to 20,
        // and the final space stays plain text.
        SpannableString spannedContent = new SpannableString("我已阅读并同意《服务协议》和《隐私政策》" + " ");
        String temp = "我已阅读并同意《服务协议》和《隐私政策》";
        //服务协议
        int tempstart = temp.indexOf("《服务协议》");
        int tempend = tempstart + "《服务协议》".length();
        spannedContent.setSpan
                (new LinkSpan(this::onServiceAgreementClick), tempstart, tempend,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策
        temp = "我已阅读并同意《服务协议》和《隐私政策》";
        tempstart = temp.indexOf("《隐私政策》");
        tempend = tempstart + "《隐私政策》".length();
        spannedContent.setSpan
                (new LinkSpan(this::onPrivacyClick), tempstart, tempend,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the LinkSpans respond to taps; the transparent highlight hides
        // the tint a tapped link would otherwise show.
        tvFindpswSuccess.setMovementMethod(LinkMovementMethod.getInstance());
        tvFindpswSuccess.setHighlightColor(getActivity().getResources()
                .getColor(android.R.color.transparent));
        tvFindpswSuccess.setText(spannedContent);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);
    }

    private void onServiceAgreementClick(View v) {
        CommonUtils.openWebPage(getActivity(), AgreementLinks.SERVICE_AGREEMENT, "");
    }

    private void onPrivacyClick(View v) {
        CommonUtils.openWebPage(getActivity(), AgreementLinks.PRIVACY_POLICY, "");
    }

    public void showDialog() {
        DialogUtils.showDialog(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_pwd:
                StatisticsUtils.onEvent("login_goto_password");
                // Password login opens LoginActivity with no agreement check, forwarding the
                // host's fromWhere value unchanged.
                Intent it = new Intent(activity,
                        LoginActivity.class);
                it.putExtra("fromWhere", ((LoginByWechatActivity) activity).fromWhere);
                activity.startActivity(it);

                break;
            case R.id.ll_login_by_wechat:
                if (CommonUtils.isFastClick()) {
                    return;
                }

                StatisticsUtils.onEvent("home_wechat");
                // Without agreement the login is deferred: the dialog's confirm handler
                // onWechatAgreeConfirmed ticks the box and then calls loginByWechat itself.
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onWechatAgreeConfirmed);
                    return;
                }

                ((LoginByWechatActivity) activity).loginByWechat();
                break;
            case R.id.ll_login_by_weibo:
                if (CommonUtils.isFastClick()) {
                    return;
                }

                StatisticsUtils.onEvent("home_sina");
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onWeiboAgreeConfirmed);
                    return;
                }

                ((LoginByWechatActivity) activity).loginByWeibo();
                break;
            case R.id.ll_login_by_qq:
                if (CommonUtils.isFastClick()) {
                    return;
                }

                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onQqAgreeConfirmed);
                    return;
                }

                // Unlike the WeChat and Weibo cases, the QQ statistic is logged only after the
                // agreement check passes, so a tap that opens the agreement dialog records no
                // event.
                StatisticsUtils.onEvent("login_qq");
                ((LoginByWechatActivity) activity).loginByQq();
                break;
        }
    }

    /**
     * Agreement-dialog confirm callbacks; ticking the box first means a later tap on any
     * third-party button skips the dialog.
     */
    private void onQqAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByQq();
    }

    private void onWeiboAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByWeibo();
    }

    private void onWechatAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByWechat();
    }

    private void showMessageDialog(String message) {
        // Guarded by isAdded() because the network callback may arrive after the fragment
        // detaches, when getActivity() would return null.
        if (isAdded()) {
            DialogUtils.showMessageDialog(getActivity(), message, "我知道了",
                    Gravity.CENTER, null);
        }
    }
}
