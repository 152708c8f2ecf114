/*
 * Moves the single checked mark in SelectTemplateActivity's template list to the tapped row: the
 * old selectedIndex is unchecked, the new index is checked and stored, and the adapter redraws.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

class TemplateItemClickListener2 implements BaseListAdapter.OnItemClickListener {
    final SelectTemplateActivity activity;

    TemplateItemClickListener2(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        selectTemplate(view, position, (TemplateListEntity) item);
    }


    public void selectTemplate(View view, final int index, final TemplateListEntity entity) {
        // selectionMade goes up by one on every tap, even a tap on the row that is already
        // checked.
        activity.selectionMade++;
        activity.templates.get(activity.selectedIndex).isChecked = "0";
        activity.templates.get(index).isChecked = "1";
        activity.selectedIndex = index;
        activity.templateAdapter.notifyDataSetChanged();
    }
}
