/*
 * Renders today's trip cards through BaseListAdapter: createHolder builds a TripHolder, and
 * bindItem casts it back and calls bindTrip. bindTrip fills a numbered label, a width-scaled
 * image, the title, the date, the location or a live tag, and the ticket button text. Two taps
 * lead out of the list: the top area opens the trip's web page, and the ticket button enters a
 * live room or classroom or opens PartyJoinDetailsActivity. The party_type and classroom checks in
 * bindTrip and onTicketClick are the same, so the button text always matches the action taken.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.TripEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabTourActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.mine.PartyJoinDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class TripAdapter extends BaseListAdapter<TripEntity, BaseListAdapter.BaseViewHolder> {

    public TripAdapter(Context context) {
        super(context);
    }

    @Override
    protected TripHolder createHolder(RecyclerHolder viewHolder) {
        return new TripHolder(viewHolder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, TripEntity item) {
        bindTrip((TripHolder) holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_trip_single_list_item;
    }

    class TripHolder extends BaseListAdapter.BaseViewHolder {

        LinearLayout layoutTop;
        ImageView imageView;
        TextView titleView;
        TextView startDateView;
        TextView locationView;
        TextView ticketView;
        TextView sortNumberView;

        public TripHolder(RecyclerHolder holder) {
            super(holder);
            layoutTop = (LinearLayout) holder.findView(R.id.layout_top);
            imageView = (ImageView) holder.findView(R.id.iv_info_image);
            titleView = (TextView) holder.findView(R.id.tv_info_title);
            startDateView = (TextView) holder.findView(R.id.info_start_date);
            locationView = (TextView) holder.findView(R.id.info_location);
            ticketView = (TextView) holder.findView(R.id.tv_show_ticket);
            sortNumberView = (TextView) holder.findView(R.id.tv_sort_number);
        }
    }

    protected void bindTrip(TripHolder holder, int position, TripEntity entity) {
        // The label depends on the size of the whole items list. A single trip shows the plain
        // label. Several trips append a 1-based index, so position 0 shows the label plus 1 and
        // position 2 shows the label plus 3.
        if (items.size() == 1) {
            holder.sortNumberView.setText("今日行程");
        } else if (items.size() > 1) {
            holder.sortNumberView.setText("今日行程" + (position + 1));
        }

        // 图片高度自适应
        int screenWidth = HudongbaUtils.getScreenSize()[0];
        // Sizes the image to the full screen width with height at 7/12 of it, using integer math:
        // a 1080 px screen gives 1080 * 7 / 12 = 630 px.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth * 7 / 12;
        holder.imageView.setLayoutParams(params);

        // A blank or null image URL hides the image with GONE so it leaves no space. Otherwise
        // VISIBLE is set explicitly, so the result does not depend on any earlier state of the
        // view.
        if (StringHelper.isBlankOrNull(entity.info_image_url)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, entity.info_image_url,
                    R.drawable.face_default_ad, holder.imageView);
        }

        HudongbaUtils.setIconText(context, holder.titleView, entity.iconList, entity.info_title);
        holder.startDateView.setText(entity.info_start_date);

        // voiceLive trips put the live tag on the location view and choose the button text by
        // whether publishUserId36 is a third-party classroom user. All other types show the
        // location text with a transparent background and the theme_color_three text color.
        if ("voiceLive".equals(entity.party_type)) {
            HudongbaUtils.setLiveTag(holder.locationView);
            if (CopywriterConfig.isThirdPartyClassroomUser(entity.publishUserId36)) {
                holder.ticketView.setText("进入课堂");
            } else {
                holder.ticketView.setText("进入直播间");
            }
        } else {
            holder.ticketView.setText("查看电子票");
            holder.locationView.setBackgroundResource(R.color.transparent);
            holder.locationView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.locationView.setText(entity.info_location);
        }

        // Both listeners are rebuilt on each bind, so their lambdas capture this bind's entity.
        holder.layoutTop.setOnClickListener(new DebouncedClickListener(v -> openTripWeb(entity, v)));
        holder.ticketView.setOnClickListener(new DebouncedClickListener(view -> onTicketClick(entity, view)));
    }

    /**
     * The event is recorded before the URL check, so it is counted even when info_url is empty and
     * nothing opens.
     */
    private void openTripWeb(TripEntity entity, View v) {
        StatisticsUtils.recordEvent("trip_today_web");
        if (HudongbaUtils.isNullOrEmpty(entity.info_url)) return;
        HudongbaUtils.openWebDetails(context, entity.info_url, "");
    }

    private void onTicketClick(TripEntity entity, View view) {
        // For voiceLive trips, classroom users open the classroom by info_Id36, and other trips
        // fetch a chat token. The token path casts context to TabTourActivity, so this adapter
        // must be created with that activity as its context.
        if ("voiceLive".equals(entity.party_type)) {
            if (CopywriterConfig.isThirdPartyClassroomUser(entity.publishUserId36)) {
                CopywriterConfig.openClassroomUrl(context, entity.info_Id36);
            } else {
                NetEaseLoginUtil.getToken((TabTourActivity) context, entity.info_Id36, "TabTourActivity");
            }
        } else {
            // Non-live trips record the voucher event and open PartyJoinDetailsActivity. The
            // extras under fixed keys are info_id, the fixed type "party", info_Id36, party_type
            // and orderHeadId.
            StatisticsUtils.recordEvent("trip_today_voucher");
            Intent it = new Intent(context, PartyJoinDetailsActivity.class);
            it.putExtra("infoId", entity.info_id);
            it.putExtra("infoType", "party");
            it.putExtra("infoId36", entity.info_Id36);
            it.putExtra("party_type", entity.party_type);
            it.putExtra("payOrderNum", entity.orderHeadId);
            context.startActivity(it);
        }
    }

}
