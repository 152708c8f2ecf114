/*
 * Registration screen that builds the register form, gives it a listener and reads launch extras
 * that decide where Back leads and what is passed on to the set-password screen. The activity adds
 * itself to the shared `MainApplication.openActivities` list in onCreate and removes itself in
 * onDestroy. `submitRegister` sends the phone number and code through `UserService` with a
 * callback. `goToSetPassword` forwards them with the same launch extras.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.api.service.UserService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.RegisterFormView;
import com.belnevex.hudongba.activity.account.RegisterPhoneSetPswActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DeviceUtils;
import com.belnevex.hudongba.utils.EventTracker;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private View contentView;
    RegisterFormView registerView;
    private String root;
    private boolean errorFlag;//发布页，提交失败登陆后跳过来，要跳回发布页。
    private String fromWhere = "";//标示从哪里来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_register, null);
        setContentView(contentView);
        // The contains check adds this instance to the shared list at most once.
        if (!MainApplication.openActivities.contains(this))
            MainApplication.openActivities.add(this);

        Intent intent = getIntent();
        if (intent != null) {
            root = intent.getStringExtra("root");
            // A missing extra leaves errorFlag false, so Back only closes this screen.
            errorFlag = intent.getBooleanExtra("isError", false);
            // Without this check fromWhere stays "" rather than null, and it is later forwarded
            // unchanged to the set-password screen.
            if (intent.hasExtra("fromWhere")) {
                this.fromWhere = intent.getStringExtra("fromWhere");
            }
        }

        EventTracker.track("home_register");

        initView();

        startAnimLeftIn();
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
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removal pairs with the add in onCreate, so the shared list does not keep a
        // reference to a destroyed activity.
        if (MainApplication.openActivities.contains(this))
            MainApplication.openActivities.remove(this);
    }

    private void initView() {

        initTitleBar("", "注册", "");

        registerView = new RegisterFormView(RegisterActivity.this, contentView);

        registerView.setListener(new RegisterFormListener(RegisterActivity.this));

    }

    @Override
    protected void leftClick() {
        EventTracker.track("register_back");
        // Title-bar back and the hardware Back key in onKeyDown run the same steps: track the
        // event, optionally reopen the main screen on its post tab, then finish.
        if (errorFlag) {//如果是发布页提交失败跳过来的，返回则跳回主页的发布页签。
            Intent intent = new Intent(this, TabMainActivity.class);
            intent.putExtra("change_tab", "post_tab");
            startActivity(intent);
        }
        finishWithAnimation();
    }

    /**
     * 提交手机号和验证码
     */
    final void submitRegister(String phoneNum, String verifyCode) {
        UserService service = new UserService();
        // The callback gets this activity plus the exact phone number and code that were
        // submitted.
        service.register("0", DeviceUtils.getDeviceId(), phoneNum, verifyCode, new RegisterCallback(this, phoneNum, verifyCode));
    }

    /**
     * 跳转至设置密码界面
     */
    protected void goToSetPassword(String phoneNum, String verifyCode) {
        Intent intent = new Intent(RegisterActivity.this, RegisterPhoneSetPswActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("verifyCode", verifyCode);
        // root, fromWhere and errorFlag are passed on so the next screen keeps this screen's
        // launch context.
        intent.putExtra("root", root);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("isError", errorFlag);//发布页是否提交失败登陆
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key is tracked and handled here, and every key, Back included, still
        // reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.track("register_back");
            if (errorFlag) {//如果是发布页提交失败跳过来的，返回则跳回主页的发布页签。
                Intent intent = new Intent(this, TabMainActivity.class);
                intent.putExtra("change_tab", "post_tab");
                startActivity(intent);
            }
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAnimation() {
        finish();
        // The transition is set right after finish so it applies to this activity closing.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
