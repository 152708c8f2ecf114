/*
 * Binds each PartyListBean of the marketing list to a row of my_marketing_listview_item. The base
 * adapter builds a PartyViewHolder through createHolder and newViewHolder, then calls bindItem.
 * bindItem sets the status icon, poster, counts, type label and badge, and attaches a fresh
 * listener object from this package to each clickable area. Those listeners read this adapter's
 * callback fields and context at click time, so the host sets the callbacks through the setters
 * before rows can be tapped. openPartyDetail separately opens TabManageActivity, and only for
 * beans whose infoType is "party".
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity.PartyListBean;
import app.api.config.ApiConfig;

/**
 * 营销活动列表适配器
 */
public class PartyListAdapter extends BaseListAdapter {

    /**
     * The five callbacks are read directly by this package's listener classes when a row is
     * tapped, so each must be set through its setter before the matching area can be clicked.
     */
    PartyItemCallback partyItemCallback;
    ApplyClickCallback applyCallback;
    StatusClickCallback statusCallback;
    FirstActionCallback firstActionCallback;
    SecondActionCallback secondActionCallback;
    /**
     * This field is only compared against "tabme" in the badge step of bindItem. TextUtils.equals
     * treats null as unequal, so a null tab shows the number badge.
     */
    private String currentTab;

    /**
     * The base class hands over an untyped holder and data item. This narrows them, relying on
     * createHolder having produced a PartyViewHolder and on the list holding PartyListBean items.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object dataItem) {
        bindItem((PartyViewHolder) holder, position, (PartyListBean) dataItem);
    }

    /**
     * Goes through the protected newViewHolder so a subclass can supply its own PartyViewHolder
     * subtype.
     */
    @Override
    protected BaseViewHolder createHolder(RecyclerHolder viewHolder) {
        return newViewHolder(viewHolder);
    }

    public PartyListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Looks up every row view once by id from the row layout, so bindItem only sets values and
     * listeners on them.
     */
    public class PartyViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView generalizeButton;  // 推广
        TextView applyButton;
        TextView statusView;
        TextView dateView;
        TextView viewCountView;
        TextView joinCountView;
        ImageView posterImage;
        ImageView causeImage;

        LinearLayout parentLayout;
        TextView causeText;
        LinearLayout causeLayout;
        RelativeLayout manageLayout;    // 管理
        RelativeLayout shareLayout;     // 分享
        RelativeLayout generalizeLayout;
        RelativeLayout applyLayout;

        ImageView typeImage;
        LinearLayout shareContainer;
        TextView shareCountView;

        TextView redNumView;
        TextView redDotView;

        LinearLayout joinContainer;

        // 裂变活动相关
        LinearLayout typeOneLayout;
        LinearLayout typeTwoLayout;
        RelativeLayout signUpDataLayout;    // 报名数据
        RelativeLayout distributionUsersLayout; // 分发用户
        RelativeLayout potentialCustomersLayout;    // 活动潜在客户
        RelativeLayout potentialCustomersLayout2;    // 活动潜在客户
        RelativeLayout sharingPeopleLayout; // 分享人数
        LinearLayout potentialContainer;
        TextView potentialCountView;

