/*
 * Hides the soft keyboard as soon as the user starts dragging the bank-location list.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.AbsListView;

class BankLocationScrollListener implements AbsListView.OnScrollListener {
    final SetBindUserBankLocationActivity activity;

    BankLocationScrollListener(SetBindUserBankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 1 is SCROLL_STATE_TOUCH_SCROLL; the idle (0) and fling (2) states do nothing, and
            // falling into the empty default is harmless.
            case 1:
                this.activity.hideKeyboard();
            default:
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
