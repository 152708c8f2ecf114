/*
 * Click handler for a visitor row's copy-name icon. It copies the visitor's user name to the
 * clipboard through the adapter's context and shows a toast saying the text was copied.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class CopyNameButtonClickListener implements View.OnClickListener {

    final VisitorListAdapter adapter;
    final PotentialCustomersListEntity.VisitorListBean visitor;

    CopyNameButtonClickListener(VisitorListAdapter adapter, PotentialCustomersListEntity.VisitorListBean visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.copyToClipboardWithToast(adapter.context, visitor.getUserName(), "已复制到粘贴板");
    }
}
