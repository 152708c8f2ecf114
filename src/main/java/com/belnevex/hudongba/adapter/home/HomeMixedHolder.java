/*
 * Binds a home-feed entry that can appear as either a small-image row or a big-image card in one
 * item layout. bind records a statistic and then chooses a mode from imgType: "0" selects the
 * small layout, and any other non-empty value selects the big layout. Each mode hides the other
 * through toggleLayouts. The big card has two parallel view sets (price/price1,
 * vipBigPrice/vipBigPrice1, bigJoinNum/bigJoinNum1), and both receive the same values. Inside the
 * big card, the address branch decides which date and address views are visible. The constructor
 * resolves every child view once.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.HomeDataNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

public class HomeMixedHolder extends SimpleViewHolder<HomeDataNewEntity> {

    public RelativeLayout bigLayout;
    public RelativeLayout noAddressLayout;
    public RelativeLayout hasAddressLayout;
    public RelativeLayout noSiteLayout;
    public RelativeLayout advertLayout;
    public TextView price;
    public TextView vipBigPrice;
    public TextView time2;
    public TextView address;
    public TextView time1;
    public TextView bigJoinNum;
    public TextView type;
    public TextView adTitle;
    private ImageView bigImage;
    public TextView bigTitle;
    private LinearLayout smallLayout;
    private TextView title;
    private TextView date;
    private TextView area;
    private ImageTextButton fee;
    private TextView joinNum;
    private ImageView image;
    public TextView vipPrice;

    /**
     * The views from here down sit in have_site_layout and repeat the big-card price, VIP price
     * and join count. bind writes to them alongside their unsuffixed counterparts.
     */
    public RelativeLayout haveSiteLayout;
    public TextView price1;
    public TextView vipBigPrice1;
    public TextView time;
    public TextView bigJoinNum1;

    private String channel;

    /**
     * channel is kept only for the recordStatistic call in bind.
     */
    public HomeMixedHolder(Context context, View itemView, ViewGroup parent,String channel) {
        super(context, itemView, parent);
        this.channel = channel;
        bigLayout = (RelativeLayout) itemView.findViewById(R.id.info_big_layout);
        smallLayout = (LinearLayout) itemView.findViewById(R.id.info_small_layout);
        title = (TextView) itemView.findViewById(R.id.info_title);
        bigTitle = (TextView) itemView.findViewById(R.id.info_big_title);
        date = (TextView) itemView.findViewById(R.id.info_date);
        area = (TextView) itemView.findViewById(R.id.info_area);
        fee = (ImageTextButton) itemView.findViewById(R.id.info_fee);
        joinNum = (TextView) itemView.findViewById(R.id.info_join_num);
        image = (ImageView) itemView.findViewById(R.id.info_image);
        bigImage = (ImageView) itemView.findViewById(R.id.info__big_image);
        noAddressLayout = (RelativeLayout) itemView.findViewById(R.id.info_noaddress_layout);
        hasAddressLayout = (RelativeLayout) itemView.findViewById(R.id.info_hasaddress_layout);
        noSiteLayout = (RelativeLayout) itemView.findViewById(R.id.no_site_layout);
        advertLayout = (RelativeLayout) itemView.findViewById(R.id.advert_prefecture_layout);
        price = (TextView) itemView.findViewById(R.id.info_price);
        vipBigPrice = (TextView) itemView.findViewById(R.id.tv_vip_big_price);
        time2 = (TextView) itemView.findViewById(R.id.tv_time2);
        address = (TextView) itemView.findViewById(R.id.tv_address);
        time1 = (TextView) itemView.findViewById(R.id.tv_time1);
        bigJoinNum = (TextView) itemView.findViewById(R.id.info_big_join_num);
        type = (TextView) itemView.findViewById(R.id.type);
        adTitle = (TextView) itemView.findViewById(R.id.ad_title);
        vipPrice = (TextView) itemView.findViewById(R.id.tv_vip_price);

        haveSiteLayout = (RelativeLayout) itemView.findViewById(R.id.have_site_layout);
        price1 = (TextView) itemView.findViewById(R.id.info_price1);
        vipBigPrice1 = (TextView) itemView.findViewById(R.id.tv_vip_big_price1);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        bigJoinNum1 = (TextView) itemView.findViewById(R.id.info_big_join_num1);
    }

    @Override
    public void bind(SimpleViewHolder h, HomeDataNewEntity entity, int position) {

        //统计数据
        HudongbaUtils.recordStatistic(channel,"homepage_list", "","homepage",entity.infoId36,(position + 1) + "");

        // When imgType is null or empty, no view is touched apart from the statistic, so a
        // recycled holder keeps whatever it showed before.
        if (!HudongbaUtils.isNullOrEmpty(entity.imgType)){
            // Only the exact string "0" selects the small layout. Every other non-empty value
            // falls through to the big card.
            if (entity.imgType.equals("0")){
                //小图
                toggleLayouts(true , bigLayout , smallLayout);
                // Only adImg is used for loading, even though adImgLong is passed in as well.
                loadImage(context , entity.adImg , entity.adImgLong , image);
                HudongbaUtils.setIconText(context, title, entity.iconList, entity.infoTitle);
                date.setText(entity.infoDate);
                // Both big-card address sub-layouts are hidden in small mode.
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.GONE);
                // The district is written only when it is present. Otherwise the area view keeps
                // its previous text.
                if (!HudongbaUtils.isNullOrEmpty(entity.infoDistrict)){
                    area.setText(entity.infoDistrict);
                }

                if (HudongbaUtils.isNullOrEmpty(entity.infoPrice) || entity.infoPrice.contains("")){
                    fee.setText("");
                }else {
                    if(entity.infoPrice.contains("")){
                        fee.setText(entity.infoPrice);
                    }else {
                        fee.setText("" + entity.infoPrice);
                    }

                }

                joinNum.setText(entity.joinLimitDesc);
                // The VIP price is set to visible or gone on every bind, so recycled rows are
                // reset either way.
                if (HudongbaUtils.isNullOrEmpty(entity.plusDiscountPriceRange)){
                    vipPrice.setVisibility(View.GONE);
                }else {
                    vipPrice.setVisibility(View.VISIBLE);
                    vipPrice.setText(entity.plusDiscountPriceRange);
                }
            }else {
                //大图
                toggleLayouts(false, bigLayout, smallLayout);
                loadImage(context , entity.adImg , entity.adImgLong , bigImage);
                // The advert sub-layout is always hidden in big-card mode.
                advertLayout.setVisibility(View.GONE);
                HudongbaUtils.setIconText(context, bigTitle, entity.iconList, entity.infoTitle);
                if (HudongbaUtils.isNullOrEmpty(entity.infoPrice) || entity.infoPrice.contains("")){
                    price.setText("");
                    price1.setText("");
                }else {
                    price.setText("" + entity.infoPrice);
                    price1.setText("" + entity.infoPrice);
                }
                // Each big-card value is written into both parallel view sets, so the same data
                // shows whichever of them the layout displays.
                bigJoinNum.setText(entity.joinLimitDesc);
                bigJoinNum1.setText(entity.joinLimitDesc);
                if (HudongbaUtils.isNullOrEmpty(entity.plusDiscountPriceRange)){
                    vipBigPrice.setVisibility(View.GONE);
                    vipBigPrice1.setVisibility(View.GONE);
                }else {
                    vipBigPrice.setVisibility(View.VISIBLE);
                    vipBigPrice.setText(entity.plusDiscountPriceRange);
                    vipBigPrice1.setVisibility(View.VISIBLE);
                    vipBigPrice1.setText(entity.plusDiscountPriceRange);
                }

                if (!HudongbaUtils.isNullOrEmpty(entity.infoDistrict) && !entity.infoDistrict.contains("")){
                    // The address branch shows the address layouts, puts the date in time2 next to
                    // the address, and hides time1.
                    noAddressLayout.setVisibility(View.GONE);
                    hasAddressLayout.setVisibility(View.VISIBLE);
                    haveSiteLayout.setVisibility(View.VISIBLE);
                    time2.setText(entity.infoDate);
                    time2.setVisibility(View.VISIBLE);
                    time1.setVisibility(View.GONE);
                    address.setVisibility(View.VISIBLE);
                    address.setText(entity.infoDistrict);
                }else {
                    // The no-address branch shows noAddressLayout, hides the address layouts, and
                    // writes the date to both time1 and time.
                    noAddressLayout.setVisibility(View.VISIBLE);
                    hasAddressLayout.setVisibility(View.GONE);
                    haveSiteLayout.setVisibility(View.GONE);
                    time1.setVisibility(View.VISIBLE);
                    time1.setText(entity.infoDate);
                    time2.setVisibility(View.GONE);
                    address.setVisibility(View.GONE);
                    time.setText(entity.infoDate);
                }
            }
        }
    }

    /**
     * singleColumn set to true shows smallLayout and hides bigLayout; false does the reverse. The
     * method returns true in both cases.
     */
    public static boolean toggleLayouts(boolean singleColumn, View bigLayout, View smallLayout) {
        if (singleColumn) {
            bigLayout.setVisibility(View.GONE);
            smallLayout.setVisibility(View.VISIBLE);
        } else {
            bigLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Loads path1 into the image with a fade, using face_default_ad as the placeholder. path2
     * plays no part in the load.
     */
    public static void loadImage(Context context, String path1, String path2, ImageView image) {
        GlideLoader.loadWithFade(context, path1, R.drawable.face_default_ad, image);
    }
}
