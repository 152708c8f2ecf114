/*
 * Returns the template the user tapped to the calling screen. It sets result code 1011 with the
 * tapped position and closes the activity with a right-out animation.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class TemplateListItemClickListener implements BaseListAdapter.OnItemClickListener {
    final TemplateListActivity activity;

    TemplateListItemClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        // The data object is cast to TemplateListBean, so the adapter must hold items of that
        // type.
        onTemplateSelected(v, position, (TemplatesEntity.TemplateListBean) data);
    }

    public void onTemplateSelected(View view, int position, TemplatesEntity.TemplateListBean bean) {
        Intent intent = new Intent();
        // Only the position goes into the result; the caller resolves it against its own list.
        intent.putExtra("position", position);
        activity.setResult(1011, intent);
        activity.finishAnimRightOut();
    }
}
