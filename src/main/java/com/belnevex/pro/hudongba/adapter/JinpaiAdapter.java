/*
 * Binds JinpaiEntity.DescListBean items to rows that show a title and an icon. getView inflates
 * the row only when no recycled view is passed and caches the two child views in a JinpaiHolder
 * stored as the view's tag. It then sets the title from the item and starts a fade-in icon load
 * through GlideLoader, with a default face drawable as placeholder.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.JinpaiEntity;

import java.util.List;

public class JinpaiAdapter extends BaseAdapter {

    private Context context;
    private List<JinpaiEntity.DescListBean> items;

    public JinpaiAdapter(Context context,List<JinpaiEntity.DescListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem has no such check and indexes the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JinpaiHolder holder = null;
        if(view == null){
            holder = new JinpaiHolder();
            view = View.inflate(context, R.layout.jinpai_item_layout, null);
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.iconImage = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (JinpaiHolder) view.getTag();
        }
        // The cast is needed because getItem returns Object; this reads from the same list the
        // count was taken from.
        JinpaiEntity.DescListBean item = (JinpaiEntity.DescListBean) getItem(i);
        holder.titleText.setText(item.getTitle());
        GlideLoader.loadWithFade(context,item.getIcon(),R.drawable.face_default_liebiao,holder.iconImage);

        return view;
    }

    static class JinpaiHolder{
        TextView titleText;
        ImageView iconImage;
    }
}
