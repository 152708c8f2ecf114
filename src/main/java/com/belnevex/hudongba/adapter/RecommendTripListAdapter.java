/*
 * Binds TripEntity items into default list rows for recommended trips. The base adapter calls
 * newViewHolder and bindItem, which hand off to buildHolder and bindHolder. bindHolder shows or
 * hides the image, date and location from the entity's fields, lets DialogUtils.bindTripItem fill
 * the rest, and wires the join view. A tap opens the trip's info_url and, unless source is
 * "okJoin", logs the 1-based row position as a statistics event.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;

import app.api.service.result.entity.TripEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class RecommendTripListAdapter extends BaseRecylerAdapter {

    /**
     * 从哪里入口进来的
     */
    private String source = "";

    public void setSource(String source) {
        this.source = source;
    }

    public RecommendTripListAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder baseView) {
        return buildHolder(baseView);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, final int index, Object data) {
        // The base adapter passes each item as Object. Items must be TripEntity and holders must
        // come from buildHolder, or these casts throw.
        bindHolder((BaseViewHolder) holder, index, (TripEntity) data);
    }

    protected BaseViewHolder buildHolder(ViewFinder finder) {
        return new BaseViewHolder(finder);
    }

    protected void bindHolder(BaseViewHolder holder, final int position,
                              final TripEntity trip) {

        //如果有图片地址就使用网络图片，没有的话就隐藏图片
        if (!StringUtils.isEmpty(trip.info_image_url)) {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, trip.info_image_url,
                    R.drawable.list_item_default, holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        CommonUtils.setTitleWithIcons(context, holder.iconView, trip.iconList, trip.info_title);

        holder.dateView.setText(trip.info_start_date);
        if (StringUtils.isEmpty(trip.info_start_date)) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }

        if ("voiceLive".equals(trip.partyType)) {
            CommonUtils.setVoiceLiveLabel(holder.locationView);
        } else {
            // This branch sets background, colour and text on every bind rather than relying on
            // what a reused holder showed before.
            holder.locationView.setBackgroundResource(R.color.transparent);
            holder.locationView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.locationView.setText(trip.info_location);

            if (StringUtils.isEmpty(trip.info_location)) {
                holder.locationView.setVisibility(View.GONE);
            } else {
                holder.locationView.setVisibility(View.VISIBLE);
            }
        }

        DialogUtils.bindTripItem(context, holder, trip);
        // position is captured at bind time, so the logged index is the row's position when it was
        // last bound.
        holder.joinView.setOnClickListener(new ClickListenerWrapper(view -> onJoinClick(trip, position, view)));
    }

    private void onJoinClick(TripEntity trip, int position, View view) {
        CommonUtils.openUrl(context, trip.info_url, "");
        // source starts as "", so this check works even if setSource was never called.
        if (!source.equals("okJoin")) {
            // Indexes are 1-based: the first row (position 0) logs "1".
            StatisticsUtils.onEvent("p_trip_date_recommend", "trip_index", (position + 1) + "");
        }
    }

}
