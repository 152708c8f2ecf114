/*
 * Lists today's trips in a recycler view. bindTrip numbers each row, sizes the cover image to the
 * screen width, and switches the labels between a voiceLive event and an ordinary one. A tap on
 * the top area logs a statistics event and opens the trip's info URL. A tap on the ticket label
 * enters a classroom or live room for voiceLive events, and otherwise starts
 * PartyJoinDetailsActivity with the trip and order ids. The live-room path casts the context to
 * TabTourActivity.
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
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 单行程列表适配器
 */
public class SingleTripListAdapter extends BaseRecylerAdapter<TripEntity, BaseRecylerAdapter.ViewHolder> {

	public SingleTripListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_trip_single_list_item;
	}

	@Override
	protected TripViewHolder newViewHolder(ViewFinder finder) {
		return new TripViewHolder(finder);
	}

	class TripViewHolder extends ViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView startDateView;
		TextView locationView;
		TextView ticketView;
		TextView sortNumberView;
		LinearLayout topLayout;

		public TripViewHolder(ViewFinder finder) {
			super(finder);
			topLayout = (LinearLayout) finder.findView(R.id.layout_top);
			imageView = (ImageView) finder.findView(R.id.iv_info_image);
			titleView = (TextView) finder.findView(R.id.tv_info_title);
			startDateView = (TextView) finder.findView(R.id.info_start_date);
			locationView = (TextView) finder.findView(R.id.info_location);
			ticketView = (TextView) finder.findView(R.id.tv_show_ticket);
			sortNumberView = (TextView) finder.findView(R.id.tv_sort_number);
		}
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, TripEntity item) {
		bindTrip((TripViewHolder) holder, position, item);
	}

	protected void bindTrip(final TripViewHolder holder, int position, final TripEntity entity) {
		// A single trip gets a plain label, while with several trips each label gets a 1-based
		// suffix, so the third row shows "今日行程3".
		if (items.size() == 1) {
			holder.sortNumberView.setText("今日行程");
		} else if (items.size() > 1) {
			holder.sortNumberView.setText("今日行程" + (position + 1));
		}
		int[] screenSize = CommonUtils.getScreenSize();
		int screenWidth = screenSize[0];

		// The image takes the full screen width with a 12:7 shape. For example, a 1080-pixel-wide
		// screen gives 1080 * 7 / 12 = 630 pixels of height, and integer division drops any
		// remainder.
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		params.width = screenWidth;
		params.height = params.width * 7 / 12;
		holder.imageView.setLayoutParams(params);

		// Visibility is set in both branches so a recycled row never keeps the previous item's
		// shown or hidden state. Rows without an image URL hide the image view.
		if (!StringUtils.isEmpty(entity.info_image_url)) {
			holder.imageView.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, entity.info_image_url,
					R.drawable.face_default_ad, holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		CommonUtils.setTitleWithIcons(context, holder.titleView, entity.iconList, entity.info_title);

		holder.startDateView.setText(entity.info_start_date);

		// For voiceLive entries the location view becomes a live label, and the ticket text
		// depends on whether ConfigUtils.isClassroom accepts the publisher id. Other entries reset
		// the background to transparent and the text to the theme colour, which undoes a live
		// label left on a recycled row.
		if ("voiceLive".equals(entity.party_type)) {
			CommonUtils.showLiveLabel(holder.locationView);
			if (ConfigUtils.isClassroom(entity.publishUserId36)) {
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
		// The lambdas capture this row's entity, so each wrapped handler acts on the item bound
		// here.
		holder.topLayout.setOnClickListener(new ClickListenerWrapper(view -> onInfoClick(entity, view)));
		//电子票
		holder.ticketView.setOnClickListener(new ClickListenerWrapper(view -> onTicketClick(entity, view)));
	}

	//行程点击，记录点击量后打开详情页
	private void onInfoClick(TripEntity entity, View view) {
		// The event is logged before the URL check, so a tap is counted even when the trip has no
		// URL and nothing opens.
		StatisticsUtils.onEvent("trip_today_web");
		if (CommonUtils.isEmpty(entity.info_url)) {
			return;
		}

		CommonUtils.openUrl(context, entity.info_url, "");
	}

	//电子票点击
	private void onTicketClick(TripEntity entity, View view) {
		// Uses the same tests as bindTrip, so the action matches the label shown. The live-room
		// call casts the context, so this adapter must be built with a TabTourActivity for that
		// path to run.
		if ("voiceLive".equals(entity.party_type)) {//直播活动进入直播间或课堂
			if (ConfigUtils.isClassroom(entity.publishUserId36)) {
				ConfigUtils.openClassroom(context, entity.info_Id36);
			} else {
				NetEaseLoginUtil.getToken((TabTourActivity) context, entity.info_Id36, "TabTourActivity");
			}
		} else {
			// The detail screen receives info_id, info_Id36, the party type and the order head id,
			// the last under the key payOrderNum.
			StatisticsUtils.onEvent("trip_today_voucher");
			Intent intent = new Intent(context, PartyJoinDetailsActivity.class);
			intent.putExtra("infoId", entity.info_id);
			intent.putExtra("infoType", "party");
			intent.putExtra("infoId36", entity.info_Id36);
			intent.putExtra("party_type", entity.party_type);
			intent.putExtra("payOrderNum", entity.orderHeadId);
			context.startActivity(intent);
		}
	}
}
