/*
 * Opens the tapped collection entry in a web view, passing the URL, title and id of the entry in
 * the fragment's items list at the clicked position.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class BaseItemClickListener implements BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean> {
    final MyCollectionFragment fragment;

    BaseItemClickListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, MyCollectionListBean.ListBean listBean) {
        // BaseModeHandler clears itemClickable in delete mode, so taps made while selecting
        // entries do not open them.
        if (!fragment.itemClickable) {
            return;
        }
        //跳转页面
        HudongbaUtils.openWebView(fragment.getActivity(), fragment.items.get(position).getUrl(), "1", fragment.items.get(position).getTitle(), fragment.items.get(position).getId());
    }
}
