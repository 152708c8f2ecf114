/*
 * Item click listener for the keyword grid. It logs a statistics event, copies the tapped item's
 * text into the search box and then calls submitSearch.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.hudongba.utils.StatisticsUtils;

class KeywordItemClickListener implements AdapterView.OnItemClickListener {

    final HomeSearchPartyActivity activity;

    KeywordItemClickListener(HomeSearchPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.onEvent("search_keyword");//搜索界面点击关键字按钮埋点
        // The keyword is the toString() of the adapter item at the tapped position.
        String ketWord = parent.getItemAtPosition(position).toString();
        activity.searchEdit.setText(ketWord);
        activity.submitSearch();
    }
}
