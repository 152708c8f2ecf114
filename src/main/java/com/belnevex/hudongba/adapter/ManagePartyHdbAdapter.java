/*
 * Binds rows of the organizer's own event list, which carry more actions than the plain list.
 * bindItem sets the counters, poster, publish time and a state badge chosen by partyState, then
 * the unread badge, the title, a potential-visitor count and a limited-access notice. It also sets
 * click handlers for the apply, share, manage and SMS areas. Clicks on the shielded cause area and
 * on the manage area go to listeners set by setOnItemClickListener and setManageListener, which
 * must be registered before rows can be tapped. The apply and share areas open TabManageActivity
 * through openDetail with form_type "1" or "2".
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 我管理的活动列表
 */

public class ManagePartyHdbAdapter extends BaseRecylerAdapter<ResultManagePostEntityNew, ManagePartyHdbAdapter.HdbHolder> {
    /**
     * Read at bind time: "tabme" switches the unread badge to a plain dot. It is null until
     * setFromPage is called, which keeps the numbered badge.
     */
    private String fromPage;
    /**
     * Called only from the cause area of shielded (state "6") rows.
     */
    private PotentialClickListener potentialListener;
    /**
     * Called from every row's manage area.
     */
    private ManageClickListener manageListener;

    public ManagePartyHdbAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_manage_postall_list_item_hdb;
    }

    @Override
    protected HdbHolder newViewHolder(ViewFinder finder) {
        return new HdbHolder(finder);
    }

    protected void bindItem(final HdbHolder holder, final int position, final ResultManagePostEntityNew item) {
        holder.joinNumView.setText(item.join);
        // A non-empty hitsCount must be an integer string. For example, "12000" shows "9999+".
        if (!CommonUtils.isEmpty(item.hitsCount) && Integer.valueOf(item.hitsCount) > 9999) {
            holder.lookNumView.setText("9999+");
        } else {
            holder.lookNumView.setText(item.hitsCount);
        }
        GlideLoader.loadImage(context, item.info_image, holder.posterView);
        holder.shareNumView.setText(item.shareCount);
        holder.timeView.setText(item.app_pub_date);
        // Maps partyState codes to badge images; an unknown code gets the same look as "0". Only
        // "6" makes the cause area clickable and gives it a listener. Every other branch sets
        // clickable to false, so a listener left on a recycled holder by an earlier "6" row does
        // not react to taps.
        if ("0".equals(item.partyState)) {
            //原因按钮隐藏
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_jinxingzhong);
        } else if ("6".equals(item.partyState)) {//已屏蔽
            //原因按钮显示
            holder.causeLayout.setClickable(true);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_yipingbi);
            holder.causeImage.setVisibility(View.VISIBLE);
            holder.causeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the cause icon and row container together with the item, and
                    // leaves what to show to the listener.
                    potentialListener.onPotentialClick(v, position, holder.causeImage, holder.parentView, item);
                }
            });
        } else if ("1".equals(item.partyState)) {//结束
            //原因按钮隐藏
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_yijieshu);
        } else if ("2".equals(item.partyState)) {//关闭
            //原因按钮隐藏
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_yiguanbi);
        } else if ("3".equals(item.partyState)) {//未开始
            //原因按钮隐藏
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_weikaishi);
        } else if ("10".equals(item.partyState)) {
            //原因按钮隐藏
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_yishouqin);
        } else {
            holder.causeLayout.setClickable(false);
            holder.causeImage.setVisibility(View.GONE);
            holder.shieldingView.setBackgroundResource(R.drawable.icon_jinxingzhong);
        }

        // all_red is parsed with no empty check, so it must be an integer string. For example, 150
        // shows "99+", unless fromPage is "tabme", where only the dot appears.
        int redCounts = Integer.valueOf(item.all_red);
        if (redCounts > 0) {
            if (TextUtils.equals("tabme", fromPage)) {
                holder.redDotView.setVisibility(View.VISIBLE);
                holder.redNumView.setVisibility(View.GONE);
            } else {
                holder.redDotView.setVisibility(View.GONE);
                holder.redNumView.setVisibility(View.VISIBLE);
                if (redCounts > 99) {
                    holder.redNumView.setText("99+");
                } else {
                    holder.redNumView.setText(redCounts + "");
                }
            }
        } else {
            holder.redDotView.setVisibility(View.GONE);
            holder.redNumView.setVisibility(View.GONE);
        }
        //判断语聊直播
        if (("voiceLive").equals(item.partyType)) {
            CommonUtils.setIconTextWithSuffix(context, holder.titleView, item.iconList, truncateTitle(item.iconList, item.info_title), R.drawable.icon_publish_live);
        } else {
            //判断推荐
            if ("1".equals(item.isRecommend)) {
                holder.titleView.setText(item.info_title);
            } else {
                CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.info_title);
            }
        }
        // The apply and share areas differ only in form_type ("1" versus "2"). Both pass
        // "manageParty" as fromWhere.
        holder.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item, "manageParty", "1");
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item, "manageParty", "2");
            }
        });
        //管理
        holder.manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the manage area itself as the anchor view, together with the row's
                // position and item.
                manageListener.onManageClick(v, position, holder.manageLayout, item);
            }
        });
        holder.potentialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击量
                CommonUtils.trackEvent("android-报名管理列表群发短信点击量");
                Intent intent = new Intent(context, MsgWriteNewActivity.class);
                intent.putExtra("mobile", "");
                intent.putExtra("type", "4");
                intent.putExtra("isChisCheckAll", "");
                intent.putExtra("selectCounts", "");
                context.startActivity(intent);
            }
        });
        // The count block is shown only when clueVisitorCount is non-empty. Otherwise it is
        // hidden, so a recycled row does not keep an old count.
        if(CommonUtils.isNotEmpty(item.clueVisitorCount)){
            holder.potentialContainer.setVisibility(View.VISIBLE);
            holder.potentialCountView.setText(item.clueVisitorCount);
        }else{
            holder.potentialContainer.setVisibility(View.GONE);
        }

        // 展示限制访问提示
        if (CommonUtils.isNotEmpty(item.visitLimitState)) {
            if ("1".equals(item.visitLimitState) || "2".equals(item.visitLimitState)) {
                holder.limitNoticeView.setVisibility(View.VISIBLE);
            } else {
                holder.limitNoticeView.setVisibility(View.GONE);
            }
            CommonUtils.setClickableText(context, holder.limitNoticeView, "已限制访问，实名认证后即可解除限流 去认证>>", "去认证>>", this::openAuth);
        } else {
            holder.limitNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the authentication audit screen, passing fromWhere "10" and a sales tag that marks
     * this list as the source.
     */
    private void openAuth(View v) {
        Intent intent = new Intent(context, AuthenticationAuditStateActivity.class);
        intent.putExtra("fromWhere", "10");
        intent.putExtra("sales", "android_partymanagelist_xianliu");
        context.startActivity(intent);
    }

    /**
     * 标题处理
     */
    private String truncateTitle(List<IconListEntity> iconLists, String info_title) {
        // Same limits as the icon count grows: 1 icon allows 25 chars, 2 allow 20, 3 allow 15, and
        // no icons allows 25. Four or more icons leave the title whole. Neither argument may be
        // null.
        int titleLength = info_title.length();
        if (iconLists.size() == 1 && titleLength > 25) {
            return info_title.substring(0, 25) + "...";
        } else if (iconLists.size() == 2 && titleLength > 20) {
            return info_title.substring(0, 20) + "...";
        } else if (iconLists.size() == 3 && titleLength > 15) {
            return info_title.substring(0, 15) + "...";
        } else if (iconLists.size() > 0) {
            return info_title;
        } else {
            if (titleLength > 25) {
                return info_title.substring(0, 25) + "...";
            } else {
                return info_title;
            }
        }
    }

    /**
     * Stops on a null item or a non-"party" type. fromType goes out as the "form_type" extra, "1"
     * from the apply area and "2" from the share area.
     */
    public void openDetail(final ResultManagePostEntityNew item, String fromWhere, String fromType) {
        if (item == null) return;
        Intent intent = buildIntent(item);
        if (intent == null) return;
        intent.putExtra("id", item.info_id);
        intent.putExtra("infoType", item.info_type);
        intent.putExtra("pageTitle", item.info_title);
        intent.putExtra("startDate", item.startDate);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("info_image", item.info_image);
        intent.putExtra("form_type", fromType);
        context.startActivity(intent);

    }

    /**
     * Returns null after showing the hint dialog for any type except "party", and openDetail
     * relies on that null to stop.
     */
    private Intent buildIntent(ResultManagePostEntityNew item) {
        Intent intent = null;
        if ("party".equals(item.partyType)) {
            intent = new Intent(context, TabManageActivity.class);
        }else {
            DialogUtils.showManagePartyHintDialog(context);

        }
        return intent;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Writes joinStatus as the state badge's text.
     */
    public void bindJoinStatus(HdbHolder holder, ResultManagePostEntityNew eventEntity) {
        holder.shieldingView.setText(eventEntity.joinStatus);
    }

    /**
     * Despite its name, this registers the listener for the shielded cause area, not for whole-row
     * clicks.
     */
    public void setOnItemClickListener(PotentialClickListener listener) {
        this.potentialListener = listener;
    }

    public void setManageListener(ManageClickListener listener) {
        this.manageListener = listener;
    }

    /**
     * Looks up each view by id once per holder. The fields are package-private so bindItem can
     * reach them.
     */
    public class HdbHolder extends BaseRecylerAdapter.ViewHolder {
        TextView joinNumView;
        TextView lookNumView;
        TextView shareNumView;
        TextView shieldingView;
        ImageView posterView;
        TextView titleView;
        TextView timeView;
        TextView redDotView;
        TextView redNumView;
        ImageView causeImage;
        LinearLayout causeLayout;
        LinearLayout parentView;
        TextView potentialCountView;
        RelativeLayout manageLayout;
        RelativeLayout applyLayout;
        RelativeLayout shareLayout;
        RelativeLayout potentialLayout;
        LinearLayout potentialContainer;
        TextView limitNoticeView;

        public HdbHolder(ViewFinder finder) {
            super(finder);
            redNumView = finder.findView(R.id.tv_red_num);
            posterView = finder.findView(R.id.iv_poster);
            titleView = finder.findView(R.id.tv_title);
            joinNumView = finder.findView(R.id.tv_joinnum);
            lookNumView = finder.findView(R.id.tv_looknum);
            shareNumView = finder.findView(R.id.tv_sharenum);
            shieldingView = finder.findView(R.id.tv_shielding);
            redDotView = finder.findView(R.id.tv_red_dot);
            causeImage = finder.findView(R.id.cause_image);
            parentView = finder.findView(R.id.parent_view);
            timeView = finder.findView(R.id.text_time);
            manageLayout = finder.findView(R.id.manage_layout);
            applyLayout = finder.findView(R.id.apply_layout);
            shareLayout = finder.findView(R.id.share_layout);
            causeLayout = finder.findView(R.id.ll_cause);
            potentialLayout = finder.findView(R.id.potential_customers_layout_2);
            potentialContainer = finder.findView(R.id.linearLayout_potential);
            potentialCountView = finder.findView(R.id.many_people_potential);
            limitNoticeView = finder.findView(R.id.tv_limit_notice);
        }
    }

    /**
     * Receives the tapped view, the row position, the cause icon, the row container and the item.
     */
    public interface PotentialClickListener {
        void onPotentialClick(View view, int position, ImageView image, LinearLayout parentView, ResultManagePostEntityNew item);
    }

    /**
     * Receives the tapped view, the row position, the manage area (passed in both of the first and
     * third arguments) and the item.
     */
    public interface ManageClickListener {
        void onManageClick(View view, int position, RelativeLayout image, ResultManagePostEntityNew item);
    }
}
