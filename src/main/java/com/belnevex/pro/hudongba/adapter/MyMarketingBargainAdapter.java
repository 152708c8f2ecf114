/*
 * Binds bargain promotion rows from LuckDrawBean.PromotionListBean into the row layout that
 * MyMarketingAllPartyAdapter also uses. The bargain icon, the participant label and the hidden
 * potential count are fixed for every row. The status code picks the state badge and whether the
 * cause row is clickable. Status "1" switches the action bar to its two-action form. Clicks on the
 * cause row of a status "2" item go to causeListener, and the other listeners are stored through
 * setters.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import app.api.config.ApiConfig;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

public class MyMarketingBargainAdapter extends BaseRecylerAdapter {

    /**
     * causeListener is called with no null check when the cause row of a status "2" item is
     * clicked, so it must be set before then.
     */
    private ShareClickListener shareListener;
    private ApplyClickListener applyListener;
    private GeneralizeClickListener generalizeListener;
    private ManageClickListener manageListener;
    private CauseClickListener causeListener;
    private ItemClickListener itemListener;

    public MyMarketingBargainAdapter(Context context) {
        super(context);
    }


    protected BargainViewHolder createBargainViewHolder(ViewFinder finder) {
        // Protected so a subclass can return its own BargainViewHolder subtype, and newViewHolder
        // picks it up.
        return new BargainViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with MyMarketingAllPartyAdapter, so BargainViewHolder looks up a
        // subset of the same ids.
        return R.layout.my_marketing_listview_item;
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return createBargainViewHolder(finder);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder baseVH, int position, Object data) {
        // Unchecked casts: data items must be LuckDrawBean.PromotionListBean and holders
        // BargainViewHolder, or binding throws ClassCastException.
        bindPromotionItem((BargainViewHolder) baseVH, position, (LuckDrawBean.PromotionListBean) data);
    }


    protected void bindPromotionItem(final BargainViewHolder holder, final int position, final LuckDrawBean.PromotionListBean bean) {
        // getStatus() must not be null. Status "2" shows the cause text and icon and makes the
        // cause row clickable. Every other status hides the icon and disables the row. "7" and "9"
        // share one badge, and any unmatched status, "1" included, gets the final badge. No
        // winners row is touched here.
        if (bean.getStatus().equals("2")) {
            holder.causeText.setText(bean.getCause());
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            holder.causeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and bean are the values captured at bind time, and the cause icon
                    // and parent view are those of this row.
                    causeListener.onCauseClick(v, position, holder.causeImage, holder.parentView, bean);
                }
            });

        } else if (bean.getStatus().equals("3")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("4")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("5")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("6")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("7")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("8")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("9")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {
            holder.causeLayout.setClickable(false);
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }
        // The poster path is always appended to ApiConfig.imageHost, so "b.jpg" loads imageHost
        // followed by "b.jpg".
        GlideLoader.loadImage(context, ApiConfig.imageHost
                + bean.getPosterImage(), holder.posterImage);

        holder.contentText.setText(bean.getTitle());
        holder.seeCountText.setText(bean.getHits());
        holder.joinCountText.setText(bean.getJoin());
        // Every row shows the bare date, with no header variant or open-way text.
        holder.timeText.setText(bean.getDate());

        // Status "1" matches the status "11" branch of MyMarketingAllPartyAdapter: edit and delete
        // labels, with share, manage and potential hidden. Other statuses show share and manage
        // with the generalize and data labels. The potential action stays hidden in both branches.
        if (bean.getStatus().equals("1")) {
            holder.generalizeText.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);
            holder.potentialLayout.setVisibility(View.GONE);
            holder.applyText.setText("删除");
            holder.generalizeText.setText("编辑");
        } else {
            holder.generalizeText.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.potentialLayout.setVisibility(View.GONE);
            holder.generalizeText.setText("推广");
            holder.applyText.setText("数据");
        }
        // icon
        holder.partyTypeIcon.setImageResource(R.drawable.icon_label_bargain);
        // Every row here is a bargain, so the potential count stays hidden and the participant
        // label is fixed instead of being chosen by type.
        holder.potentialContainer.setVisibility(View.GONE);
        holder.joinText.setText("参与（发起+帮砍）");
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setApplyListener(ApplyClickListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Stores the generalize action listener, not a whole-row listener. setOnItemLongClickListener
     * below likewise stores the manage listener.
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

    public interface ApplyClickListener {
        void onApplyClick(View view, int pos);

    }

    public interface GeneralizeClickListener {
        void onGeneralizeClick(View view, int pos);

    }

    public interface ManageClickListener {
        /**
         * Takes generalizeText before applyText, the reverse of the same-named interface in
         * MyMarketingAllPartyAdapter, so implementations must not be swapped between the two.
         */
        void onManageClick(View view, int pos, RelativeLayout manageLayout,
                           TextView generalizeText, TextView applyText,
                           LuckDrawBean.PromotionListBean bean);

    }

    public interface CauseClickListener {
        void onCauseClick(View view, int pos, ImageView causeImage,
                          LinearLayout parentView, LuckDrawBean.PromotionListBean bean);

    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos, LuckDrawBean.PromotionListBean bean);

    }

    public interface ShareClickListener {
        void onShareClick(View view, int pos, LuckDrawBean.PromotionListBean bean);

    }

    /**
     * Holds only the views this adapter binds, each found once per holder from the shared row
     * layout.
     */
    public class BargainViewHolder extends ViewHolder {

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
        ImageView causeImage;
        RelativeLayout potentialLayout;
        LinearLayout potentialContainer;
        TextView potentialCountText;
        TextView joinText;

        public BargainViewHolder(ViewFinder finder) {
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
            potentialLayout = finder.findView(R.id.potential_customers_layout);
            potentialContainer = finder.findView(R.id.linearLayout_potential);
            potentialCountText = finder.findView(R.id.many_people_potential);
            joinText = finder.findView(R.id.tv_join);
        }

    }
}
