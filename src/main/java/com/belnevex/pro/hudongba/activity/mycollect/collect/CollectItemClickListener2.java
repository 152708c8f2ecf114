/*
 * Opens a collected item in a web view when a grid cell of a CollectionFormFragment is tapped, but
 * only while that fragment is in edit mode; in delete mode the tap does nothing here.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class CollectItemClickListener2 implements BaseListAdapter.OnItemClickListener {

    final CollectionFormFragment fragment;

    CollectItemClickListener2(CollectionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object bean) {
        openItem(view, position, (MyCollectionListBean.ListBean) bean);
    }

    public void openItem(View view, int position, MyCollectionListBean.ListBean bean) {
        if (!fragment.editable) {
            return;
        }
        // URL, title and id are read from the fragment's collectList at the tapped position rather
        // than from the bean argument, so that list must match the adapter's order.
        HudongbaUtils.openWebView(fragment.getActivity(), fragment.collectList.get(position).getUrl(), "1", fragment.collectList.get(position).getTitle(), fragment.collectList.get(position).getId());
    }
}
