/*
 * Binds H5-type marketing promotions, each a SignUpBean.PromotionListBean, into
 * my_h5_listview_item rows held by SignUpViewHolder, along the same path as the lottery list.
 * bindItem casts, and bindHolder sets the status badge, poster, counters and button labels. Small
 * listener objects in this package then forward clicks to the listener fields. Unlike the lottery
 * rows, the join block is always hidden, the poster path always gets ApiConfig.imageHost
 * prepended, there is no potential customers area, and the type label is always the H5 one.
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
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SignUpBean;

import app.api.config.ApiConfig;

/**
 * H5类型营销活动列表adapter
 */

public class SignUpAdapter extends BaseListAdapter {

    /**
     * Package-private so the click listener classes in this package can read it at click time.
     * Each stays null until its setter runs, and those classes call it without a null check.
     */
    SignUpItemListener itemListener;
    SignUpManageListener manageListener;
    SignUpCauseListener causeListener;
    private SignUpShareListener shareListener;

    SignUpApplyListener applyListener;
    SignUpGeneralizeListener generalizeListener;

    public SignUpAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_h5_listview_item;
    }

    @Override
    protected void bindItem(BaseListAdapter.BaseViewHolder holder, int position, Object item) {
        // The holder must be a SignUpViewHolder and the item a SignUpBean.PromotionListBean, or
        // the cast throws ClassCastException.
        bindHolder((SignUpViewHolder) holder, position, (SignUpBean.PromotionListBean) item);
    }

    protected BaseListAdapter.BaseViewHolder onCreateHolder(RecyclerHolder holder) {
        // Delegates to createHolder, so a subclass can supply its own SignUpViewHolder type by
        // overriding that one method.
        return createHolder(holder);
    }

    protected SignUpViewHolder createHolder(RecyclerHolder holder) {
        return new SignUpViewHolder(holder);
    }

    protected void bindHolder(SignUpViewHolder holder, final int position, final SignUpBean.PromotionListBean bean) {
        // The status must be non-null, since equals is called on it. Only status "2" fills the
        // cause text, shows the cause icon and wires the cause layout. Statuses "7" and "9" share
        // the not-started badge, and "1" or any unlisted value gets the pending badge.
        if (bean.getStatus().equals("2")) {//已屏蔽
            holder.causeLayout.setClickable(true);
            holder.causeText.setText(bean.getCause());
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setOnClickListener(new SignUpCauseClickListener(this, position, holder, bean));
        } else if (bean.getStatus().equals("3")) {//已关闭
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            // A reused holder may still carry a SignUpCauseClickListener from an earlier status
            // "2" bind. Making the layout unclickable keeps that listener, with its old position
            // and bean, from firing.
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


        // Hidden on every bind, while joinText is still filled below.
        holder.joinLayout.setVisibility(View.GONE);
        // The path is always prefixed with ApiConfig.imageHost, with no check for a full URL.
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getPosterImage(), holder.posterImage);
        holder.contentText.setText(bean.getTitle());

        holder.hitsText.setText(bean.getHits());
        holder.joinText.setText(bean.getJoin());
        holder.dateText.setText(bean.getDate());

        // Both handlers are set for every status, including drafts, where the block below hides
        // their layouts.
        holder.shareLayout.setOnClickListener(new SignUpItemClickListener(this, position, bean));
        holder.manageLayout.setOnClickListener(new SignUpManageClickListener(this, position, holder, bean));
        if (bean.getStatus().equals("8")) {//已结束推广隐藏
            holder.generalizeText.setVisibility(View.GONE);
        } else {
            holder.generalizeText.setVisibility(View.VISIBLE);
        }

        // Runs after the status "8" check, so the visibility it sets on generalizeText is the one
        // that stays. Only drafts (status "1") show it, hide share and manage, and relabel apply
        // and generalize as delete and edit. Other rows get promote and sign-up.
        if (bean.getStatus().equals("1")) {//草稿
            holder.generalizeText.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);
            holder.applyText.setText("删除");
            holder.generalizeText.setText("编辑");
        } else {
            holder.generalizeText.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.generalizeText.setText("推广");
            holder.applyText.setText("报名");
        }
        // Only the position is passed, so the receiver cannot tell from the call which label set
        // the row was showing.
        holder.applyLayout.setOnClickListener(new SignUpApplyClickListener(this, position));
        holder.generalizeLayout.setOnClickListener(new SignUpGeneralizeClickListener(this, position));

        // Every row gets the H5 label, with no isStage check.
        holder.partyTypeImage.setImageResource(R.drawable.icon_label_h5);


    }

    public void setItemListener(SignUpItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setApplyListener(SignUpApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Despite its name, this stores the generalize listener that the generalize layout's click
     * forwards to.
     */
    public void setOnItemClickListener(SignUpGeneralizeListener generalizeListener) {
        this.generalizeListener = generalizeListener;
    }

    public void setManageListener(SignUpManageListener manageListener) {
        this.manageListener = manageListener;
    }

    public void setCauseListener(SignUpCauseListener causeListener) {
        this.causeListener = causeListener;
    }

    public void setShareListener(SignUpShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Looks up each child view once by id when the holder is made. Each cast must match the view
     * type in my_h5_listview_item.
     */
    public class SignUpViewHolder extends BaseListAdapter.BaseViewHolder {
        TextView contentText;
        TextView generalizeText;
        TextView applyText;
        TextView stateText;
        TextView dateText;
        TextView hitsText;
        TextView joinText;
        ImageView posterImage;
        LinearLayout joinLayout;
        ImageView causeImage;
        LinearLayout parentView;
        TextView causeText;
        LinearLayout causeLayout;
        RelativeLayout manageLayout;
        RelativeLayout generalizeLayout;
        RelativeLayout shareLayout;
        RelativeLayout applyLayout;
        ImageView partyTypeImage;

        public SignUpViewHolder(RecyclerHolder holder) {
            super(holder);
            contentText = (TextView) holder.findView(R.id.text_content);
            generalizeText = (TextView) holder.findView(R.id.text_generalize);//编辑 推广
            applyText = (TextView) holder.findView(R.id.text_apply);//删除 报名
            stateText = (TextView) holder.findView(R.id.text_state);//状态
            dateText = (TextView) holder.findView(R.id.text_time);
            hitsText = (TextView) holder.findView(R.id.many_people_see);
            joinText = (TextView) holder.findView(R.id.many_people_join);
            posterImage = (ImageView) holder.findView(R.id.image_pic2);
            joinLayout = (LinearLayout) holder.findView(R.id.linearLayout_join);
            causeImage = (ImageView) holder.findView(R.id.cause_image);
            parentView = (LinearLayout) holder.findView(R.id.parent_view);
            causeText = (TextView) holder.findView(R.id.dialog_cause);
            causeLayout = (LinearLayout) holder.findView(R.id.ll_cause);
            manageLayout = (RelativeLayout) holder.findView(R.id.manage_layout);
            shareLayout = (RelativeLayout) holder.findView(R.id.share_layout);
            generalizeLayout = (RelativeLayout) holder.findView(R.id.generalize_layout);
            applyLayout = (RelativeLayout) holder.findView(R.id.apply_layout);
            partyTypeImage = (ImageView) holder.findView(R.id.iv_party_type);
        }
    }

    /**
     * 分享点击事件
     */
    public interface SignUpItemListener {
        /**
         * Receives the bean captured when the row was bound, together with that bound position.
         */
        void onItemClick(View view, int position, SignUpBean.PromotionListBean bean);
    }

    public interface SignUpShareListener {
    }

    /**
     * 报名点击事件
     */
    public interface SignUpApplyListener {
        /**
         * The same call serves the delete label of drafts and the sign-up label of other rows.
         */
        void onApplyClick(View view, int position);
    }

    /**
     * 推广点击事件
     */
    public interface SignUpGeneralizeListener {
        /**
         * Fired for both the edit label of drafts and the promote label of other rows.
         */
        void onGeneralizeClick(View view, int position);
    }

    /**
     * 管理点击事件
     */
    public interface SignUpManageListener {
        /**
         * Besides the bean, it hands over the row's manage layout and both label views, so the
         * receiver can change them in place.
         */
        void onManageClick(View view, int position, RelativeLayout manageLayout, TextView applyText, TextView generalizeText, SignUpBean.PromotionListBean bean);
    }

    /**
     * 驳回理由点击事件
     */
    public interface SignUpCauseListener {
        /**
         * Wired up only when a row is bound with status "2", and it receives that row's cause icon
         * and parent layout.
         */
        void onCauseClick(View view, int position, ImageView imageView, LinearLayout parentView, SignUpBean.PromotionListBean bean);
    }
}
