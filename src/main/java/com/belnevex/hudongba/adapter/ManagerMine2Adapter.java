/*
 * Binds management menu entries from ManagerMineEntity: each row gets its name, an icon resource,
 * a red marker when redNum is a positive integer, and a "new" label only for the entry with id 15.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerMineEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;

public class ManagerMine2Adapter extends BaseRecylerAdapter<ManagerMineEntity, ManagerMine2Adapter.Mine2Holder> {
    public ManagerMine2Adapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {return R.layout.item_manager_mine2;}

    @Override
    protected Mine2Holder newViewHolder(ViewFinder finder) {return new Mine2Holder(finder);}

    protected void bindItem(Mine2Holder holder, final int position, ManagerMineEntity item) {

        holder.nameView.setText(item.nameItem);
        holder.operateIcon.setImageResource(item.imageItemId);
        // The empty check guards the parse, so a non-empty redNum must be an integer string. "0"
        // hides the marker, and the marker never shows the count itself.
        if (!CommonUtils.isEmpty(item.redNum) && Integer.valueOf(item.redNum) > 0) {
            holder.redCountView.setVisibility(View.VISIBLE);
        } else {
            holder.redCountView.setVisibility(View.GONE);
        }
        //新标识
        if(item.id==15){
            holder.newView.setVisibility(View.VISIBLE);
        }else{
            holder.newView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the icon, name, red marker and new label by id once per holder.
     */
    class Mine2Holder extends BaseRecylerAdapter.ViewHolder {
        ImageView operateIcon;
        TextView nameView;
        TextView redCountView;
        TextView newView;

        public Mine2Holder(ViewFinder finder) {
            super(finder);
            operateIcon = finder.findView(R.id.img_manager_operate_item);
            nameView = finder.findView(R.id.tv_manager_operate_item);
            redCountView = finder.findView(R.id.tv_redcounts);
            newView=finder.findView(R.id.tv_new);
        }
    }
}
