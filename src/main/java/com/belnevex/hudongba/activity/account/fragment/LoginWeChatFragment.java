/*
 * Login page offering WeChat, QQ and Weibo authorisation plus a switch to quick phone login.
 * onCreateView wires the buttons and the agreement text only while the fragment is added, caching
 * the host, which must be a LoginByWechatActivity because every action casts to it. onClick drops
 * taps flagged by CommonUtils.isFastClick. It then either moves the host's viewPager to item 1
 * with a 快捷登录 title, or starts a third-party login. Those logins need the agreement checkbox; if
 * it is unchecked, an agreement dialog is shown, and its confirm callback ticks the box and calls
 * the same login method.
 */
package com.belnevex.hudongba.activity.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AgreementLinks;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.LinkSpan;

/**
 * 登录：微信授权
 */
public class LoginWeChatFragment extends BaseFragment implements OnClickListener {

    /**
     * Set only when the fragment is added at inflation; the click handlers cast and use it without
     * a null check.
     */
    private Activity activity;
    private View rootView;

    /**
     * Gates the three third-party logins, and the agreement-dialog callbacks tick it.
     */
    private CheckBox agreeCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_wechat, null);
        if (isAdded()) {
            activity = getActivity();
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.ll_login_by_hudongba).setOnClickListener(this);
        rootView.findViewById(R.id.ll_login_by_qq).setOnClickListener(this);
        rootView.findViewById(R.id.btn_login_by_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.ll_login_by_weibo).setOnClickListener(this);

        TextView tvFindpswSuccess = (TextView) rootView.findViewById(R.id.tv_findpsw_success);
        // The base text has 20 characters and the trailing space makes 21. 《服务协议》 starts at index
        // 7, so its span covers 7 to 13, and 《隐私政策》 covers 14 to 20; the final space stays plain
        // text.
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

    @Override
    public void onClick(View v) {
        // One fast-click check covers every button here, including the page switch.
        if (CommonUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_login_by_hudongba: {
                // Switches to pager item 1 with animation and retitles the bar; this path needs no
                // agreement check.
                StatisticsUtils.onEvent("login_goto_shortcut");
                ((LoginByWechatActivity) activity).viewPager.setCurrentItem(1, true);
                ((LoginByWechatActivity) activity).updateTitleBar("", "快捷登录", "");
            }
            break;
            case R.id.ll_login_by_qq:

                // Each third-party case logs its event before the agreement check, so a tap that
                // only opens the dialog is still counted.
                StatisticsUtils.onEvent("login_qq");
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onQqAgreeConfirmed);
                    return;
                }
                ((LoginByWechatActivity) activity).loginByQq();
                break;
            case R.id.btn_login_by_wechat:
                StatisticsUtils.onEvent("login_wechat");
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onWechatAgreeConfirmed);
                    return;
                }
                ((LoginByWechatActivity) activity).loginByWechat();
                break;
            case R.id.ll_login_by_weibo:
                StatisticsUtils.onEvent("login_sina");
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showAgreementDialog(getActivity(), this::onWeiboAgreeConfirmed);
                    return;
                }
                ((LoginByWechatActivity) activity).loginByWeibo();
                break;
        }
    }

    /**
     * Ticking the box before logging in lets later taps skip the dialog; the confirm path records
     * no second statistic event.
     */
    private void onQqAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByQq();
    }

    private void onWechatAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByWechat();
    }

    private void onWeiboAgreeConfirmed(View v) {
        agreeCheckBox.setChecked(true);
        ((LoginByWechatActivity) activity).loginByWeibo();
    }
}
