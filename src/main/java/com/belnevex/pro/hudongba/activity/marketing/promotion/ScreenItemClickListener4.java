/*
 * Applies a choice from the party screen list. The checkbox shows the chosen title and unchecks,
 * the choice's id becomes stateId, and the posts reload from page 1 under loading state 4.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemClickListener4 implements AdapterView.OnItemClickListener {
    final MarketingManageFragment fragment;

    ScreenItemClickListener4(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.partyScreenList.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);
        fragment.stateId = fragment.partyScreenList.get(position).getId();
        fragment.loadingLayout.setState(4);
        // pageIndex is reset so that a later load-more continues from page 2 of the new filter.
        fragment.pageIndex = 1;
        fragment.loadPosts(fragment.pageIndex);
    }
}
