/*
 * Binds rows of the managed-event list: each ResultManagePostEntityNew fills a PartyHolder whose
 * views are looked up once when the holder is built. bindItem sets the counters, poster and start
 * date, then chooses dimming, the shield button and the state label from partyState, the unread
 * badge from all_red and fromPage, and the title from partyType and isRecommend. getLayoutId and
 * newViewHolder override the base adapter's hooks for the row layout and holder. openDetail is
 * public and only starts TabManageActivity for partyType "party"; any other type gets a hint
 * dialog instead. setFromPage must be called before binding, because the badge style reads
 * fromPage at bind time.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.NoFontpaddingTextView;

import java.util.List;

/**
 * 管理活动列表的适配器
 */
public class ManagePartyAdapter extends BaseRecylerAdapter<ResultManagePostEntityNew, ManagePartyAdapter.PartyHolder> {
    /**
     * Compared with "tabme" on every bind: when equal, rows with unread items show a plain dot;
     * otherwise they show a number. It stays null until setFromPage is called, and
     * TextUtils.equals treats null as not equal, so the numbered badge is the default.
     */
    private String fromPage;

    public ManagePartyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {return R.layout.layout_manage_postall_list_item;}

    @Override
    protected PartyHolder newViewHolder(ViewFinder finder) {return new PartyHolder(finder);}

