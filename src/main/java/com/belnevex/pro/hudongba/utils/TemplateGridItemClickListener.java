/*
 * Forwards a grid item click to the shared DialogHelper.typeItemListener, adding the GridView this
 * listener was built with so that handler also receives the grid.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

final class TemplateGridItemClickListener implements AdapterView.OnItemClickListener {
    final GridView gridView;

    TemplateGridItemClickListener(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogHelper.typeItemListener.onItemClick(parent, view, position, id, gridView);
    }
}
