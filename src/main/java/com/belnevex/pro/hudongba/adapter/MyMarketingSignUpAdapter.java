/*
 * Binds sign-up promotions from a SignUpBean list into rows of my_marketing_listview_item, the
 * same layout the lottery adapter uses, through the base adapter's layout-id, holder-creation and
 * bind cycle. For each row, bindItem sets the state badge from the status string and fills the
 * poster, title, counts and date. It then switches the action labels and visibility depending on
 * whether the status is "1" and on the pay flag. All taps, including those on the whole row, are
 * forwarded to listener fields that the host sets through the setters and that are read only when
 * a click occurs.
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
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SignUpBean;

/**
 * Description:   报名活动营销
 */
public class MyMarketingSignUpAdapter extends BaseRecylerAdapter<SignUpBean.PromotionListBean,
        MyMarketingSignUpAdapter.SignUpViewHolder> {

    /**
     * Callback fields set by the setters below and read inside the click handlers at click time.
     */
    private ShareClickListener shareListener;
    private ManageClickListener manageListener;
    private GeneralizeClickListener generalizeListener;
    private ApplyClickListener applyListener;
    private CauseClickListener causeListener;
    private ItemClickListener itemListener;

    public MyMarketingSignUpAdapter(Context context) {
        super(context);
    }

    @Override
    protected SignUpViewHolder newViewHolder(ViewFinder viewFinder) {
        return createViewHolder(viewFinder);
    }

    protected SignUpViewHolder createViewHolder(ViewFinder viewFinder) {
        return new SignUpViewHolder(viewFinder);
    }

    /**
     * Unlike the lottery adapter, this bind never touches the winners, variant or
     * potential-customer views of the shared layout, and its holder does not look them up.
     */
    @Override
    protected void bindItem(SignUpViewHolder holder, final int position, final SignUpBean.PromotionListBean item) {

        //派对状态：0：待发布，1：待审核，2：已拒绝，3：已关闭，4：进行中，5：已开奖，
        // 6：未开奖;7:未开始，8：已结束

        //若status=2;则显示拒绝原因，否则不显示
        if (item.getStatus().equals("2")) {
            // Only status "2" fills causeText and makes the reason area clickable; the click
            // passes causeImage and parentView with the item to the cause listener.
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
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            // A listener attached when this holder last bound a status "2" item remains on
            // causeLayout; setClickable(false) keeps it from firing.
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("4")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("5")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("6")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("7")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("8")) {
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);

        } else if (item.getStatus().equals("9")) {
            // Status "9" shares the badge used for "7".
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        } else {
            // Statuses "0" and "1", and any value not listed, fall through to the icon_daifabu
            // badge.
            holder.causeLayout.setClickable(false);
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }
        GlideLoader.loadImage(context, ApiConfig.imageHost + item.getPosterImage(), holder.posterImage);
        holder.contentText.setText(item.getTitle());
        holder.seeCountText.setText(item.getHits());
        holder.joinCountText.setText(item.getJoin());
        // The date is shown as returned, without the 创建日期 prefix or the open-way text that lottery
        // rows use.
        holder.timeText.setText(item.getDate());
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onShareClick(v, position, item);
            }
        });

        holder.manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the manage callback receives stateText in the place where the lottery
                // adapter passes the manage layout, matching this file's ManageClickListener.
                manageListener.onManageClick(v, position, holder.stateText,
                        holder.applyText, holder.generalizeText, item);
            }
        });
        // Status "1" hides share and manage and relabels the remaining actions 编辑 and 删除; every
        // other status restores 推广 and 报名, which a recycled holder needs. The apply and generalize
        // callbacks still get only the position, not which label was showing.
        if (item.getStatus().equals("1")) {
            holder.shareLayout.setVisibility(View.GONE);
            holder.manageLayout.setVisibility(View.GONE);
            holder.generalizeText.setText("编辑");
            holder.applyText.setText("删除");
        } else {
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.generalizeText.setText("推广");
            holder.applyText.setText("报名");
        }
        // generalizeLayout shows when the status is "1" or getIsPay is anything but "0"; for
        // example, status "4" with isPay "0" hides it, while status "4" with isPay "1" shows it.
        if (item.getStatus().equals("1") || !item.getIsPay().equals("0")) {
            holder.generalizeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.generalizeLayout.setVisibility(View.GONE);
        }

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
        // A tap anywhere on parentView reports the whole row and its item through itemListener.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(v, position, item);
            }
        });

    }

    /**
     * Holds only the views this adapter binds, each looked up once per holder from the shared
     * layout and cast to the type the layout declares for that id.
     */
    public class SignUpViewHolder extends BaseRecylerAdapter.ViewHolder {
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

        public SignUpViewHolder(ViewFinder viewFinder) {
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
        }
    }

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
     * click.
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
        void onShareClick(View v, final int position, final SignUpBean.PromotionListBean item);
    }

    public interface ApplyClickListener {
        void onApplyClick(View v, final int position);
    }

    public interface GeneralizeClickListener {
        void onGeneralizeClick(View v, final int position);
    }

    /**
     * stateText is the third parameter here, where the lottery adapter's version takes a
     * RelativeLayout.
     */
    public interface ManageClickListener {
        void onManageClick(View v, final int position, final TextView stateText,
                           final TextView applyText, final TextView generalizeText, final SignUpBean.PromotionListBean item);
    }

    public interface CauseClickListener {
        void onCauseClick(View v, final int position, final ImageView causeImage, final LinearLayout parentView, final SignUpBean.PromotionListBean item);
    }

    public interface ItemClickListener {
        void onItemClick(View v, final int position, final SignUpBean.PromotionListBean item);
    }
}
