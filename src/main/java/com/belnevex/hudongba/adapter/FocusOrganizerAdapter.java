/*
 * Binds followed-organizer activity entries into list rows, records a view statistic on each bind,
 * and opens an entry's partyUrl on click. One row shows a recommendation grid fed by the adapter
 * given through setRecommendAdapter: the fifth row, or the last row when there are four or fewer.
 * Tapping that row's change control logs two events and flips the grid. FlipAnimationListener then
 * reports the fixed swap position to the listener set through setAnimationEndListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.api.service.result.entity.FoucusOrganizerDynasicEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.home.HomeAttentionFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.Rotate3dAnimation;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Focus组织者数据适配器
 */

public class FocusOrganizerAdapter extends BaseListAdapter<FoucusOrganizerDynasicEntity, FocusOrganizerAdapter.FocusViewHolder> {
    /**
     * Shared by whichever row shows the recommendation block. It must be set before that row
     * binds, otherwise the grid is given null.
     */
    private HomeAttentionFragment.OrganizerAdapter recommendAdapter;
    /**
     * Passed as the first argument of each per-row statistic; null until setSource is called.
     */
    private String source;
    /**
     * Package-visible so that FlipAnimationListener can read it when a flip ends; it may stay
     * null.
     */
    OnAnimationEndListener animationEndListener;

    public FocusOrganizerAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_organizer_focus_list_item;
    }

    @Override
    protected FocusViewHolder createHolder(RecyclerHolder holder) {
        return new FocusViewHolder(holder);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    protected void bindItem(FocusViewHolder holder, final int position, final FoucusOrganizerDynasicEntity item) {
        // Runs on every bind, so a row scrolled back into view calls it again. The last argument
        // is the 1-based position, for example "3" for position 2.
        HudongbaUtils.recordStatistic(source, "homepage_follow", "首页", "homepage", item.infoId36, (position + 1) + "");

        // A blank or null field hides its view with GONE, which also collapses its space, so a
        // recycled row does not keep showing it.
        if (!StringHelper.isBlankOrNull(item.posterImage)) {
            GlideLoader.loadWithFade(context, item.posterImage, R.drawable.face_default_ad, holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        if (!StringHelper.isBlankOrNull(item.location)) {
            holder.areaView.setVisibility(View.VISIBLE);
        } else {
            holder.areaView.setVisibility(View.GONE);
        }
        if (!StringHelper.isBlankOrNull(item.infoDate)) {
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        DialogUtils.bindPriceLabelBase(context, holder, item);
        holder.titleView.setText(item.title);
        HudongbaUtils.setIconText(context, holder.titleView, item.iconList, item.title);
        holder.dateView.setText(item.infoDate);

        // Live voice entries replace the area text with a live tag. Other entries first reset the
        // background and colour, which a recycled row may still carry from a live entry, and then
        // show the location.
        if ("voiceLive".equals(item.partyType)) {
            HudongbaUtils.setLiveTag(holder.areaView);
        } else {
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.areaView.setText(item.location);
        }

        // Item and position are captured at bind time, and the handler runs behind
        // DebouncedClickListener.
        holder.listItemLayout.setOnClickListener(new DebouncedClickListener(view -> onItemClick2(item, position, view)));
        // With 10 items the block shows at position 4, the fifth row. With 3 items it shows at
        // position 2, the last row. Every other row hides it, so a recycled row does not repeat
        // it.
        if ((items.size() > 4 && position == 4) || (items.size() <= 4 && position == items.size() - 1)) {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            holder.recommendGrid.setAdapter(recommendAdapter);
            holder.changeLayout.setOnClickListener(view -> onChangeBatchClick(holder, view));
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when partyUrl is blank. Otherwise it writes key 3 and a position label at key 4
     * into the shared emojiTextMap before sending the event. Positions 0 to 4 become "1" to "5",
     * and position 7 becomes "其他".
     */
    private void onItemClick2(FoucusOrganizerDynasicEntity item, int position, View view) {
        if (!StringHelper.isBlankOrNull(item.partyUrl)) {
            HudongbaUtils.openUrlWithParams(context, item.partyUrl, "hdb_pos", "focus", "");
            AppConfig.emojiTextMap.put(3, "详情页");
            AppConfig.emojiTextMap.put(4, position < 5 ? (position + 1) + "" : "其他");
            StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
            StatisticsUtils.trackEvent("home_follow_web");
        }
    }

    /**
     * Overwrites keys 3 and 4 of the shared emojiTextMap, which may still hold values from an item
     * click, then flips the grid with swap position 2.
     */
    private void onChangeBatchClick(FocusViewHolder holder, View view) {
        AppConfig.emojiTextMap.put(3, "主办方");
        AppConfig.emojiTextMap.put(4, "换一批");
        StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
        StatisticsUtils.trackEvent("home_follow_active_sponsor_new");
        startFlipAnimation(holder.recommendGrid, 2);
    }


    public void setRecommendAdapter(HomeAttentionFragment.OrganizerAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    /**
     * The centre passed is half the width and the full height, so a 400 by 300 grid gives (200,
     * 300), the middle of its bottom edge. The listener is attached to the 300 ms animation right
     * after startAnimation.
     */
    private void startFlipAnimation(View v, int swapPos) {
        float centerX = (float) v.getWidth() / 2.0F;
        float centerY = (float) v.getHeight();
        Rotate3dAnimation mFlip3dAnim = new Rotate3dAnimation(0.0F, 180.0F, centerX, centerY, 0.0F, true);
        mFlip3dAnim.setDuration(300L);
        v.startAnimation(mFlip3dAnim);
        mFlip3dAnim.setAnimationListener(new FlipAnimationListener(this,swapPos));
    }

    /**
     * Receives the swap position when a flip ends.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd(int pos);
    }



    public void setAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Adds the recommendation block, its grid, the change control and the clickable item area to
     * the shared info row views.
     */
    class FocusViewHolder extends InfoViewHolder {
        LinearLayout recommendLayout;
        LinearLayout listItemLayout;
        LinearLayout changeLayout;
        ScrollGridView recommendGrid;

        public FocusViewHolder(RecyclerHolder holder) {
            super(holder);

            recommendLayout = (LinearLayout) holder.findView(R.id.layout_recommend);
            listItemLayout = (LinearLayout) holder.findView(R.id.layout_list_item_default1);
            changeLayout = (LinearLayout) holder.findView(R.id.layout_chang_other);
            recommendGrid = (ScrollGridView) holder.findView(R.id.sgv_recommend);
        }
    }
}
