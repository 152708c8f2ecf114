/*
 * Binds lottery promotions from a LuckDrawBean list into rows of the my_marketing_listview_item
 * layout, using the base adapter's cycle: getLayoutId picks the layout, newViewHolder looks up the
 * views once, and bindItem fills them for each position. bindItem first forces one display variant
 * of the shared layout. It then picks the state badge and the visibility of the winner area from
 * the item's status string, loads the poster, and fills the texts. Last, it attaches per-row click
 * handlers that forward to listener fields the host supplies through the setters. Those fields are
 * read when a click happens, not when the row is bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

/**
 * Description:   抽奖活动营销
 */
public class MyMarketingLuckDrawAdapter extends BaseRecylerAdapter<LuckDrawBean.PromotionListBean,
        MyMarketingLuckDrawAdapter.LuckDrawViewHolder> {

    /**
     * Callback fields filled by the setters below; each handler created in bindItem reads its
     * field at click time, so a listener set after binding still reaches rows already on screen.
     */
    private ShareClickListener shareListener;
    private ManageClickListener manageListener;
    private GeneralizeClickListener generalizeListener;
    private ApplyClickListener applyListener;
    private CauseClickListener causeListener;
    private ItemClickListener itemListener;

    boolean enabled = false;

    public MyMarketingLuckDrawAdapter(Context context) {
        super(context);
    }

    @Override
    protected LuckDrawViewHolder newViewHolder(ViewFinder viewFinder) {
        return createViewHolder(viewFinder);
    }

    /**
     * newViewHolder delegates here, and because this method is protected, a subclass can override
     * it to supply a different holder for the same layout.
     */
    protected LuckDrawViewHolder createViewHolder(ViewFinder viewFinder) {
        return new LuckDrawViewHolder(viewFinder);
    }

    /**
     * A recycled holder keeps the visibility and clickability left by its previous item, so every
     * status branch below sets winnersLayout, causeLayout's clickability and causeImage again
     * instead of relying on layout defaults.
     */
    @Override
    protected void bindItem(LuckDrawViewHolder holder, final int position, final LuckDrawBean.PromotionListBean item) {
        // Every lottery row hides the countdown and the first variant, shows the second variant
        // and labels the join count 参与, because the same layout is also bound by the sign-up
        // adapter.
        holder.timeLeftText.setVisibility(View.GONE);
        holder.typeOneLayout.setVisibility(View.GONE);
        holder.typeTwoLayout.setVisibility(View.VISIBLE);
        holder.joinText.setText("参与");

        //若status=2;则显示拒绝原因，否则不显示
        if (item.getStatus().equals("2")) {
            // Status "2" is the only case that fills causeText, shows the cause icon and makes the
            // reason area clickable; the handler passes the icon and parentView along with the
            // item, and what is displayed is left to the cause listener.
            holder.winnersLayout.setVisibility(View.GONE);
            holder.causeText.setText(item.getCause());//拒绝原因
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            holder.causeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 显示拒绝原因
                    causeListener.onCauseClick(v, position, holder.causeImage, holder.parentView, item);
                }
            });
        } else if (item.getStatus().equals("3")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            // A listener attached when this holder last showed a status "2" item stays on
            // causeLayout; setClickable(false) is what keeps it from firing for this item.
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("4")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("5")) {
            // Statuses "5" and "8" are the only ones that reveal winnersLayout; every other branch
            // hides it.
            holder.winnersLayout.setVisibility(View.VISIBLE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("6")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("7")) {
            holder.winnersLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("8")) {
            holder.winnersLayout.setVisibility(View.VISIBLE);
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("9")) {
            holder.winnersLayout.setVisibility(View.GONE);
            // Status "9" reuses the badge shown for "7".
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {
            // Any status not matched above, including values outside "2" to "9", falls back to the
            // icon_daifabu badge with the reason area disabled.
            holder.winnersLayout.setVisibility(View.GONE);
            holder.causeLayout.setClickable(false);
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }

        // The base URL is prefixed here unless the poster already contains "http", as in the
        // share handler below.
        GlideLoader.loadImage(context, item.getPosterImage() != null && item.getPosterImage().contains("http")
                ? item.getPosterImage() : (ApiConfig.imageHost + item.getPosterImage()), holder.posterImage);
        holder.contentText.setText(item.getTitle());
        holder.seeCountText.setText(item.getHits());
        holder.joinCountText.setText(item.getJoin());

        // A non-empty open-way text replaces the date line; otherwise the label 创建日期 is joined to
        // getDate with two spaces, giving "创建日期  " followed by the date string.
        if (CommonUtils.isNotEmpty(item.getOpenWayText())) {
            holder.timeText.setText(item.getOpenWayText());
        } else {
            holder.timeText.setText("创建日期" + "  " + item.getDate());
        }
        // Each handler captures this bind's final position and item; a rebind of a recycled holder
        // replaces the handlers, so a click always reports the row currently shown.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onShareClick(v, position, item);
            }
        });
        holder.manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manage callback receives manageLayout and the apply and generalize labels of
                // this row together with the item.
                manageListener.onManageClick(v, position, holder.manageLayout,
                        holder.applyText, holder.generalizeText, item);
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
        // The type icon is fixed to the lottery label on every row.
        holder.partyTypeIcon.setImageResource(R.drawable.icon_label_lottery);
        // This area shares directly through CommonUtils.share instead of a listener, passing the
        // title, getPromotionId36, the literals "3" and "0", the poster URL built with the same
        // http test as the image load, and the date.
        holder.potentialCustomersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.share(context, item.getTitle(), item.getPromotionId36(), "3", "0",
                        item.getPosterImage().contains("http") ? item.getPosterImage() :
                                (ApiConfig.imageHost + item.getPosterImage()), item.getDate());
            }
        });
        // The potential-customer count block is hidden on every lottery row.
        holder.potentialLayout.setVisibility(View.GONE);
    }

    /**
     * Resolves each view once when the holder is created, so bindItem reuses the references across
     * recycles; each cast relies on the view type declared in the layout for that id.
     */
    public class LuckDrawViewHolder extends BaseRecylerAdapter.ViewHolder {
        TextView contentText;
        TextView generalizeText;
        TextView applyText;
        TextView stateText;
        TextView timeText;
        TextView seeCountText;
        TextView joinCountText;
        ImageView posterImage;
        ImageView causeImage;
        LinearLayout parentView;
        TextView causeText;
        LinearLayout causeLayout;//拒绝原因的view
        RelativeLayout manageLayout;//管理
        RelativeLayout shareLayout;//分享
        RelativeLayout generalizeLayout;//推广
        RelativeLayout applyLayout;//报名
        ImageView partyTypeIcon;//派对类型
        RelativeLayout potentialCustomersLayout;//潜在客户
        LinearLayout potentialLayout;//潜在客户
        TextView potentialCountText;
        LinearLayout typeOneLayout;
        LinearLayout typeTwoLayout;
        TextView timeLeftText;
        RelativeLayout winnersLayout;//抽奖活动中的中奖信息

        RelativeLayout shareLayout2;//抽奖活动中的分享布局
        RelativeLayout moreLayout;
        TextView joinText;

        public LuckDrawViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            contentText = (TextView) viewFinder.findView(R.id.text_content);
            generalizeText = (TextView) viewFinder.findView(R.id.text_generalize);
            applyText = (TextView) viewFinder.findView(R.id.text_apply);
            stateText = (TextView) viewFinder.findView(R.id.text_state);
            timeText = (TextView) viewFinder.findView(R.id.text_time);
            seeCountText = (TextView) viewFinder.findView(R.id.many_people_see);
            joinCountText = (TextView) viewFinder.findView(R.id.many_people_join);
            posterImage = (ImageView) viewFinder.findView(R.id.image_pic2);
            causeImage = (ImageView) viewFinder.findView(R.id.cause_image);
            parentView = (LinearLayout) viewFinder.findView(R.id.parent_view);
            causeText = (TextView) viewFinder.findView(R.id.dialog_cause);
            causeLayout = (LinearLayout) viewFinder.findView(R.id.ll_cause);
            manageLayout = (RelativeLayout) viewFinder.findView(R.id.manage_layout);
            shareLayout = (RelativeLayout) viewFinder.findView(R.id.share_layout);
            generalizeLayout = (RelativeLayout) viewFinder.findView(R.id.generalize_layout);
            applyLayout = (RelativeLayout) viewFinder.findView(R.id.apply_layout);
            partyTypeIcon = (ImageView) viewFinder.findView(R.id.iv_party_type);
            potentialCustomersLayout = (RelativeLayout) viewFinder.findView(R.id.potential_customers_layout);
            potentialLayout = (LinearLayout) viewFinder.findView(R.id.linearLayout_potential);
            potentialCountText = (TextView) viewFinder.findView(R.id.many_people_potential);
            typeOneLayout = (LinearLayout) viewFinder.findView(R.id.ll_type_1);
            typeTwoLayout = (LinearLayout) viewFinder.findView(R.id.ll_type_2);
            timeLeftText = (TextView) viewFinder.findView(R.id.tv_time_left);
            winnersLayout = (RelativeLayout) viewFinder.findView(R.id.winners_layout);
            shareLayout2 = (RelativeLayout) viewFinder.findView(R.id.share_layout2);
            moreLayout = (RelativeLayout) viewFinder.findView(R.id.more_layout);
            joinText = (TextView) viewFinder.findView(R.id.tv_join);
        }
    }

    /**
     * Setters only store the callback; since handlers read the field at click time, replacing a
     * listener also changes what rows already bound will call.
     */
    public void setShareListener(ShareClickListener listener) {
        shareListener = listener;
    }

    public void setApplyListener(ApplyClickListener listener) {
        applyListener = listener;
    }

    /**
     * Despite its name, this stores the callback for taps on generalizeLayout.
     */
    public void setOnItemClickListener(GeneralizeClickListener listener) {
        generalizeListener = listener;
    }

    /**
     * Despite its name, this stores the callback that bindItem attaches to manageLayout as a plain
     * click, not a long press.
     */
    public void setOnItemLongClickListener(ManageClickListener listener) {
        manageListener = listener;
    }

    public void setCauseListener(CauseClickListener listener) {
        causeListener = listener;
    }

    public void setItemListener(ItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_marketing_listview_item;
    }

    public interface ShareClickListener {
        void onShareClick(View v, final int position, final LuckDrawBean.PromotionListBean item);
    }

    public interface ApplyClickListener {
        void onApplyClick(View v, final int position);
    }

    public interface GeneralizeClickListener {
        void onGeneralizeClick(View v, final int position);
    }

    public interface ManageClickListener {
        void onManageClick(View v, final int position, final RelativeLayout manageLayout, final TextView applyText, final TextView generalizeText, final LuckDrawBean.PromotionListBean item);
    }

    public interface CauseClickListener {
        void onCauseClick(View v, final int position, final ImageView causeImage, final LinearLayout parentView, final LuckDrawBean.PromotionListBean item);
    }

    public interface ItemClickListener {
        void onItemClick(View v, final int position, final LuckDrawBean.PromotionListBean item);
    }
}
