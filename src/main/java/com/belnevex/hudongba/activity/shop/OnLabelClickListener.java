/*
 * Forwards a tap on a category header's add icon to openAddParty with that header's index, so
 * activities can be added under that category.
 */
package com.belnevex.hudongba.activity.shop;

import com.belnevex.hudongba.adapter.MyShopHomePageActivityListAdapter;

/**
 * 分类标题行的添加图标：为这个分类添加活动
 */
class OnLabelClickListener implements MyShopHomePageActivityListAdapter.OnAddClickListener {
    final MyShopHomePageActivity activity;

    OnLabelClickListener(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick(int index) {
        activity.openAddParty(index);
    }
}
