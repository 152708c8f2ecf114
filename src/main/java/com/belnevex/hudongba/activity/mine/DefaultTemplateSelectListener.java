/*
 * Handles a tap on a category in the header grid. It moves the checked mark from the previous
 * category to the tapped one, resets the template selection counters, and loads that category's
 * templates.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class DefaultTemplateSelectListener implements AdapterView.OnItemClickListener {
    final TemplateLoadCallback parent;

    DefaultTemplateSelectListener(TemplateLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.headerTitle.setText(parent.activity.recommendTemplates.get(position).name);
        parent.activity.selectedCount = 0;
        parent.activity.selectedIndex = 0;
        // The old index is unchecked before selectedTypeIndex is overwritten, so only one category
        // keeps "1". Tapping the current category unchecks and then rechecks the same entry.
        parent.activity.recommendTemplates.get(parent.activity.selectedTypeIndex).isChecked = "0";
        parent.activity.recommendTemplates.get(position).isChecked = "1";
        parent.activity.selectedTypeIndex = position;
        parent.activity.templateAdapter.notifyDataSetChanged();
        parent.activity.noDataLayout.setVisibility(View.GONE);
        parent.activity.loadTemplateContent(parent.activity.recommendTemplates.get(position).id, "1");
    }
}
