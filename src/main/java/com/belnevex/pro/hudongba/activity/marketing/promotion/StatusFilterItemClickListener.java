/*
 * Applies a chosen status filter. The checkbox shows the item's title and is unchecked, and
 * screenId takes the item's id. The loading layout is then set to state 4 and the list is reloaded
 * from page 1.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class StatusFilterItemClickListener implements AdapterView.OnItemClickListener {

    private final LuckDrawFragment2 fragment;

    StatusFilterItemClickListener(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.screenItems.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);

        fragment.screenId = fragment.screenItems.get(position).getId();
        fragment.loadingLayout.setState(4);
        fragment.page = 1;
        fragment.loadList(3, fragment.page);
    }
}
