/*
 * Binds fission promotions into list rows: bindItem casts holder and item and calls bindPromotion,
 * which picks a status badge, loads the poster, fills texts and attaches click forwarders. Share,
 * apply, generalize, manage and cause forwarders read the package-private listener fields at click
 * time, so those setters must run first. The sign-up, distribution, potential-customer and sharing
 * forwarders need no listener: they open screens themselves using the adapter's context and the
 * bound bean. Because holders are reused, each bind resets visibility and clickability on every
 * view it changes.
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
 * 裂变列表
 */

public class PromotionListAdapter extends BaseListAdapter {
    /**
     * Package-private so the forwarder classes in this package can read them; filled only by the
     * setters below.
     */
    ShareListener shareListener;
    ApplyListener applyListener;
    /**
     * Filled by setOnItemClickListener.
     */
    GeneralizeListener generalizeListener;
    ManageListener manageListener;
    CauseListener causeListener;
    boolean editable = false;

    public PromotionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseListAdapter.BaseViewHolder holder, int position, Object item) {
        // Holders come from createHolder, so the PromotionViewHolder cast holds; items must be
        // LuckDrawBean.PromotionListBean or the cast throws.
        bindPromotion((PromotionViewHolder) holder, position, (LuckDrawBean.PromotionListBean) item);
    }

    @Override
    protected PromotionViewHolder createHolder(RecyclerHolder holder) {
        // Wrapping the holder here looks up the child views once, at creation.
        return new PromotionViewHolder(holder);
    }

    @Override
    protected int getLayoutId() {
        // PromotionViewHolder looks up its ids in this layout, with the view types it casts to.
        return R.layout.my_marketing_listview_item;
    }

    /**
     * Status is compared as a string against "2" to "9"; any other value, "1" included, gets the
     * pending-publish badge. getStatus() must be non-null. Each branch sets cause icon visibility
     * and cause area clickability, so a reused holder sheds the blocked-row state.
     */
    protected void bindPromotion(final PromotionViewHolder viewHolder, final int position, final LuckDrawBean.PromotionListBean bean) {
        // Only status "2" fills causeText, shows the cause icon and wires CauseClickListener.
        if (bean.getStatus().equals("2")) {
            //已屏蔽的活动
            viewHolder.causeText.setText(bean.getCause());
            viewHolder.statusText.setBackgroundResource(R.drawable.icon_yipingbi);
            viewHolder.causeImage.setVisibility(View.VISIBLE);
            // Other branches set this false, so a listener left from an earlier bind is not fired
            // by touch.
            viewHolder.causeLayout.setClickable(true);
            viewHolder.causeLayout.setOnClickListener(new CauseClickListener(this, position, viewHolder, bean));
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
        // The poster path is prefixed with imageHost unless it contains "http", as in the share
        // clicks.
        GlideLoader.loadImage(context, bean.getPosterImage() != null && bean.getPosterImage().contains("http")
                ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(), viewHolder.posterImage);
        //标题
        viewHolder.titleText.setText(bean.getTitle());
        //浏览量
        viewHolder.seeText.setText(bean.getHits());
        //参与量
        viewHolder.joinText.setText(bean.getJoin());
        //时间
        viewHolder.timeText.setText(bean.getDate());

        // Share and manage forwarders are rebuilt on each bind with the current position and bean.
        viewHolder.shareLayout.setOnClickListener(new ShareClickListener2(this, position, bean));

        viewHolder.manageLayout.setOnClickListener(new ManageClickListener(this, position, viewHolder, bean));
        // Status "1" rows hide share, manage and potential-customer areas and relabel the two
        // remaining actions 删除 and 编辑. Other rows show them and use 报名 and 推广. The apply and
        // generalize forwarders are the same in both modes and pass only view and position.
        if (bean.getStatus().equals("1")) {
            viewHolder.generalizeText.setVisibility(View.VISIBLE);
            viewHolder.shareLayout.setVisibility(View.GONE);
            viewHolder.manageLayout.setVisibility(View.GONE);
            viewHolder.potentialLayout.setVisibility(View.GONE);
            viewHolder.applyText.setText("删除");
            viewHolder.generalizeText.setText("编辑");
        } else {
            viewHolder.generalizeText.setVisibility(View.GONE);
            viewHolder.shareLayout.setVisibility(View.VISIBLE);
            viewHolder.manageLayout.setVisibility(View.VISIBLE);
            viewHolder.potentialLayout.setVisibility(View.VISIBLE);
            viewHolder.generalizeText.setText("推广");
            viewHolder.applyText.setText("报名");
        }
        // Rebuilt each bind so they carry the position of the item now shown.
        viewHolder.applyLayout.setOnClickListener(new ApplyClickListener2(this, position));
        viewHolder.generalizeLayout.setOnClickListener(new GeneralizeClickListener2(this, position));

        // Every row of this adapter shows the fission label icon.
        viewHolder.partyTypeImage.setImageResource(R.drawable.icon_label_fission);
        // These four forwarders hold only the adapter and bean: sign-up data and distribution open
        // activities via ActivityNavigator, and potential and sharing call
        // HudongbaUtils.openPotentialCustomers.
        viewHolder.signUpLayout.setOnClickListener(new SignUpDataClickListener(this, bean));
        viewHolder.distributionLayout.setOnClickListener(new DistributionUsersClickListener2(this, bean));
        viewHolder.potentialLayout.setOnClickListener(new PotentialCustomersClickListener(this, bean));
        viewHolder.sharingLayout.setOnClickListener(new SharingPeopleClickListener(this, bean));
        // The count badge is shown only when HudongbaUtils.isNotBlank accepts
        // getClueVisitorCount(); otherwise it is hidden, which also clears a badge left on a
        // reused holder.
        if (HudongbaUtils.isNotBlank(bean.getClueVisitorCount())) {
            viewHolder.potentialCountLayout.setVisibility(View.VISIBLE);
            viewHolder.potentialCountText.setText(bean.getClueVisitorCount());
        } else {
            viewHolder.potentialCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the row's child views found once in the constructor; package-private so forwarders can
     * read causeImage, parentView, manageLayout, applyText and generalizeText.
     */
    public class PromotionViewHolder extends BaseListAdapter.BaseViewHolder {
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
        ImageView partyTypeImage;
        RelativeLayout signUpLayout;
        RelativeLayout distributionLayout;
        RelativeLayout potentialLayout;
        RelativeLayout sharingLayout;
        LinearLayout potentialCountLayout;
        TextView potentialCountText;

        public PromotionViewHolder(RecyclerHolder itemView) {
            super(itemView);

            // Each cast must match the view type behind that id in my_marketing_listview_item, or
            // construction throws ClassCastException.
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
            partyTypeImage = (ImageView) itemView.findView(R.id.iv_party_type);
            signUpLayout = (RelativeLayout) itemView.findView(R.id.sign_up_data_layout);
            distributionLayout = (RelativeLayout) itemView.findView(R.id.distribution_users_layout);
            potentialLayout = (RelativeLayout) itemView.findView(R.id.potential_customers_layout);
            sharingLayout = (RelativeLayout) itemView.findView(R.id.sharing_people_layout);
            potentialCountLayout = (LinearLayout) itemView.findView(R.id.linearLayout_potential);
            potentialCountText = (TextView) itemView.findView(R.id.many_people_potential);
        }
    }

    /**
     * Called by ShareClickListener2 with the bound position and bean.
     */
    public interface ShareListener {
        void onShareClick(View view, int position, LuckDrawBean.PromotionListBean bean);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Gets only the view and position, not the bean.
     */
    public interface ApplyListener {
        void onApplyClick(View view, int position);
    }

    public void setApplyListener(ApplyListener listener) {
        this.applyListener = listener;
    }

    public interface GeneralizeListener {
        void onGeneralizeClick(View view, int position);
    }

    /**
     * Sets generalizeListener, the field GeneralizeClickListener2 reads.
     */
    public void setOnItemClickListener(GeneralizeListener listener) {
        this.generalizeListener = listener;
    }

    public interface ManageListener {
        /**
         * parentView receives the row's manage layout; applyText and generalizeText are its two
         * action labels.
         */
        void onManageClick(View view, int position, RelativeLayout parentView, TextView applyText, TextView generalizeText, LuckDrawBean.PromotionListBean bean);
    }

    public void setManageListener(ManageListener listener) {
        this.manageListener = listener;
    }

    /**
     * Reached only from status "2" rows, the only ones whose cause area gets a listener.
     */
    public interface CauseListener {
        void onCauseClick(View view, int position, ImageView causeImage, LinearLayout parentView, LuckDrawBean.PromotionListBean bean);
    }

    public void setCauseListener(CauseListener listener) {
        this.causeListener = listener;
    }
}
