/*
 * Builds the fast-login page: a phone number with an SMS code, third-party login buttons, and an
 * agreement checkbox with links to the service agreement and privacy policy. PhoneVerifyHelper
 * drives the phone and code inputs and reports to FastLoginListener, which calls the host activity
 * and, through SendCodeCallback, this fragment's verifyHelper and showErrorDialog2. Every login
 * action is handed to the host activity, which must be a LoginByWechatActivity because onClick and
 * the listener cast it. Each third-party login starts only when the agreement checkbox is ticked.
 */
package com.belnevex.hudongba.activity.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.PhoneVerifyHelper;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

public class FastLoginFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private String rootPath;
    private boolean isError;

    private TextView pwdTextView;
    private CheckBox agreeCheckBox;
    /**
     * Host activity, captured in onCreateView; FastLoginListener reads it to reach the host's
     * loginWechat.
     */
    Activity activity;

    /**
     * Package-visible so SendCodeCallback can start the resend countdown after a code is sent.
     */
    PhoneVerifyHelper verifyHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fastlogin, null);
        // Views are wired only while the fragment is attached, because initView needs the host
        // activity, its intent and its resources.
        if (isAdded()) {
            activity = getActivity();
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        Intent intent1 = activity.getIntent();
        if (intent1 != null) {
            rootPath = intent1.getStringExtra("root");
            isError = intent1.getBooleanExtra("isError", false);
        }

        verifyHelper = new PhoneVerifyHelper(getActivity(), view);
        verifyHelper.setListener(new FastLoginListener(this));

        pwdTextView = (TextView) view.findViewById(R.id.tv_login_pwd);
        pwdTextView.setOnClickListener(this);

        View wechatLoginLayout = view.findViewById(R.id.ll_login_by_wechat);
        wechatLoginLayout.setOnClickListener(this);
        // The WeChat entry is shown only when the WeChat app is installed on the device.
        if (!WeChatHelper.isWeChatInstalled(getActivity())) {
            wechatLoginLayout.setVisibility(View.GONE);
        } else {
            wechatLoginLayout.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.ll_login_by_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_login_by_weibo).setOnClickListener(this);

        TextView mAgreement = (TextView) view.findViewById(R.id.tv_findpsw_success);
        SpannableString ss = new SpannableString("我已阅读并同意《服务协议》和《隐私政策》 ");
        // Span bounds come from the text without the trailing space, which shares the same prefix:
        // "《服务协议》" starts at 7 and covers [7, 13), and "《隐私政策》" covers [14, 20) of the
        // 21-character string.
        int serviceStartIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《服务协议》");
        ss.setSpan(new ClickableLinkSpan(this::openServiceAgreement),
                serviceStartIndex, serviceStartIndex + "《服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicyStartIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《隐私政策》");
        ss.setSpan(new ClickableLinkSpan(this::openPrivacyPolicy),
                privacyPolicyStartIndex, privacyPolicyStartIndex + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableLinkSpans receive taps; the transparent highlight
        // color keeps a tapped link from showing a colored box.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(getActivity().getResources().getColor(android.R.color.transparent));
        mAgreement.setText(ss);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_agree);
    }

    /**
     * 打开服务协议
     */
    private void openServiceAgreement(View view) {
        HudongbaUtils.openWebDetails(getActivity(), WebUrls.serviceDutyUrl, "");
    }

    /**
     * 打开隐私政策
     */
    private void openPrivacyPolicy(View view) {
        HudongbaUtils.openWebDetails(getActivity(), WebUrls.privacyPolicyUrl, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_pwd: {
                StatisticsUtils.onEvent("login_goto_password");
                Intent intent = new Intent(activity, LoginActivity.class);
                // Forwards the host's fromWhere value to the password login screen.
                intent.putExtra("fromWhere", ((LoginByWechatActivity) activity).fromWhere);
                activity.startActivity(intent);
                break;
            }
            case R.id.ll_login_by_wechat: {
                // A rapid repeat tap is dropped before any event is logged or any login starts.
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.onEvent("home_wechat");
                // Without the ticked agreement checkbox, only a toast asks the user to accept the
                // terms, and no login starts.
                if (!agreeCheckBox.isChecked()) {
                    com.hjq.toast.ToastUtils.show("请先阅读并同意《示例服务使用协议》\n及《示例隐私政策》");
                } else {
                    // 打开微信登录
                    ((LoginByWechatActivity) activity).showEmpty();
                }
                break;
            }
            case R.id.ll_login_by_qq: {
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    com.hjq.toast.ToastUtils.show("请先阅读并同意《示例服务使用协议》\n及《示例隐私政策》");
                } else {
                    // Unlike the WeChat and Weibo cases, this event is logged only after the
                    // agreement check passes.
                    StatisticsUtils.onEvent("login_qq");
                    // 打开QQ登录
                    ((LoginByWechatActivity) activity).startQqLogin();
                }
                break;
            }
            case R.id.ll_login_by_weibo: {
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.onEvent("home_sina");
                if (!agreeCheckBox.isChecked()) {
                    com.hjq.toast.ToastUtils.show("请先阅读并同意《示例服务使用协议》\n及《示例隐私政策》");
                } else {
                    ((LoginByWechatActivity) activity).startWeiboAuthorize();
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * Shows the one-button dialog only while attached, since getActivity returns null once the
     * fragment is detached; SendCodeCallback calls this on network errors.
     */
    void showErrorDialog2(String text) {
        if (isAdded()) {
            DialogUtils.showNoTitleOneButtonDialog(getActivity(), text, "我知道了", Gravity.CENTER, null);
        }
    }
}
