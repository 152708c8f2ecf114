/*
 * Handles the reply to saving the shop home categories and their activities. It shows a loading
 * dialog while sending; on success it shows a toast, sets result 20086 and closes the page.
 */
package com.belnevex.hudongba.activity.shop;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 主页分类和活动的修改已保存：返回上一页（结果 20086 让上一页重新取主页信息）
 */
class SaveCallback extends ResultCallbackAdapter<String> {
    final MyShopHomePageActivity activity;

    SaveCallback(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(String result) {
        // The response body is ignored; any completed reply counts as saved.
        activity.dismissLoadingDialog();
        activity.showToast("保存成功", Toast.LENGTH_SHORT);
        activity.setResult(20086);
        activity.finishAnimRightOut();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // On either failure the page stays open with its edits, so the save can be retried.
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
