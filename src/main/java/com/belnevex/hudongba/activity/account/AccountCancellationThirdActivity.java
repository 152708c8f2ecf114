/*
 * Final step of account cancellation, shown as two panels in one layout: the first lists the
 * user's ID, name and shop with a cancel button, and the second replaces it once the server
 * accepts the cancellation. The cancel request carries the SMS code passed from the verification
 * screen, or an empty string when that screen was skipped. On success loginOut wipes local login
 * state. The confirm button, the back key and, after success, the title-bar back all take the same
 * exit: broadcast "cancellation.action" so the earlier flow screens finish, then open the main tab
 * screen.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.ReleaseTypeRequest;
import app.api.service.CancelAccountApi;
import app.api.service.result.entity.ResultErrorEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.UserSessionUtils;
import com.belnevex.hudongba.utils.SpUtils;
import com.belnevex.hudongba.utils.UserUtils;

public class AccountCancellationThirdActivity extends BaseActivity implements View.OnClickListener {
    private TextView userIdText;
    private TextView userNameText;
    private TextView shopNameText;
    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    private Button sureButton;
    /**
     * Stays empty when the screen is opened without a "verifyCode" extra, and is sent as is with
     * the cancellation request.
     */
    private String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_account_cancellation_third);
        initView();
    }

    private void initView() {
        initTitleBar("", "账号注销", "");
        step1Layout = (LinearLayout) findViewById(R.id.ll_1);
        step2Layout = (LinearLayout) findViewById(R.id.ll_2);
        findViewById(R.id.tv_cancellation).setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent.hasExtra("verifyCode")) {
            verifyCode = intent.getStringExtra("verifyCode");
        }
        userIdText = (TextView) findViewById(R.id.tv_user_id);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        userIdText.setText("用户ID：" + UserUtils.getUserId());
        userNameText.setText("用户名称：" + UserUtils.getUserName());
        shopNameText.setText("店铺名称：" + UserUtils.getShopName());
    }

    @Override
    protected void leftClick() {
        // While the first panel is showing, the title-bar back just closes this screen; once the
        // second panel is up it acts exactly like the confirm button.
        if (step1Layout.getVisibility() == View.VISIBLE) {
            finishAnimRightOut();
        } else {
            onClick(sureButton);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancellation:
                cancelAccount();
                break;
            case R.id.tv_sure:
                // 关闭注销流程的页面，跳到首页
                Intent action = new Intent("cancellation.action");
                sendBroadcast(action);
                Intent intent = new Intent(AccountCancellationThirdActivity.this, TabMainActivity.class);
                intent.putExtra("value", "");
                intent.putExtra("tab", "recommend_tab");
                intent.putExtra("typeValue", "");
                // The intent is built like a launcher start, with main action, launcher category
                // and new-task flag, and carries "recommend_tab" under the "tab" extra.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(intent);
                finishAnimRightOut();
                break;
        }
    }

    private void cancelAccount() {
        new CancelAccountApi().cancelAccount(verifyCode, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                loginOut();
                // Panels switch only on success; data and network errors leave the first panel
                // showing so the cancel button can be pressed again.
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String message) {
                // A network failure only closes the loading dialog, with no message shown to the
                // user.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void loginOut() {
        // 登出IM
        NetEaseLoginP2PUtil.logoutIm();
        // 退出登录
        SpUtils.remove(this, "release_party");
        // The VIP type is reset to 0 and the login state set to "3" before the session store is
        // cleared; release types are then reloaded using the stored "release_type_date", or "0"
        // when none is stored.
        SpUtils.putInt(this, "organizerVipType", 0);
        UserSessionUtils.put(UserUtils.LOGIN_STATE, "3");
        UserSessionUtils.clear(this);
        String lastActions = SpUtils.getString(this, "release_type_date", "0");
        ReleaseTypeRequest releaseTypeRequest = new ReleaseTypeRequest();
        releaseTypeRequest.loadReleaseTypes(lastActions);
        clearCookies(this);

        // 红点清理
        Intent intentRedPoint = new Intent("com.belnevex.hudongba.update.unreadrec.red");
        // Broadcasts a zero unread count so that receivers of this action showing the red dot can
        // clear it.
        intentRedPoint.putExtra("redCount", "0");
        sendBroadcast(intentRedPoint);
    }

    private void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance, which throws
        // IllegalStateException otherwise; sync then writes the cookie removal through.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onBackPressed() {
        // Unlike the title-bar back, the system back key always takes the confirm exit, even while
        // the first panel is still showing.
        onClick(sureButton);
    }
}
