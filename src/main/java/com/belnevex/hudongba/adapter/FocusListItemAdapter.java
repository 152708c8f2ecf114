/*
 * Binds followed-organizer activity entries into recycler rows and hides the poster, location and
 * date views when their values are empty. Tapping a row opens the entry's party URL and records
 * statistics. Exactly one row, the fifth or else the last, also shows a recommendation grid backed
 * by the adapter given to setInnerAdapter. That row's change-batch control flips the grid with a
 * Rotate3dAnimation and notifies the listener from setAnimationListener when the flip ends. Each
 * bind records a statistic tagged with the value from setSource.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.api.service.result.entity.FoucusOrganizerDynasicEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.fragment.HomeAttentionNewFragment;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.Rotate3dAnimation;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class FocusListItemAdapter extends BaseRecylerAdapter<FoucusOrganizerDynasicEntity, BaseRecylerAdapter.ViewHolder> {
    /**
     * Called from flipView when the animation ends; while null, the flip still plays and nobody is
     * notified.
     */
    private FocusAnimationListener animationListener;
    /**
     * Given to the recommendation grid on the one row that shows it; until setInnerAdapter runs,
     * that grid receives null.
     */
    private HomeAttentionNewFragment.RecommendAdapter innerAdapter;
    /**
     * First argument of the statistic recorded on each bind; null until setSource is called.
     */
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public FocusListItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_organizer_focus_list_item;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }

    /**
     * Adds the recommendation block views; the poster, title, date and location views used in
     * fillHolder come from BaseViewHolder.
     */
    class FocusItemViewHolder extends BaseViewHolder {

        LinearLayout recommendLayout;
        LinearLayout defaultLayout;
        LinearLayout changeOtherLayout;
        ScrollGridView recommendGrid;

        public FocusItemViewHolder(ViewFinder finder) {
            super(finder);
            recommendLayout = (LinearLayout) finder.findView(R.id.layout_recommend);
            defaultLayout = (LinearLayout) finder.findView(R.id.layout_list_item_default1);
            changeOtherLayout = (LinearLayout) finder.findView(R.id.layout_chang_other);
            recommendGrid = (ScrollGridView) finder.findView(R.id.sgv_recommend);
        }
    }

    protected FocusItemViewHolder createViewHolder(ViewFinder finder) {
        return new FocusItemViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, FoucusOrganizerDynasicEntity item) {
        fillHolder((FocusItemViewHolder) holder, position, item);
    }

    protected void fillHolder(final FocusItemViewHolder holder, final int position, final FoucusOrganizerDynasicEntity item) {
        // Runs on every bind, so a row scrolled back into view records again; the index is
        // 1-based, e.g. position 0 sends "1".
        CommonUtils.recordStatistic(source, "homepage_follow", "首页", "homepage", item.infoId36, "" + (position + 1));

        // Visibility is set in both branches because holders are reused, and a view hidden for one
        // item would otherwise stay hidden for the next.
        if (!StringUtils.isEmpty(item.posterImage)) {
            GlideLoader.loadImage(context, item.posterImage, holder.posterView);
            holder.posterView.setVisibility(View.VISIBLE);
        } else {
            holder.posterView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.location)) {
            holder.locationView.setVisibility(View.VISIBLE);
        } else {
            holder.locationView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.infoDate)) {
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        DialogUtils.bindFocusItem(context, holder, item);

        holder.titleView.setText(item.title);

        CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.title);
        holder.dateView.setText(item.infoDate);


        // Voice-live rows show a tag instead of the location; other rows reset the background so a
        // reused row does not keep styling from an earlier item.
        if ("voiceLive".equals(item.partyType)) {
            CommonUtils.showVoiceLiveTag(holder.locationView);
        } else {
            holder.locationView.setBackgroundResource(R.color.transparent);
            holder.locationView.setText(item.location);
        }

        // The item and position are captured at bind time and used when the wrapped listener
        // fires.
        holder.defaultLayout.setOnClickListener(new ClickListenerWrapper(v -> onItemClicked(item, position, v)));


        //给recommend赋值
        if ((items.size() > 4 && position == 4) || (items.size() <= 4 && position == items.size() - 1)) {
            // Shown on exactly one row: position 4 when there are more than four items, otherwise
            // the last row, e.g. 10 items give row 4 and 3 items give row 2. Every other row hides
            // it, which also clears it from recycled holders.
            holder.recommendLayout.setVisibility(View.VISIBLE);
            holder.recommendGrid.setAdapter(innerAdapter);
            //换一批点击事件
            holder.changeOtherLayout.setOnClickListener(view -> onChangeBatchClicked(holder, view));
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless partyUrl is non-empty. It then overwrites keys 3 and 4 of the shared
     * UserUtils.emojiTextMap before sending event 4. Key 4 holds the 1-based position for
     * positions 0 to 4 (position 2 gives "3") and a fixed label from position 5 on.
     */
    private void onItemClicked(FoucusOrganizerDynasicEntity item, int position, View v) {
        if (!StringUtils.isEmpty(item.partyUrl)) {
            CommonUtils.openUrlWithParams(context, item.partyUrl, "hdb_pos", "focus", "");
            UserUtils.emojiTextMap.put(3, "详情页");
            UserUtils.emojiTextMap.put(4, (position < 5) ? "" + (position + 1) : "其他");
            StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            StatisticsUtils.recordEvent("home_follow_web");
        }
    }

    /**
     * Reuses the same shared map, so keys 3 and 4 keep these values until another click overwrites
     * them. The 2 passed to flipView is what the listener receives, not the row's position.
     */
    private void onChangeBatchClicked(FocusItemViewHolder holder, View v) {
        //统计
        UserUtils.emojiTextMap.put(3, "主办方");
        UserUtils.emojiTextMap.put(4, "换一批");
        StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
        StatisticsUtils.recordEvent("home_follow_active_sponsor_new");
        flipView(holder.recommendGrid, 2);
    }

    /**
     * Stores the adapter for the recommendation grid.
     */
    public void setInnerAdapter(HomeAttentionNewFragment.RecommendAdapter adapter) {
        this.innerAdapter = adapter;
    }

    /**
     * Builds a Rotate3dAnimation from 0 to 180 with pivot values from half the view's width and
     * its full height, e.g. 200 and 300 for a 400×300 view. It runs for 300 ms, and when it ends
     * the fixed position argument is passed to animationListener.
     */
    private void flipView(View view, final int position) {
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight();

        final Rotate3dAnimation flipAnimation = new Rotate3dAnimation(0, 180, centerX, centerY, 0f, true);
        flipAnimation.setDuration(300);
        view.startAnimation(flipAnimation);
        //监听动画事件
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(position);
                }
            }
        });
    }

    public void setAnimationListener(FocusAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Receives flipView's position argument once the change-batch flip has finished.
     */
    public interface FocusAnimationListener {
        void onAnimationEnd(int position);
    }


}
