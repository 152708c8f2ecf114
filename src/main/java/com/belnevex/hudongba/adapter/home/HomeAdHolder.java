/*
 * Binds a home-feed advert entry to its row views. The constructor looks up every child view once.
 * bind records two statistics events, hides the info, ad-title and advert sub-layouts, loads the
 * advert image, and fills the title and tag. setTagColor styles the tag as an outlined rounded
 * rectangle whose text and border share one colour. It is called from bind and falls back to a
 * fixed colour when the entity gives none.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.HomeDataNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HomeAdHolder extends SimpleViewHolder<HomeDataNewEntity> {

    public ImageView image;
    public TextView bigTitle;
    public RelativeLayout infoLayout;
    public RelativeLayout noSiteLayout;
    public RelativeLayout advertLayout;
    public TextView price;
    public TextView vipBigPrice;
    public TextView time2;
    public TextView address;
    public TextView time1;
    public TextView joinNum;
    public TextView tagView;
    public TextView adTitle;
    private String channel;

    /**
     * channel is kept only so that bind can pass it to recordStatistic.
     */
    public HomeAdHolder(Context context, View itemView, ViewGroup parent,String channel) {
        super(context, itemView, parent);
        this.channel = channel;
        image = (ImageView) itemView.findViewById(R.id.info__big_image);
        bigTitle = (TextView) itemView.findViewById(R.id.info_big_title);
        infoLayout = (RelativeLayout) itemView.findViewById(R.id.info_relative_layout);
        noSiteLayout = (RelativeLayout) itemView.findViewById(R.id.no_site_layout);
        advertLayout = (RelativeLayout) itemView.findViewById(R.id.advert_prefecture_layout);
        price = (TextView) itemView.findViewById(R.id.info_price);
        vipBigPrice = (TextView) itemView.findViewById(R.id.tv_vip_big_price);
        time2 = (TextView) itemView.findViewById(R.id.tv_time2);
        address = (TextView) itemView.findViewById(R.id.tv_address);
        time1 = (TextView) itemView.findViewById(R.id.tv_time1);
        joinNum = (TextView) itemView.findViewById(R.id.info_big_join_num);
        tagView = (TextView) itemView.findViewById(R.id.type);
        adTitle = (TextView) itemView.findViewById(R.id.ad_title);
    }

    /**
     * Requires API 16 because setTagColor calls View.setBackground.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void bind(SimpleViewHolder h, HomeDataNewEntity entity, int position) {
        //统计数据
        HudongbaUtils.doNothing("app_flow_baoguang","1",entity.adId);

        //统计数据
        HudongbaUtils.recordStatistic(channel,"homepage_list", "","homepage",entity.infoId36,(position + 1) + "");
        infoLayout.setVisibility(View.GONE);

        adTitle.setVisibility(View.GONE);
        advertLayout.setVisibility(View.GONE);
        // Loads adImg with a fade, showing face_default_ad as the placeholder.
        GlideLoader.loadWithFade(context,entity.adImg, R.drawable.face_default_ad,image);

        // The icon text is filled in even though the next line hides bigTitle.
        HudongbaUtils.setIconText(context, bigTitle, entity.iconList, entity.adTitle);
        bigTitle.setVisibility(View.GONE);

        //title 和 标签
        adTitle.setText(entity.adDesc);
        tagView.setText(entity.tagMark);
        // tagMarkColor must be hex digits without a leading "#", because setTagColor adds the "#"
        // itself.
        if (HudongbaUtils.isNotBlank(entity.tagMarkColor)){
            setTagColor(entity.tagMarkColor);
        }else {
            setTagColor("999999");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setTagColor(String color) {
        tagView.setTextColor(Color.parseColor("#" + color));
        GradientDrawable gd = new GradientDrawable();  //默认直接创建一个没有描边，没有颜色的默认矩形
        gd.setShape(GradientDrawable.RECTANGLE);  //设置矩形
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);  // 线性渐变
        // GradientDrawable takes the corner radius in pixels, not dp.
        gd.setCornerRadius(8f);  //设置4个角的弧度
        gd.setStroke(1, Color.parseColor("#" + color));  //1:描边的width   2:颜色值
        // View.setBackground needs API 16, which is why the method carries @RequiresApi.
        tagView.setBackground(gd);
    }
}
