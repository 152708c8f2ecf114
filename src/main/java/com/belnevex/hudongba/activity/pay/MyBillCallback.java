/*
 * Handles each further page of the bill list. It appends the loaded rows, ends the recycler's
 * load-more state and uses nextState to decide whether another page can be requested. Errors end
 * loading and mark it failed.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.MyBillListener;
import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.MyBilllistEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;

class MyBillCallback implements MyBillListener {
    final MyBillActivity activity;

    MyBillCallback(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onMyBillLoaded(MyBillEntity billEntity, List<ScreeningEntity> billSourceList, List<ScreeningEntity> billAccountList, List<MyBilllistEntity> myBillLists) {
        LogUtils.log(MyBillActivity.TAG, "onComplete-2022");
        // billId takes the server's nextState; the branch below treats "0" as the last page.
        this.activity.billId = billEntity.nextState;
        // addItems appends, whereas MyBillLoadCallback2 replaces rows with setItems.
        this.activity.adapter.addItems(myBillLists);
        this.activity.recyclerView.loadMoreComplete();
        // "0" stops further loading and leaves pageNo unchanged. Any other value, null included,
        // allows more and advances pageNo, for example from 2 to 3.
        if ("0".equals(billEntity.nextState)) {
            this.activity.recyclerView.setNoMore(true);
            return;
        }
        this.activity.recyclerView.setNoMore(false);
        this.activity.pageNo++;
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(MyBillActivity.TAG, "onDataError-2022" + HudongbaUtils.toJson(error));
        // loadMoreComplete runs before loadMoreError, the same order as onNetError uses.
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
        // Only data errors show a dialog; network errors fail silently.
        this.activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
    }
}
