/*
 * Deletes one row of the registration form when its delete icon is tapped, then reports to the
 * JoinOptionFormAdapter's two listeners, both of which must be set before any tap.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.JoinOptionEntity;

class DeleteClickListener implements View.OnClickListener {
    final JoinOptionFormAdapter adapter;
    final JoinOptionEntity entity;
    final int position;

    DeleteClickListener(JoinOptionFormAdapter adapter, JoinOptionEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes by entity rather than by index; the captured position is only handed on to the
        // delete listener.
        adapter.items.remove(entity);
        adapter.notifyDataSetChanged();

        //剩余不少于17条时通知状态"1"，否则通知"2"
        if (adapter.items.size() >= 17) {
            adapter.stateListener.onStateChanged("1");
        } else {
            adapter.stateListener.onStateChanged("2");
        }

        adapter.deleteListener.onDelete(v, position);
    }
}
