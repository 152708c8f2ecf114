/*
 * When clicked, copies the checkbox state of an EditFormAdapter row into that row's item: checked
 * sets isNull to 1 and unchecked sets it to 0, reading the item by the position captured at bind
 * time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;


class NullCheckClickListener implements View.OnClickListener {
    final EditFormAdapter adapter;
    final EditFormAdapter.EditFormViewHolder holder;
    final int position;

    NullCheckClickListener(final EditFormAdapter adapter, final EditFormAdapter.EditFormViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.joinCheckBox.isChecked()) {
            adapter.items.get(position).setIsNull(1);
        } else {
            adapter.items.get(position).setIsNull(0);
        }
    }
}
