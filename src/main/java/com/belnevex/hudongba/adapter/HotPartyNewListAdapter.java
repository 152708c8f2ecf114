/*
 * Binds hot-party entries into the default event card. It shows fallback text when the date or
 * area is empty and reports an exposure, tagged with the list title and source, on each bind. A
 * listener for item actions can be stored through setListener. setPriceText formats a fee as a "￥"
 * string with the amount drawn larger.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import app.api.service.result.entity.HomeHotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HotPartyNewListAdapter extends BaseRecylerAdapter<HomeHotPartyEntity, BaseViewHolder> {

	/**
	 * Copy of the constructor's context; every load and resource lookup here goes through it.
	 */
	private Context context6;
	private OnItemActionListener listener;

	private String listTitle;//用于统计
	private String source;//渠道

	public HotPartyNewListAdapter(Context context) {
		super(context);
		context6 = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_item_default1;
	}

	@Override
	protected BaseViewHolder newViewHolder(ViewFinder finder) {
		return new BaseViewHolder(finder);
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, final int position, final HomeHotPartyEntity entity) {
		//海报
		GlideLoader.loadWithFade(context6, entity.info_image_url, R.drawable.face_default_ad, holder.posterView);
		//活动标题
		CommonUtils.showIconTitle(context6, holder.iconContainer, entity.iconList, entity.info_title);
		//日期
		if (!StringUtils.isEmpty(entity.info_start_date)) {
			holder.dateText.setText(entity.info_start_date);
		} else {
			// An empty start date shows "报名进行中" rather than hiding the view.
			holder.dateText.setText("报名进行中");
		}
		//地点
		if ("voiceLive".equals(entity.partyType)) {
			//语音直播
			CommonUtils.showVoiceLiveTag(holder.locationText);
		} else {
			// The transparent background and theme colour are restored because the TextView may be
			// reused from a voice-live row.
			holder.locationText.setBackgroundResource(R.color.transparent);
			holder.locationText.setTextColor(context6.getResources().getColor(R.color.theme_color_three));
			if (!StringUtils.isEmpty(entity.info_area_name)) {
				holder.locationText.setText(entity.info_area_name);
			} else {
				// With no area name, "全城通用" is shown.
				holder.locationText.setText("全城通用");
			}
		}
		//绑定额外数据
		DialogUtils.bindExtras(context6, holder, entity);
		// The position is sent 1-based, so position 4 is reported as "5".
		CommonUtils.reportExposure(listTitle, source, "", "eventlist", entity.info_id, (position + 1) + "");
	}


	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	/**
	 * Callbacks for a tapped item, with its position, and for a selected item.
	 */
	public interface OnItemActionListener {
		void onItemClick(int position, HomeHotPartyEntity entity);
		void onItemSelected(HomeHotPartyEntity entity);
	}

	private void setPriceText(TextView priceText, String infoFee) {
		if ("免费".equals(infoFee)) {
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleSize(context6, 16.0));
			priceText.setText(infoFee);
		} else {
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleSize(context6, 12.0));
			AbsoluteSizeSpan feeSizeSpan2 = new AbsoluteSizeSpan(19, true);
			int endIndex2;
			// Example: "50起" becomes "￥50起" with the 19dp span over 1 to 3, so "起" stays small.
			// "50" gets the span over 1 to 3, covering the whole amount.
			if (infoFee.endsWith("起")) {
				endIndex2 = infoFee.length();
			} else {
				endIndex2 = infoFee.length() + 1;
			}

			StringBuilder text = new StringBuilder("￥");
			text.append(infoFee);

			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(feeSizeSpan2, text.indexOf("￥") + 1, endIndex2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			priceText.setText(spannableString);
		}
	}
}
