/*
 * Click handler for a sharer row's edit-name icon. It forwards the view, the bound row position
 * and the sharer entry to the listener set through the adapter's setSharerListener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

class EditNameButtonClickListener implements View.OnClickListener {

    final SharerListAdapter adapter;
    final int position;
    final SharedPeopleListEntity.SharerListBean sharer;

    EditNameButtonClickListener(SharerListAdapter adapter, int position, SharedPeopleListEntity.SharerListBean sharer) {
        this.adapter = adapter;
        this.position = position;
        this.sharer = sharer;
    }

    @Override
    public void onClick(View v) {
        adapter.sharerListener.onItemClick(v, position, sharer);
    }
}
