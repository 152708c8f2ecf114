/*
 * Opens an image preview dialog for the clicked sign-up detail row, passing that row's property
 * value, looked up by the position captured at bind time, to DialogHelper.showImagePreview.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DetailCopyClickListener implements View.OnClickListener {
    final SignUpDetailAdapter adapter;
    final int position;

    DetailCopyClickListener(final SignUpDetailAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showImagePreview(adapter.context, adapter.items.get(position).getPropertyValue());
    }
}
