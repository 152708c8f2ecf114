/*
 * Shows the signed-in user's account name, bound phone, email and password rows, and opens the
 * matching screen for changing each one. Each onResume fetches account info through AccountService
 * with AccountInfoCallback. bindAccountInfo fills the rows and stores the entity in userInfo. The
 * email, phone and password click handlers read userInfo to choose the next screen and its extras,
 * and they do nothing until userInfo is set.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.AccountService;
import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.ChangeEmailActivity;
import com.belnevex.hudongba.activity.account.ChangePhoneOldActivity;
import com.belnevex.hudongba.activity.account.ResetPswActivity;
import com.belnevex.hudongba.activity.account.SetPswActivity;
import com.belnevex.hudongba.activity.account.SetPswOtherPlatActivity;
import com.belnevex.hudongba.activity.account.VerifyEmailActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.LoadingLayout;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bindViews;

    private LinearLayout resetPswLayout;

    /**
     * Stays null until bindAccountInfo gets a non-null entity.
     */
    private ResultUserEntity userInfo = null;

    private TextView resetPswText;

    private TextView bindPhoneTip;
    private TextView bindEmailTip;
    private TextView setPassTip;

    private TextView showAccount;

    private TextView showEmail;

    private TextView showPhone;

    private TextView showPass;

    private ImageView emailArrow;

    private ImageView phoneDifferentIcon;
    private TextView bindEmailState;

    /**
     * True only for the first onResume and false for later ones, for example after returning from
     * ChangeEmailActivity.
     */
    private boolean firstLoad = true;

    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initViews();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so changes made in the screens opened from here are shown
        // on return.
        loadAccountInfo(firstLoad);
        firstLoad = false;
    }

    private void initViews() {
        // 标题栏
        initTitleBtnBar("", getString(R.string.setting_account), "");

        findViewById(R.id.layout_profile_phone).setOnClickListener(this);
        /* 个人信息界面 */
        loadingLayout = (LoadingLayout) getViewById(R.id.layout_loading);
        bindViews = (LinearLayout) findViewById(R.id.layout_profile_email);
        findViewById(R.id.layout_profile_email).setOnClickListener(this);

        resetPswLayout = (LinearLayout) findViewById(R.id.layout_profile_reset_psw);
        // Hidden until bindAccountInfo decides from login_mobile whether to show it.
        resetPswLayout.setVisibility(View.GONE);
        resetPswText = (TextView) findViewById(R.id.tv_profile_reset_psw);

        // 数据
        showAccount = (TextView) findViewById(R.id.tv_profile_show_account);
        showEmail = (TextView) findViewById(R.id.tv_profile_show_email);
        showPhone = (TextView) findViewById(R.id.tv_profile_show_phone);
        showPass = (TextView) findViewById(R.id.tv_profile_show_pass);
        emailArrow = (ImageView) findViewById(R.id.iv_profile_email_arrow);
        resetPswLayout.setOnClickListener(this);
        bindEmailTip = (TextView) findViewById(R.id.tv_bind_email_tip);
        bindPhoneTip = (TextView) findViewById(R.id.tv_bind_phone_tip);
        setPassTip = (TextView)findViewById(R.id.tv_set_pass_tip);
        phoneDifferentIcon = (ImageView) findViewById(R.id.iv_phone_different);
        phoneDifferentIcon.setOnClickListener(this);

        bindEmailState = (TextView) findViewById(R.id.tv_bind_email_state);
        // The reload button always passes true, whatever the state of firstLoad.
        loadingLayout.setOnReloadListener(view -> loadAccountInfo(true));
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                // Passes the current firstLoad, which is false after the first resume.
                loadAccountInfo(firstLoad);
                break;
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;

            case R.id.iv_phone_different:
                // Tells the user that login still uses userPhone and that the bound number only
                // receives verification codes.
                DialogUtils.showTipDialog(
                        this,
                        (CharSequence) ("你的登录手机号仍是"+userInfo.userPhone+"。\n此处绑定的手机号只能用于接收验证码。"),
                        "我知道了", (View.OnClickListener)null);
                break;
            case R.id.layout_profile_email:
                if (userInfo == null) break;
                StatisticsUtils.onEvent("set_account_email");
                // For email state "1" or "0", opens ChangeEmailActivity with request code 50001.
                // For "2", opens VerifyEmailActivity with the timing and login-URL extras. Any
                // other state opens nothing.
                if ("1".equals(userInfo.userEmailState) || "0".equals(userInfo.userEmailState)) {
                    intent = new Intent(this, ChangeEmailActivity.class);
                    intent.putExtra("email", userInfo.userEmail);
                    startActivityForResult(intent, 50001);
                } else if ("2".equals(userInfo.userEmailState)) {
                    intent = new Intent(this, VerifyEmailActivity.class);
                    intent.putExtra("timeOut", userInfo.timeOut);
                    intent.putExtra("serverTime", userInfo.serverTime);
                    intent.putExtra("email", userInfo.userEmail);
                    intent.putExtra("emailUrl", userInfo.email_login_url);
                    startActivity(intent);
                }
                break;
            case R.id.layout_profile_phone:
                if (userInfo == null) break;
                intent = new Intent(this, ChangePhoneOldActivity.class);
                intent.putExtra("phoneNum", userInfo.userPhone);
                intent.putExtra("upKey", userInfo.updateKey);
                startActivity(intent);
                StatisticsUtils.onEvent("set_account_tel");
                break;
            case R.id.layout_profile_reset_psw:
                if (userInfo == null) break;
                // Checked in order: platformInfo and updateKey both present open
                // SetPswOtherPlatActivity, updateKey alone opens SetPswActivity, and otherwise
                // ResetPswActivity opens with no extras.
                if (!CommonUtils.isEmpty(userInfo.platformInfo) && !CommonUtils.isEmpty(userInfo.updateKey)) {
                    intent = new Intent(this, SetPswOtherPlatActivity.class);
                    intent.putExtra("old", userInfo.updateKey);

                } else if (!CommonUtils.isEmpty(userInfo.updateKey)) {
                    intent = new Intent(this, SetPswActivity.class);
                    intent.putExtra("old", userInfo.updateKey);
                } else {
                    intent = new Intent(this, ResetPswActivity.class);
                }
                startActivity(intent);
                StatisticsUtils.onEvent("set_account_password");
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name; the value is only handed to the callback.
     */
    private void loadAccountInfo(boolean firstLoad) {
        new AccountService().getAccountInfo(AppUtils.getUserId(), new AccountInfoCallback(this, firstLoad));
    }

    protected void bindAccountInfo(ResultUserEntity entity) {
        // A null entity leaves the earlier userInfo and views unchanged.
        if (entity == null) {
            return;
        }
        userInfo = entity;
        // Replaces the account text only when register_status is non-empty, so an empty value
        // keeps the previous text.
        if (!CommonUtils.isEmpty(entity.register_status)) {
            showAccount.setText(entity.register_status);
        }

        if (!CommonUtils.isEmpty(entity.user_bind_mobile)) {
            showPhone.setText(entity.user_bind_mobile);
            showPhone.setVisibility(View.VISIBLE);
            bindPhoneTip.setVisibility(View.GONE);
            // The mismatch icon shows only when login_mobile is non-empty and differs from the
            // bound number; equal numbers or an empty login_mobile hide it.
            if (!entity.user_bind_mobile.equals(entity.login_mobile) && !StringUtils.isEmpty(entity.login_mobile)) {
                phoneDifferentIcon.setVisibility(View.VISIBLE);
            } else {
                phoneDifferentIcon.setVisibility(View.GONE);
            }
        } else {
            // With no bound phone, the row shows the "please bind a phone" text in place of a
            // number.
            showPhone.setVisibility(View.INVISIBLE);
            bindPhoneTip.setVisibility(View.GONE);
            showPhone.setText("请绑定手机号");
            showPhone.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(entity.login_mobile)) {
            // The email row is hidden when there is no login mobile; this method never sets it
            // back to visible.
            bindViews.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(entity.userEmail)) {
            bindEmailTip.setVisibility(View.GONE);
            // State "1" shows the email and its arrow, "0" shows the view without setting its
            // text, and "2" shows the email and the state label.
            if ("1".equals(entity.userEmailState)) {
                showEmail.setText(entity.userEmail);
                emailArrow.setVisibility(View.VISIBLE);
                showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                showEmail.setVisibility(View.VISIBLE);
            } else if ("0".equals(entity.userEmailState)) {
                showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                showEmail.setVisibility(View.VISIBLE);
            } else if ("2".equals(entity.userEmailState)) {
                bindEmailTip.setVisibility(View.GONE);
                showEmail.setText(entity.userEmail);
                showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                showEmail.setVisibility(View.VISIBLE);
                bindEmailState.setVisibility(View.VISIBLE);
            }
            // Saves the email under "exportEmail" whenever it is non-empty, whatever its state.
            PrefsUtils.putString(this, "exportEmail", entity.userEmail);
        } else {
            showEmail.setText("请设置");
            bindEmailState.setVisibility(View.GONE);
            showEmail.setVisibility(View.VISIBLE);

            bindEmailTip.setVisibility(View.VISIBLE);
        }

        // The password row appears only for a login_mobile exactly 11 characters long; a null
        // value or a length of 10 hides it.
        if (entity.login_mobile == null || entity.login_mobile.length() != 11) {
            resetPswLayout.setVisibility(View.GONE);
        } else {
            // A non-empty updateKey shows the set-password label with its tip and value, and
            // otherwise the reset label shows without them.
            if(!CommonUtils.isEmpty(entity.updateKey)){
                resetPswText.setText(R.string.setting_password);
                showPass.setVisibility(View.VISIBLE);
                setPassTip.setVisibility(View.VISIBLE);
            }else{
                showPass.setVisibility(View.GONE);
                setPassTip.setVisibility(View.GONE);
                resetPswText.setText(R.string.reset_password);
            }
            resetPswLayout.setVisibility(View.VISIBLE);
        }
    }
}
