/*
 * Drives a service-consultant row inside a given view: the constructor finds its parts and calls
 * bindDefault, which hides the row and makes a tap open login when the user is not logged in. bind
 * then shows the row and picks its hint text and tap action from the consultant entity and the VIP
 * flag. For a VIP with isHasShopWaiter "1", the tap opens the consultant dialog, and the dialog's
 * own click downloads the QR code image and shares it to WeChat. For a VIP with "0", the same
 * dialog opens without a click handler, and anyone else gets an event log and the red-packet
 * dialog. Each view is null-checked, so a layout that lacks one of the IDs does not fail.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ServiceConsultantEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.glide.ImageFileTask;

import java.io.File;

/**
 * 服务顾问  数据公用 ConsultantHolder
 */

public class ServiceConsultantHolder {
    private Context context;
    private TextView nameText;
    private ImageView headerImage;
    private RelativeLayout serviceLayout;

    public ServiceConsultantHolder(View view, Context context) {
        this.context = context;
        serviceLayout = (RelativeLayout) view.findViewById(R.id.layout_service_consultant);
        headerImage = (ImageView) view.findViewById(R.id.iv_consultant_header);
        nameText = (TextView) view.findViewById(R.id.tv_consultant_name);
        bindDefault();
    }

    public void bindDefault() {
        if (nameText != null){
            nameText.setText(CopywriterConfig.getCopywriter("vip_service_default_hint"));
        }
        if (serviceLayout != null){
            serviceLayout.setVisibility(View.GONE);
            // Set while the row is hidden; a tap by a logged-in user does nothing here, and bind
            // replaces this listener.
            serviceLayout.setOnClickListener(this::onConsultantClicked);
        }
    }

    private void onConsultantClicked(View view) {
        //点击事件：未登录时跳转登录页。
        if (!HudongbaUtils.isLoggedIn()){
            context.startActivity(new Intent(context, LoginByWechatActivity.class));
            StatisticsUtils.onEvent("p_login_enter", "enter_name", "我");
        }
    }

    public void bind(ServiceConsultantEntity entity, ShareHelper shareHelper,String isVip) {
        // A null entity changes nothing, so whatever bindDefault or an earlier bind set stays in
        // place.
        if (entity != null) {
            // TextUtils.equals treats a null on one side as unequal, so a missing isVip or waiter
            // flag never matches "1" or "0" and falls to the last branch.
            if (TextUtils.equals(entity.isHasShopWaiter, "1")&&TextUtils.equals(isVip, "1")) {
                if (nameText != null){
                    nameText.setText(CopywriterConfig.getCopywriter("vip_my_service_hint"));
                }
                if (serviceLayout != null) {
                    serviceLayout.setVisibility(View.VISIBLE);
                    serviceLayout.setOnClickListener(view -> showQrDialog(entity, shareHelper, view));
                }
            } else if (TextUtils.equals(entity.isHasShopWaiter, "0")&&TextUtils.equals(isVip, "1")) {
                if (nameText != null){
                    nameText.setText(CopywriterConfig.getCopywriter("vip_my_service_hint"));
                }
                if (serviceLayout != null) {
                    serviceLayout.setVisibility(View.VISIBLE);
                    serviceLayout.setOnClickListener(view -> showWaiterQr(entity, view));
                }
            } else {
                // Reached when isVip is not "1" or the waiter flag is neither "1" nor "0"; the row
                // is still shown, with the default hint.
                if (nameText != null) {
                    nameText.setText(CopywriterConfig.getCopywriter("vip_service_default_hint"));
                }
                if (serviceLayout != null) {
                    serviceLayout.setVisibility(View.VISIBLE);
                    serviceLayout.setOnClickListener(view -> onVipClicked(view));
                }
            }
        }
    }

    /**
     * 弹出服务顾问弹层，点击后下载二维码进行分享
     */
    private void showQrDialog(ServiceConsultantEntity entity, ShareHelper shareHelper, View view) {
        //点击事件，加载二维码成功后去下载二维码
        DialogUtils.showServiceConsultantDialog(context, entity, view1 -> downloadQrCode(shareHelper,entity,view1));
    }

    /*
     * 这里下载二维码成功以后
     * 调用微信分享功能，进行分享
     */
    private void downloadQrCode(ShareHelper shareHelper,ServiceConsultantEntity entity, View view) {
        // The task is given the image at wechatQrCodeUrl, and its callback passes the resulting
        // file on to deliverFilePath.
        new ImageFileTask(context,file -> deliverFilePath(shareHelper,file))
                .execute(entity.wechatQrCodeUrl);
    }

    private static void deliverFilePath(ShareHelper shareHelper,File file) {
        // Only the file's path is passed; the share itself is left to ShareHelper.
        shareHelper.shareImageToWechat(file.getPath());
    }

    //展示服务顾问,展示二维码
    private void showWaiterQr(ServiceConsultantEntity entity, View view) {
        // With a null click handler, the dialog only displays the consultant.
        DialogUtils.showServiceConsultantDialog(context, entity,null);
    }

    private void onVipClicked(View view) {
        //点击事件：点击去开通。
        StatisticsUtils.onEvent("vipservice_novip");
        DialogUtils.showRedPacket(context,3);
    }
}
