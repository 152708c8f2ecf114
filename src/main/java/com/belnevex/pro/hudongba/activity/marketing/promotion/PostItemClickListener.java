/*
 * Handles a tap on a post row. The fragment records the post and its position as selected, then
 * the fragment's post adapter opens the detail with "manageParty" and "3".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.base.BaseListAdapter;

class PostItemClickListener implements BaseListAdapter.OnItemClickListener {
    final MarketingManageFragment fragment;

    PostItemClickListener(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        handleItemClick(view, position, (ResultManagePostEntityNew) item);
    }

    public void handleItemClick(View view, int position, ResultManagePostEntityNew rmpen) {
        fragment.setSelectedPost(rmpen, position);
        // The selection is saved even when postAdapter is null. Only the detail opening is skipped
        // in that case.
        if (fragment.postAdapter != null) {
            fragment.postAdapter.openDetail(rmpen, "manageParty", "3");
        }
    }
}
