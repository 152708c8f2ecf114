/*
 * Binds LiveMenuEntity items to menu cells with an icon and a label. Unlike the bottom menu
 * adapter, it always shows the normal icon and has no selected state. BaseRecyclerAdapter drives
 * inflation through setLayoutId and creates holders through onBindView.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.LiveMenuEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;

/*
 * 直播间菜单
 */

public class LiveMenuAdapter extends BaseRecyclerAdapter<LiveMenuEntity, LiveMenuAdapter.ViewHolder>{

    public LiveMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onBindView(RecyclerItemView itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, LiveMenuEntity entity) {
        holder.tv_menu_name.setText(entity.menuName);
        // image_normal is used as a drawable resource id, so it must name an existing resource.
        holder.image.setImageResource(entity.image_normal);
    }


    @Override
    protected int setLayoutId() {
        // The layout must provide views with ids tv_menu_name and image for the holder.
        return R.layout.layout_live_menu;
    }

    public class ViewHolder extends BaseViewHolder{
        TextView tv_menu_name;
        ImageView image;


        public ViewHolder(RecyclerItemView itemView) {
            super(itemView);
            // Both views are looked up once when the holder is built.
            tv_menu_name = (TextView) itemView.findView(R.id.tv_menu_name);
            image = (ImageView) itemView.findView(R.id.image);
        }


    }
}
