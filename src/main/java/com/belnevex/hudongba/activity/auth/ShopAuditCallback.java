/*
 * Loads the shop fields still under audit for AuthShopMsgActivity and writes each returned value
 * into both the activity's field and its view. Progress goes through loadingLayout states: 4 when
 * the request starts, 3 on any error and 0 on success. Each entry's modifyType decides which field
 * it updates.
 */
package com.belnevex.hudongba.activity.auth;

import android.text.TextUtils;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

class ShopAuditCallback extends ResultCallbackAdapter<ShopAuditEntity> {
    final AuthShopMsgActivity activity;

    ShopAuditCallback(AuthShopMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setState(3);
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onComplete(List<ShopAuditEntity> data, String... otherEntity) {
        activity.loadingLayout.setState(0);

        // Entries are applied in list order, so when two share a modifyType the later one wins. An
        // empty list only sets state 0.
        for (int i = 0; i < data.size(); i++) {
            // Any other type, such as "5", matches no case and is skipped.
            switch (data.get(i).modifyType) {
                case "1":
                    // 1：修改名称
                    activity.shopName = data.get(i).content;
                    activity.shopNameEdit.setText(activity.shopName);
                    break;
                case "2":
                    // 2：修改简介
                    activity.shopDesc = data.get(i).content;
                    activity.shopDescEdit.setText(activity.shopDesc);
                    break;
                case "3":
                    // 3：修改LOGO
                    activity.shopLogo = data.get(i).content;
                    GlideLoader.loadCenterCrop(activity, activity.shopLogo,
                            R.drawable.face_default_1, activity.shopLogoView);
                    break;
                case "4":
                    // 4：修改背景图
                    activity.shopCover = data.get(i).content;
                    activity.defaultCoverUrl = data.get(i).defaultContent;
                    // TextUtils.isEmpty treats null as empty too. Then the placeholder overlay is
                    // shown and defaultContent is loaded; otherwise the overlay hides and the
                    // custom cover loads.
                    if (TextUtils.isEmpty(activity.shopCover)) {
                        activity.coverDefaultView.setVisibility(View.VISIBLE);
                        GlideLoader.loadImage(activity, activity.defaultCoverUrl, activity.shopCoverView);
                    } else {
                        activity.coverDefaultView.setVisibility(View.GONE);
                        GlideLoader.loadImage(activity, activity.shopCover, activity.shopCoverView);
                    }
                    break;
            }
        }
    }
}
