/*
 * Runnable whose only work is asking the held HorizontalListView for a new layout pass.
 */
package com.belnevex.pro.hudongba.utils;

class HorizontalLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    public void run() {
        this.listView.requestLayout();
    }
}
