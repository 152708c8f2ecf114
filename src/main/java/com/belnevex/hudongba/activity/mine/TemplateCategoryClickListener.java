/*
 * Handles a tap on a category in the popup grid. It does what a header-grid tap does, and also
 * scrolls the template list to the top, hides the popup and hides headerLayout.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class TemplateCategoryClickListener implements AdapterView.OnItemClickListener {
    final TemplateLoadCallback parent;

    TemplateCategoryClickListener(TemplateLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Scrolling to position 0 keeps the first visible position at or below 1. That matches the
        // scroll listener's rule for hiding the header, so the explicit hide below stays
        // consistent with it.
        parent.activity.templateRecycler.scrollToPosition(0);
        parent.activity.selectedCount = 0;
        parent.activity.selectedIndex = 0;
        parent.activity.headerTitle.setText(parent.activity.recommendTemplates.get(position).name);
        // The previous category is unchecked before selectedTypeIndex is replaced. This keeps
        // exactly one entry marked "1" in the grids' shared adapter.
        parent.activity.recommendTemplates.get(parent.activity.selectedTypeIndex).isChecked = "0";
        parent.activity.recommendTemplates.get(position).isChecked = "1";
        parent.activity.selectedTypeIndex = position;
        parent.activity.hidePopup();
        parent.activity.headerLayout.setVisibility(View.GONE);
        parent.activity.noDataLayout.setVisibility(View.GONE);
        parent.activity.loadTemplateContent(parent.activity.recommendTemplates.get(position).id, "1");
        // Both the popup and header grids use templateAdapter, so this one refresh redraws the
        // checked mark in both.
        parent.activity.templateAdapter.notifyDataSetChanged();
    }
}
