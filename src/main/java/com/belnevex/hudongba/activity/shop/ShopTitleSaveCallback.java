/*
 * Handles the reply to saving the shop home title. A loading dialog shows while sending. A
 * successful body is parsed into a ShopEntity for onSaveResult; on failure the dialog is dismissed
 * and an error dialog or a retry-later toast is shown.
 */
package com.belnevex.hudongba.activity.shop;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;

/**
 * 保存主页名称的结果：is_save 交给页面判断是否保存成功
 */
class ShopTitleSaveCallback extends ResultCallbackAdapter<String> {
    final ShopEditTitleActivity activity;

    ShopTitleSaveCallback(ShopEditTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(String result) {
        activity.dismissLoadingDialog();
        ShopEntity entity = JSON.parseObject(result, ShopEntity.class);
        // A null parse result is replaced by an empty ShopEntity, so onSaveResult never sees null
        // and reads success from the entity's fields.
        activity.onSaveResult(entity != null ? entity : new ShopEntity());
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
