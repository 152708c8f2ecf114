/*
 * Binds a standard home event row: poster image, icon-prefixed title, date, location or live tag,
 * and price. The constructor resolves the child views once through findView. bind writes every
 * field on each call, so a recycled holder never keeps values from its previous item. The price
 * views are filled by DialogUtils.bindPriceLabel, which receives this holder. bind finishes by
 * recording a statistics event.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

public class HomeInfoHolder extends SimpleViewHolder<HomeDataEntity>  {

    public TextView title;
    public TextView vipPrice;
    public TextView date;
    public TextView area;
    public ImageTextButton fee;
    public ImageView image;
    public TextView joinNum;
    public LinearLayout feeLayout;

    public HomeInfoHolder(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
        title = (TextView) findView(R.id.info_title);
        vipPrice = (TextView) findView(R.id.tv_vip_price);
        date = (TextView) findView(R.id.info_date);
        area = (TextView) findView(R.id.info_area);
        fee = (ImageTextButton) findView(R.id.info_fee);
        image = (ImageView) findView(R.id.info_image);
        joinNum = (TextView) findView(R.id.info_join_num);
        feeLayout = (LinearLayout) findView(R.id.layout_info_fee);
    }

    @Override
    public void bind(SimpleViewHolder h, HomeDataEntity entity, int position) {
        // The poster is loaded with a fade, and face_default_ad is shown as the placeholder.
        GlideLoader.loadWithFade(context,entity.posterImage, R.drawable.face_default_ad,image);

        HudongbaUtils.setIconText(context,
                title, entity.iconList, entity.title);
        // A blank or null date sets empty text rather than leaving the recycled view's old date in
        // place.
        if (!StringHelper.isBlankOrNull(entity.infoDate)) {
            date.setText(entity.infoDate);
        } else {
            date.setText("");
        }
        // "voiceLive" entries show the live tag in the area view instead of a location.
        if ("voiceLive".equals(entity.partyType)) {
            HudongbaUtils.setLiveTag(area);
        } else {
            // The background and text colour are reset here because a recycled view may still
            // carry the live-tag styling from an earlier voiceLive item.
            area.setBackgroundResource(R.color.transparent);
            area.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringHelper.isBlankOrNull(entity.location)) {
                area.setText(entity.location);
            } else {
                area.setText("");
            }
        }

        // The holder itself is passed, so bindPriceLabel works on this holder's public price
        // views.
        DialogUtils.bindPriceLabel(context, this, entity);

        //统计数据
        HudongbaUtils.recordStatistic("", "app_custom_list", "", "eventlist", entity.infoId36, (position + 1) + "");
    }

}
