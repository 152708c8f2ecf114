/*
 * Confirm handler for deleting a category. It passes the row position captured when the dialog was
 * built to the activity's deleteLabel.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

import app.api.service.result.entity.ShopHomeListEntity;

/**
 * 确认删除分类：分类及其下的活动从主页移除（保存时一并提交）
 */
class DeleteConfirmCallback implements View.OnClickListener {
    final MyShopHomePageActivity activity;
    /**
     * Fixed at construction, so deleteLabel receives this value even if the list changed while the
     * dialog was open.
     */
    final int position;
    final ShopHomeListEntity listEntity;

    DeleteConfirmCallback(MyShopHomePageActivity activity, int position, ShopHomeListEntity listEntity) {
        this.activity = activity;
        this.position = position;
        this.listEntity = listEntity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteLabel(position);
    }
}
