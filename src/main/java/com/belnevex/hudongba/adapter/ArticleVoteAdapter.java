/*
 * Lists managed posts, each row with a title, publish time, a red marker and a shield notice.
 * bindPost picks colours and notice visibility from shield_state, draws the title with its icons
 * through HudongbaUtils.setIconText, and attaches a ShieldClickListener to the notice. That
 * listener shows the post's shield_cause in a dialog when the notice is tapped.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseHolderAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.ImageTextView;

/**
 * 文章列表适配器
 */

public class ArticleVoteAdapter extends BaseHolderAdapter<ResultManagePostEntityNew> {

	public ArticleVoteAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_article_vote;
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected void bindHolder(BaseViewHolder holder, int position, ResultManagePostEntityNew item) {
		bindPost((ViewHolder) holder, position, item);
	}

	protected ViewHolder createViewHolder(RecyclerHolder holder) {
		return new ViewHolder(holder);
	}

	protected void bindPost(ViewHolder holder, int position, final ResultManagePostEntityNew entity) {
		holder.timeText.setText(entity.pub_date);
		// A new listener on each bind ties the notice to the current entity, so a recycled row
		// never opens the previous post's cause.
		holder.shieldingView.setOnClickListener(new ShieldClickListener(this, entity));

		// shield_state "0" or "1" dims title and time with theme_color_four and shows the notice;
		// any other value, null included, uses theme_color_one and hides it. Both branches set all
		// three properties so recycled rows are fully reset.
		if ("0".equals(entity.shield_state) || "1".equals(entity.shield_state)) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.theme_color_four));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.theme_color_four));
			holder.shieldingView.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			holder.shieldingView.setVisibility(View.GONE);
		}

		HudongbaUtils.setIconText(context, holder.titleText, entity.iconList, entity.info_title);

		// all_red must be a numeric string, since Integer.valueOf throws NumberFormatException on
		// null or non-numeric text. For example "3" shows the red icon, while "0" or "-2" hides
		// it.
		if (Integer.valueOf(entity.all_red) > 0) {
			holder.redIcon.setVisibility(View.VISIBLE);
		} else {
			holder.redIcon.setVisibility(View.GONE);
		}
	}

	class ViewHolder extends BaseViewHolder {
		ImageView redIcon;
		TextView titleText;
		TextView timeText;
		ImageTextView shieldingView;

		public ViewHolder(RecyclerHolder holder) {
			super(holder);
			redIcon = (ImageView) holder.findView(R.id.iv_red);
			titleText = (TextView) holder.findView(R.id.tv_title);
			timeText = (TextView) holder.findView(R.id.time);
			shieldingView = (ImageTextView) holder.findView(R.id.tv_shielding);
		}
	}

}
