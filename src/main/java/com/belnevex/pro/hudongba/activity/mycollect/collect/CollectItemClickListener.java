/*
 * Opens a tapped collected item of LucyCollectFragment in a web view. It does so only while the
 * fragment's editable flag is true: EditModeHandler sets the flag in edit mode and clears it in
 * delete mode, so taps during delete mode do nothing here.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class CollectItemClickListener implements BaseListAdapter.OnItemClickListener {
    final LucyCollectFragment fragment;

    CollectItemClickListener(LucyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        openItem(itemView, position, (MyCollectionListBean.ListBean) data);
    }

    /**
     * 打开对应的项
     */
    public void openItem(View itemView, int position, MyCollectionListBean.ListBean item) {
        if (!fragment.editable) {
            //如果是编辑状态不能打开
            return;
        }
        // The url, title and id come from fragment.items at the tapped position rather than from
        // the item argument, so the position must be a valid index into that list.
        CommonUtils.openWebView(fragment.getActivity(), fragment.items.get(position).getUrl(), "1", fragment.items.get(position).getTitle(), fragment.items.get(position).getId());
    }
}
