/*
 * Delete-icon handler for one PrizeAdapter row. On a locked list (status not "0" and mode "2") it
 * only shows a toast; otherwise it asks for confirmation, and ConfirmDeleteListener does the
 * removal.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

class DeleteClickListener implements View.OnClickListener {
    
    final PrizeAdapter adapter;
    /**
     * The row index captured when getView built the row; ConfirmDeleteListener reads it.
     */
    final int position;
    
    DeleteClickListener(PrizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (!adapter.status.equals("0") && adapter.mode.equals("2")) {
            ToastUtils.showToast(adapter.context, "已有报名数据，不可编辑");
            return;
        }
        
        DialogUtils.showNoTitleTwoButtonDialog(adapter.context, "确定要删除该奖品吗？", "确定", "取消",
                new ConfirmDeleteListener(DeleteClickListener.this), null);
    }
}
