/*
 * Binds MenuEntity items to bottom-menu cells, each made of an icon and a label. The selected
 * entry gets its selected icon and a highlight text color. BaseRecyclerAdapter supplies the layout
 * through setLayoutId and the holder through onBindView, then calls onBindViewHolder with each
 * entity.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.MenuEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;

public class BottomMenuAdapter extends BaseRecyclerAdapter<MenuEntity, BottomMenuAdapter.ViewHolder>{

    public BottomMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onBindView(RecyclerItemView itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, MenuEntity entity) {
        // The label and icon come straight from the entity's fields; isSelect decides which icon
        // and color are used.
        holder.tv_menu_name.setText(entity.menuName);

        // Both branches set the icon and the color, so a recycled cell never keeps the previous
        // item's selection look.
        if (entity.isSelect){
            holder.image.setImageResource(entity.image_seleted);
            holder.tv_menu_name.setTextColor(mContext.getResources().getColor(R.color.color_0099e9));
        }else {
            holder.image.setImageResource(entity.image_normal);
            holder.tv_menu_name.setTextColor(mContext.getResources().getColor(R.color.theme_color_two));
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_bottom_menu;
    }

    public class ViewHolder extends BaseViewHolder{
        TextView tv_menu_name;
        ImageView image;


        public ViewHolder(RecyclerItemView itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            tv_menu_name = (TextView) itemView.findView(R.id.tv_menu_name);
            image = (ImageView) itemView.findView(R.id.image);
        }

    }
}
