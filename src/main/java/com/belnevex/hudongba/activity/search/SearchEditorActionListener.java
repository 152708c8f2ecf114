/*
 * Submits the search when the keyboard's search action is pressed in the search box.
 */
package com.belnevex.hudongba.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HomeSearchPartyActivity host;
    
    SearchEditorActionListener(HomeSearchPartyActivity instance) {
        host = instance;
    }
    
    // 搜索事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action returns false and keeps its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            host.submitSearch();
            return true;
        }
        
        return false;
    }
}
