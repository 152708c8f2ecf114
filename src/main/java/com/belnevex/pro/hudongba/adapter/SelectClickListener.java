/*
 * Handles a click on a collection row's checkbox. It writes the new state into the bean's tag ("1"
 * checked, "0" unchecked) and adds the bean to or removes it from the adapter's selectedItems. It
 * then refreshes the adapter, whose rebinding rebuilds the list and sends the new count.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class SelectClickListener implements View.OnClickListener{
    final MyCollectionAdapter adapter;
    final MyCollectionAdapter.CollectionItemHolder holder;
    final MyCollectionListBean.ListBean bean;

    SelectClickListener(MyCollectionAdapter adapter,MyCollectionAdapter.CollectionItemHolder holder,MyCollectionListBean.ListBean bean){
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.check_select){
            // A CheckBox has already toggled when onClick runs, so isChecked reports the new
            // state.
            if (holder.selectCheck.isChecked()) {
                bean.setTag("1");
                // The contains check keeps a bean from being listed twice if it is already
                // selected.
                if (!adapter.selectedItems.contains(bean)) {
                    adapter.selectedItems.add(bean);
                }
            } else {
                bean.setTag("0");
                adapter.selectedItems.remove(bean);
            }
            adapter.countSelected();
            adapter.notifyDataSetChanged();
        }
    }
};
