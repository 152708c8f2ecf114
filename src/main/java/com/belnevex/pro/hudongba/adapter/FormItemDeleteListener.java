/*
 * Removes one item from an EditFormAdapter when its delete control is tapped, but never the last
 * one.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;

class FormItemDeleteListener implements View.OnClickListener {
    final EditFormAdapter adapter;
    final int position;

    FormItemDeleteListener(EditFormAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a single item left, a toast is shown and nothing is removed. With three items, the
        // item at the captured position is removed.
        if (adapter.items.size() > 1) {
            adapter.removeItem(position);
        } else {
            ToastUtils.showToast(adapter.context, "至少保留一个表单项");
        }
    }
}
