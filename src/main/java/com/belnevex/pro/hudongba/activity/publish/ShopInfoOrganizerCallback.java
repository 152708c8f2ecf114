/*
 * Loads organizer info for ShopInfoActivity behind a loading dialog and stores its vipType in
 * customerCodeType. It then either calls loadActivityInfo or, for vipType "0", hides the count
 * layout and sets codeState to "0".
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

// B店资料页：查询机构信息（vipType 为 0 隐藏人次，否则继续查人次）
class ShopInfoOrganizerCallback extends ResultCallbackAdapter {

    final ShopInfoActivity activity;

    ShopInfoOrganizerCallback(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        //显示加载dialog
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        OrganizerEntity organizerEntity = (OrganizerEntity) result;
        parseOrganizer(organizerEntity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    public void parseOrganizer(OrganizerEntity organizerEntity) {
        activity.customerCodeType = organizerEntity.vipType;
        // The string compare sends a null vipType into the loadActivityInfo branch. On that branch
        // the loading dialog is left open here, since only the "0" branch and the error callbacks
        // dismiss it.
        if (!"0".equals(activity.customerCodeType)) {
            activity.loadActivityInfo();
        } else {
            activity.dismissLoadingDialog();
            activity.countLayout.setVisibility(View.GONE);
            activity.codeState = "0";
        }
    }
}
