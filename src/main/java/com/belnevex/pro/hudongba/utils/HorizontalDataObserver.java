/*
 * Adapter data observer that writes data-set events into a HorizontalListView's fields and then
 * requests a redraw and a new layout.
 */
package com.belnevex.pro.hudongba.utils;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    public void onChanged() {
        // onChanged sets dataChanged, while onInvalidated below calls reset() instead; both first
        // clear dataEndNotified and the touch state.
        this.listView.dataChanged = true;
        this.listView.dataEndNotified = false;
        this.listView.resetTouchState();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public void onInvalidated() {
        this.listView.dataEndNotified = false;
        this.listView.resetTouchState();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
