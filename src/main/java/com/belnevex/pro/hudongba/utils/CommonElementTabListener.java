/*
 * Click handler for the common-element tab of a form popup. It hides the content view, highlights
 * the other tab in blue and this one in white, and shows hiddenView. It then refills the adapter's
 * list from the formPopEntity that DialogHelper holds statically. ElementTypeTabListener does the
 * reverse, so both should share the same items list and adapter.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;

import java.util.List;

final class CommonElementTabListener implements View.OnClickListener {
    final TextView contentView;
    final TextView selectedTab;
    final TextView unselectedTab;
    final TextView hiddenView;
    /**
     * The list backing the adapter, replaced in place rather than reassigned.
     */
    final List items;
    final FormPopupAdapter adapter;

    CommonElementTabListener(TextView contentView, TextView selectedTab,
                             TextView unselectedTab, TextView hiddenView,
                             List items, FormPopupAdapter adapter) {
        this.contentView = contentView;
        this.selectedTab = selectedTab;
        this.unselectedTab = unselectedTab;
        this.hiddenView = hiddenView;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // hide content view
        contentView.setVisibility(View.GONE);

        // update tab text color
        selectedTab.setTextColor(Color.WHITE);
        unselectedTab.setTextColor(Color.parseColor("#0099E9"));
        hiddenView.setVisibility(View.VISIBLE);

        // update data of adapter
        items.clear();
        // DialogHelper.formPopEntity must already be set, as FormPopCallback does on success;
        // otherwise this line throws a NullPointerException.
        items.addAll(DialogHelper.formPopEntity.commonElementList);
        // Needed because the list was changed in place, which the adapter cannot detect by itself.
        adapter.notifyDataSetChanged();
    }
}
