/*
 * An error dialog with a title and one button that keeps the ResultErrorEntity it was built with.
 * When the button is pressed it checks the error code: for "10010" or "116" it logs the user out
 * and starts LoginByWechatActivity before dismissing, and any other code only dismisses. Back does
 * nothing, so the button is the only way out.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import app.api.service.ReleaseTypeRequest;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

public class ErrorHintNewDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private Button sureButton;
    private ResultErrorEntity errorEntity;
    private Context context;

    /**
     * errorEntity and its errorCode must be non-null, since onClick dereferences both.
     */
    public ErrorHintNewDialog(Context context, ResultErrorEntity errorEntity) {
        super(context, R.style.TransDialog3);
        this.errorEntity = errorEntity;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        View view = View.inflate(context, R.layout.layout_error_hint_dialog, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        sureButton = (Button) view.findViewById(R.id.btn_dialog_sure);
        sureButton.setOnClickListener(this);
        setContentView(view);

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键，只能通过按钮关闭
    }

    public void setTitleText(String title) {
        if (titleView != null && !HudongbaUtils.isNullOrEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setSureText(String title) {
        if (sureButton != null && !HudongbaUtils.isNullOrEmpty(title)) {
            sureButton.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Plain string comparison; any other code skips logout and only dismisses.
        if (errorEntity.errorCode.equals("10010")
                || errorEntity.errorCode.equals("116")) {
            logout(context);
        }
        dismiss();
    }


    /**
     * The order is session update and logout, then a release-type reload, cookie clearing, a zero
     * unread broadcast and finally the login screen.
     */
    protected void logout(Context context) {

        //注销登录
        UserSessionManager.updateUserProfile(AppConfig.categoryId, "3");
        UserSessionManager.logout(context);
        // Falls back to "0" when no "release_type_date" is cached, and the value is passed as it
        // is to loadReleaseTypes.
        String currTime = CacheUtil.getString(context,
                "release_type_date", "0");
        ReleaseTypeRequest releaseTypeRequest = new ReleaseTypeRequest();
        releaseTypeRequest.loadReleaseTypes(currTime);

        clearCookies(context);

        // The count travels as the string "0", so receivers must read it with getStringExtra.
        Intent unReadRecIntent = new Intent("com.belnevex.hudongba.update.unreadrec.red");
        unReadRecIntent.putExtra("redCount", "0");
        context.sendBroadcast(unReadRecIntent);
        // Started from the dialog's context; a non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context,
                LoginByWechatActivity.class));

    }

    /**
     * 清除 Cookie
     */
    private void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException; sync then writes the removal to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
