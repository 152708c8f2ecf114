/*
 * Binds a home-feed slot that fetches its own "recommended for you" content. bind records a
 * statistic and starts a HomeDataService request for sourceName. The answer arrives in
 * RecommendCallback, which fills the OrganizeSectionHolder created in the constructor. As a
 * result, each bind sends a new network request.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeDataService;
import app.api.service.result.entity.HomeDataNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.home.recommend.OrganizeSectionHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class HomeRecommendHolder extends SimpleViewHolder<HomeDataNewEntity> {

    public OrganizeSectionHolder organizerView;
    public String sourceName;

    private String channel;

    public HomeRecommendHolder(Context context,String sourceName, View itemView, ViewGroup parent,String channel) {
        super(context, itemView, parent);
        this.channel = channel;
        this.sourceName = sourceName;
        // The organizer section wraps the layout_organizer child, and RecommendCallback later
        // fills it through this public field.
        organizerView = new OrganizeSectionHolder(this.context, itemView.findViewById(R.id.layout_organizer));
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void bind(SimpleViewHolder h, HomeDataNewEntity entity, int position) {
        //统计数据
        HudongbaUtils.recordStatistic(channel,"homepage_list", "","homepage",entity.infoId36,(position + 1) + "");
        // A new service and callback are created on every bind, so rebinding a recycled holder
        // requests the data again.
        HomeDataService service = new HomeDataService();
        //给你推荐
        service.requestHomeData(sourceName, new RecommendCallback(this));
    }
}
