/*
 * Applies a choice from the type screen list. The toggle shows the chosen title and is unchecked,
 * and partyType takes the item's id. The list then restarts at page 1, with the loading layout in
 * state 4 and the current statusFilter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemClickListener5 implements AdapterView.OnItemClickListener {
    final MarketingAllPartyFragment fragment;

    ScreenItemClickListener5(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.screenItems.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);
        fragment.partyType = fragment.screenItems.get(position).getId();
        fragment.pageNo = 1;
        fragment.loadingLayout.setState(4);
        fragment.loadPartyList(fragment.statusFilter, fragment.pageNo);
    }
}
