/*
 * Confirms a form element's deletion: on click it asks the adapter's activity to remove the
 * element at the stored position, then dismisses the shared dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 表单删除确认
 */
class ElementActionClickListener implements View.OnClickListener {

    /**
     * 外部模块的实例
     */
    final DeleteElementListener adapter;
    /**
     * Element index captured when the listener is created.
     */
    final int position;

    ElementActionClickListener(DeleteElementListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.removeElement(position);
        DialogHelper.dismissDialog();
    }
}
