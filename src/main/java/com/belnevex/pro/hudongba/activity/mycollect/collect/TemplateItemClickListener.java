/*
 * Opens a tapped entry of a CollectionTemplateFragment in a web view, passing the URL, title and
 * id taken from collectList at the clicked position.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class TemplateItemClickListener implements BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean> {

    final CollectionTemplateFragment fragment;

    TemplateItemClickListener(CollectionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, MyCollectionListBean.ListBean listBean) {
        // TemplateModeHandler clears editable in delete mode, so taps made while selecting entries
        // do not open anything.
        if (!fragment.editable) {
            return;
        }
        //跳转webView
        HudongbaUtils.openWebView(fragment.getActivity(), fragment.collectList.get(position).getUrl(), "1", fragment.collectList.get(position).getTitle(), fragment.collectList.get(position).getId());
    }
}
