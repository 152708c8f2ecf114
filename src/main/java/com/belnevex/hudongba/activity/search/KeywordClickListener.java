/*
 * Runs a search for a tapped keyword chip: it logs the event, puts the word at the same position
 * in host.wordsList into the search box, and submits.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.MultipleTextViewGroup;

class KeywordClickListener implements MultipleTextViewGroup.ChildPositionListener {
    final HomeSearchPartyActivity host;
    
    KeywordClickListener(HomeSearchPartyActivity instance) {
        host = instance;
    }
    
    // 子元素监听事件接口
    @Override
    public void onChildPositioned(View view, int position) {
        StatisticsUtils.onEvent("search_keyword");
        // 将关键字填充控件，并发起搜索
        host.searchEdit.setText(host.wordsList.get(position).toString());
        host.submitSearch();
    }
}
