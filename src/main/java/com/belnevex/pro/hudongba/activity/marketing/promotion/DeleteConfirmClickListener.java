/*
 * Confirm handler for DeletePartyClickListener's warning dialog. It hands the party to the
 * fragment's loadPartyDetail, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

//删除确认点击监听器
class DeleteConfirmClickListener implements View.OnClickListener {

    /**
     * Supplies both the party and, through its holder, the fragment.
     */
    final DeletePartyClickListener parentListener;

    DeleteConfirmClickListener(DeletePartyClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        parentListener.holder.fragment.loadPartyDetail(parentListener.party);
        DialogHelper.dismissDialog();
    }
}
