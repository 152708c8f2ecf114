/*
 * Reacts to a delete or edit request on the collection list by driving MyCollectNewActivity's
 * loading dialog. The dialog is shown when the connection begins and dismissed on every result;
 * after that, a network error reloads the list, a data error opens the error dialog, and a
 * finished action shows a string-resource toast. Loaded pages are ignored here.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.CollectListener;
import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.List;

// 删除、编辑收藏列表回调
class CollectDialogCallback implements CollectListener {

    final MyCollectNewActivity activity;

    CollectDialogCallback(MyCollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCollectsLoaded(List<CollectNewEntity> allCollectList, String currentType, String has_next_page) {
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        // After a network failure the whole collection list is fetched again, so the screen
        // reflects the server's current state.
        activity.loadCollectList();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(result);
    }

    @Override
    public void onCollectActionDone(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 1);
    }
}
