/*
 * Binds home-page event entries into rows that show either a recommendation placeholder or an
 * event card, and reports exposure and click statistics for each card. The setters for source,
 * list title, tab type and recommend start feed the statistics: bindItem reads them when a row
 * binds, and onItemClick2 reads them when a card is tapped. Card taps go through onItemClick2,
 * which picks a channel and click keys from the list title, the recommend start and the tab type.
 * getInfoIds joins the ids of every item in the list.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HomeMoreListAdapter extends BaseRecylerAdapter<HomeDataEntity, HomeMoreListAdapter.RecommendHolder> {

	private String source;//渠道

	/**
	 * Row index that splits the "热门推荐" list: a tapped position greater than this counts as
	 * "quality_list", and one at or below it counts as "quality_recommend_list".
	 */
	private int recommendStart;//推荐的开始位置
	/**
	 * Read only in onItemClick2's fallback branch; a value other than 3 or 4 leaves the click
	 * channel empty.
	 */
	private int tabType;//3 会员专区，4 精选
	private String listTitle;

	private Context context5;

	public HomeMoreListAdapter(Context context) {
		super(context);
		context5 = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_item_home_more;
	}

	@Override
	protected RecommendHolder newViewHolder(ViewFinder finder) {
		return new RecommendHolder(finder);
	}

	public void setSource(String source) {
		this.source = source;
	}

	public class RecommendHolder extends BaseViewHolder {

		View recommendView, defaultView;

		public RecommendHolder(ViewFinder finder) {
			super(finder);
			recommendView = finder.findView(R.id.layout_recommend);
			defaultView = finder.findView(R.id.layout_list_item_default1);
		}
	}

	@Override
	protected void bindItem(RecommendHolder holder, final int position, final HomeDataEntity entity) {
		// A row with neither infoId36 nor partyUrl becomes the placeholder. Both views get their
		// visibility set in each branch because a recycled holder may still show the other layout.
		if (CommonUtils.isEmpty(entity.infoId36) && CommonUtils.isEmpty(entity.partyUrl)) {
			//没有活动数据时显示推荐布局
			holder.defaultView.setVisibility(View.GONE);
			holder.recommendView.setVisibility(View.VISIBLE);
		} else {
			holder.defaultView.setVisibility(View.VISIBLE);
			holder.recommendView.setVisibility(View.GONE);
			//海报
			GlideLoader.loadImage(context5, entity.posterImage, holder.posterView);
			//活动标题
			CommonUtils.showIconTitle(context5, holder.iconContainer, entity.iconList, entity.title);
			//日期
			if (!StringUtils.isEmpty(entity.infoDate)) {
				holder.dateText.setText(entity.infoDate);
			} else {
				holder.dateText.setText("报名进行中");
			}
			//地点
			if ("voiceLive".equals(entity.partyType)) {
				//语音直播
				CommonUtils.showVoiceLiveTag(holder.locationText);
			} else {
				holder.locationText.setBackgroundResource(R.color.transparent);
				if (!StringUtils.isEmpty(entity.location)) {
					holder.locationText.setText(entity.location);
				} else {
					holder.locationText.setText("全城通用");
				}
			}
			//绑定额外数据
			DialogUtils.bindExtras(context5, holder, entity);
			// The listener captures the position and entity from this bind, so a tap reports the
			// values that were bound, not a later index.
			holder.defaultView.setOnClickListener(new ClickListenerWrapper(
					view -> onItemClick2(position, entity, view)
			));
			// Exposure is sent on each bind with a 1-based position; for example, position 0 is
			// sent as "1".
			CommonUtils.reportExposure(listTitle, source, "", "eventlist", entity.infoId36, position + 1 + "");
		}
	}



	private void onItemClick2(int position, HomeDataEntity entity, View view) {
		String channel = "";
		if (TextUtils.equals("热门推荐", listTitle)) {
			// Example: with recommendStart 2, position 3 gives 3 - 2 = 1 > 0, so "quality_list";
			// position 2 gives 0, so the recommend channel.
			if (position - recommendStart > 0) {
				channel = "quality_list";
				new ButtonClickRequest().sendClick("quality_list", "", "quality", (position + 1) + "", entity.infoId36);
			} else {
				channel = "quality_recommend_list";
				new ButtonClickRequest().sendClick("quality_recommend_list", "", "quality", (position + 1) + "", entity.infoId36);
			}
		} else if (TextUtils.equals("猜你喜欢", listTitle)) {
			channel = "guess_list";
			new ButtonClickRequest().sendClick("guess_list", "", "guess", (position + 1) + "", entity.infoId36);
		} else {
			if (tabType == 3) {
				channel = "viparea";
			} else if (tabType == 4) {
				channel = "choice";
			}
			new ButtonClickRequest().sendClick(listTitle + "_list", "", listTitle, (position + 1) + "", entity.infoId36);
		}
		// channel stays "" when the title matches neither known list and tabType is neither 3 nor
		// 4.
		CommonUtils.reportClick(context5, entity.partyUrl, "hdb_pos", channel, "");
	}


	public void setRecommendStart(int recommendStart) {
		this.recommendStart = recommendStart;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	/**
	 * Every id gets a trailing comma, the last one included. Ids "a" and "b" give "a,b,", and an
	 * empty list gives "".
	 */
	public String getInfoIds() {
		String infoId36 = "";
		for (int i = 0; i < this.items.size(); i++) {
			infoId36 += this.items.get(i).infoId36 +",";
		}
		return infoId36;
	}

	public void setTabType(int type) {
		this.tabType = type;
	}
}
