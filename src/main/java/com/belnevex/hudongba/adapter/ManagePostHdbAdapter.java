/*
 * Binds managed post entries to list rows: join, view and share counts, poster, date, a state
 * badge, a red notification badge, a title with icons and a potential-customer count. Every bind
 * attaches new listener objects that hold the adapter and the current entity, and some also the
 * position and holder. They call back into openDetail or into the causeListener and
 * manageLayoutListener set from outside. openDetail starts TabManageActivity only for partyType
 * "party"; for any other type, buildIntent shows a hint dialog instead. The fromTab value picks a
 * plain dot or a number for the red badge.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * Raw base type, so bindItem receives Object and relies on every item being a
 * ResultManagePostEntityNew.
 */
public class ManagePostHdbAdapter extends BaseListAdapter {

	@Override
	protected void bindItem(BaseViewHolder holder, int position, Object model) {
		bindHdbItem((PostHdbViewHolder) holder, position, (ResultManagePostEntityNew) model);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newViewHolder(holder);
	}

	/**
	 * When equal to "tabme", a positive red count shows only a dot instead of the number.
	 */
	private String fromTab;
	/**
	 * Package-private so PostHdbCauseClickListener can read it at click time; null until
	 * setOnItemClickListener is called.
	 */
	CauseItemListener causeListener;
	/**
	 * Read by ManageLayoutClickListener at click time; null until setManageLayoutListener is
	 * called.
	 */
	ManageLayoutListener manageLayoutListener;

	public ManagePostHdbAdapter(Context context) {
		super(context);
	}

	protected PostHdbViewHolder newViewHolder(RecyclerHolder holder) {
		return new PostHdbViewHolder(holder);
	}

