/*
 * Forwards a click on a grid item to the shared DialogHelper.propertyItemListener, adding the
 * GridView this listener was built with so that handler also receives the grid.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

final class CategoryGridItemClickListener implements AdapterView.OnItemClickListener {
    final GridView gridView;

    CategoryGridItemClickListener(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogHelper.propertyItemListener.onItemClick(parent, view, position, id, gridView);
    }
}