    protected void bindItem(PartyHolder holder, final int position, final ResultManagePostEntityNew item) {
        holder.joinNumView.setText(item.join);
        // The empty check guards the parse, so a non-empty hitsCount must be an integer string.
        // For example, "12000" shows "9999+", while "9999" or an empty value is shown as it is.
        if (!CommonUtils.isEmpty(item.hitsCount) && Integer.valueOf(item.hitsCount) > 9999) {
            holder.lookNumView.setText("9999+");
        } else {
            holder.lookNumView.setText(item.hitsCount);
        }

        GlideLoader.loadWithFade(context, item.info_image, R.drawable.face_default_ad, holder.posterView);
        holder.shareNumView.setText(item.shareCount);
        holder.postTimeView.setText(item.startDate);
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's click target. The dialog it opens depends on this item's partyState.
        holder.shieldingButton.setOnClickListener(v -> showShieldDialog(item, v));

        // State "6" means the row is shielded: the content is dimmed to 60%, the shield button
        // shows the shield icon in red, and the state label is hidden. Rows are recycled, so the
        // else branch must restore full alpha on the same views. Otherwise a reused row would stay
        // dimmed.
        if ("6".equals(item.partyState)) {
            //报名屏蔽
            holder.postTimeView.setAlpha(0.6f);
            holder.titleView.setAlpha(0.6f);
            holder.posterView.setAlpha(0.6f);
            holder.lookIcon.setAlpha(0.6f);
            holder.lookNumView.setAlpha(0.6f);
            holder.joinIcon.setAlpha(0.6f);
            holder.joinNumView.setAlpha(0.6f);
            holder.shareIcon.setAlpha(0.6f);
            holder.shareNumView.setAlpha(0.6f);

            holder.shieldingButton.setVisibility(View.VISIBLE);
            holder.shieldingButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_manage_sheild));
            holder.shieldingButton.setTextColor(context.getResources().getColor(R.color.red_color));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.stateView.setVisibility(View.GONE);
        } else {
            holder.postTimeView.setAlpha(1.0f);
            holder.titleView.setAlpha(1.0f);
            holder.posterView.setAlpha(1.0f);
            holder.lookIcon.setAlpha(1.0f);
            holder.lookNumView.setAlpha(1.0f);
            holder.joinIcon.setAlpha(1.0f);
            holder.joinNumView.setAlpha(1.0f);
            holder.shareIcon.setAlpha(1.0f);
            holder.shareNumView.setAlpha(1.0f);


            holder.postTimeView.setTextColor(context.getResources().getColor(R.color.theme_color_three));

            // Outside state "6" the button uses the auditing icon and normal colours. Its
            // visibility is decided by the check just below.
            holder.shieldingButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_manage_authing));
            holder.shieldingButton.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_one));

            // State "9" shows the button and hides the label. Every other state hides the button
            // and shows the label, so only one of the two is ever visible in this branch.
            if ("9".equals(item.partyState)) {
                holder.shieldingButton.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.GONE);
            } else {
                holder.shieldingButton.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the state branches. It writes joinStatus into both the label and the button,
        // so whichever of them is visible carries the same text.
        bindJoinStatus(holder, item);

        // Unlike hitsCount, all_red is parsed with no empty check, so it must always be an integer
        // string. For example, 150 becomes "99+" and 5 becomes "5", unless fromPage is "tabme",
        // where only the dot appears.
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
            holder.recommendFlagView.setVisibility(View.INVISIBLE);
            CommonUtils.setIconTextWithSuffix(context, holder.titleView, item.iconList, truncateTitle(item.iconList, item.info_title), R.drawable.icon_publish_live);
        } else {
            //判断推荐
            if ("1".equals(item.isRecommend)) {
                holder.titleView.setText(item.info_title);
                holder.recommendFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.recommendFlagView.setVisibility(View.INVISIBLE);
                CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.info_title);
            }
        }


    }

    /**
     * Matches the two states that show the button. State "6" shows the item's shield_cause under a
     * title, and state "9" shows the configured auditing notice. Any other state does nothing.
     */
    private void showShieldDialog(ResultManagePostEntityNew item, View v) {
        if ("6".equals(item.partyState)) {
            DialogUtils.showOneButtonDialog(context, item.shield_cause, "屏蔽原因", "我知道了", Gravity.CENTER, null);
        } else if ("9".equals(item.partyState)) {
            DialogUtils.showNoTitleOneButtonDialog(context, ConfigUtils.getCopywriter(ConfigUtils.KEY_AUDITING_NOTICE), "我知道了", Gravity.CENTER, null);
        }
    }

    /**
     * 标题处理
     */
    private String truncateTitle(List<IconListEntity> iconLists, String info_title) {
        // The length limit shrinks as more icons share the line: 1 icon allows 25 chars, 2 allow
        // 20, 3 allow 15, and no icons allows 25. Four or more icons, or a title within its limit,
        // return the title whole. For example, 2 icons and a 30-char title give the first 20 chars
        // plus "...". Both arguments must be non-null, since size() and length() are called on
        // them directly.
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
     * Does nothing for a null item, or when buildIntent returns null (a non-"party" type, which
     * has already shown its hint dialog). Otherwise it copies the item's id, type, title, start
     * date, image and the caller's fromWhere into the intent and starts the activity.
     */
    public void openDetail(final ResultManagePostEntityNew item, String fromWhere) {
        if (item == null) return;
        Intent intent = buildIntent(item);
        if (intent == null) return;
        intent.putExtra("id", item.info_id);
        intent.putExtra("infoType", item.info_type);
        intent.putExtra("pageTitle", item.info_title);
        intent.putExtra("startDate", item.startDate);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("info_image", item.info_image);
        context.startActivity(intent);

    }

    /**
     * Null is the signal that tells openDetail to stop. The hint dialog is shown here, so the
     * caller needs no dialog of its own.
     */
    private Intent buildIntent(ResultManagePostEntityNew item) {
        Intent intent = null;
        if ("party".equals(item.partyType)) {
            intent = new Intent(context, TabManageActivity.class);
        } else {
            DialogUtils.showManagePartyHintDialog(context);
        }
        return intent;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Public so callers can refresh the status text of a bound holder. It sets the label and the
     * button together to keep them in step.
     */
    public void bindJoinStatus(PartyHolder holder, ResultManagePostEntityNew eventEntity) {
        holder.stateView.setText(eventEntity.joinStatus);
        holder.shieldingButton.setText(eventEntity.joinStatus);

    }

    /**
     * Fields are package-private so bindItem can read them directly. Each is looked up by id once
     * per holder rather than once per bind.
     */
    public class PartyHolder extends BaseRecylerAdapter.ViewHolder {
        ImageView recommendFlagView;
        NoFontpaddingTextView postTimeView;
        ImageTextButton shieldingButton;
        ImageView shareIcon;
        TextView shareNumView;
        ImageView lookIcon;
        TextView lookNumView;
        ImageView joinIcon;
        TextView joinNumView;
        ImageView posterView;
        TextView titleView;
        TextView stateView;
        TextView redDotView;
        TextView redNumView;

        public PartyHolder(ViewFinder finder) {
            super(finder);
            redNumView = finder.findView(R.id.tv_red_num);
            posterView = finder.findView(R.id.iv_poster);
            titleView = finder.findView(R.id.tv_title);
            stateView = finder.findView(R.id.tv_state);
            joinNumView = finder.findView(R.id.tv_joinnum);
            lookNumView = finder.findView(R.id.tv_looknum);
            shareNumView = finder.findView(R.id.tv_sharenum);
            joinIcon = finder.findView(R.id.iv_join);
            lookIcon = finder.findView(R.id.iv_look);
            shareIcon = finder.findView(R.id.iv_share);
            postTimeView = finder.findView(R.id.tv_posttime);
            shieldingButton = finder.findView(R.id.tv_shielding);
            redDotView = finder.findView(R.id.tv_red_dot);
            recommendFlagView = finder.findView(R.id.iv_recommend_flag);
        }
    }
}
