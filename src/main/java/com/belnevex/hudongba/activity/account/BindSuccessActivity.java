/*
 * Confirmation page shown after a phone bind or change. It says whether the number was bound or
 * changed, based on the "type" extra, and tells the user they can log in with it. Both the OK
 * button and Back return to an existing account or settings screen, clearing the activities above
 * it, and then close this page.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.base.BaseAbsActivity;

/**
 * @description 功能：绑定成功页面
 */
public class BindSuccessActivity extends BaseAbsActivity {
    private String phoneNum = "";//绑定手机号
    private String type = "";

    public static void start(Context context, String phoneNum, String type) {
        Intent i = new Intent(context, BindSuccessActivity.class);
        i.putExtra("phoneNum", phoneNum);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_success;
    }

    @Override
    protected void initView() {
        TextView tvBindHint = (TextView) findViewById(R.id.tv_bind_hint);
        // Types "3", "4" and "5" show the changed wording; all other types, including "6", show
        // the bound wording.
        if (TextUtils.equals("3", type) || TextUtils.equals("4", type) || TextUtils.equals("5", type)) {
            initTitleBar("", "修改成功", "");
            tvBindHint.setText("修改成功");
        } else {
            initTitleBar("", "绑定成功", "");
            tvBindHint.setText("绑定成功");
        }
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        // Html.fromHtml renders the phone number in blue inside the hint sentence.
        tvHint.setText(Html.fromHtml("你可以通过<font color=\"#0099e9\">" + phoneNum + "</font>登录当前互动吧账号"));
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BindSuccessActivity.this, AccountInfoActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing AccountInfoActivity and removes the
        // screens above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finishAnimRightOut();
    }

    @Override
    public void onBackPressed() {
        // Back goes to AccountInfoActivity only for type "5"; every other type goes to
        // SettingActivity before this page finishes.
        if (!TextUtils.equals("5", type)) {
            Intent intent = new Intent(BindSuccessActivity.this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(BindSuccessActivity.this, AccountInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
