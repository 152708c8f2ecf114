/*
 * Recycler adapter for the home feed that picks a row layout and holder from each entity's
 * itemType field. Type 1 uses the small holder, type 2 the hint text holder, and every other value
 * the info holder. getInfoIds joins the ids of all loaded items into one string.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.home.HomeHintHolder;
import com.belnevex.hudongba.adapter.home.HomeInfoHolder;
import com.belnevex.hudongba.adapter.home.HomeSmallHolder;
import com.belnevex.hudongba.base.SimpleAdapter;
import com.belnevex.hudongba.base.SimpleViewHolder;

/**
 * 首页数据适配器
 */
public class HomeDataRecyclerAdapter extends SimpleAdapter<HomeDataEntity> {


    public HomeDataRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleViewHolder<HomeDataEntity> createSimpleViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below. Any value other than 1 or 2, including 0 or a
        // missing type, falls through to the info layout.
        if (viewType == 1) {
            return new HomeSmallHolder(context, inflateItemView(R.layout.layout_list_item_default4, parent), parent);
        } else if (viewType == 2) {
            return new HomeHintHolder(context, inflateItemView(R.layout.layout_textview, parent), parent);
        } else {
            return new HomeInfoHolder(context, inflateItemView(R.layout.layout_list_item_default1, parent), parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * Appends each item's infoId36 followed by a comma, so the result keeps a trailing comma. For
     * example, ids "a" and "b" give "a,b,", an empty list gives "", and a null id adds "null,".
     */
    public String getInfoIds() {
        String infoIds = "";
        for (int i = 0; i < items.size(); i++) {
            infoIds += items.get(i).infoId36 + ",";
        }
        return infoIds;
    }

}
