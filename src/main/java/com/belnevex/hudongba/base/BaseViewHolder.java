/*
 * Caches the common party-list row views as public fields. The constructor looks up each id once
 * through the ViewFinder, and adapters then read the fields when binding instead of searching the
 * view tree.
 */
package com.belnevex.hudongba.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

/**
 * The views shared by the party list rows of BaseRecylerAdapter, looked up once by id. A row
 * layout holds the ids of the views its adapter uses; the others stay null.
 */
public class BaseViewHolder extends BaseRecylerAdapter.ViewHolder {

    public View clickView;
    public View contentLayout;
    public View joinView;
    public TextView titleView;
    public TextView iconView;
    public TextView iconContainer;
    public TextView dateView;
    public TextView dateText;
    public TextView areaView;
    public TextView locationView;
    public TextView locationText;
    public TextView highlightView;
    public TextView plusPriceView;
    /**
     * priceView is an ImageTextButton, not a TextView, so the view under info_fee must be of that
     * class.
     */
    public ImageTextButton priceView;
    public ImageView imageView;
    public ImageView posterView;
    public View coverView;

    /**
     * Each lookup takes its type from the field it is assigned to, so a view of a different class
     * under one of these ids fails here with a ClassCastException. An id the layout lacks leaves
     * its field null, so reading that field needs a null check.
     */
    public BaseViewHolder(ViewFinder finder) {
        super(finder);
        clickView = finder.findView(R.id.layout_item_click);
        contentLayout = finder.findView(R.id.layout_item_content);
        joinView = finder.findView(R.id.btn_item_join);
        titleView = finder.findView(R.id.info_title);
        iconView = finder.findView(R.id.tv_item_icon_title);
        iconContainer = finder.findView(R.id.tv_item_icon_container);
        dateView = finder.findView(R.id.info_date);
        dateText = finder.findView(R.id.tv_item_date);
        areaView = finder.findView(R.id.info_area);
        locationView = finder.findView(R.id.tv_item_location);
        locationText = finder.findView(R.id.tv_item_location_text);
        highlightView = finder.findView(R.id.info_join_num);
        plusPriceView = finder.findView(R.id.tv_vip_price);
        priceView = finder.findView(R.id.info_fee);
        imageView = finder.findView(R.id.info_image);
        posterView = finder.findView(R.id.iv_item_poster);
        coverView = finder.findView(R.id.iv_item_cover);
    }
}
