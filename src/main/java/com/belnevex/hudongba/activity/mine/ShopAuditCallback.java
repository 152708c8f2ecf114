/*
 * Reads the shop audit list for MsgWriteNewActivity: the second extra string becomes shopLink, and
 * the content of an entry with modifyType "1" becomes shopName. The start and failure hooks do
 * nothing.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopAuditEntity;

import java.util.List;

class ShopAuditCallback extends ResultCallbackAdapter<ShopAuditEntity> {
    final MsgWriteNewActivity activity;

    ShopAuditCallback(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(List<ShopAuditEntity> dataList, String... arg) {
        // arg needs at least two values; arg[0] is not used.
        activity.shopLink = arg[1];
        // The loop does not stop at a match, so the last entry with modifyType "1" wins; with
        // none, shopName keeps its earlier value.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).modifyType.equals("1")) {
                activity.shopName = dataList.get(i).content;
            }
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String errorMsg) {

    }
}
