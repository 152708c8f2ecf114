/*
 * Opens a tapped grid item of H5CollectFragment in a web view, only while the fragment is
 * editable, that is in edit mode; in delete mode the tap does nothing here.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class H5ItemClickListener implements BaseListAdapter.OnItemClickListener {

    final H5CollectFragment fragment;

    H5ItemClickListener(H5CollectFragment fragment) {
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
        // The URL, title and id come from fragment.items at the tapped position, not from the bean
        // argument.
        HudongbaUtils.openWebView(fragment.getActivity(), fragment.items.get(position).getUrl(), "1",
                fragment.items.get(position).getTitle(), fragment.items.get(position).getId());
    }
}
