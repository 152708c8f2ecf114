/*
 * Shows a shop's home list in which category rows (ShopHomeListEntity) and content rows (every
 * other item, cast to ShopHomeEntity) share one recycled layout and are told apart per row by
 * exact class. getView switches between the two sub-layouts, fills in the text and image, and
 * wires the add, up and down icons to listeners the host registers. listType is compared with 201
 * to decide whether category rows offer the add icon, while each content row's move controls
 * follow its own isMove flag. setItems, and the setter for any listener whose icon can be tapped,
 * must run before the list is shown or clicked, because none of these fields is checked for null.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 首页 -我的店铺适配器
 */
public class MyShopHomePageActivityListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * Raw list that may mix ShopHomeListEntity and ShopHomeEntity objects; the reference is kept
     * rather than copied, so the caller's later changes show up once the list refreshes.
     */
    private List items;

    /**
     * Public and read on every bind. When it equals 201, category rows show the add icon and
     * content rows first make the right-hand area visible; otherwise both are hidden. Set it
     * before a refresh for the rows to follow.
     */
    public int listType;

    public MyShopHomePageActivityListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items = items;
    }

    private OnMoveClickListener moveListener;

    private OnAddClickListener addListener;

    public void setMoveListener(OnMoveClickListener listener) {
        moveListener = listener;
    }

    public void setAddListener(OnAddClickListener listener) {
        addListener = listener;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        // A new row is inflated and its child views cached in an ItemHolder stored as the view's
        // tag; a recycled row reads that holder back instead of searching the view tree again.
        if (view == null) {
            itemHolder = new ItemHolder();
            view = inflater.inflate(
                    R.layout.layout_myshop_home_list_item, null);

            itemHolder.shopItemLayout = (LinearLayout) view.findViewById(R.id.layout_shop_item);
            itemHolder.title = (TextView) view.findViewById(R.id.info_title);
            itemHolder.type = (TextView) view.findViewById(R.id.info_type);
            itemHolder.content = (TextView) view.findViewById(R.id.info_content);
            itemHolder.imageUrl = (ImageView) view.findViewById(R.id.info_image_url);

            itemHolder.typeLayout = (RelativeLayout) view.findViewById(R.id.layout_homeshop_type);
            itemHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.layout_homeshop_content);

            itemHolder.tvDivider = view.findViewById(R.id.tv_divider);

            itemHolder.headerDivider = view.findViewById(R.id.header_divider);

            itemHolder.rightLayout = (LinearLayout) view.findViewById(R.id.layout_right);
            itemHolder.addIcon = (ImageView) view.findViewById(R.id.iv_add_shopclass);
            itemHolder.upIcon = (ImageView) view.findViewById(R.id.iv_up);
            itemHolder.downIcon = (ImageView) view.findViewById(R.id.iv_down);

            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        // Listeners are rebuilt on every bind, even for recycled rows, so the up and down handlers
        // capture this bind's position i and not one from an earlier bind.
        itemHolder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the icon's tag, which is written below on every bind, so it
                // matches the row's current position; for row 7 the tag is the Integer 7, read
                // back through toString and parseInt as 7.
                addListener.onAddClick(Integer.parseInt(view.getTag().toString()));
            }
        });
        itemHolder.upIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveListener.onMoveClick(view, i);
            }
        });
        itemHolder.downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveListener.onMoveClick(view, i);
            }
        });
        itemHolder.addIcon.setTag(i);
        Object obj = items.get(i);
        // The class must match exactly, so a subclass of ShopHomeListEntity would fall into the
        // else branch and be cast to ShopHomeEntity.
        if (obj.getClass().equals(ShopHomeListEntity.class)) {
            final ShopHomeListEntity shopHomeListEntity = (ShopHomeListEntity) obj;
            // Each bind sets the visibility of both layouts, because a recycled row may last have
            // shown the other kind of item.
            itemHolder.typeLayout.setVisibility(View.VISIBLE);
            itemHolder.contentLayout.setVisibility(View.GONE);
            // Both branches hide the divider and set the label; only the add icon depends on
            // listType.
            if (listType == 201) {
                itemHolder.tvDivider.setVisibility(View.GONE);
                itemHolder.type.setText(shopHomeListEntity.label_name);

                itemHolder.addIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvDivider.setVisibility(View.GONE);
                itemHolder.type.setText(shopHomeListEntity.label_name);
                itemHolder.addIcon.setVisibility(View.GONE);
            }

        } else {
            final ShopHomeEntity shopHomeEntity = (ShopHomeEntity) obj;
            itemHolder.typeLayout.setVisibility(View.GONE);
            itemHolder.contentLayout.setVisibility(View.VISIBLE);

            itemHolder.content.setText(shopHomeEntity.info_description);

            GlideLoader.loadWithFade(context, shopHomeEntity.info_img, R.drawable.list_item_default, itemHolder.imageUrl);
            if (listType == 201) {
                itemHolder.tvDivider.setVisibility(View.VISIBLE);
                itemHolder.title.setText(shopHomeEntity.info_title);
                itemHolder.rightLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvDivider.setVisibility(View.VISIBLE);
                itemHolder.title.setText(shopHomeEntity.info_title);
                itemHolder.rightLayout.setVisibility(View.GONE);
            }
            // This check runs after the listType branch and sets rightLayout again, so the up/down
            // area finally depends on isMove alone; with listType 201 and isMove false the area
            // ends up hidden.
            if (true == shopHomeEntity.isMove) {
                itemHolder.rightLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.rightLayout.setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * Holds a row's child views, looked up once per inflated row.
     */
    class ItemHolder {
        LinearLayout shopItemLayout;
        TextView title;//标题
        TextView type;//分类标题
        TextView content;//内容
        ImageView imageUrl;//图片

        LinearLayout rightLayout; // 右侧可点击区域

        ImageView addIcon;//添加按钮
        ImageView upIcon;
        ImageView downIcon;

        RelativeLayout typeLayout;
        RelativeLayout contentLayout;

        //类型中间分隔线
        View tvDivider;

        View headerDivider;
    }


    /**
     * 向上向下中间监听
     */
    public interface OnMoveClickListener {
        /**
         * @param moveUpIcon 向上向下图标
         * @param index      点击positon位置
         */
        void onMoveClick(final View moveUpIcon, int index);
    }

    /**
     * 点击添加监听
     */
    public interface OnAddClickListener {
        /**
         * @param index 点击positon位置
         */
        void onAddClick(int index);
    }
}