        public PartyViewHolder(RecyclerHolder viewHolder) {
            super(viewHolder);
            titleView = (TextView) viewHolder.findView(R.id.text_content);
            generalizeButton = (TextView) viewHolder.findView(R.id.text_generalize);
            applyButton = (TextView) viewHolder.findView(R.id.text_apply);
            statusView = (TextView) viewHolder.findView(R.id.text_state);
            dateView = (TextView) viewHolder.findView(R.id.text_time);
            viewCountView = (TextView) viewHolder.findView(R.id.many_people_see);
            joinCountView = (TextView) viewHolder.findView(R.id.many_people_join);
            posterImage = (ImageView) viewHolder.findView(R.id.image_pic2);
            causeImage = (ImageView) viewHolder.findView(R.id.cause_image);

            parentLayout = (LinearLayout) viewHolder.findView(R.id.parent_view);
            causeText = (TextView) viewHolder.findView(R.id.dialog_cause);
            causeLayout = (LinearLayout) viewHolder.findView(R.id.ll_cause);
            manageLayout = (RelativeLayout) viewHolder.findView(R.id.manage_layout);
            shareLayout = (RelativeLayout) viewHolder.findView(R.id.share_layout);
            generalizeLayout = (RelativeLayout) viewHolder.findView(R.id.generalize_layout);
            applyLayout = (RelativeLayout) viewHolder.findView(R.id.apply_layout);

            typeImage = (ImageView) viewHolder.findView(R.id.iv_party_type);
            shareContainer = (LinearLayout) viewHolder.findView(R.id.linearLayout_share);
            shareCountView = (TextView) viewHolder.findView(R.id.many_people_share);

            redNumView = (TextView) viewHolder.findView(R.id.tv_red_num);
            redDotView = (TextView) viewHolder.findView(R.id.tv_red_dot);

            joinContainer = (LinearLayout) viewHolder.findView(R.id.linearLayout_join);

            typeOneLayout = (LinearLayout) viewHolder.findView(R.id.ll_type_1);
            typeTwoLayout = (LinearLayout) viewHolder.findView(R.id.ll_type_2);
            signUpDataLayout = (RelativeLayout) viewHolder.findView(R.id.sign_up_data_layout);
            distributionUsersLayout = (RelativeLayout) viewHolder.findView(R.id.distribution_users_layout);
            potentialCustomersLayout = (RelativeLayout) viewHolder.findView(R.id.potential_customers_layout);
            potentialCustomersLayout2 = (RelativeLayout) viewHolder.findView(R.id.potential_customers_layout_2);
            sharingPeopleLayout = (RelativeLayout) viewHolder.findView(R.id.sharing_people_layout);
            potentialContainer = (LinearLayout) viewHolder.findView(R.id.linearLayout_potential);
            potentialCountView = (TextView) viewHolder.findView(R.id.many_people_potential);
        }
    }

    /**
     * Protected hook used by createHolder; it wraps the given RecyclerHolder in a new
     * PartyViewHolder.
     */
    protected PartyViewHolder newViewHolder(RecyclerHolder holder) {
        return new PartyViewHolder(holder);
    }

    /**
     * Each visibility, clickability and image is set on every branch of each choice. Holders are
     * reused for other rows, and a value left over from an earlier bean would otherwise show on
     * this one.
     */
    protected void bindItem(final PartyViewHolder holder, final int position, final PartyListBean partyBean) {

        // 根据活动状态显示状态图和原因
        if (partyBean.getStatus().equals("2")) {
            // Only status "2" fills the cause text, shows causeImage and wires causeLayout to
            // StatusClickListener. Every other status makes the area not clickable.
            holder.causeText.setText(partyBean.getCause());
            holder.statusView.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            holder.causeLayout.setOnClickListener(new StatusClickListener(this, position, holder, partyBean));
        } else if (partyBean.getStatus().equals("3")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_yiguanbi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("4")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("5")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("6")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("7")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("8")) {
            holder.statusView.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (partyBean.getStatus().equals("9")) {
            // Status "9" reuses the icon of status "7".
            holder.statusView.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {
            // Any other status, "11" included, falls through to here and gets icon_daifabu.
            holder.causeLayout.setClickable(false);
            holder.statusView.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }

        // A poster path without "http" is joined to ApiConfig.imageHost, so "/a/b.jpg" loads from
        // imageHost + "/a/b.jpg". A full URL is loaded unchanged.
        GlideLoader.loadImage(context, partyBean.getPosterImage().contains("http") ? partyBean.getPosterImage() : ApiConfig.imageHost + partyBean.getPosterImage(), holder.posterImage);
        holder.titleView.setText(partyBean.getTitle());
        holder.viewCountView.setText(partyBean.getHits());
        holder.joinCountView.setText(partyBean.getJoin());
        holder.dateView.setText(partyBean.getDate());

        // New listener objects are made on each bind, so they hold this row's current position and
        // bean rather than those of a recycled row.
        holder.shareLayout.setOnClickListener(new PartyItemClickListener(this, position, partyBean));
        holder.manageLayout.setOnClickListener(new ApplyClickListener(this, position, holder, partyBean));

        if (partyBean.getStatus().equals("11")) {    // 未发布
            // Status "11" rows relabel both buttons and hide the share, manage and potential
            // customers areas. The else branch restores all of them, since the holder may come
            // from either kind of row.
            holder.generalizeButton.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);   // 未发布不可管理
            holder.potentialCustomersLayout.setVisibility(View.GONE);
            holder.generalizeButton.setText("编辑");
            holder.applyButton.setText("删除");
        } else {    // 已发布
            holder.generalizeButton.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.VISIBLE);

            holder.shareLayout.setVisibility(View.VISIBLE);
            // 类型 1、5 不显示潜在客户
            if ("1".equals(partyBean.getPromotionTypeCode()) || "5".equals(partyBean.getPromotionTypeCode())) {
                holder.potentialCustomersLayout.setVisibility(View.GONE);
            } else {
                holder.potentialCustomersLayout.setVisibility(View.VISIBLE);
            }

            holder.generalizeButton.setText("推广");
            holder.applyButton.setText("报名");
        }
        // These four listeners are attached whatever the visibility; a GONE area keeps its
        // listener but cannot be tapped. The apply area triggers the first action callback and the
        // generalize area the second.
        holder.potentialCustomersLayout.setOnClickListener(new GeneralizeClickListener(this, partyBean));
        holder.sharingPeopleLayout.setOnClickListener(new ShareClickListener(this, partyBean));
        holder.applyLayout.setOnClickListener(new FirstActionClickListener(this, position));
        holder.generalizeLayout.setOnClickListener(new SecondActionClickListener(this, position));

        // 推广类型标签
        if ("0".equals(partyBean.getPromotionTypeCode())) {
            // Type "4" shows the ladder label only when isStage is exactly "1"; null, empty or any
            // other value gives the ordinary label. Unknown codes clear the image so a recycled
            // row keeps no old label.
            holder.typeImage.setImageResource(R.drawable.icon_label_signup);
        } else if ("1".equals(partyBean.getPromotionTypeCode())) {
            holder.typeImage.setImageResource(R.drawable.icon_label_h5);
        } else if ("3".equals(partyBean.getPromotionTypeCode())) {
            holder.typeImage.setImageResource(R.drawable.icon_label_lottery);
        } else if ("4".equals(partyBean.getPromotionTypeCode())) {
            if (HudongbaUtils.isNullOrEmpty(partyBean.getIsStage())) {
                holder.typeImage.setImageResource(R.drawable.icon_label_ordinary);
            } else {
                if ("1".equals(partyBean.getIsStage())) {// 阶梯
                    holder.typeImage.setImageResource(R.drawable.icon_label_ladder);
                } else {
                    holder.typeImage.setImageResource(R.drawable.icon_label_ordinary);
                }
            }
        } else if ("5".equals(partyBean.getPromotionTypeCode())) {
            holder.typeImage.setImageResource(R.drawable.icon_label_form);
        } else if ("7".equals(partyBean.getPromotionTypeCode())) {
            holder.typeImage.setImageResource(R.drawable.icon_label_fission);
        } else {
            holder.typeImage.setImageDrawable(null);
        }

        // 按推广类型显示报名数与分享数
        if ("0".equals(partyBean.getPromotionTypeCode())) {
            // Only type "0" shows the share count. Type "1" also hides the join count, and all
            // other types show join but not share.
            holder.joinContainer.setVisibility(View.VISIBLE);
            holder.shareContainer.setVisibility(View.VISIBLE);
            holder.shareCountView.setText(partyBean.getShare());
        } else {
            if ("1".equals(partyBean.getPromotionTypeCode())) {
                holder.joinContainer.setVisibility(View.GONE);
            } else {
                holder.joinContainer.setVisibility(View.VISIBLE);
            }
            holder.shareContainer.setVisibility(View.GONE);
        }

        // For example, allRed "150" shows only the dot in the "tabme" tab and shows "99+" in any
        // other tab, while "42" shows "42". A value of zero or less, or a blank one, hides both
        // badges.
        if (HudongbaUtils.isNotBlank(partyBean.getAllRed())) {
            int num = Integer.valueOf(partyBean.getAllRed());
            if (num > 0) {
                // 我的营销界面红点显示
                if (TextUtils.equals("tabme", currentTab)) {
                    holder.redDotView.setVisibility(View.VISIBLE);
                    holder.redNumView.setVisibility(View.GONE);
                } else {    // 其余界面显示红色数量
                    holder.redDotView.setVisibility(View.GONE);
                    holder.redNumView.setVisibility(View.VISIBLE);
                    if (num > 99) {
                        holder.redNumView.setText("99+");
                    } else {
                        holder.redNumView.setText(num + "");
                    }
                }
            } else {
                holder.redDotView.setVisibility(View.GONE);
                holder.redNumView.setVisibility(View.GONE);
            }
        } else {
            holder.redDotView.setVisibility(View.GONE);
            holder.redNumView.setVisibility(View.GONE);
        }

        // Both data listeners are set on every row, whatever its type.
        holder.signUpDataLayout.setOnClickListener(new FissionDataClickListener(this, partyBean));
        holder.distributionUsersLayout.setOnClickListener(new DistributionUsersClickListener(this, partyBean));
        // 其余活动显示活动潜在客户
        if (HudongbaUtils.isNotBlank(partyBean.getClueVisitorCount())) {
            // The potential count appears only when clueVisitorCount is not blank and the type is
            // neither "1" nor "5". This matches the rule used for potentialCustomersLayout above.
            if ("1".equals(partyBean.getPromotionTypeCode()) || "5".equals(partyBean.getPromotionTypeCode())) {
                holder.potentialContainer.setVisibility(View.GONE);
            } else {
                holder.potentialContainer.setVisibility(View.VISIBLE);
                holder.potentialCountView.setText(partyBean.getClueVisitorCount());
            }
        } else {
            holder.potentialContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the callback that the share area reaches through PartyItemClickListener.
     */
    public void setOnItemClickListener(PartyItemCallback callback) {
        partyItemCallback = callback;
    }

    /**
     * Reached from the apply area through FirstActionClickListener.
     */
    public void setFirstActionCallback(FirstActionCallback callback) {
        firstActionCallback = callback;
    }

    /**
     * Reached from the generalize area through SecondActionClickListener.
     */
    public void setSecondActionCallback(SecondActionCallback callback) {
        this.secondActionCallback = callback;
    }

    // 操作
    public interface FirstActionCallback {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onFirstActionClick(View v, int position);
    }

    public interface SecondActionCallback {
        void onSecondActionClick(View v, int position);
    }

    public interface PartyItemCallback {
        void onPartyItemClick(View v, int position, PartyListBean partyBean);
    }

    public void setApplyCallback(ApplyClickCallback callback) {
        applyCallback = callback;
    }

    public interface ApplyClickCallback {
        /**
         * Triggered from the manage area. It receives the row's manageLayout, applyButton and
         * generalizeButton so the host can change them directly.
         */
        void onApplyClick(View v, int position, RelativeLayout manageLayout, TextView applyButton, TextView generalizeButton, PartyListBean partyBean);
    }

    /**
     * Only status "2" rows can reach this callback, since only they get a StatusClickListener.
     */
    public void setStatusCallback(StatusClickCallback callback) {
        statusCallback = callback;
    }

    public interface StatusClickCallback {
        void onStatusClick(View v, int position, ImageView causeImage, LinearLayout parentLayout, PartyListBean partyBean);
    }

    /**
     * Does nothing for a null bean or when buildIntent returns null; otherwise it starts
     * TabManageActivity with the bean's data as extras. The currentTab parameter, not the field of
     * the same name, is sent as fromWhere.
     */
    public void openPartyDetail(PartyListBean mPartyBean, String currentTab, String formType) {
        if (null == mPartyBean) {
            return;
        }

        Intent intent = buildIntent(mPartyBean);
        if (null == intent) {
            return;
        }

        // The id extra is the decimal string of the number HudongbaUtils.base36ToLong returns for
        // promotionId36, not the raw base-36 text.
        intent.putExtra("id", String.valueOf(HudongbaUtils.base36ToLong(mPartyBean.getPromotionId36())));
        intent.putExtra("infoType", mPartyBean.getInfoType());
        intent.putExtra("pageTitle", mPartyBean.getTitle());
        intent.putExtra("startDate", mPartyBean.getStartDate());
        intent.putExtra("fromWhere", currentTab);
        intent.putExtra("info_image", mPartyBean.getPosterImage());
        intent.putExtra("form_type", formType);
        context.startActivity(intent);
    }

    private Intent buildIntent(PartyListBean mPartyBean) {
        // Only infoType "party" produces an intent. Any other value, null included, shows a hint
        // dialog and returns null, which makes openPartyDetail stop.
        Intent intent = null;
        if ("party".equals(mPartyBean.getInfoType())) {
            intent = new Intent(context, TabManageActivity.class);
        } else {
            DialogUtils.showManagePartyHintDialog(context);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // The row layout whose ids PartyViewHolder looks up.
        return R.layout.my_marketing_listview_item;
    }
}
