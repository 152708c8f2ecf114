/*
 * Binds article vote posts into recycler rows through VoteViewHolder, which looks up the red dot,
 * title, time and shield button views once. bindItem casts each holder to VoteViewHolder, which
 * newViewHolder always creates. Posts whose shield_state is "0" or "1" get the alternate text
 * color and a visible button that explains the shield cause in a dialog. A red dot marks posts
 * whose all_red count is above zero.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.ImageTextView;

/**
 * 文章投票列表适配器
 */
public class ArticleVoteListAdapter extends BaseRecylerAdapter<ResultManagePostEntityNew, BaseRecylerAdapter.ViewHolder> {

    @Override
    protected void bindItem(ViewHolder holder, int position, ResultManagePostEntityNew resultManagePostEntityNew) {
        bindVote((VoteViewHolder) holder, position, resultManagePostEntityNew);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public ArticleVoteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_article_vote;
    }

    /**
     * Despite its name, this only constructs the holder.
     */
    protected VoteViewHolder setOnItemClickListener(ViewFinder finder) {
        return new VoteViewHolder(finder);
    }

    protected void bindVote(VoteViewHolder holder, final int position, final ResultManagePostEntityNew item) {
        holder.timeView.setText(item.pub_date);

        // Rebound on every bind, even when the button ends up hidden, so the dialog shows the
        // current item's shield_cause.
        holder.shieldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showNoTitleOneButtonDialog(context, item.shield_cause, "我知道了", Gravity.CENTER, null);
            }
        });

        // Both "0" and "1" take the shielded styling; any other value, including null, restores
        // the normal colors and hides the button.
        if ("0".equals(item.shield_state) || "1".equals(item.shield_state)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_four));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_color_four));
            holder.shieldButton.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            holder.shieldButton.setVisibility(View.GONE);
        }

        CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.info_title);

        // Integer.valueOf throws on a null or non-numeric all_red, so it must hold an integer
        // string; "3" shows the dot and "0" hides it.
        if (Integer.valueOf(item.all_red) > 0) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }
    }

    class VoteViewHolder extends ViewHolder {

        ImageView redDotView;
        TextView titleView;
        TextView timeView;
        ImageTextView shieldButton;

        /**
         * The views are found once here, so bindVote never searches the layout.
         */
        public VoteViewHolder(ViewFinder finder) {
            super(finder);

            redDotView = (ImageView) finder.findView(R.id.iv_red);
            titleView = (TextView) finder.findView(R.id.tv_title);
            timeView = (TextView) finder.findView(R.id.time);
            shieldButton = (ImageTextView) finder.findView(R.id.tv_shielding);
        }

    }

}
