/*
 * Binds form-type promotions into list rows: bindItem casts each holder and item and hands them to
 * bindFormItem, which picks a status badge, fills texts and poster, and attaches per-row click
 * forwarders. The forwarders are small classes in this package that read the package-private
 * listener fields at click time, so each setter must be called before its area is tapped.
 * FormViewHolder looks up the row views once, and bindFormItem resets row state on every bind
 * because holders are reused.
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
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import app.api.config.ApiConfig;

/**
 * 表单活动
 */

public class FormPromotionListAdapter extends BaseListAdapter {
    /**
     * Package-private so the forwarder classes in this package can read them; they are filled only
     * by the public setters below.
     */
    FormShareListener shareListener;
    FormApplyListener applyListener;
    /**
     * Filled by setOnItemClickListener.
     */
    FormGeneralizeListener generalizeListener;
    FormManageListener manageListener;
    FormCauseListener causeListener;
    private FormStateListener formStateListener;
    boolean editable = false;

    public FormPromotionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseListAdapter.BaseViewHolder holder, int position, Object item) {
        // Holders come from createHolder, so the FormViewHolder cast holds; each item must be a
        // LuckDrawBean.PromotionListBean or the cast throws.
        bindFormItem((FormViewHolder) holder, position, (LuckDrawBean.PromotionListBean) item);
    }

    @Override
    protected FormViewHolder createHolder(RecyclerHolder holder) {
        // Wrapping the holder here means the row's child views are looked up once, at creation,
        // not on each bind.
        return new FormViewHolder(holder);
    }

    @Override
    protected int getLayoutId() {
        // FormViewHolder looks up its ids in this layout, so they must exist there with the view
        // types it casts to.
        return R.layout.my_marketing_form_listview_item;
    }

    /**
     * Status is compared as a string against "2" to "9"; anything else, including "1", takes the
     * final branch. getStatus() must not be null, as equals is called on it. Every branch sets the
     * cause icon's visibility and the cause area's clickability, so a reused holder does not keep
     * the blocked state of an earlier item.
     */
    protected void bindFormItem(final FormViewHolder viewHolder, final int position, final LuckDrawBean.PromotionListBean bean) {
        // Only status "2" fills causeText, shows the cause icon and wires the cause click.
        if (bean.getStatus().equals("2")) {
            //已屏蔽的活动
            viewHolder.causeText.setText(bean.getCause());
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_yipingbi);
            viewHolder.causeImage.setVisibility(View.VISIBLE);
            // The other branches set this false, so touches on a listener left from an earlier
            // bind do not fire it.
            viewHolder.causeLayout.setClickable(true);
            viewHolder.causeLayout.setOnClickListener(new FormCauseClickListener(this, position, viewHolder, bean));
        } else if (bean.getStatus().equals("3")) {
            //已关闭的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_yiguanbi);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("4")) {
            //进行中的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("5")) {
            //已开奖的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_yikaijiang);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("6")) {
            //未开奖的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_weikaijiang);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("7")) {
            //未开始的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_weikaishi);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("8")) {
            //已结束的活动
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_yijieshu);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("9")) {
            // Status "9" reuses the not-started badge of status "7".
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_weikaishi);
            viewHolder.causeLayout.setClickable(false);

            viewHolder.causeImage.setVisibility(View.GONE);
        } else {
            //待发布
            viewHolder.causeLayout.setClickable(false);
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_daifabu);

            viewHolder.causeImage.setVisibility(View.GONE);
        }
        // The stored poster path is always joined to imageHost, so a path "p.png" is requested as
        // imageHost + "p.png".
        GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getPosterImage(), viewHolder.posterImage);
        //标题
        viewHolder.titleText.setText(bean.getTitle());
        //浏览量
        viewHolder.seeText.setText(bean.getHits());
        //参与量
        viewHolder.joinText.setText(bean.getJoin());
        //时间
        viewHolder.timeText.setText(bean.getDate());
        //分享
        viewHolder.shareLayout.setOnClickListener(new FormShareClickListener(this, position, bean));
        //管理
        viewHolder.manageLayout.setOnClickListener(new FormManageClickListener(this, position, viewHolder, bean));

        // Status "1" rows show only the apply and generalize actions, relabelled 删除 and 编辑. The
        // same apply and generalize forwarders serve both modes and pass only the view and
        // position, not the mode.
        if (bean.getStatus().equals("1")) {
            viewHolder.generalizeText.setVisibility(View.VISIBLE);
            viewHolder.shareLayout.setVisibility(View.GONE);
            viewHolder.manageLayout.setVisibility(View.GONE);
            viewHolder.applyText.setText("删除");
            viewHolder.generalizeText.setText("编辑");
        } else {
            // Both branches set all three visibilities, because a reused holder carries the
            // previous row's state.
            viewHolder.generalizeText.setVisibility(View.GONE);
            viewHolder.shareLayout.setVisibility(View.VISIBLE);
            viewHolder.manageLayout.setVisibility(View.VISIBLE);
            viewHolder.generalizeText.setText("推广");
            viewHolder.applyText.setText("报名");
        }
        // Rebuilt on each bind so the forwarders carry the position of the item now shown.
        viewHolder.applyLayout.setOnClickListener(new FormApplyClickListener(this, position));
        viewHolder.generalizeLayout.setOnClickListener(new FormGeneralizeClickListener(this, position));

        viewHolder.partyTypeImage.setImageResource(R.drawable.icon_label_form);
    }

    /**
     * Keeps the row's child views found once in the constructor. The fields are package-private so
     * the forwarders can read causeImage, parentView, manageLayout, applyText and generalizeText.
     */
    public class FormViewHolder extends BaseListAdapter.BaseViewHolder {
        TextView titleText;
        TextView generalizeText;
        TextView applyText;
        TextView statusText;
        TextView timeText;
        TextView seeText;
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
        TextView categoryText;
        ImageView partyTypeImage;

        public FormViewHolder(RecyclerHolder itemView) {
            super(itemView);

            // Each cast must match the view type behind that id in
            // my_marketing_form_listview_item, or construction throws ClassCastException.
            titleText = (TextView) itemView.findView(R.id.text_content);
            generalizeText = (TextView) itemView.findView(R.id.text_generalize);
            applyText = (TextView) itemView.findView(R.id.text_apply);
            statusText = (TextView) itemView.findView(R.id.text_state);
            timeText = (TextView) itemView.findView(R.id.text_time);
            seeText = (TextView) itemView.findView(R.id.many_people_see);
            joinText = (TextView) itemView.findView(R.id.many_people_join);
            posterImage = (ImageView) itemView.findView(R.id.image_pic2);
            causeImage = (ImageView) itemView.findView(R.id.cause_image);
            parentView = (LinearLayout) itemView.findView(R.id.parent_view);
            causeText = (TextView) itemView.findView(R.id.dialog_cause);
            causeLayout = (LinearLayout) itemView.findView(R.id.ll_cause);
            manageLayout = (RelativeLayout) itemView.findView(R.id.manage_layout);
            shareLayout = (RelativeLayout) itemView.findView(R.id.share_layout);
            generalizeLayout = (RelativeLayout) itemView.findView(R.id.generalize_layout);
            applyLayout = (RelativeLayout) itemView.findView(R.id.apply_layout);
            categoryText = (TextView) itemView.findView(R.id.tv_category);
            partyTypeImage = (ImageView) itemView.findView(R.id.iv_party_type);
        }
    }

    /**
     * Called by FormShareClickListener with the bound position and bean.
     */
    public interface FormShareListener {
        void onShareClick(View view, int position, LuckDrawBean.PromotionListBean bean);
    }

    public void setShareListener(FormShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Gets only the view and position, not the bean.
     */
    public interface FormApplyListener {
        void onApplyClick(View view, int position);
    }

    public void setApplyListener(FormApplyListener listener) {
        this.applyListener = listener;
    }

    public interface FormGeneralizeListener {
        void onGeneralizeClick(View view, int position);
    }

    /**
     * Sets generalizeListener, the field FormGeneralizeClickListener reads.
     */
    public void setOnItemClickListener(FormGeneralizeListener listener) {
        this.generalizeListener = listener;
    }

    public interface FormManageListener {
        /**
         * parentView receives the row's manage layout; applyText and generalizeText are the row's
         * two action labels.
         */
        void onManageClick(View view, int position, RelativeLayout parentView, TextView applyText, TextView generalizeText, LuckDrawBean.PromotionListBean bean);
    }

    public void setManageListener(FormManageListener listener) {
        this.manageListener = listener;
    }

    /**
     * Reached only from status "2" rows, the only ones whose cause area gets a listener.
     */
    public interface FormCauseListener {
        void onCauseClick(View view, int position, ImageView causeImage, LinearLayout parentView, LuckDrawBean.PromotionListBean bean);
    }

    public void setCauseListener(FormCauseListener listener) {
        this.causeListener = listener;
    }

    public interface FormStateListener {

    }

    public void setFormStateListener(FormStateListener listener) {
        this.formStateListener = listener;
    }

}
