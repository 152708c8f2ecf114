/*
 * Tracks one delete request issued from MarketingAllPartyFragment. A loading dialog is shown on
 * connect and closed by each of the three outcome methods; errors become a hint or error dialog,
 * and success removes the row and may reload the list.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.ActionCompletedListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class DeletePromotionCallback2 implements ActionCompletedListener {
    final MarketingAllPartyFragment fragment;
    /**
     * Adapter index of the deleted row, fixed when the callback is created and used as-is on
     * success.
     */
    final int position;

    DeletePromotionCallback2(MarketingAllPartyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNetError(String errorCode) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onActionCompleted() {
        this.fragment.dismissLoadingDialog();
        this.fragment.adapter.removeItem(this.position);
        // If that was the last row, for example one item left and now zero, the page counter
        // returns to 1 and page 1 is fetched with the current status filter.
        if (this.fragment.adapter.getItems().size() == 0) {
            this.fragment.pageNo = 1;
            this.fragment.loadPartyList(this.fragment.statusFilter, this.fragment.pageNo);
        }

        this.fragment.showToast("已删除", 1);
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }
}
