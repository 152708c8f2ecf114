/*
 * Binds lottery-type marketing promotions, each a LuckDrawBean.PromotionListBean, into
 * my_marketing_listview_item rows held by LuckDrawViewHolder. bindItem casts the holder and item
 * and passes them to bindHolder. bindHolder picks a status badge from the status string, loads the
 * poster, fills the counters and switches between draft and published button sets. The share,
 * manage, apply, generalize and cause areas each get a small listener object from this package
 * that captures the adapter plus the bound position or bean and forwards the click to one of the
 * listener fields. The potential customers area opens its screen through HudongbaUtils instead.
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

/**
 * 抽奖类型营销活动列表adapter
 */

public class LuckDrawAdapter extends BaseListAdapter {

    /**
     * Package-private so the click listener classes in this package can read it when a click
     * arrives. Each of these five fields stays null until its setter runs, and the forwarding
     * classes dereference it without a check.
     */
    LuckDrawItemListener itemListener;
    LuckDrawManageListener manageListener;
    LuckDrawCauseListener causeListener;
    LuckDrawApplyListener applyListener;
    LuckDrawGeneralizeListener generalizeListener;

    boolean enabled = false;

    public LuckDrawAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_marketing_listview_item;
    }

    @Override
    protected void bindItem(BaseListAdapter.BaseViewHolder holder, int position, Object item) {
        // The holder must be a LuckDrawViewHolder and the item a LuckDrawBean.PromotionListBean,
        // or the cast throws ClassCastException.
        bindHolder((LuckDrawViewHolder) holder, position, (LuckDrawBean.PromotionListBean) item);
    }

    protected BaseListAdapter.BaseViewHolder onCreateHolder(RecyclerHolder holder) {
        // Delegates to createHolder, so a subclass can supply its own LuckDrawViewHolder type by
        // overriding that one method.
        return createHolder(holder);
    }

    protected LuckDrawViewHolder createHolder(RecyclerHolder holder) {
        return new LuckDrawViewHolder(holder);
    }

    protected void bindHolder(LuckDrawViewHolder holder, final int position, final LuckDrawBean.PromotionListBean bean) {
        // The status must be non-null, since equals is called on it. Only status "2" shows the
        // cause icon and wires the cause layout. Statuses "7" and "9" share the same not-started
        // badge, and "1" or any unlisted value falls to the last branch and gets the pending
        // badge.
        if (bean.getStatus().equals("2")) {//已屏蔽
            holder.causeText.setText(bean.getCause());
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            holder.causeLayout.setOnClickListener(new LuckDrawCauseClickListener(this, position, holder, bean));
        } else if (bean.getStatus().equals("3")) {//已关闭
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            // Holders are reused, so a row once bound with status "2" keeps its old
            // LuckDrawCauseClickListener. Turning clickable off keeps that listener, with its old
            // position and bean, from firing.
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("4")) {//进行中
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("5")) {//已开奖
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("6")) {//未开奖
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("7")) {//未开始
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("8")) {//已结束
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("9")) {//未开始
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {//待发布
            holder.causeLayout.setClickable(false);
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }

        // The poster path gets ApiConfig.imageHost prepended only when it lacks "http", as in the
        // potential customers click.
        GlideLoader.loadImage(context, bean.getPosterImage() != null && bean.getPosterImage().contains("http")
                ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(), holder.posterImage);
        holder.contentText.setText(bean.getTitle());
        holder.hitsText.setText(bean.getHits());
        holder.joinText.setText(bean.getJoin());
        holder.dateText.setText(bean.getDate());
        // Share and manage handlers are set for every status, including drafts, where the block
        // below hides both layouts.
        holder.shareLayout.setOnClickListener(new LuckDrawItemClickListener(this, position, bean));
        holder.manageLayout.setOnClickListener(new LuckDrawManageClickListener(this, position, holder, bean));
        // Runs after the status chain, so a draft keeps the pending badge from the last branch
        // while this block shows generalizeText and relabels apply and generalize as delete and
        // edit. Every other status hides generalizeText, shows the share, manage and potential
        // customer areas, and restores the sign-up and promote labels.
        if (bean.getStatus().equals("1")) {//草稿
            holder.generalizeText.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);
            holder.potentialLayout.setVisibility(View.GONE);//草稿隐藏潜在客户
            holder.applyText.setText("删除");
            holder.generalizeText.setText("编辑");
        } else {
            holder.generalizeText.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.potentialLayout.setVisibility(View.VISIBLE);
            holder.generalizeText.setText("推广");
            holder.applyText.setText("报名");
        }
        // These two handlers pass only the position, so the receiver cannot tell from the call
        // which label set the row was showing.
        holder.applyLayout.setOnClickListener(new LuckDrawApplyClickListener(this, position));
        holder.generalizeLayout.setOnClickListener(new LuckDrawGeneralizeClickListener(this, position));

        // The constant is the receiver of equals, so a null isStage selects the ordinary label
        // instead of throwing.
        if ("1".equals(bean.getIsStage())) {
            holder.partyTypeImage.setImageResource(R.drawable.icon_label_ladder);
        } else {
            holder.partyTypeImage.setImageResource(R.drawable.icon_label_ordinary);
        }

        // Unlike the other areas, this click does not go through a listener field.
        holder.potentialLayout.setOnClickListener(new LuckDrawShareClickListener(this, bean));

        // The container is shown only when HudongbaUtils.isNotBlank accepts the visitor count.
        // Otherwise it is hidden, so a reused row does not keep an older count on screen.
        if (HudongbaUtils.isNotBlank(bean.getClueVisitorCount())) {
            holder.potentialContainer.setVisibility(View.VISIBLE);
            holder.potentialText.setText(bean.getClueVisitorCount());
        } else {
            holder.potentialContainer.setVisibility(View.GONE);
        }

    }

    public void setItemListener(LuckDrawItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setApplyListener(LuckDrawApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Despite its name, this stores the generalize listener that the generalize layout's click
     * forwards to.
     */
    public void setOnItemClickListener(LuckDrawGeneralizeListener generalizeListener) {
        this.generalizeListener = generalizeListener;
    }

    public void setManageListener(LuckDrawManageListener manageListener) {
        this.manageListener = manageListener;
    }

    public void setCauseListener(LuckDrawCauseListener causeListener) {
        this.causeListener = causeListener;
    }

    /**
     * Looks up each child view once by id when the holder is made, so bindHolder works only with
     * fields. Each cast must match the view type in my_marketing_listview_item.
     */
    public class LuckDrawViewHolder extends BaseListAdapter.BaseViewHolder {
        TextView contentText;
        TextView generalizeText;
        TextView applyText;
        TextView stateText;
        TextView dateText;
        TextView hitsText;
        TextView joinText;
        ImageView posterImage;
        ImageView causeImage;
        LinearLayout parentView;
        TextView causeText;
        LinearLayout causeLayout;
        RelativeLayout manageLayout;
        RelativeLayout shareLayout;
        RelativeLayout generalizeLayout;
        RelativeLayout applyLayout;
        ImageView partyTypeImage;
        //add potential customers
        RelativeLayout potentialLayout;
        LinearLayout potentialContainer;
        TextView potentialText;


        public LuckDrawViewHolder(RecyclerHolder holder) {
            super(holder);
            contentText = (TextView) holder.findView(R.id.text_content);
            generalizeText = (TextView) holder.findView(R.id.text_generalize);
            applyText = (TextView) holder.findView(R.id.text_apply);
            stateText = (TextView) holder.findView(R.id.text_state);
            dateText = (TextView) holder.findView(R.id.text_time);
            hitsText = (TextView) holder.findView(R.id.many_people_see);
            joinText = (TextView) holder.findView(R.id.many_people_join);
            posterImage = (ImageView) holder.findView(R.id.image_pic2);
            causeImage = (ImageView) holder.findView(R.id.cause_image);
            parentView = (LinearLayout) holder.findView(R.id.parent_view);
            causeText = (TextView) holder.findView(R.id.dialog_cause);
            causeLayout = (LinearLayout) holder.findView(R.id.ll_cause);
            manageLayout = (RelativeLayout) holder.findView(R.id.manage_layout);
            shareLayout = (RelativeLayout) holder.findView(R.id.share_layout);
            generalizeLayout = (RelativeLayout) holder.findView(R.id.generalize_layout);
            applyLayout = (RelativeLayout) holder.findView(R.id.apply_layout);
            partyTypeImage = (ImageView) holder.findView(R.id.iv_party_type);
            //add potential customers
            potentialLayout = (RelativeLayout) holder.findView(R.id.potential_customers_layout);
            potentialContainer = (LinearLayout) holder.findView(R.id.linearLayout_potential);
            potentialText = (TextView) holder.findView(R.id.many_people_potential);
        }
    }

    /**
     * 分享点击事件
     */
    public interface LuckDrawItemListener {
        /**
         * Receives the bean captured when the row was bound, together with that bound position.
         */
        void onItemClick(View view, int position, LuckDrawBean.PromotionListBean bean);

    }

    /**
     * 报名点击事件
     */
    public interface LuckDrawApplyListener {
        /**
         * The same call serves the delete label of drafts and the sign-up label of other rows.
         */
        void onApplyClick(View view, int position);
    }

    /**
     * 推广点击事件
     */
    public interface LuckDrawGeneralizeListener {
        /**
         * Fired from the generalize layout for both the edit label of drafts and the promote label
         * of other rows.
         */
        void onGeneralizeClick(View view, int position);
    }

    /**
     * 管理点击事件
     */
    public interface LuckDrawManageListener {
        /**
         * Besides the bean, it hands over the row's manage layout and both label views, so the
         * receiver can change them in place.
         */
        void onManageClick(View view, int position, RelativeLayout manageLayout, TextView applyText, TextView generalizeText, LuckDrawBean.PromotionListBean bean);
    }

    /**
     * 驳回理由点击事件
     */
    public interface LuckDrawCauseListener {
        /**
         * Wired up only when a row is bound with status "2", and it receives that row's cause icon
         * and parent layout.
         */
        void onCauseClick(View view, int position, ImageView imageView, LinearLayout parentView, LuckDrawBean.PromotionListBean bean);
    }
}
