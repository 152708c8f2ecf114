/*
 * Shows the account-and-security screen: bound email, phone, password state and linked QQ, WeChat
 * and Weibo accounts, and lets the user change or unlink each one. onResume and the loading
 * layout's reload action request account data and hand this activity to AccountInfoLoadCallback.
 * fillAccountInfo stores an account entity in accountMsg and rewrites the labels. Most row taps
 * read accountMsg to choose between linking, unlinking or editing, so they do nothing until an
 * entity has been stored. Linking goes through loginQq, loginWeibo and fetchWechatToken;
 * LoginCallback then reloads the account and resets the shared AppConfig.selectedIndex that the
 * WeChat row sets to 1.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.AccountMsgRequest;
import app.api.service.SimpleResultRequest;
import app.api.service.UserInfoLoginRequest;
import app.api.service.VerifyCodeService;
import app.api.service.WechatLoginRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.HttpRequests;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.UnbindMobilePopup;

/**
 * 账户信息
 */
public class AccountInfoActivity extends BaseLoginActivity implements View.OnClickListener {

    private LinearLayout resetPswLayout;
    private TextView resetPswText;
    TextView weiboText;
    TextView qqText;
    TextView wechatText;
    /* 账户信息 */
    AccountMsgEntity accountMsg = null;
    /* 绑定账号 */
    AccountMsgEntity boundAccount;
    private TextView emailText;
    private TextView phoneText;
    private ImageView emailArrow;
    /**
     * True only until the first onResume finishes, so only the first automatic load asks for a
     * loading dialog; later resumes and LoginCallback reloads pass false.
     */
    private boolean loadOnResume = true;
    private TextView emailStateText;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // Looks up the row views and attaches click listeners; it must run after setContentView
        // because every lookup targets that layout.
        requestQqUserInfo();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so edits made in screens started from here show
        // up in the labels.
        loadAccountInfo(loadOnResume);
        dismissLoadingDialog();
        loadOnResume = false;
    }

    private void requestQqUserInfo() {
        initTitleBarWithTitle("", "账户与安全", "");
        findViewById(R.id.layout_profile_phone).setOnClickListener(this);
        loadingLayout = (LoadingLayout) findView(R.id.layout_loading);
        findViewById(R.id.layout_profile_email).setOnClickListener(this);
        findViewById(R.id.layout_associated_weibo).setOnClickListener(this);
        findViewById(R.id.layout_associated_qq).setOnClickListener(this);
        findViewById(R.id.layout_associated_wechat).setOnClickListener(this);
        findViewById(R.id.layout_unsubscribe).setOnClickListener(this);
        resetPswLayout = (LinearLayout) findViewById(R.id.layout_profile_reset_psw);
        resetPswText = (TextView) findViewById(R.id.tv_profile_reset_psw);
        weiboText = (TextView) findViewById(R.id.tv_associated_weibo);
        qqText = (TextView) findViewById(R.id.tv_associated_qq);
        wechatText = (TextView) findViewById(R.id.tv_associated_wechat);
        emailText = (TextView) findViewById(R.id.tv_profile_show_email);
        phoneText = (TextView) findViewById(R.id
                .tv_profile_show_phone);
        emailArrow = (ImageView) findViewById(R.id.iv_profile_email_arrow);
        resetPswLayout.setOnClickListener(this);
        emailStateText = (TextView) findViewById(R.id.tv_bind_email_state);
        // The loading layout's reload action always asks for a dialog, unlike automatic resumes
        // after the first one.
        loadingLayout.setOnReloadListener((view -> onTitleBarSkipClicked(view)));
    }

    private void onTitleBarSkipClicked(View view) {
        loadAccountInfo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_profile_email:
                StatisticsUtils.recordEvent("set_account_email");
                // Taps on rows that depend on account data are ignored until accountMsg has been
                // filled.
                if (accountMsg == null) {
                    break;
                }
                // Email state "2" opens the verification screen with the address and its login
                // URL; any other state, null included, opens the change-email screen, whose result
                // returns with request code 50001.
                if ("2".equals(accountMsg.emailState)) {
                    Intent intent = new Intent(AccountInfoActivity.this, VerifyEmailActivity.class);
                    intent.putExtra("email", accountMsg.loginEmail);
                    intent.putExtra("emailUrl", accountMsg.emailLoginUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AccountInfoActivity.this, ChangeEmailActivity.class);
                    intent.putExtra("email", accountMsg.loginEmail);
                    startActivityForResult(intent, 50001);
                }
                break;
            // 条目关联qq
            case R.id.layout_associated_qq:
                // A non-empty QQ data id means QQ is already linked, so the tap asks to unlink it
                // with type code "1"; otherwise QQ login starts.
                if (accountMsg != null
                        && !HudongbaUtils.isNullOrEmpty(accountMsg.qqDataId)) {
                    fetchWeiboUser("1", accountMsg.qqDataId);
                } else {
                    startQqLogin();
                }
                break;
            case R.id.layout_associated_wechat:
                if (accountMsg != null
                        && !HudongbaUtils.isNullOrEmpty(accountMsg.weixinDataId)) {
                    fetchWeiboUser("2", accountMsg.weixinDataId);
                } else {
                    // selectedIndex is set to 1 before the WeChat flow, and each finishing outcome
                    // of LoginCallback puts it back to 0.
                    AppConfig.selectedIndex = 1;
                    showEmpty();
                }
                break;
            case R.id.layout_associated_weibo:
                // Weibo uses type code "3" for unlinking; with no data id the tap starts Weibo
                // authorization instead.
                if (accountMsg != null
                        && !HudongbaUtils.isNullOrEmpty(accountMsg.weiboDataId)) {
                    fetchWeiboUser("3", accountMsg.weiboDataId);
                } else {
                    startWeiboAuthorize();
                }
                break;
            case R.id.layout_profile_reset_psw:
                if (accountMsg == null) {
                    break;
                }
                Intent i = new Intent(AccountInfoActivity.this, ResetPswActivity.class);
                //判断是否设置过密码
                if (TextUtils.equals("0", accountMsg.isPass)) {
                    i = new Intent(AccountInfoActivity.this, SetPswActivity.class);
                    i.putExtra("old", accountMsg.upKey);
                }

                startActivity(i);
                StatisticsUtils.recordEvent("set_account_password");
                break;
            case R.id.layout_profile_phone:
                // Reads boundAccount, not accountMsg. A non-blank mobile opens a popup with change
                // and unbind buttons, which onSkipTextBackClicked handles; otherwise the
                // bind-phone screen opens with mode "6".
                if (HudongbaUtils.isNotBlank(boundAccount.loginMobile)) {
                    UnbindMobilePopup popup = new UnbindMobilePopup(AccountInfoActivity.this, (view -> onSkipTextBackClicked(view)));
                    popup.setButtonTexts("更换手机号", "解绑手机号");
                    popup.getBackground().setAlpha(0);
                    popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    BindPhoneActivity.start(this, "6");
                }
                break;
            // 注销账户
            case R.id.layout_unsubscribe:
                showLogoutDialog();
                break;
            default:
                break;
        }

    }

    private void showLogoutDialog() {
        // Only the confirm button has a handler, and it sends the account cancellation request;
        // passing null leaves cancel with no extra action.
        DialogUtils.showTwoButtonDialog(this, "确定要注销账户吗？",
                CopywriterConfig.getCopywriter("kv_logout"),
                "确定", "取消", Gravity.CENTER,
                (view -> onSkipTextSkipClicked(view)),
                null);
    }

    private void onSkipTextSkipClicked(View view) {
        new SimpleResultRequest().requestSimple(new LogoutCallback(this));
    }

    @Override
    public void loginQq(String accessToken, String openId, String expiresIn,
                        String pf) {
        // An empty access token stops here with a message, and no request is sent.
        if (HudongbaUtils.isNullOrEmpty(accessToken)) {
            showMessageDialog("无法进行QQ授权登录");
            return;
        }

        // Source "1" matches the type code that QQ uses for unlinking.
        new WechatLoginRequest().requestWechatLogin(
                accessToken, openId, expiresIn, pf,
                new LoginCallback("1")
        );
    }

    @Override
    protected void fetchWechatToken(String code) {
        // Passes the WeChat code to HttpRequests.getString; AccessTokenCallback receives the
        // response.
        HttpRequests.getString(code, new AccessTokenCallback(this));
    }

    @Override
    public void loginWeibo(String accessToken, String uid, String name, String gender,
                           String location, String profile_image_url, String loginDescribed) {
        // Source "3" matches Weibo's unlink type code.
        new UserInfoLoginRequest().requestUserInfoLogin(accessToken, uid, name, gender, location,
                profile_image_url, loginDescribed, new LoginCallback("3")
        );
    }

    private void fetchWeiboUser(String accountType, String dataId) {
        // Maps the type code to the platform label used in the confirm text; for "2" the message
        // names 微信, and an unrecognised code leaves the label empty. Nothing is sent until the
        // user confirms.
        String role = "";
        if (TextUtils.equals("1", accountType)) {
            role = "QQ";
        } else if (TextUtils.equals("2", accountType)) {
            role = "微信";
        } else if (TextUtils.equals("3", accountType)) {
            role = "微博";
        }
        DialogUtils.showNoTitleTwoButtonDialog(this, "解绑后，该" + role + "将从当前账户中解除绑定关系，确定要解绑吗？",
                "确定", "取消",
                (view -> unbindConfirm(accountType, dataId, view)),
                null);

    }

    private void unbindConfirm(String accountType, String dataId, View view) {
        // The unlink request carries the type code and data id, and UnbindCallback also receives
        // the type code.
        new VerifyCodeService().verifyDate(accountType, dataId, new UnbindCallback(this, accountType));
    }

    /**
     * Handles the result of a linking request, holding the type code it was created with. Each
     * finishing outcome closes the loading dialog and resets AppConfig.selectedIndex to 0.
     */
    class LoginCallback extends ResultCallbackAdapter {
        private String source;

        LoginCallback(String source) {
            this.source = source;
        }

        @Override
        public void onComplete(Object result) {
            // The result is cast to ResultLoginEntity, so the request must deliver that type.
            ResultLoginEntity entity = (ResultLoginEntity) result;
            onBindSuccess(entity);
        }

        @Override
        public void onBeginConnect() {
            showLoadingDialog(false);
        }

        @Override
        public void onDataError(ResultErrorEntity e) {
            dismissLoadingDialog();
            showErrorDialog(e);
            AppConfig.selectedIndex = 0;
        }

        @Override
        public void onNetError(String error) {
            dismissLoadingDialog();
            showHintDialog(R.string.send_error_later);
            AppConfig.selectedIndex = 0;
        }

        public void onBindSuccess(ResultLoginEntity entity) {
            dismissLoadingDialog();
            showSuccessToast("关联成功");
            AppConfig.selectedIndex = 0;
            // Reloads with loadOnResume, which is false after the first resume, so this refresh
            // then shows no loading dialog.
            loadAccountInfo(loadOnResume);
        }
    }

    final void showSuccessToast(String message) {
        // Shows the message in a DialogUtils popup with the success icon.
        DialogUtils.showInvoiceSubmitFailed(this, message, R.drawable.icon_submit_success);
    }


    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // SINGLE_TOP with CLEAR_TOP returns to an existing settings screen and finishes the
        // activities above it instead of stacking a new one; the title-bar back in goBack takes
        // this path too.
        Intent intent = new Intent(AccountInfoActivity.this, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        closeWithAnimation();
    }

    /**
     * 加载账户信息
     */
    void loadAccountInfo(boolean showDialog) {
        // showDialog is only passed on to AccountInfoLoadCallback; the request itself is the same
        // for every caller.
        new AccountMsgRequest().load(new AccountInfoLoadCallback(this, showDialog));
    }

    /**
     * 转换显示账户和绑定信息
     *
     * @param account 账户信息
     */
    protected void fillAccountInfo(AccountMsgEntity account) {
        // A null account is ignored, so accountMsg and the labels keep their previous values.
        if (account != null) {
            accountMsg = account;
            if (!HudongbaUtils.isNullOrEmpty(account.loginEmail)) {
                // States "0" and "1" show the address alone, and "2" also shows the state label.
                // Any other state leaves both views as they were, though the address is still
                // cached below.
                if ("1".equals(account.emailState) || "0".equals(account.emailState)) {
                    //邮箱有效
                    emailText.setText(account.loginEmail);
                    emailText.setVisibility(View.VISIBLE);
                    emailStateText.setVisibility(View.GONE);
                } else if ("2".equals(account.emailState)) {
                    //链接失效
                    emailText.setText(account.loginEmail);
                    emailText.setVisibility(View.VISIBLE);
                    emailStateText.setVisibility(View.VISIBLE);
                }
                // Caches the address under "exportEmail" whenever one is present, whatever its
                // state.
                CacheUtil.putString(AccountInfoActivity.this, "exportEmail", account.loginEmail);
            } else {
                emailText.setText("去绑定");
                emailStateText.setVisibility(View.GONE);
                emailText.setVisibility(View.VISIBLE);
            }
            if (HudongbaUtils.isNotBlank(account.loginMobile)) {
                phoneText.setText(account.loginMobile);
            } else {
                phoneText.setText("去绑定");
            }

            //判断是否设置过密码
            if (TextUtils.equals("0", accountMsg.isPass)) {
                resetPswText.setText("设置登录密码");
            } else {
                resetPswText.setText("修改登录密码");
            }


            // Each platform counts as linked by its data id, but the label shows that platform's
            // name field; an empty id shows 未关联.
            if (!HudongbaUtils.isNullOrEmpty(account.weiboDataId)) {
                weiboText.setText(account.weiboName);
            } else {
                weiboText.setText("未关联");
            }

            if (!HudongbaUtils.isNullOrEmpty(account.weixinDataId)) {
                wechatText.setText(account.weixinName);
            } else {
                wechatText.setText("未关联");
            }
            if (!HudongbaUtils.isNullOrEmpty(account.qqDataId)) {
                qqText.setText(account.qqName);
            } else {
                qqText.setText("未关联");
            }
        }
    }

    public void requestWeiboApi(String code) {
        // Sends the code with type "0" through VerifyCodeService.verifyCode, and
        // UnbindRefreshCallback handles the reply.
        new VerifyCodeService().verifyCode("0", code, new UnbindRefreshCallback(this));
    }

    /**
     * Click handler for the two buttons of the phone popup opened from the phone row.
     */
    private void onSkipTextBackClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_sure:
                // 点击更换手机号
                BindPhoneActivity.start(this, "5");
                StatisticsUtils.recordEvent("set_account_tel");
                break;
            case R.id.btn_unbind:
                // 点击解绑
                if (!HudongbaUtils.isNotBlank(boundAccount.weiboDataId)
                        && !HudongbaUtils.isNotBlank(boundAccount.qqDataId)
                        && !HudongbaUtils.isNotBlank(boundAccount.weixinDataId)) {
                    showMessageDialog("请先关联绑定微信、QQ或微博任意账号后，在进行解绑");
                } else {
                    DialogUtils.showNoTitleTwoButtonDialog(this, "解绑后将不能使用该手机号进行登录\n确定要解绑吗?", "确定", "取消",
                            new AccountInfoClickListener(this),
                            new AccountInfoClickListener2(this));
                    StatisticsUtils.recordEvent("set_account_tel");
                }
                break;
        }

    }
}
