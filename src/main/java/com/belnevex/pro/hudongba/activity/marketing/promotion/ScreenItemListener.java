/*
 * Applies a chosen filter entry: the check box takes the entry's title and is unchecked, which
 * hides the menu through ScreenCheckedListener, then screenStatusId takes the entry's id and page
 * 1 is reloaded with the current keyword.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemListener implements AdapterView.OnItemClickListener {
    final FissionListFragment fragment;

    ScreenItemListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.screenList.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);
        fragment.screenStatusId = fragment.screenList.get(position).getId();//状态id
        fragment.loadingLayout.setState(4);
        fragment.pageNum = 1;
        fragment.loadList(7, fragment.pageNum);
    }
}
