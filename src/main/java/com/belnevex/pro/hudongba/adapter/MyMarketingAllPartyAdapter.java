/*
 * Binds each campaign row of a RecyclerView from an AllPartyDataEntity.PartyListBean. The
 * promotion type code picks the header variant, the type icon, the labels and which counters and
 * actions show. The status code picks the state badge, the cause row and the winners row. Status
 * "11" switches the action bar to two actions. Clicks on share, manage, apply, generalize and
 * cause are passed to listeners stored through setters. The potential-customers action and the
 * limit notice start activities themselves. setFromPage decides whether the unread marker shows a
 * number or a dot, and openPartyDetail opens the manage screen for "party" items only.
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
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import app.api.config.ApiConfig;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

public class MyMarketingAllPartyAdapter extends BaseRecylerAdapter {

    /**
     * The share, apply, generalize, manage and cause listeners are called from click handlers in
     * bindPartyItem with no null check, so each must be set before a row can be clicked.
     */
    private ShareClickListener shareListener;
    private ApplyClickListener applyListener;
    private GeneralizeClickListener generalizeListener;
    private ManageClickListener manageListener;
    private CauseClickListener causeListener;
    private ItemClickListener itemListener;
    /**
     * Compared with "tabme" while binding: that value shows the unread marker as a plain dot, and
     * any other value, null included, shows the count.
     */
    private String fromPage;

    public MyMarketingAllPartyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // The same row layout is returned by MyMarketingBargainAdapter, so both holders look up
        // ids in one layout.
        return R.layout.my_marketing_listview_item;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        // Goes through the protected createPartyViewHolder, so a subclass can supply its own
        // PartyViewHolder subtype.
        return createPartyViewHolder(finder);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder baseVH, int position, Object data) {
        // Both casts are unchecked: every data item must be an AllPartyDataEntity.PartyListBean
        // and every holder a PartyViewHolder, or binding throws ClassCastException.
        bindPartyItem((PartyViewHolder) baseVH, position, (AllPartyDataEntity.PartyListBean) data);
    }


    protected PartyViewHolder createPartyViewHolder(ViewFinder finder) {
        return new PartyViewHolder(finder);
    }


    /**
     * Holders are reused for other beans, so most views changed in one branch are set again in the
     * other branches; otherwise a row could keep the previous bean's visibility or text.
     */
    protected void bindPartyItem(final PartyViewHolder holder, final int position, final AllPartyDataEntity.PartyListBean bean) {
        // Type "3" uses the second header layout and hides the time-left text. Its time line shows
        // the open-way text when present, else the date behind a creation-date label. Every other
        // type uses the first layout with the bare date.
        if ("3".equals(bean.getPromotionTypeCode())) {
            holder.typeOneLayout.setVisibility(View.GONE);
            holder.typeTwoLayout.setVisibility(View.VISIBLE);
            holder.timeLeftText.setVisibility(View.GONE);
            holder.joinText.setText("参与");
            if (CommonUtils.isNotEmpty(bean.getOpenWayText()))
                holder.timeText.setText(bean.getOpenWayText());
            else {
                holder.timeText.setText("创建日期  " + bean.getDate());
            }
        } else {
            holder.typeOneLayout.setVisibility(View.VISIBLE);
            holder.typeTwoLayout.setVisibility(View.GONE);
            holder.timeLeftText.setVisibility(View.VISIBLE);
            // Type "9" gets its own participant label, and the rest keep the sign-up label.
            if ("9".equals(bean.getPromotionTypeCode())) {
                holder.joinText.setText("参与（发起+帮砍）");
            } else {
                holder.joinText.setText("报名");
            }
            holder.timeText.setText(bean.getDate());
        }
        // getStatus() must not be null, since equals is called on it. Only "2" shows the cause
        // text and icon and makes the cause row clickable. Only "5" and "8" show the winners row.
        // "7" and "9" share one badge, and any unmatched value, such as "1" or "11", gets the
        // final badge.
        if (bean.getStatus().equals("2")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.causeText.setText(bean.getCause());
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            holder.causeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and bean are the values captured at bind time. The cause icon and
                    // parent row view are handed over so the listener can work on this row's
                    // views.
                    causeListener.onCauseClick(v, position, holder.causeImage, holder.parentView, bean);
                }
            });

        } else if (bean.getStatus().equals("3")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("4")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("5")) {
            holder.winnersLayout.setVisibility(View.VISIBLE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("6")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("7")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("8")) {
            holder.winnersLayout.setVisibility(View.VISIBLE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("9")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.causeLayout.setClickable(false);
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }
        // A poster path containing "http" is used as given. Any other path is appended to
        // ApiConfig.imageHost, so "a.jpg" loads IMAGE_BASE_URL + "a.jpg". The
        // potential-customers click below builds the URL the same way.
        GlideLoader.loadImage(context, bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost
                + bean.getPosterImage(), holder.posterImage);

        holder.contentText.setText(bean.getTitle());
        // Hits, join and, further down, share and clue counts are strings put into the views as
        // the bean holds them, with no formatting.
        holder.seeCountText.setText(bean.getHits());
        holder.joinCountText.setText(bean.getJoin());

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onShareClick(v, position, bean);
            }
        });
        holder.manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the manage layout and both action texts (applyText before generalizeText)
                // so the listener can act on this row's views.
                manageListener.onManageClick(v, position, holder.manageLayout, holder.applyText, holder.generalizeText, bean);
            }
        });
        // Status "11" has already received the final badge above. Here generalizeText shows the
        // edit label and applyText the delete label, and share, manage and potential are hidden.
        // Any other status shows share and manage.
        if (bean.getStatus().equals("11")) {
            holder.generalizeText.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);
            holder.potentialLayout.setVisibility(View.GONE);
            holder.generalizeText.setText("编辑");
            holder.applyText.setText("删除");
        } else {
            holder.generalizeText.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            // Types "1", "5" and "9" hide the potential-customers action. Type "0" relabels it as
            // the bulk-SMS entry, and other types keep the potential-customers label. For example,
            // type "7" shows the action with that label.
            if ("1".equals(bean.getPromotionTypeCode())
                    || "5".equals(bean.getPromotionTypeCode())
                    || "9".equals(bean.getPromotionTypeCode())) {
                holder.potentialLayout.setVisibility(View.GONE);
            } else {
                if ("0".equals(bean.getPromotionTypeCode())) {
                    holder.potentialCustomersText.setText("群发短信");
                } else {
                    holder.potentialCustomersText.setText("潜在客户");
                }
                holder.potentialLayout.setVisibility(View.VISIBLE);
            }
            holder.generalizeText.setText("推广");
            if ("9".equals(bean.getPromotionTypeCode())) {
                // applyText reads as the data label for type "9" and as the sign-up label
                // otherwise.
                holder.applyText.setText("数据");
            } else {
                holder.applyText.setText("报名");
            }
        }
        // The click handler is attached even when the layout is hidden.
        holder.potentialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "7" logs an extra tracking event and then takes the same path as the other
                // non-"0" types.
                if ("7".equals(bean.getPromotionTypeCode())) {
                    CommonUtils.trackEvent("裂变活动列表-【潜在客户】点击量");
                }
                if ("0".equals(bean.getPromotionTypeCode())) {
                    CommonUtils.trackEvent("android-报名管理列表群发短信点击量");
                    // Type "0" opens the SMS writer with type "4" and empty mobile, select-all and
                    // count extras, so that screen starts with no recipients passed in.
                    Intent intent = new Intent(context, MsgWriteNewActivity.class);
                    intent.putExtra("mobile", "");
                    intent.putExtra("type", "4");
                    intent.putExtra("isChisCheckAll", "");
                    intent.putExtra("selectCounts", "");
                    context.startActivity(intent);
                } else {
                    // Every other type opens the potential-customers screen with "0" as the fourth
                    // argument and the poster URL built the same way as for the image load.
                    CommonUtils.openPotentialCustomers(context,
                            bean.getTitle(),
                            bean.getPromotionId36(),
                            bean.getPromotionTypeCode(),
                            "0",
                            bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost
                                    + bean.getPosterImage(),
                            bean.getDate());
                }
            }
        });
        holder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyListener.onApplyClick(v, position);
            }
        });
        holder.generalizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalizeListener.onGeneralizeClick(v, position);
            }
        });

        // 根据活动类型显示标签icon
        if ("0".equals(bean.getPromotionTypeCode())) {
            // An unknown type code clears the icon with null, so a reused holder does not show the
            // previous row's label.
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_signup);
        } else if ("1".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_h5);
        } else if ("3".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_lottery);
        } else if ("4".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_group);
        } else if ("5".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_form);
        } else if ("7".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_fission);
        } else if ("9".equals(bean.getPromotionTypeCode())) {
            holder.partyTypeIcon.setImageResource(R.drawable.icon_label_bargain);
        } else {
            holder.partyTypeIcon.setImageDrawable(null);
        }
        // 只有报名类型显示分享次数
        if ("0".equals(bean.getPromotionTypeCode())) {
            // Only type "0" fills and shows the share count. Type "1" hides the join count as
            // well, and all other types show join but not share.
            holder.joinContainer.setVisibility(View.VISIBLE);
            holder.shareContainer.setVisibility(View.VISIBLE);
            holder.shareCountText.setText(bean.getShare());
        } else if ("1".equals(bean.getPromotionTypeCode())) {
            // 如果是h5, 不显示 “报名”
            holder.joinContainer.setVisibility(View.GONE);
            holder.shareContainer.setVisibility(View.GONE);
        } else {
            holder.joinContainer.setVisibility(View.VISIBLE);
            holder.shareContainer.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(bean.getAllRed())) {
            // allRed must be a decimal integer string when it is not empty, because
            // Integer.valueOf parses it. For example, with fromPage other than "tabme", "5" shows
            // "5", "150" shows "99+", and "0" or an empty value hides both markers.
            int redNum = Integer.valueOf(bean.getAllRed());
            if (redNum > 0) {
                // With "tabme" any positive count gives only the dot, so 150 and 1 look the same.
                if (TextUtils.equals("tabme", fromPage)) { // 不显示数字, 显示圆点
                    holder.redDotText.setVisibility(View.VISIBLE);
                    holder.redNumText.setVisibility(View.GONE);
                } else { // 显示数字
                    holder.redDotText.setVisibility(View.GONE);
                    holder.redNumText.setVisibility(View.VISIBLE);
                    if (redNum > 99) {
                        holder.redNumText.setText("99+");
                    } else {
                        holder.redNumText.setText(redNum + "");
                    }
                }
            } else {
                holder.redDotText.setVisibility(View.GONE);
                holder.redNumText.setVisibility(View.GONE);
            }
        } else {
            holder.redDotText.setVisibility(View.GONE);
            holder.redNumText.setVisibility(View.GONE);
        }

        // 潜在客户
        if (CommonUtils.isNotEmpty(bean.getClueVisitorCount())) {
            // 如果是h5或调查表单或大转盘或砍价, 不显示潜客
            if ("1".equals(bean.getPromotionTypeCode())
                    || "5".equals(bean.getPromotionTypeCode())
                    || "3".equals(bean.getPromotionTypeCode())
                    || "9".equals(bean.getPromotionTypeCode())) {
                holder.potentialContainer.setVisibility(View.GONE);
            } else {
                holder.potentialContainer.setVisibility(View.VISIBLE);
                holder.potentialCountText.setText(bean.getClueVisitorCount());
            }
        } else {
            holder.potentialContainer.setVisibility(View.GONE);
        }
        // 限流提示
        if (CommonUtils.isNotEmpty(bean.visitLimitState)) {
            if ("1".equals(bean.visitLimitState) ||
                    "2".equals(bean.visitLimitState)) {
                holder.limitNoticeText.setVisibility(View.VISIBLE);
            } else {
                holder.limitNoticeText.setVisibility(View.GONE);
            }
            CommonUtils.setClickableText( context, holder.limitNoticeText, "已限制访问，实名认证后即可解除限流 去认证>>", "去认证>>", this::openAuthentication);
        } else {
            holder.limitNoticeText.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转去实名认证页面(限流提示文字的文案)
     */
    private void openAuthentication(View view) {
        // Uses the adapter's context with fixed fromWhere and sales extras, so every row's notice
        // opens the same screen.
        Intent intentCertification = new Intent(context, AuthenticationAuditStateActivity.class);
        intentCertification.putExtra("fromWhere", "10");
        intentCertification.putExtra("sales", "android_partymanagelist_xianliu");
        context.startActivity(intentCertification);
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setApplyListener(ApplyClickListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Despite its name, this stores the generalize action listener. setOnItemLongClickListener
     * below stores the manage listener. Neither one is a whole-row listener.
     */
    public void setOnItemClickListener(GeneralizeClickListener generalizeListener) {
        this.generalizeListener = generalizeListener;
    }

    public void setOnItemLongClickListener(ManageClickListener manageListener) {
        this.manageListener = manageListener;
    }

    public void setCauseListener(CauseClickListener causeListener) {
        this.causeListener = causeListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A null bean starts nothing. A bean whose infoType is not "party" also starts nothing, after
     * createPartyIntent shows a hint dialog. The id extra is CommonUtils.decodeId36 of
     * getPromotionId36(), converted with String.valueOf.
     */
    public void openPartyDetail(AllPartyDataEntity.PartyListBean bean, String fromWhere, String formType) {
        if (bean == null) {
            return;
        }
        Intent intent = createPartyIntent(bean);
        if (intent == null) {
            return;
        }

        intent.putExtra("id", String.valueOf(CommonUtils.decodeId36(bean.getPromotionId36())));
        intent.putExtra("infoType", bean.getInfoType());
        intent.putExtra("pageTitle", bean.getTitle());
        intent.putExtra("startDate", bean.getStartDate());
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("info_image", bean.getPosterImage());
        intent.putExtra("form_type", formType);
        context.startActivity(intent);
    }

    private Intent createPartyIntent(AllPartyDataEntity.PartyListBean bean) {
        Intent intent = null;
        // "party".equals is null-safe, so a null infoType also takes the dialog branch and yields
        // null, and callers must check for it.
        if ("party".equals(bean.getInfoType()))
            intent = new Intent(context, TabManageActivity.class);
        else
            DialogUtils.showManagePartyHintDialog(context);

        return intent;
    }

    public void setFromPage(String fromPage){
        this.fromPage = fromPage;
    }

    public interface ApplyClickListener {
        /**
         * Only the view and position are passed, so the receiver has to find the bean by position
         * in its own data.
         */
        void onApplyClick(View view, int pos);

    }

    public interface GeneralizeClickListener {
        void onGeneralizeClick(View view, int pos);

    }

    public interface ManageClickListener {
        /**
         * Parameter order is the manage layout, then applyText, then generalizeText. The interface
         * of the same name in MyMarketingBargainAdapter takes the two texts in the reverse order.
         */
        void onManageClick(View view, int pos, RelativeLayout manageLayout,
                           TextView applyText, TextView generalizeText,
                           AllPartyDataEntity.PartyListBean bean);

    }

    public interface CauseClickListener {
        void onCauseClick(View view, int pos, ImageView causeImage,
                          LinearLayout parentView, AllPartyDataEntity.PartyListBean bean);

    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos, AllPartyDataEntity.PartyListBean bean);

    }

    public interface ShareClickListener {
        void onShareClick(View view, int pos, AllPartyDataEntity.PartyListBean bean);

    }

    /**
     * Holds the row views, each found once per holder through ViewFinder, so binding only sets
     * values and visibility.
     */
    public class PartyViewHolder extends ViewHolder {

        TextView contentText;
        TextView generalizeText;
        TextView applyText;
        TextView stateText;
        TextView timeText;
        TextView seeCountText;
        TextView joinCountText;
        ImageView posterImage;
        LinearLayout parentView;
        TextView causeText;
        LinearLayout causeLayout;
        RelativeLayout manageLayout;
        RelativeLayout shareLayout;
        RelativeLayout generalizeLayout;
        RelativeLayout applyLayout;
        ImageView partyTypeIcon;
        LinearLayout shareContainer;
        TextView shareCountText;
        TextView redNumText; // 显示个数的小红点
        TextView redDotText; // 不显示数字的小红点
        LinearLayout joinContainer;
        LinearLayout typeOneLayout;
        LinearLayout typeTwoLayout;
        RelativeLayout potentialLayout;
        LinearLayout potentialContainer;
        TextView potentialCountText;
        TextView timeLeftText;
        RelativeLayout winnersLayout;
        RelativeLayout shareLayout2;
        RelativeLayout moreLayout;
        TextView joinText;
        ImageView causeImage;
        TextView limitNoticeText; // 限流文案
        TextView potentialCustomersText; // 潜在客户 / 群发短信

        /**
         * Every id is looked up in my_marketing_listview_item, the layout getLayoutId returns.
         */
        public PartyViewHolder(ViewFinder finder) {
            super(finder);
            contentText = finder.findView(R.id.text_content);
            generalizeText = finder.findView(R.id.text_generalize);
            applyText = finder.findView(R.id.text_apply);
            stateText = finder.findView(R.id.text_state);
            timeText = finder.findView(R.id.text_time);
            seeCountText = finder.findView(R.id.many_people_see);
            joinCountText = finder.findView(R.id.many_people_join);
            posterImage = finder.findView(R.id.image_pic2);
            causeImage = finder.findView(R.id.cause_image);
            parentView = finder.findView(R.id.parent_view);
            causeText = finder.findView(R.id.dialog_cause);
            causeLayout = finder.findView(R.id.ll_cause);
            manageLayout = finder.findView(R.id.manage_layout);
            shareLayout = finder.findView(R.id.share_layout);
            generalizeLayout = finder.findView(R.id.generalize_layout);
            applyLayout = finder.findView(R.id.apply_layout);
            partyTypeIcon = finder.findView(R.id.iv_party_type);
            shareContainer = finder.findView(R.id.linearLayout_share);
            shareCountText = finder.findView(R.id.many_people_share);
            redNumText = finder.findView(R.id.tv_red_num);
            redDotText = finder.findView(R.id.tv_red_dot);
            joinContainer = finder.findView(R.id.linearLayout_join);
            typeOneLayout = finder.findView(R.id.ll_type_1);
            typeTwoLayout = finder.findView(R.id.ll_type_2);
            potentialLayout = finder.findView(R.id.potential_customers_layout);
            potentialContainer = finder.findView(R.id.linearLayout_potential);
            potentialCountText = finder.findView(R.id.many_people_potential);
            timeLeftText = finder.findView(R.id.tv_time_left);
            winnersLayout = finder.findView(R.id.winners_layout);
            shareLayout2 = finder.findView(R.id.share_layout2);
            moreLayout = finder.findView(R.id.more_layout);
            joinText = finder.findView(R.id.tv_join);
            limitNoticeText = finder.findView(R.id.tv_limit_notice);
            potentialCustomersText = finder.findView(R.id.tv_potential_customers);
        }

    }

}
