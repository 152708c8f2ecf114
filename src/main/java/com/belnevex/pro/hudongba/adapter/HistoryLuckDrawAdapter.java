/*
 * Binds a user's lottery promotions to list rows. The status code picks the state badge and
 * decides whether the rejection-reason row responds to taps, then the poster, title, view and join
 * counts, date and an optional potential-customer count are filled in. Taps are forwarded to
 * callbacks the caller sets beforehand: the reason row to the cause callback, the delete row to
 * the callback stored by setOnItemLongClickListener, and the apply row to the register callback.
 * The share and customers rows call CommonUtils.share directly, with the same title, id, type and
 * poster but a different fifth argument. Status "1" hides the share, apply and customers rows.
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
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;

public class HistoryLuckDrawAdapter extends BaseRecylerAdapter {

    private OnItemClickListener itemClickListener;
    /**
     * Called with only the view and position when the apply row is tapped.
     */
    private OnRegisterClickListener registerListener;
    /**
     * Receives the tapped view, the question icon and the parent layout of a rejected promotion.
     */
    private OnCauseClickListener causeListener;
    private OnDetailListener detailListener;
    /**
     * Called when the delete row is tapped; set through setOnItemLongClickListener.
     */
    private OnApplyClickListener applyListener;
    private OnManageClickListener manageListener;
    boolean selectable = false;

    public HistoryLuckDrawAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_luckdraw_party_item;
    }

    /**
     * Only builds the row holder; newViewHolder delegates here.
     */
    protected PromotionHolder setOnItemClickListener(ViewFinder findView) {
        return new PromotionHolder(findView);
    }

    public class PromotionHolder extends ViewHolder {
        ImageView posterView; //海报
        TextView contentText;   // 内容
        TextView stateText;     // 审核状态
        TextView timeText;      // 时间
        TextView applyText;
        TextView seeCountText,joinCountText;

        ImageView causeImage;   //问号图标
        LinearLayout parentLayout;  //对话框父布局
        TextView causeText; //审核未通过原因
        LinearLayout causeLayout;

        RelativeLayout deleteLayout;
        RelativeLayout applyLayout;

        ImageView typeIcon;  //类型图标
        RelativeLayout customersLayout,sharingLayout;//客户和分享

        LinearLayout potentialLayout;
        TextView potentialCountText;


        public PromotionHolder(ViewFinder findView) {
            super(findView);
            contentText = findView.findView(R.id.text_content);
            applyText = findView.findView(R.id.text_apply);
            stateText = findView.findView(R.id.text_state);
            timeText = findView.findView(R.id.text_time);
            seeCountText = findView.findView(R.id.many_people_see);
            joinCountText = findView.findView(R.id.many_people_join);
            posterView = findView.findView(R.id.image_pic2);
            causeImage = findView.findView(R.id.cause_image);
            parentLayout = findView.findView(R.id.parent_view);
            causeText = findView.findView(R.id.dialog_cause);
            causeLayout = findView.findView(R.id.ll_cause);
            deleteLayout = findView.findView(R.id.delete_layout);
            applyLayout = findView.findView(R.id.apply_layout);
            typeIcon = findView.findView(R.id.iv_party_type);
            customersLayout = findView.findView(R.id.potential_customers_layout);
            potentialLayout = findView.findView(R.id.linearLayout_potential);
            potentialCountText = findView.findView(R.id.many_people_potential);
            sharingLayout = findView.findView(R.id.sharing_people_layout);
        }
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder findView) {
        return setOnItemClickListener(findView);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Items must be LuckDrawBean.PromotionListBean; this adapter's binding has no try, so a
        // wrong type throws here.
        bindItem((PromotionHolder) holder, position, (LuckDrawBean.PromotionListBean) item);
    }

    protected void bindItem(final PromotionHolder holder, final int position, final LuckDrawBean.PromotionListBean itemData) {
        // Each status sets its own badge. Status "2" is the only one that fills in the reason and
        // makes the reason row clickable. There is no try, so a null status throws from this line.
        if(itemData.getStatus().equals("2")){
            //审核未通过
            holder.causeText.setText(itemData.getCause());
            holder.stateText.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setClickable(true);
            // A recycled row keeps this listener after it is rebound to another status. Those
            // branches call setClickable(false), so touches on the row no longer trigger it.
            holder.causeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cause callback must be set before a rejected row is tapped. It receives
                    // the question icon and the parent layout along with the item.
                    causeListener.onCauseClick(v,position,holder.causeImage,holder.parentLayout,itemData);
                }
            });
        }else if(itemData.getStatus().equals("3")){
            //已关闭
            holder.stateText.setBackgroundResource(R.drawable.icon_yiguanbi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("4")){
            //进行中
            holder.stateText.setBackgroundResource(R.drawable.icon_jinxingzhong);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("5")){
            //已开奖
            holder.stateText.setBackgroundResource(R.drawable.icon_yikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("6")){
            //未开奖
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaijiang);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("7")){
            //未开始
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("8")){
            //已结束
            holder.stateText.setBackgroundResource(R.drawable.icon_yijieshu);
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else if(itemData.getStatus().equals("9")){
            //未开始
            holder.stateText.setBackgroundResource(R.drawable.icon_weikaishi);
            // This branch, status "9", shows the same not-started badge as "7".
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
        }else{
            // Every other status, "1" included, falls through to the pending-publish badge.
            holder.causeLayout.setClickable(false);
            //待发布
            holder.stateText.setBackgroundResource(R.drawable.icon_daifabu);
            holder.causeImage.setVisibility(View.GONE);
        }

        // The poster, like the share calls below, accepts a full URL as is and otherwise
        // is loaded as a path under imageHost.
        GlideLoader.loadImage(context, itemData.getPosterImage().contains("http") ? itemData.getPosterImage() : ApiConfig.imageHost+itemData.getPosterImage(),holder.posterView);
        // The title, view count, join count and date are shown exactly as the bean returns them.
        holder.contentText.setText(itemData.getTitle());
        holder.seeCountText.setText(itemData.getHits());
        holder.joinCountText.setText(itemData.getJoin());
        holder.timeText.setText(itemData.getDate());
        holder.sharingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with "1" as the fifth argument; the customers row below makes the same
                // call with "0".
                CommonUtils.share(context,itemData.getTitle(),itemData.getPromotionId36(),"3","1",itemData.getPosterImage().contains("http") ?itemData.getPosterImage() : ApiConfig.imageHost+itemData.getPosterImage(),itemData.getDate());
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the delete row calls applyListener, which receives the delete layout and
                // apply text so it can change those views.
                applyListener.onApplyClick(v,position,holder.deleteLayout,holder.applyText,itemData);
            }
        });

        // Only status "1" hides the share, apply and customers rows. Every other status shows
        // them, rejected and closed ones included.
        if(itemData.getStatus().equals("1")){
            holder.sharingLayout.setVisibility(View.GONE);
            holder.applyLayout.setVisibility(View.GONE);
            holder.customersLayout.setVisibility(View.GONE);
        }else{
            holder.sharingLayout.setVisibility(View.VISIBLE);
            holder.applyLayout.setVisibility(View.VISIBLE);
            holder.customersLayout.setVisibility(View.VISIBLE);
        }
        holder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The register callback receives only the view and position, not the item.
               registerListener.onRegisterClick(v,position);
            }
        });

        // Every row gets the lottery type icon, whatever its status.
        holder.typeIcon.setImageResource(R.drawable.icon_label_lottery);
        holder.customersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.share(context, itemData.getTitle(), itemData.getPromotionId36(), "3", "0",
                        itemData.getPosterImage().contains("http") ? itemData.getPosterImage() : ApiConfig.imageHost+itemData.getPosterImage(),itemData.getDate());
            }
        });

        // The potential-customer row appears only when the count string is non-empty. Otherwise it
        // is hidden, so a recycled row does not keep an old count.
        if(CommonUtils.isNotEmpty(itemData.getClueVisitorCount())){  //潜在客户数
            holder.potentialLayout.setVisibility(View.VISIBLE);
            holder.potentialCountText.setText(itemData.getClueVisitorCount());
        }else{
            holder.potentialLayout.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRegisterListener(OnRegisterClickListener listener){
        this.registerListener = listener;
    }

    /**
     * Stores the manage callback, which takes a view and a position.
     */
    public void setOnItemClickListener(OnManageClickListener listener){
        this.manageListener = listener;
    }

    /**
     * Stores the callback that the delete row's click calls in bindItem.
     */
    public void setOnItemLongClickListener(OnApplyClickListener listener){
        this.applyListener = listener;
    }

    public void setCauseListener(OnCauseClickListener causeListener){
        this.causeListener = causeListener;
    }

    public void setDetailListener(OnDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, LuckDrawBean.PromotionListBean itemData);
    }

    public interface OnRegisterClickListener{
        void onRegisterClick(View v,int position);
    }

    public interface OnManageClickListener{
        void onManageClick(View v,int position);
    }

    /**
     * Receives the tapped row's delete layout and apply text together with its item.
     */
    public interface OnApplyClickListener{
        void onApplyClick(View v,int position,RelativeLayout deleteLayout, TextView applyText, LuckDrawBean.PromotionListBean itemData);
    }

    /**
     * Receives a rejected row's question icon and parent layout together with its item.
     */
    public interface OnCauseClickListener{
        void onCauseClick(View v,int position,ImageView causeImageView,LinearLayout parentLayout,LuckDrawBean.PromotionListBean itemData);
    }

    public interface OnDetailListener {
        void onDetailClick(View v, int position, LuckDrawBean.PromotionListBean itemData);
    }
}
