/*
 * Drives the home page carousel: it sizes the banner to the screen width, feeds it advert entries
 * and turns a tapped slide into navigation plus tracking events. setBanners shows or hides the
 * whole section depending on whether the list is empty. onBannerClick reads the tapped entry from
 * the same copied list, so a click resolves against the last list passed in.
 */
package com.belnevex.hudongba.home.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HomeAdverEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.banner.Banner;
import com.belnevex.hudongba.view.banner.listener.OnBannerClickListener;
import com.belnevex.hudongba.view.glide.HomeBannerGlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerHolder implements OnBannerClickListener {

    private Banner banner;
    private Context context;
    private List<HomeAdverEntity> entities = new ArrayList<>();

    private View view;
    private String source = ""; // 用来区分点击什么轮播图

    public HomeBannerHolder(Context context, View view) {
        this.context = context;
        view.setVisibility(View.GONE);
        this.view = view;
        this.banner = view.findViewById(R.id.banner);

        int screenWidth = HudongbaUtils.getScreenSize()[0];
        // The height keeps a 1200:496 ratio to the screen width; a 1080 px wide screen gives 1080
        // × 496 / 1200 = 446.4, truncated to 446.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * (496.0 / 1200))));

        banner.setImageLoader(new HomeBannerGlideImageLoader()).setOnBannerClickListener(this);
    }


    public void setSource(String source) {
        this.source = source;
    }


    /**
     * The list must not be null. The holder keeps its own copy in entities, so later changes to
     * the caller's list do not change what a click resolves to.
     */
    public void setBanners(List<HomeAdverEntity> list) {
        if (list.size() == 0) {
            entities.clear();
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            this.entities.clear();
            this.entities.addAll(list);
            banner.setImages(entities).start();
        }
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onBannerClick(int position) {
        // position is zero-based; i is the one-based slot used in the event names and in the click
        // report, so the first slide is tracked as app_hdb_banner_1.
        int i = position + 1;
        HudongbaUtils.trackEvent("app_hdb_banner_" + i);
        HomeAdverEntity entity = entities.get(position);
        // appUrl takes priority over clickLink. If both are empty no page opens, but the
        // statistics below still fire.
        if (!HudongbaUtils.isNullOrEmpty(entity.appUrl)) {
            HudongbaUtils.openWebDetails(context, entity.appUrl, "home");
            StatisticsUtils.onClickEvent("home_selection_topic");

        } else if (!HudongbaUtils.isNullOrEmpty(entity.clickLink)) {
            HudongbaUtils.openUrlWithParams(context, entity.clickLink, "hdb_pos", "homepage_banner",
                    "home");
            StatisticsUtils.onClickEvent("home_selection_topic");

        }
        // The shared map gets the slot text under keys 3 and 4 before it is passed to the event
        // call.
        AppConfig.emojiTextMap.put(3, "轮播图");
        AppConfig.emojiTextMap.put(4, "第" + i + "个");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);

        //轮播统计点击
        if (TextUtils.equals(source, "viparea_banner") || TextUtils.equals(source, "goods_banner")) {
            new ButtonClickRequest().sendClick(source, "", "homepage", i + "", entity.infoId36);
        } else {
            new ButtonClickRequest().sendClick("homepage_banner", "", "homepage", i + "", entity.infoId36);
        }
    }
}
