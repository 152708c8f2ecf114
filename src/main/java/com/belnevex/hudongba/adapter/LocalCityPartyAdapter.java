/*
 * Binds local-city party entries into list rows with a title, an optional date and image, a live
 * tag or an area-and-distance line, and a price label, then records a statistic for the row.
 * pageName is only used in that statistic, so set it before the list binds.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.LocalCityPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class LocalCityPartyAdapter extends BaseListAdapter<LocalCityPartyEntity, LocalCityPartyAdapter.LocalCityPartyHolder> {
    private String pageName;
    private Context mContext;

    public LocalCityPartyAdapter(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default2;
    }

    @Override
    protected LocalCityPartyHolder createHolder(RecyclerHolder holder) {
        return new LocalCityPartyHolder(holder);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    @Override
    protected void bindItem(LocalCityPartyHolder holder, int position, LocalCityPartyEntity item) {

        AppUtils.setIconText(mContext, holder.titleView, item.iconList, item.info_title);

        // Rows without a start date hide the date view instead of showing placeholder text.
        if (!StringHelper.isBlankOrNull(item.info_start_date)) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(item.info_start_date);
        } else
            holder.dateView.setVisibility(View.GONE);

        // A missing image URL hides the image entirely rather than showing a placeholder.
        if (AppUtils.isNullOrEmpty(item.info_image_url)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(mContext, item.info_image_url, R.drawable.list_item_default, holder.imageView);
        }

        if ("voiceLive".equals(item.partyType)) {
            AppUtils.setLiveTag(holder.areaView);
        } else {
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(mContext.getResources().getColor(R.color.theme_color_three));

            // Builds the line as area, separator, distance: area "A" with distance "2km" gives "A
            // · 2km", while a blank area and a blank distance give just 距我未知.
            String strDistance = "";
            // trim is called before the blank check, so info_area_name and info_distance must not
            // be null here.
            if (!StringHelper.isBlankOrNull(item.info_area_name.trim())) {
                holder.areaView.setText(item.info_area_name);
                strDistance = item.info_area_name + " · ";
            }

            if (!StringHelper.isBlankOrNull(item.info_distance.trim())) {
                strDistance += item.info_distance;
            } else {
                strDistance += "距我未知";
            }

            holder.areaView.setText(strDistance);
        }
        DialogUtils.bindPriceLabelBase(mContext, holder, item);
        // The first row is recorded as position "1"; the page name and the fixed list name fill
        // the first two arguments.
        AppUtils.recordStatistic(pageName, "app_city_list", "", "eventlist", item.info_id, position + 1 + "");
    }

    /**
     * Adds a distance view lookup on top of the shared InfoViewHolder views.
     */
    class LocalCityPartyHolder extends InfoViewHolder {
        TextView distanceView;

        public LocalCityPartyHolder(RecyclerHolder holder) {
            super(holder);

            distanceView = (TextView) holder.findView(R.id.info_distance);
        }
    }
}
