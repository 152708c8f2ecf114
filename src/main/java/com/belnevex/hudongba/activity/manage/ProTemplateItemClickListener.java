/*
 * Returns the template the user tapped in the pro template list to the calling screen. It sets
 * result code 1011 with the tapped position and closes the activity with a right-out animation.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.PosterTemplateListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class ProTemplateItemClickListener implements BaseListAdapter.OnItemClickListener {
    final TemplateListForProActivity activity;

    ProTemplateItemClickListener(TemplateListForProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        // The data object is cast to InvitationListBean, so the adapter must hold items of that
        // type.
        onTemplateSelected(v, position, (PosterTemplateListEntity.InvitationListBean) data);
    }

    public void onTemplateSelected(View view, int position, PosterTemplateListEntity.InvitationListBean bean) {
        Intent intent = new Intent();
        // Only the position goes into the result, so the caller must match it against its own
        // list.
        intent.putExtra("position", position);
        activity.setResult(1011, intent);
        activity.finishAnimRightOut();
    }
}
