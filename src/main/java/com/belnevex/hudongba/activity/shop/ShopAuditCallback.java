/*
 * Receives the shop's pending audit entries and binds them into the shop edit screen. The
 * showLoading flag decides whether the connect and error stages touch the loading layout and
 * dialogs; with false those stages stay silent, while onComplete always runs. onComplete stores
 * the shop status and help URL and sorts each entry into one of four activity fields by its
 * modifyType. It lets the activity bind that entry's row, then fills the name, logo, cover and
 * description views from those fields.
 */
package com.belnevex.hudongba.activity.shop;

import android.text.TextUtils;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

class ShopAuditCallback extends ResultCallbackAdapter<ShopAuditEntity> {
    
    final ShopEditActivity activity;
    final boolean showLoading;
    
    ShopAuditCallback(ShopEditActivity pActivity, boolean pShowLoading) {
        this.activity = pActivity;
        this.showLoading = pShowLoading;
    }
    
    @Override
    public void onBeginConnect() {
        if (showLoading) {
            activity.loadingLayout.setState(4);
        }
    }
    
    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        if (showLoading) {
            activity.loadingLayout.setState(3);
            activity.showErrorDialog(resultErrorEntity);
        }
    }
    
    @Override
    public void onNetError(String pS) {
        if (showLoading) {
            activity.loadingLayout.setState(3);
            activity.showHintDialog(R.string.send_error_later);
        }
    }
    
    @Override
    public void onComplete(List<ShopAuditEntity> shopAuditEntities, String... strings) {
        // The extra strings are read by position: the first is the shop status and the second the
        // help URL. At least two must arrive, or this throws.
        activity.shopStatus = strings[0];
        activity.helpUrl = strings[1];
        activity.loadingLayout.setState(0);
        // A later entry with the same modifyType overwrites an earlier one; types other than 1 to
        // 4 are skipped.
        for (int i = 0; i < shopAuditEntities.size(); i++) {
            switch (shopAuditEntities.get(i).modifyType) {
                case "1":
                    activity.shopNameAudit = shopAuditEntities.get(i);
                    activity.bindAuditRow(activity.shopNameAudit, activity.shopNameRightLayout);
                    break;
                case "2":
                    activity.shopDescAudit = shopAuditEntities.get(i);
                    activity.bindAuditRow(activity.shopDescAudit, activity.shopDescRightLayout);
                    break;
                case "3":
                    activity.shopLogoAudit = shopAuditEntities.get(i);
                    activity.bindAuditRow(activity.shopLogoAudit, activity.shopLogoRightLayout);
                    break;
                case "4":
                    activity.shopCoverAudit = shopAuditEntities.get(i);
                    activity.bindAuditRow(activity.shopCoverAudit, activity.shopCoverRightLayout);
                    break;
                default:
                    break;
            }
        }
        
        // All four audit fields are read from here on, so each must already be set, by this
        // response or an earlier one.
        activity.shopNameText.setText(activity.shopNameAudit.content);
        GlideLoader.loadCenterCrop(activity, activity.shopLogoAudit.content, R.drawable.face_default_1, activity.shopLogoImage);
        // An empty cover falls back to the entry's defaultContent with the default overlay shown.
        // For example, content "" loads defaultContent and makes shopCoverDefaultImage visible.
        if (TextUtils.isEmpty(activity.shopCoverAudit.content)) {
            activity.shopCoverDefaultImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(activity, activity.shopCoverAudit.defaultContent, activity.shopCoverImage);
        } else {
            activity.shopCoverDefaultImage.setVisibility(View.GONE);
            GlideLoader.loadImage(activity, activity.shopCoverAudit.content, activity.shopCoverImage);
        }
        activity.shopDescText.setText(activity.shopDescAudit.content);
    }
}
