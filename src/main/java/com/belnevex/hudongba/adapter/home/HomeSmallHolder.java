/*
 * Binds a home event row whose thumbnail is sized from the screen: poster, icon-prefixed title,
 * date, location or live tag, price, coupon icon, VIP price and highlight text. The constructor
 * computes the thumbnail height once and resolves the child views. bind applies that height, fills
 * the text views, and then calls bindPrice for the price-related views. Every view is written on
 * each bind, so recycled holders are fully reset. bind finishes by recording a statistic.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.BaseLableEntity;
import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

public class HomeSmallHolder extends SimpleViewHolder<HomeDataEntity> {

    public TextView title;
    public TextView vipPrice;
    public ImageTextButton date;
    public ImageTextButton area;
    public ImageTextButton fee;
    public ImageView image;
    public TextView joinNum;
    private int thumbHeight;

    public HomeSmallHolder(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
        // The height is 7/12 of the first value from getScreenSize(). The multiplication happens
        // before the integer division, so 1080 * 7 / 12 gives 630.
        thumbHeight = HudongbaUtils.getScreenSize()[0] * 7 / 12;
        title = (TextView) findView(R.id.info_title);
        vipPrice = (TextView) findView(R.id.tv_vip_price);
        date = (ImageTextButton) findView(R.id.info_date);
        area = (ImageTextButton) findView(R.id.info_area);
        fee = (ImageTextButton) findView(R.id.info_fee);
        image = (ImageView) findView(R.id.info_image);
        joinNum = (TextView) findView(R.id.info_join_num);
    }

    @Override
    public void bind(SimpleViewHolder h, HomeDataEntity entity, int position) {
        // The thumbnail height is applied again on each bind, so every recycled image view gets
        // the same height.
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = thumbHeight;
        image.setLayoutParams(lp);
        GlideLoader.loadWithFade(context,entity.posterImage, R.drawable.face_default_ad,image);

        HudongbaUtils.setIconText(context, title, entity.iconList, entity.title);
        if (!StringHelper.isBlankOrNull(entity.infoDate)) {
            date.setText(String.format("", entity.infoDate));
        } else {
            date.setText("");
        }
        // Live entries drop the location icon by setting its width to 0 and its drawable to null,
        // then apply the live tag.
        if ("voiceLive".equals(entity.partyType)) {
            area.setLeftWidth(0);
            area.setLeftDrawable(null);
            HudongbaUtils.setLiveTag(area);
        } else {
            // The 12dp location icon, transparent background and theme text colour are restored
            // because a recycled view may still hold live-tag styling.
            area.setLeftWidth(HudongbaUtils.dp2px(context, 12.0));
            area.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_noread_location));
            area.setBackgroundResource(R.color.transparent);
            area.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringHelper.isBlankOrNull(entity.location)) {
                area.setText(String.format("", entity.location));
            } else {
                area.setText("");
            }
        }

        bindPrice(context, entity);

        //统计数据
        HudongbaUtils.recordStatistic("", "app_custom_list", "", "eventlist", entity.infoId36, (position + 1) + "");
    }


    /**
     * A BaseLableEntity is accepted, and bind passes a HomeDataEntity into this parameter.
     */
    public void bindPrice(Context context, BaseLableEntity entity) {
        fee.setText(entity.priceWithSign);
        //有否优惠券
        if ("1".equals(entity.isHasCoupon)) {
            fee.setRightDrawable(context.getResources().getDrawable(R.drawable.icon_coupon));
        } else {
            fee.setRightDrawable(null);
        }
        // The VIP price is shown only when userPlusType equals "1". Otherwise the text is cleared
        // and the view is hidden.
        if (TextUtils.equals("1", entity.userPlusType)) {
            vipPrice.setText(entity.plusDiscountPriceRange);
            vipPrice.setVisibility(View.VISIBLE);
        } else {
            vipPrice.setText("");
            vipPrice.setVisibility(View.GONE);
        }
        joinNum.setText(entity.highlight);
    }
}
