package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.NoFontpaddingTextView;

import java.util.List;

/**
 * Adapter for the user's posted events. It greys out state "6", shows a notice button for "9", and
 * shows a red count or dot for unread items.
 */
public class ManagePostAdapter extends BaseListAdapter<ResultManagePostEntityNew, BaseListAdapter.BaseViewHolder> {

	@Override
	protected void bindItem(BaseViewHolder holder, int position, ResultManagePostEntityNew model) {
		bindPostItem((PostViewHolder) holder, position, model);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newViewHolder(holder);
	}

	private String fromTab;

	public ManagePostAdapter(Context context) {
		super(context);
	}

	protected PostViewHolder newViewHolder(RecyclerHolder holder) {
		return new PostViewHolder(holder);
	}

	protected void bindPostItem(PostViewHolder holder, int position, final ResultManagePostEntityNew rmpen) {
		//加入数量
		holder.joinNumView.setText(rmpen.join);
		//浏览量
		if (!HudongbaUtils.isNullOrEmpty(rmpen.hitsCount) && Integer.valueOf(rmpen.hitsCount) > 9999) {
			holder.lookNumView.setText("9999+");
		} else {
			holder.lookNumView.setText(rmpen.hitsCount);
		}
		//海报图
		GlideLoader.loadWithFade(context, rmpen.info_image, R.drawable.face_default_ad, holder.posterView);
		//分享数
		holder.shareNumView.setText(rmpen.shareCount);

		//activity Date
		holder.postTimeView.setText(rmpen.startDate);
		// 点击屏蔽显示
		holder.shieldButton.setOnClickListener(view -> showShieldDialog(rmpen, view));

		//被屏蔽的置灰
		if ("6".equals(rmpen.partyState)) {
			holder.postTimeView.setAlpha(0.6f);
			holder.titleView.setAlpha(0.6f);
			holder.posterView.setAlpha(0.6f);
			holder.lookIcon.setAlpha(0.6f);
			holder.lookNumView.setAlpha(0.6f);
			holder.joinIcon.setAlpha(0.6f);
			holder.joinNumView.setAlpha(0.6f);
			holder.shareIcon.setAlpha(0.6f);
			holder.shareNumView.setAlpha(0.6f);
			holder.shieldButton.setVisibility(View.VISIBLE);
			holder.shieldButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_manage_sheild));
			holder.shieldButton.setTextColor(context.getResources().getColor(R.color.red_color));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			holder.stateView.setVisibility(View.GONE);
		} else {
			holder.postTimeView.setAlpha(1f);
			holder.titleView.setAlpha(1f);
			holder.posterView.setAlpha(1f);
			holder.lookIcon.setAlpha(1f);
			holder.lookNumView.setAlpha(1f);
			holder.joinIcon.setAlpha(1f);
			holder.joinNumView.setAlpha(1f);
			holder.shareIcon.setAlpha(1f);
			holder.shareNumView.setAlpha(1f);
			holder.postTimeView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			holder.shieldButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_manage_authing));
			holder.shieldButton.setTextColor(context.getResources().getColor(R.color.theme_color_three));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			if ("9".equals(rmpen.partyState)) {//审核中
				holder.shieldButton.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
			} else {
				holder.shieldButton.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
			}
		}

		// Writes the same text into stateView and shieldButton; the branches above leave exactly
		// one of them visible.
		bindJoinStatus(holder, rmpen);

		// 红点  & 红数字（此处需要区分“我”界面）
		int redNum = Integer.valueOf(rmpen.all_red);
		if (redNum > 0) {
			if (TextUtils.equals("tabme", fromTab)) {
				holder.redDotView.setVisibility(View.VISIBLE);
				holder.redNumView.setVisibility(View.GONE);
			} else {
				holder.redDotView.setVisibility(View.GONE);
				holder.redNumView.setVisibility(View.VISIBLE);
				if (redNum > 99) {
					holder.redNumView.setText("99+");
				} else {
					holder.redNumView.setText(redNum + "");
				}
			}
		} else {
			holder.redDotView.setVisibility(View.GONE);
			holder.redNumView.setVisibility(View.GONE);
		}

		//活动标题
		//图标icon
		//判断是否是推广帖
		if ("voiceLive".equals(rmpen.partyType)) {
			HudongbaUtils.setIconTextWithSuffix(context, holder.titleView, rmpen.iconList,
					ellipsizeTitle(rmpen.iconList, rmpen.info_title), R.drawable.icon_publish_live);
		} else if ("1".equals(rmpen.isRecommend)) {
			holder.titleView.setText(rmpen.info_title);
			holder.recommendFlagView.setVisibility(View.VISIBLE);
		} else {
			holder.recommendFlagView.setVisibility(View.INVISIBLE);
			HudongbaUtils.setIconText(context, holder.titleView, rmpen.iconList, rmpen.info_title);
		}
	}

	//点击屏蔽图标后显示的弹出框
	private void showShieldDialog(ResultManagePostEntityNew rmpen, View view) {
		// Any other state shows nothing.
		if ("6".equals(rmpen.partyState)) {
			DialogUtils.showOneButtonDialog(context, rmpen.shield_cause,
					"屏蔽原因", "我知道了", Gravity.CENTER, null);
		} else if ("9".equals(rmpen.partyState)) {
			DialogUtils.showNoTitleOneButtonDialog(context,
					CopywriterConfig.getCopywriter(CopywriterConfig.partyAuditHint),
					"我知道了", Gravity.CENTER, null);
		}
	}

	/**
	 * Cut length depends on the icon count: 25 for 0 or 1 icon, 20 for 2, 15 for 3. Four or more
	 * icons leave the title whole. E.g. 2 icons and a 30-character title give its first 20
	 * characters plus "...". Both arguments must be non-null.
	 */
	private String ellipsizeTitle(List<IconListEntity> iconList, String partyname) {
		int length = partyname.length();
		if (iconList.size() == 1 && length > 25) {
			return partyname.substring(0, 25) + "...";
		} else if (iconList.size() == 2 && length > 20) {
			return partyname.substring(0, 20) + "...";
		} else if (iconList.size() == 3 && length > 15) {
			return partyname.substring(0, 15) + "...";
		} else if (iconList.size() <= 0 && length > 25) {
			return partyname.substring(0, 25) + "...";
		} else {
			return partyname;
		}
	}

	/**
	 * 点击进入活动管理页
	 *
	 * @param rmpen     活动实体类
	 * @param fromWhere 点击来源
	 */
	public void openDetail(ResultManagePostEntityNew rmpen, String fromWhere) {
		// Null entities are ignored. Non-"party" types get a notice from buildIntent and no
		// navigation.
		if (rmpen == null) {
			return;
		}
		Intent intent = buildIntent(rmpen);

		if (intent == null) {
			return;
		}
		//传递活动基础信息
		intent.putExtra("id", rmpen.info_id);
		intent.putExtra("infoType", rmpen.info_type);
		intent.putExtra("pageTitle", rmpen.info_title);
		intent.putExtra("startDate", rmpen.startDate);
		intent.putExtra("fromWhere", fromWhere);
		intent.putExtra("info_image", rmpen.info_image);
		context.startActivity(intent);
	}

	/**
	 * 构建跳转意图：party 类型进入管理页，其他类型弹出提示并返回 null
	 */
	private Intent buildIntent(ResultManagePostEntityNew rmpen) {
		// Returns null for anything but "party" after showing the notice, so callers must check
		// for null.
		Intent intent = null;
		String partyType = rmpen.partyType;
		if ("party".equals(partyType)) {
			intent = new Intent(context, TabManageActivity.class);
		} else {
			//无详情内容点击屏蔽处理
			DialogUtils.showManagePartyHintDialog(context);
		}
		return intent;
	}

	/**
	 * Only "tabme" turns the red badge into a dot; it applies from the next bind.
	 */
	public void setFromTab(String fromTab) {
		this.fromTab = fromTab;
	}

	/*加入状态*/
	public void bindJoinStatus(PostViewHolder holder, ResultManagePostEntityNew rmpen) {
		holder.stateView.setText(rmpen.joinStatus);
		holder.shieldButton.setText(rmpen.joinStatus);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_manage_postall_list_item;
	}

	public class PostViewHolder extends BaseViewHolder {
		TextView redNumView;
		ImageView posterView;
		TextView titleView;
		TextView stateView;
		TextView joinNumView;
		TextView lookNumView;
		TextView shareNumView;
		ImageView lookIcon;
		ImageView joinIcon;
		ImageView shareIcon;
		NoFontpaddingTextView postTimeView;
		ImageTextButton shieldButton;
		TextView redDotView;
		ImageView recommendFlagView;

		public PostViewHolder(RecyclerHolder itemView) {
			super(itemView);
			redNumView = (TextView) itemView.findView(R.id.tv_red_num);
			posterView = (ImageView) itemView.findView(R.id.iv_poster);
			titleView = (TextView) itemView.findView(R.id.tv_title);
			stateView = (TextView) itemView.findView(R.id.tv_state);
			joinNumView = (TextView) itemView.findView(R.id.tv_joinnum);
			lookNumView = (TextView) itemView.findView(R.id.tv_looknum);
			shareNumView = (TextView) itemView.findView(R.id.tv_sharenum);
			joinIcon = (ImageView) itemView.findView(R.id.iv_join);
			lookIcon = (ImageView) itemView.findView(R.id.iv_look);
			shareIcon = (ImageView) itemView.findView(R.id.iv_share);
			postTimeView = (NoFontpaddingTextView) itemView.findView(R.id.tv_posttime);
			shieldButton = (ImageTextButton) itemView.findView(R.id.tv_shielding);
			redDotView = (TextView) itemView.findView(R.id.tv_red_dot);
			recommendFlagView = (ImageView) itemView.findView(R.id.iv_recommend_flag);
		}
	}
}
