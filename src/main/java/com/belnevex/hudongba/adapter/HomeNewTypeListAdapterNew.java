/*
 * Binds new-type party entries into the default event card, hiding the date and location views
 * when their data is empty, and reports an exposure each time a row binds. The constructor reads
 * the publisher-info preference once, with "1" passed as the default. setPriceText formats a fee
 * as a "￥" string whose amount is drawn larger.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.NewTypePartyListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.GuideUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HomeNewTypeListAdapterNew extends BaseRecylerAdapter<NewTypePartyListEntity, BaseViewHolder> {

	private String source;//渠道

	private final String showPublisherInfo;

	public HomeNewTypeListAdapterNew(Context context) {
		super(context);
		// Read a single time when the adapter is built, so a later change to the preference does
		// not affect this adapter instance.
		showPublisherInfo = GuideUtils.getSpString(context, "SPNewUtil.isShowPublishUserInfo", "1");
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
	protected void bindItem(BaseViewHolder holder, final int position, final NewTypePartyListEntity entity) {
		//海报
		GlideLoader.loadWithFade(context, entity.info_image_url, R.drawable.face_default_ad, holder.posterView);
		//活动标题
		CommonUtils.showIconTitle(context, holder.iconContainer, entity.iconList, entity.info_title);
		//日期
		if (!StringUtils.isEmpty(entity.info_start_date)) {
			// Visibility is set in both branches because a recycled row may have hidden the date
			// for an earlier entry.
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(entity.info_start_date);
		} else {
			holder.dateText.setVisibility(View.GONE);
		}
		//地点
		if ("voiceLive".equals(entity.partyType)) {
			//语音直播
			CommonUtils.showVoiceLiveTag(holder.locationText);
			holder.locationText.setVisibility(View.VISIBLE);
		} else {
			// The non-voice branch restores the transparent background and the theme colour,
			// because the same TextView is reused across rows of both kinds.
			holder.locationText.setBackgroundResource(R.color.transparent);
			holder.locationText.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			if (!StringUtils.isEmpty(entity.info_area_name)) {
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setText(entity.info_area_name);
			} else {
				holder.locationText.setVisibility(View.GONE);
			}
		}
		//绑定额外数据
		DialogUtils.bindExtras(context, holder, entity);
		// Here the source goes in the first argument and "app_new_list" in the second, and the
		// position is sent 1-based.
		CommonUtils.reportExposure(source, "app_new_list", "", "eventlist", entity.info_id, (position + 1) + "");
	}

	/**
	 * "免费" is shown alone at a scaled size of 16. Any other fee becomes "￥" plus the fee, with a
	 * 19dp span starting after the "￥".
	 */
	private void setPriceText(TextView priceText, String infoFee) {
		if ("免费".equals(infoFee)) {
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleSize(context, 16.0));
			priceText.setText(infoFee);
		} else {
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleSize(context, 12.0));
			AbsoluteSizeSpan feeSizeSpan2 = new AbsoluteSizeSpan(19, true);
			int endIndex2;
			// Example: "99" gives "￥99" with the span over 1 to 3, covering "99". "99起" gives
			// "￥99起" with the span over 1 to 3, so "起" keeps the base size.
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
