/*
 * Binds operation-management entries to RecyclerView rows through the shared base adapter.
 * getLayoutId names the row layout, and newViewHolder wraps the finder in a holder that looks up
 * the row views once. bindItem then fills each entry's name, icon and red count badge.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;

/**
 * 运营管理，通用style
 */
public class ManagerOperateAdapter extends BaseRecylerAdapter<ManagerOperateItemEntity,ManagerOperateAdapter.ViewHolder> {

    public ManagerOperateAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return new ViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position,final ManagerOperateItemEntity item) {
        // ImageItemId goes straight to setImageResource, so it must be a valid drawable resource
        // id.
        holder.nameView.setText(item.NameItem);
        holder.iconView.setImageResource(item.ImageItemId);

        /*运营管理小红点显示*/
        if(!CommonUtils.isEmpty(item.redNum)&& Integer.valueOf(item.redNum)>0){
            // Reached only when redNum is non-empty and parses above zero. A non-numeric string
            // makes Integer.valueOf throw a NumberFormatException.
            holder.redCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the badge: "150" shows "99+", while "42" shows "42".
            if(Integer.valueOf(item.redNum)>99){
                holder.redCountView.setText("99+");
            }else {
                holder.redCountView.setText(item.redNum);
            }
        }else{
            // An empty count or one of zero or less hides the badge, for example "0" or "-3".
            holder.redCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_manager_operate_newitem;
    }

    class ViewHolder extends  BaseRecylerAdapter.ViewHolder{
        ImageView iconView;
        TextView nameView;
        TextView redCountView;
        ViewGroup itemLayout;
        /**
         * All views are resolved once per holder, so bindItem only writes content into them.
         */
        public ViewHolder(ViewFinder finder) {
            super(finder);
            iconView = (ImageView) finder.findView(R.id.img_manager_operate_item);
            nameView = (TextView) finder.findView(R.id.tv_manager_operate_item);
            redCountView = (TextView) finder.findView(R.id.tv_redcounts);
            itemLayout= (ViewGroup) finder.findView(R.id.item_layout);
        }
    }
}
