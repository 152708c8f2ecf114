/*
 * Applies a choice from the status filter list: it updates the filter label, stores the status id,
 * and reloads from page 1.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemClickListener implements AdapterView.OnItemClickListener {
    final PromotionListFragment fragment;

    ScreenItemClickListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.screenCheckBox.setText(this.fragment.screenEntities.get(position).getTitle());
        this.fragment.screenCheckBox.setChecked(false);
        // statusFilter is the value PromotionListCallback2 compares with "-1" to choose the empty
        // message. Resetting the page makes the reply replace the list, not append to it.
        this.fragment.statusFilter = this.fragment.screenEntities.get(position).getId();
        this.fragment.loadingLayout.setState(4);
        this.fragment.page = 1;
        this.fragment.loadPromotions(5, this.fragment.page);
    }
}
