/*
 * Binds shop home activities to ListView rows. setList swaps in the caller's list, and getView
 * fills each recycled or new row with the activity's image, title and description, plus a checked
 * or unchecked mark from isSelect. The held Context both inflates rows and is passed to
 * GlideLoader for the images.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ShopHomeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 给店铺首页分类挑选活动：每行活动的图片、标题、简介，选中的行打勾（isSelect）。
 */
public class ShopHomeEntityAdapter extends BaseAdapter {
    private final Context context;
    private List<ShopHomeEntity> list;

    public ShopHomeEntityAdapter(Context context) {
        this.context = context;
    }

    /** 列表由调用方持有，数据变化后由调用方 notifyDataSetChanged。 */
    public void setList(List<ShopHomeEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartyHolder holder;
        // The holder built here is kept in the row's tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_home_entity, parent, false);
            holder = new PartyHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.info_image_url);
            holder.titleText = (TextView) convertView.findViewById(R.id.info_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.info_content);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (PartyHolder) convertView.getTag();
        }
        ShopHomeEntity entity = list.get(position);
        // list_item_default is passed as the placeholder drawable for the image.
        GlideLoader.loadWithFade(context, entity.info_img, R.drawable.list_item_default, holder.imageView);
        holder.titleText.setText(entity.info_title);
        holder.contentText.setText(entity.info_description);
        // The mark is set on every bind, so a recycled row never keeps the previous activity's
        // checked state.
        holder.selectIcon.setImageResource(entity.isSelect ? R.drawable.pay_checked : R.drawable.pay_uncheck);
        return convertView;
    }

    static class PartyHolder {
        ImageView imageView;
        TextView titleText;
        TextView contentText;
        ImageView selectIcon;
    }
}
