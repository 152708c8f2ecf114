/*
 * Builds the main login page: a WeChat button, entries for fast login, QQ and Weibo, and an
 * agreement checkbox linking to the service agreement and privacy policy. Each action is handed to
 * the host activity, which must be a LoginByWechatActivity because onClick casts it. The
 * third-party logins start only when the agreement checkbox is ticked; otherwise a toast asks the
 * user to accept the terms.
 */
package com.belnevex.hudongba.activity.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

public class LoginWechatFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Host activity, captured in onCreateView and cast in onClick.
     */
    private Activity activity;

    private CheckBox agreeCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_wechat, null);
        // initView runs only while attached, because it needs the host activity for its resources.
        if (isAdded()) {
            activity = getActivity();
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {

        view.findViewById(R.id.ll_login_by_hudongba).setOnClickListener(this);
        view.findViewById(R.id.ll_login_by_qq).setOnClickListener(this);
        view.findViewById(R.id.btn_login_by_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_login_by_weibo).setOnClickListener(this);

        TextView mAgreement = (TextView) view.findViewById(R.id.tv_findpsw_success);
        SpannableString ss = new SpannableString("我已阅读并同意《服务协议》和《隐私政策》 ");
        // Spans are placed on the same 21-character text as in FastLoginFragment: [7, 13) covers
        // "《服务协议》" and [14, 20) covers "《隐私政策》". The indexes come from the string without its
        // trailing space, which shares the prefix.
        int serviceStartIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《服务协议》");
        ss.setSpan(new ClickableLinkSpan(this::openServiceAgreement),
                serviceStartIndex, serviceStartIndex + "《服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicyStartIndex = "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《隐私政策》");
        ss.setSpan(new ClickableLinkSpan(this::openPrivacyPolicy),
                privacyPolicyStartIndex, privacyPolicyStartIndex + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans clickable, and the transparent highlight color keeps
        // a colored box from appearing on tap.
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
        // One fast-click check guards every button here, so a repeat tap is dropped before any
        // event is logged.
        if (HudongbaUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_login_by_hudongba: {
                StatisticsUtils.onEvent("login_goto_shortcut");
                ((LoginByWechatActivity) activity).viewPager.setCurrentItem(1, true);
                ((LoginByWechatActivity) activity).initTitleBar("", "快捷登录", "");
                break;
            }
            case R.id.ll_login_by_qq: {
                StatisticsUtils.onEvent("login_qq");

                // Each of the three third-party cases logs its event first and starts login only
                // if the agreement box is ticked.
                if (!agreeCheckBox.isChecked()) {
                    com.hjq.toast.ToastUtils.show("请先阅读并同意《示例服务使用协议》\n及《示例隐私政策》");
                } else {
                    // 打开QQ登录
                    ((LoginByWechatActivity) activity).startQqLogin();
                }
                break;
            }
            case R.id.btn_login_by_wechat: {
                StatisticsUtils.onEvent("login_wechat");

                if (!agreeCheckBox.isChecked()) {
                    com.hjq.toast.ToastUtils.show("请先阅读并同意《示例服务使用协议》\n及《示例隐私政策》");
                } else {
                    // 打开微信登录
                    ((LoginByWechatActivity) activity).showEmpty();
                }
                break;
            }
            case R.id.ll_login_by_weibo: {
                StatisticsUtils.onEvent("login_sina");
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

}
