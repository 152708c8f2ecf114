/*
 * Lists lottery promotions in a BaseListAdapter. getLayoutId names the row layout, createHolder
 * builds a PromotionViewHolder that resolves every row view once, and convert forwards to
 * bindItem. bindItem sets a status badge from the bean's status code, loads the poster, fills the
 * text fields, toggles the controls for status "1" against all other statuses, and attaches a new
 * click-forwarding object to each area. Those objects read this adapter's listener fields only
 * when a click arrives, so callers set them through the setters before users can tap a row.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;

public class PromotionListAdapter2 extends BaseListAdapter<LuckDrawBean.PromotionListBean,PromotionListAdapter2.PromotionViewHolder> {

	boolean checked = false;
	/**
	 * These fields are package-private so the separate click-listener classes in this package can
	 * read them when a click arrives. Each stays null until its setter runs.
	 */
	PromotionShareListener shareListener;
	PromotionApplyListener applyListener;
	PromotionGeneralizeListener generalizeListener;
	PromotionManageListener manageListener;
	PromotionEditListener editListener;
	private PromotionItemListener itemListener;

	public interface PromotionItemListener{

	}

	public interface PromotionShareListener {
		void onShareClick(View v, int pos, LuckDrawBean.PromotionListBean bean);
	}

	public interface PromotionApplyListener {
		void onApplyClick(View v, int pos);
	}

	public interface PromotionGeneralizeListener {
		void onGeneralizeClick(View v, int pos);
	}
	
	public interface PromotionManageListener {
		/**
		 * The handler receives the row's manage layout and its apply and generalize texts, so it
		 * can change that row's controls directly.
		 */
		void onManageClick(View v, int pos, RelativeLayout manageLayout, TextView applyText, TextView generalizeText, LuckDrawBean.PromotionListBean bean);
	}

	public interface PromotionEditListener {
		/**
		 * The handler receives the row's causeImage and parentLayout, so it can position or
		 * animate relative to the tapped row.
		 */
		void onEditClick(View v, int pos, ImageView causeImage, LinearLayout parentLayout, LuckDrawBean.PromotionListBean bean);
	}

	public PromotionListAdapter2(Context context) {
		super(context);
	}

	/**
	 * The cast holds because createHolder only returns PromotionViewHolder.
	 */
	protected void convert(BaseViewHolder holder, int position, LuckDrawBean.PromotionListBean data) {
		bindItem((PromotionViewHolder) holder,position,data);
	}

	@Override
	protected PromotionViewHolder createHolder(RecyclerHolder baseHolder) {
		return createViewHolder(baseHolder);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_marketing_listview_item;
	}

	protected PromotionViewHolder createViewHolder(RecyclerHolder baseHolder) {
		return new PromotionViewHolder(baseHolder);
	}

	/**
	 * Resolves each row view once per holder, so bindItem only sets content and listeners on
	 * recycled rows.
	 */
	public class PromotionViewHolder extends BaseListAdapter.BaseViewHolder {
		RelativeLayout shareLayout;
		RelativeLayout manageLayout;
		RelativeLayout generalizeLayout;
		RelativeLayout applyLayout;
		RelativeLayout customersLayout;
		TextView contentText;
		TextView generalizeText;
		TextView applyText;
		TextView stateText;
		TextView viewsText;
		TextView joinText;
		TextView dateText;
		ImageView posterImage;
		ImageView causeImage;
		LinearLayout parentLayout;
		TextView causeText;
		LinearLayout causeLayout;
		ImageView partyTypeIcon;
		LinearLayout potentialLayout;
		TextView potentialText;

		public PromotionViewHolder(RecyclerHolder baseHolder) {
			super(baseHolder);
			contentText = baseHolder.findView(R.id.text_content);
			generalizeText = baseHolder.findView(R.id.text_generalize);
			applyText = baseHolder.findView(R.id.text_apply);
			stateText = baseHolder.findView(R.id.text_state);
			dateText = baseHolder.findView(R.id.text_time);
			viewsText = baseHolder.findView(R.id.many_people_see);
			joinText = baseHolder.findView(R.id.many_people_join);
			posterImage = baseHolder.findView(R.id.image_pic2);
			causeImage = baseHolder.findView(R.id.cause_image);
			parentLayout = baseHolder.findView(R.id.parent_view);
			causeText = baseHolder.findView(R.id.dialog_cause);
			causeLayout = baseHolder.findView(R.id.ll_cause);
			manageLayout = baseHolder.findView(R.id.manage_layout);
			shareLayout = baseHolder.findView(R.id.share_layout);
			generalizeLayout = baseHolder.findView(R.id.generalize_layout);
			applyLayout = baseHolder.findView(R.id.apply_layout);
			partyTypeIcon = baseHolder.findView(R.id.iv_party_type);
			customersLayout = baseHolder.findView(R.id.potential_customers_layout);
			potentialLayout = baseHolder.findView(R.id.linearLayout_potential);
			potentialText = baseHolder.findView(R.id.many_people_potential);
		}
	}

	protected void bindItem(final PromotionViewHolder holder, final int position, final LuckDrawBean.PromotionListBean bean) {

		// Status "2" is the only case that fills in the cause text, shows causeImage and wires
		// causeLayout to the edit listener. Every other branch makes causeLayout non-clickable and
		// hides causeImage, so a recycled row does not keep the edit action. getStatus must be
		// non-null because equals is called on it.
		if (bean.getStatus().equals("2")) {
			holder.causeText.setText(bean.getCause());
			holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
			holder.causeImage.setVisibility(View.VISIBLE);
			holder.causeLayout.setClickable(true);
			holder.causeLayout.setOnClickListener(new PromotionEditClickListener(this,position,holder,bean));
		} else if (bean.getStatus().equals("3")) {
			holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("4")){
			holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("5")){
			holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("6")){
			holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("7")){
			holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("8")){
			holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else if(bean.getStatus().equals("9")){
			// Status "9" uses the same badge as status "7".
			holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
			holder.causeLayout.setClickable(false);
			holder.causeImage.setVisibility(View.GONE);
		}else {
			// Any status not matched above, including "1", gets the icon_daifabu badge.
			holder.causeLayout.setClickable(false);
			holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
			holder.causeImage.setVisibility(View.GONE);
		}

		// The poster path is prefixed with ApiConfig.imageHost unless it contains "http", as in the
		// poster share click.
		GlideLoader.loadImage(context, bean.getPosterImage() != null && bean.getPosterImage().contains("http")
				? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(), holder.posterImage);

		holder.contentText.setText(bean.getTitle());

		holder.viewsText.setText(bean.getHits());

		holder.joinText.setText(bean.getJoin());

		holder.dateText.setText(bean.getDate());

		// New listener objects are created on every bind, so each captures the current position
		// and bean and replaces the listener a reused holder had before.
		holder.shareLayout.setOnClickListener(new PromotionShareClickListener(this,position,bean));//分享

		holder.manageLayout.setOnClickListener(new PromotionManageClickListener(this,position,holder,bean));

		// Status "1" rows offer only delete and edit: apply reads "删除" and generalize reads "编辑",
		// and the share, manage and customer areas are hidden. Every other status shows those
		// areas, hides the generalize text and labels apply "报名".
		if(bean.getStatus().equals("1")){//未发布状态
			holder.generalizeText.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.manageLayout.setVisibility(View.GONE);
			holder.customersLayout.setVisibility(View.GONE);
			holder.applyText.setText("删除");
			holder.generalizeText.setText("编辑");
		}else{
			holder.generalizeText.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.VISIBLE);
			holder.manageLayout.setVisibility(View.VISIBLE);
			holder.customersLayout.setVisibility(View.VISIBLE);
			holder.generalizeText.setText("推广");
			holder.applyText.setText("报名");
		}


		// Unlike the share and manage listeners, these two pass only the position and no bean to
		// their callbacks.
		holder.applyLayout.setOnClickListener(new PromotionApplyClickListener(this,position));
		holder.generalizeLayout.setOnClickListener(new PromotionGeneralizeClickListener(this,position));

		// Every row gets the lottery label icon, whatever its status.
		holder.partyTypeIcon.setImageResource(R.drawable.icon_label_lottery);

		// This listener needs no position, because it reads the bean and the adapter's context
		// directly.
		holder.customersLayout.setOnClickListener(new PromotionPosterShareClickListener(this,bean));

		// The potential-customers block is shown with the raw count only when
		// HudongbaUtils.isNotBlank accepts it; otherwise the block is hidden, so recycled rows do
		// not keep a stale count.
		if (HudongbaUtils.isNotBlank(bean.getClueVisitorCount())) {
			holder.potentialLayout.setVisibility(View.VISIBLE);
			holder.potentialText.setText(bean.getClueVisitorCount());
		}else{
			holder.potentialLayout.setVisibility(View.GONE);
		}

	}

	public void setShareListener(PromotionShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setApplyListener(PromotionApplyListener applyListener) {
		this.applyListener = applyListener;
	}

	/**
	 * This sets generalizeListener, which PromotionGeneralizeClickListener calls. It does not
	 * attach a whole-row click.
	 */
	public void setOnItemClickListener(PromotionGeneralizeListener generalizeListener) {
		this.generalizeListener = generalizeListener;
	}

	public void setManageListener(PromotionManageListener manageListener) {
		this.manageListener = manageListener;
	}

	public void setEditListener(PromotionEditListener editListener) {
		this.editListener = editListener;
	}

	/**
	 * The stored interface declares no methods.
	 */
	public void setItemListener(PromotionItemListener itemListener) {
		this.itemListener = itemListener;
	}
}
