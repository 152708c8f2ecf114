/*
 * Shows a full-screen agreement prompt that the user must answer, since the back key is ignored.
 * Tapping agree, or receiving the "closeAgreement" broadcast, runs acceptAgreement, which records
 * consent, starts the SDKs and finishes with a result code. Tapping refuse opens a second privacy
 * dialog, and its listeners decide what follows. The broadcast receiver is registered in onCreate
 * and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppSdkInitializer;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class AgreementDialogActivtiy extends Activity{

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private CloseAgreementReceiver closeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeAgreement");
        closeReceiver = new CloseAgreementReceiver();
        // Passing a broadcast permission limits delivery to senders holding
        // HudongbaUtils.BROADCAST_PERMISSION, so only they can trigger acceptance through this
        // receiver.
        registerReceiver(closeReceiver, intentFilter, HudongbaUtils.BROADCAST_PERMISSION, null);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so no parent applies layout params to the root of
        // layout_agreement.
        View view = inflater.inflate(R.layout.layout_agreement, null);
        setContentView(view);

        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText("个人信息保护及服务指引");
        // Looked up on the activity rather than on view; both lookups work because view is already
        // the content view.
        View serviceAgreement = findViewById(R.id.tv_service_agreement);
        serviceAgreement.setOnClickListener(new AgreementClickListener(this));
        View privacyPolicy = findViewById(R.id.tv_privacy_policy);
        privacyPolicy.setOnClickListener(new AgreementClickListener2(this));
        Button btn_cancel = view.findViewById(R.id.btn_dialog_update_later);
        Button btn_confirm = view.findViewById(R.id.btn_dialog_findpsw_email_sure);
        btn_cancel.setText("不同意");
        btn_confirm.setText("同意");

        btn_cancel.setOnClickListener(v -> showRefuseDialog(v));
        btn_confirm.setOnClickListener(v -> onAgreeClick(v));
    }

    private void showRefuseDialog(View v) {
        DialogUtils.showPrivacyPolicyDialog(AgreementDialogActivtiy.this,
                "温馨提示","你需要同意个人信息保护指引后才能继续使用互动吧。如不同意该指引，很遗憾，我们将无法为你提供完整的服务。" +
                        "点击查看完整版 隐私政策",
                new AgreementCloseListener(AgreementDialogActivtiy.this),
                new AgreementConfirmListener(AgreementDialogActivtiy.this),
                new AgreementOpenListener(AgreementDialogActivtiy.this));
    }


    private void onAgreeClick(View v) {
        acceptAgreement();
    }

    final void acceptAgreement(){
        // Consent is stored as two flags: the agreement-pending flag is cleared and the clicked
        // flag is set.
        CacheUtil.putBoolean(MainApplication.appContext, CacheUtil.userAgreementConfigKey,false);//用户接受隐私声明
        CacheUtil.putBoolean(MainApplication.appContext, CacheUtil.clickUserAgreementConfigKey,true);
        // Result code 11256 goes back to whichever activity started this one for a result.
        setResult(11256);
        // The SDKs, push and the phone info request start only here, after consent has been
        // stored.
        AppSdkInitializer.initSdks();
        PushManager.getInstance().initialize(getApplicationContext());
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new AgreementResultListener(AgreementDialogActivtiy.this));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    private class CloseAgreementReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registered in onCreate admits
            // only this action.
            if ("closeAgreement".equals(intent.getAction())) {
                acceptAgreement();
            }
        }
    }

    /**
     * The empty body makes the back key do nothing, so the user has to choose agree or refuse.
     */
    @Override
    public void onBackPressed() {

    }
}
