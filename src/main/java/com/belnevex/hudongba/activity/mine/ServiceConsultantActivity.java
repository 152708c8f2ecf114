/*
 * Shows the shop's service consultant, built entirely from string extras of the launching intent.
 * When isHasShopWaiter is "1" it shows a card with the avatar, name, WeChat ID, job text, phone
 * number and QR code; any other value, including null, shows a no-service panel whose hint comes
 * from CopywriterConfig. Tapping the phone number opens a confirm dialog, and confirming calls
 * dialPhone. dialPhone opens the dialer only when CALL_PHONE is held; otherwise it requests the
 * permission with code 101, which onRequestPermissionsResult handles. The WeChat button copies the
 * ID, tries to launch WeChat and then closes the screen; the close and dismiss buttons just
 * finish.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ServiceConsultantEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 服务顾问
 */
public class ServiceConsultantActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_consultant);
        showConsultant();
    }

    /**
     * 展示服务顾问数据
     */
    private void showConsultant() {
        Intent intent = getIntent();
        // Each field is copied from the extra with the same name; a missing extra leaves that
        // field null.
        ServiceConsultantEntity entity = new ServiceConsultantEntity();
        entity.isHasShopWaiter = intent.getStringExtra("isHasShopWaiter");
        entity.wechatName = intent.getStringExtra("wechatName");
        entity.mobile = intent.getStringExtra("mobile");
        entity.headUrl = intent.getStringExtra("headUrl");
        entity.wechatQrCodeUrl = intent.getStringExtra("wechatQrCodeUrl");
        entity.shopWaiterJob = intent.getStringExtra("shopWaiterJob");
        entity.serviceLead = intent.getStringExtra("serviceLead");
        entity.wechat = intent.getStringExtra("wechat");

        LinearLayout noLayout = (LinearLayout) findViewById(R.id.layout_no_service);
        LinearLayout hasLayout = (LinearLayout) findViewById(R.id.layout_has_service);
        // TextUtils.equals accepts null, so a missing flag selects the no-service panel instead of
        // throwing; only the exact string "1" shows the consultant card.
        if(TextUtils.equals("1",entity.isHasShopWaiter)){
            hasLayout.setVisibility(View.VISIBLE);
            noLayout.setVisibility(View.GONE);
            findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
            ImageView headImageView = (ImageView) findViewById(R.id.civ_header);
            // face_default_1 is the placeholder both for this avatar and for the QR code below.
            GlideLoader.loadCenterCrop(this,entity.headUrl,R.drawable.face_default_1,headImageView);
            TextView nameTextView = (TextView) findViewById(R.id.tv_name);
            TextView wechatTextView = (TextView) findViewById(R.id.wechat_num);
            nameTextView.setText(entity.wechatName);
            // If the wechat extra is missing, string concatenation shows the text "null" after the
            // label.
            wechatTextView.setText("微信号："+entity.wechat);

            TextView hintTextView = (TextView) findViewById(R.id.tv_hint);
            hintTextView.setText(entity.shopWaiterJob);
            TextView phoneTextView = (TextView) findViewById(R.id.tv_mobile);
            phoneTextView.setText(entity.mobile);
            // The lambda captures this entity, so the dialog text and the number dialed are the
            // same mobile value.
            phoneTextView.setOnClickListener(v -> onCallClick(entity,v));

            ImageView qrImageView = (ImageView) findViewById(R.id.iv_qrcode);
            GlideLoader.loadCenterCrop(this,entity.wechatQrCodeUrl,R.drawable.face_default_1,qrImageView);

            TextView openTextView = (TextView) findViewById(R.id.btn_dialog_sure);
            openTextView.setOnClickListener(v -> openWechat(entity,v));
        }else{
            hasLayout.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);

            TextView hintTextView = (TextView) findViewById(R.id.tv_findpsw_success);
            // The hint text is looked up in CopywriterConfig by the key "isvip_no_service_hint".
            hintTextView.setText(CopywriterConfig.getCopywriter("isvip_no_service_hint"));

            findViewById(R.id.btn_dialog_findpsw_email_sure).setOnClickListener(v -> onDismissClick(v));
        }

    }

    private void onCloseClick(View v){
        finish();
    }

    private void onCallClick(ServiceConsultantEntity entity,View v){
        // Confirming runs onConfirmCall with the same entity; the cancel button has a null
        // listener, so it only closes the dialog.
        DialogUtils.showNoTitleTwoButtonDialog(ServiceConsultantActivity.this, "确定拨打电话" + entity.mobile + "吗？", "确定", "取消",
                dialog -> onConfirmCall(entity,dialog), null);
    }

    private void onConfirmCall(ServiceConsultantEntity entity, View dialog) {
        // The call goes through the permission check in dialPhone.
        dialPhone(entity.mobile);
    }

    private void openWechat(ServiceConsultantEntity entity,View v){
        // The ID is copied before the launch attempt, so it stays on the clipboard even if WeChat
        // cannot be opened.
        HudongbaUtils.copyToClipboard(this, entity.wechat);
        Intent intent = new Intent();
        ComponentName cn;
        try {
            // This explicit component targets WeChat's launcher activity; if it is not installed,
            // startActivity throws ActivityNotFoundException, which the catch turns into a toast.
            cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts WeChat in its own task instead of on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            com.hjq.toast.ToastUtils.show("没有安装微信客户端");
        }
        // The screen closes whether or not the launch succeeded.
        finish();
    }

    private void onDismissClick(View v){
        finish();
    }

    /**
     * 拨打电话
     *
     * @param phone :电话
     */
    private void dialPhone(String phone) {
        // With CALL_PHONE granted it opens the dialer with a tel: URI holding the number. Without
        // it, this tap only starts the permission request with code 101 and shows a dialog
        // explaining what the permission is for; the dialer is not opened.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{"android.permission.CALL_PHONE"})) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            HudongbaUtils.requestPermissions(this, 101, new String[]{"android.permission.CALL_PHONE"});
            DialogHelper.showJurisdictionDialog(this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 from dialPhone is handled; an empty result array, which Android
        // delivers when the request is interrupted, is ignored.
        if (requestCode == 101 && grantResults.length > 0) {
            // Only the first result is checked, because the request asks for a single permission.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonLayoutDialog(this, "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了",
                        new ServiceConsultantClickListener(this));
            }
            // Closes the explanation dialog opened in dialPhone, whether the permission was
            // granted or denied.
            DialogHelper.dismissDialog();
        }
    }

}