	protected void bindHdbItem(PostHdbViewHolder holder, int position, ResultManagePostEntityNew rmpen) {
		//加入数量
		holder.joinNumView.setText(rmpen.join);
		//浏览量
		if (!HudongbaUtils.isNullOrEmpty(rmpen.hitsCount) && Integer.valueOf(rmpen.hitsCount) > 9999) {
			// The emptiness check comes first so an empty count is never parsed; counts above 9999
			// collapse, e.g. "12000" shows "9999+", while "9999" shows as is.
			holder.lookNumView.setText("9999+");
		} else {
			holder.lookNumView.setText(rmpen.hitsCount);
		}
		//海报图
		GlideLoader.loadImage(context, rmpen.info_image, holder.posterView);
		//分享数
		holder.shareNumView.setText(rmpen.shareCount);
		//activity Date
		holder.postTimeView.setText(rmpen.app_pub_date);

		//活动状态
		if ("0".equals(rmpen.partyState)) {
			// Each state branch sets clickability, cause image and badge background, so a reused
			// row never keeps the look of its previous state; only state "6" makes the cause area
			// clickable and attaches a listener.
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_jinxingzhong);
		} else if ("6".equals(rmpen.partyState)) {
			holder.causeLayout.setClickable(true);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_yipingbi);
			holder.causeImage.setVisibility(View.VISIBLE);
			holder.causeLayout.setOnClickListener(new PostHdbCauseClickListener(this, position, holder, rmpen));
		} else if ("1".equals(rmpen.partyState)) {
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_yijieshu);
		} else if ("2".equals(rmpen.partyState)) {
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_yiguanbi);

		} else if ("3".equals(rmpen.partyState)) {
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_weikaishi);
		} else if ("10".equals(rmpen.partyState)) {
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_yishouqin);
		} else {//其他状态
			// Any state not listed, null included, gets the same badge as "0".
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
			holder.shieldButton.setBackgroundResource(R.drawable.icon_jinxingzhong);
		}

		// 红点  & 红数字（此处需要区分“我”界面）
		int redNum = Integer.valueOf(rmpen.all_red);
		// Counts over 99 show "99+", e.g. 150 gives "99+" and 5 gives "5"; zero or a negative
		// count hides both dot and number.
		if (redNum > 0) {
			// TextUtils.equals treats a null fromTab as not equal, so the number form is used.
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
			// Live posts get a title shortened by ellipsizeTitle, leaving room for the leading
			// icons and the trailing live icon.
			HudongbaUtils.setIconTextWithSuffix(context, holder.titleView, rmpen.iconList,
					ellipsizeTitle(rmpen.iconList, rmpen.info_title), R.drawable.icon_publish_live);
		} else if ("1".equals(rmpen.isRecommend)) {
			// Recommended posts show the bare title with no icons.
			holder.titleView.setText(rmpen.info_title);
		} else {
			HudongbaUtils.setIconText(context, holder.titleView, rmpen.iconList, rmpen.info_title);
		}

		// New listeners on every bind capture the entity this row now shows; the apply area opens
		// the detail page with form type "1" and the share area with "2".
		holder.applyLayout.setOnClickListener(new PartyFirstClickListener(this, rmpen));
		holder.shareLayout.setOnClickListener(new PartySecondClickListener(this, rmpen));
		holder.manageLayout.setOnClickListener(new ManageLayoutClickListener(this, position, holder, rmpen));

		//潜在客户
		holder.potentialLayout.setOnClickListener(new ShareClickListener(this, rmpen));
		// The count area is hidden unless clueVisitorCount is non-blank, so a reused row never
		// shows a previous post's count.
		if (HudongbaUtils.isNotBlank(rmpen.clueVisitorCount)) {
			holder.potentialCountLayout.setVisibility(View.VISIBLE);
			holder.potentialCountView.setText(rmpen.clueVisitorCount);
		} else {
			holder.potentialCountLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * More icons leave less room: 0 or 1 icon cuts past 25 characters, 2 icons past 20, 3 icons
	 * past 15, e.g. a 30-character title with 2 icons becomes its first 20 characters plus "...".
	 * With 4 or more icons, or a title at or under the limit, the title is returned unchanged.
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
	public void openDetail(ResultManagePostEntityNew rmpen, String fromWhere, String formType) {
		if (rmpen == null) {
			return;
		}
		Intent intent = buildIntent(rmpen);

		// A null intent means buildIntent has already shown the hint dialog, so nothing more is
		// done here.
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
		intent.putExtra("form_type", formType);
		context.startActivity(intent);
	}

	/**
	 * 构建跳转意图：party 类型进入管理页，其他类型弹出提示并返回 null
	 */
	private Intent buildIntent(ResultManagePostEntityNew rmpen) {
		// Stays null for every type except "party"; openDetail treats null as "do not navigate".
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
	 * Registers the handler for the cause area, which is only wired on rows whose state is "6".
	 */
	public void setOnItemClickListener(CauseItemListener listener) {
		this.causeListener = listener;
	}

	public void setManageLayoutListener(ManageLayoutListener listener) {
		this.manageLayoutListener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_manage_postall_list_item_hdb;
	}

	/**
	 * Caches every view a row binds, looked up once when the holder is created.
	 */
	public class PostHdbViewHolder extends BaseViewHolder {
		TextView redNumView;
		ImageView posterView;
		TextView titleView;
		ImageView causeImage;
		TextView joinNumView;
		TextView lookNumView;
		TextView shareNumView;
		TextView shieldButton;
		TextView redDotView;
		LinearLayout parentLayout;
		TextView postTimeView;
		LinearLayout causeLayout;
		RelativeLayout manageLayout;
		RelativeLayout applyLayout;
		RelativeLayout shareLayout;
		RelativeLayout potentialLayout;
		LinearLayout potentialCountLayout;
		TextView potentialCountView;

		public PostHdbViewHolder(RecyclerHolder itemView) {
			super(itemView);
			redNumView = (TextView) itemView.findView(R.id.tv_red_num);
			posterView = (ImageView) itemView.findView(R.id.iv_poster);
			titleView = (TextView) itemView.findView(R.id.tv_title);
			joinNumView = (TextView) itemView.findView(R.id.tv_joinnum);
			lookNumView = (TextView) itemView.findView(R.id.tv_looknum);
			causeImage = (ImageView) itemView.findView(R.id.cause_image);
			shareNumView = (TextView) itemView.findView(R.id.tv_sharenum);
			shieldButton = (TextView) itemView.findView(R.id.tv_shielding);
			redDotView = (TextView) itemView.findView(R.id.tv_red_dot);
			parentLayout = (LinearLayout) itemView.findView(R.id.parent_view);
			postTimeView = (TextView) itemView.findView(R.id.text_time);
			causeLayout = (LinearLayout) itemView.findView(R.id.ll_cause);
			manageLayout = (RelativeLayout) itemView.findView(R.id.manage_layout);
			applyLayout = (RelativeLayout) itemView.findView(R.id.apply_layout);
			shareLayout = (RelativeLayout) itemView.findView(R.id.share_layout);
			potentialLayout = (RelativeLayout) itemView.findView(R.id.potential_customers_layout_2);
			potentialCountLayout = (LinearLayout) itemView.findView(R.id.linearLayout_potential);
			potentialCountView = (TextView) itemView.findView(R.id.many_people_potential);
		}
	}

	public interface CauseItemListener {
		/**
		 * Receives the tapped view, the row position captured at bind time, that row's cause image
		 * and whole row layout, and the post.
		 */
		void onCauseClick(View view, int position, ImageView causeImage, LinearLayout parentView, ResultManagePostEntityNew rmpen);
	}

	public interface ManageLayoutListener {
		void onManageClick(View view, int position, RelativeLayout manageLayout, ResultManagePostEntityNew rmpen);
	}
}
