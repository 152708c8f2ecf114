/*
 * Handles a click on an entry in the promotion list fragment's filter list. It puts the entry's
 * title on the checkbox, unchecks the box, stores the entry id in statusFilter, sets loading state
 * 4 and reloads from page 1.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemClickListener3 implements AdapterView.OnItemClickListener {
    final PromotionListFragment2 fragment;

    ScreenItemClickListener3(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.screenEntities.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);
        // PromotionListCallback4 compares statusFilter with "-1" to choose which empty message to
        // show.
        fragment.statusFilter = fragment.screenEntities.get(position).getId();
        fragment.loadingLayout.setState(4);
        fragment.currentPage = 1;
        fragment.loadPromotions(1, fragment.currentPage);
    }
}
