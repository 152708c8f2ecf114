/*
 * Renders grouped sections, each a PlusVipEntity with a title, a nested list of entries, a "more"
 * button and a "switch group" control. Each group's nested HomePageAdapter is cached in
 * subAdapters by tagGroupName. It is loaded once on first bind and reused afterwards, so its page
 * state survives redraws until clearAdapterCache empties the cache. pageSource is passed to new
 * sub-adapters and used in event names, and it also chooses the "type" extra sent by the more
 * button.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.PlusVipEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.HomeTabPartyActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class PlusVipAdapter extends BaseListAdapter {
    private String pageSource;
    /**
     * Keyed by group name, so two sections with the same name share one adapter, loaded from
     * whichever was bound first.
     */
    private Map<String, HomePageAdapter> subAdapters = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_plus;
    }

    @Override
    protected void bindItem(BaseViewHolder h, int position, Object entry) {
        bindEntity((PlusVipViewHolder) h, position, (PlusVipEntity) entry);
    }

    public PlusVipAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newHolder(holder);
    }

    protected PlusVipViewHolder newHolder(RecyclerHolder holder) {
        return new PlusVipViewHolder(holder);
    }

    protected void bindEntity(PlusVipViewHolder holder, int position, PlusVipEntity entity) {
        holder.categoryText.setText(entity.tagGroupName);
        // infoList must not be null; an empty list hides the whole section.
        if (entity.infoList.size() > 0) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.listView.setLayoutManager(new FullyLinearLayoutManager(context));
            holder.listView.setNestedScrollingEnabled(false);

            HomePageAdapter adapter = subAdapters.get(entity.tagGroupName);
            if (adapter == null) {
                adapter = new HomePageAdapter(context);
                // pageSource is copied only when the adapter is first created, so a later
                // setPageSource does not reach adapters already cached.
                adapter.setChannelType(pageSource);
                holder.listView.setAdapter(adapter);
                //配置分页
                adapter.setSearchParams(entity);
                adapter.setChannelFilter(entity.hasNextPage);
                adapter.setHomeData(entity.infoList);
                // The first page shown is whatever getPageItems returns for the adapter's current
                // page index.
                adapter.setItems(adapter.getPageItems(adapter.getPageIndex()));

                subAdapters.put(entity.tagGroupName, adapter);
            } else {
                holder.listView.setAdapter(adapter);
            }

            // Only "0" hides the more and switch controls; any other value, including null, shows
            // them.
            if (TextUtils.equals(entity.hasNextPage, "0")) {
                holder.moreButton.setVisibility(View.GONE);
                holder.changeLayout.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.changeLayout.setVisibility(View.VISIBLE);
            }
            holder.moreButton.setOnClickListener(view -> onMoreClick(entity, view));
            // Copied into a variable that is never reassigned so the lambda can capture it,
            // because adapter itself is reassigned above.
            HomePageAdapter currentAdapter = adapter;
            holder.changeLayout.setOnClickListener(v -> onSwitchClick(entity, currentAdapter, v));

            HudongbaUtils.clearInfoViewCache();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // The recorded index is (pageIndex + 1) * (i + 1); with page index 1 and item
                // index 2 that gives 2 * 3 = 6.
                HudongbaUtils.recordStatistic("会员精品专区", "app_custom_list", "", "homepage", adapter.getItems().get(i).infoId36, "" + (adapter.getPageIndex() + 1) * (i + 1));
            }
        } else {
            holder.itemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the party list with tabId "5" and the group's name and id. type is 3 for "viparea" and
     * 4 for "choice", and no type extra is sent for any other source.
     */
    private void onMoreClick(PlusVipEntity itemEntity, View v) {
        StatisticsUtils.onEventWithParams("homepage_" + pageSource + "_more", "tagGroupName", itemEntity.tagGroupName);
        Intent intent = new Intent();
        intent.setClass(context, HomeTabPartyActivity.class);
        intent.putExtra("tabId", "5");
        intent.putExtra("tabName", itemEntity.tagGroupName);
        intent.putExtra("tagGroupId", itemEntity.tagGroupId);
        if(TextUtils.equals("viparea", pageSource)) {
            intent.putExtra("type", 3);
        }else if (TextUtils.equals("choice", pageSource)) {
            intent.putExtra("type", 4);
        }
        context.startActivity(intent);
    }

    private void onSwitchClick(PlusVipEntity itemEntity, HomePageAdapter adapter, View v) {
        StatisticsUtils.onEventWithParams("homepage_" + pageSource + "_switch", "tagGroupName", itemEntity.tagGroupName);
        // Uses the same call as the first load, so which items appear next depends on how
        // HomePageAdapter moves its page index.
        adapter.setItems(adapter.getPageItems(adapter.getPageIndex()));
    }

    class PlusVipViewHolder extends BaseViewHolder {
        LinearLayout itemLayout;//条目内容layout
        LinearLayout changeLayout;//换一组
        TextView categoryText;//会员精品专区
        ImageTextButton moreButton;//更多
        RecyclerView listView;//列表

        public PlusVipViewHolder(RecyclerHolder holder) {
            super(holder);
            this.itemLayout = (LinearLayout) holder.findView(R.id.layout_item);
            this.changeLayout = (LinearLayout) holder.findView(R.id.layout_change);
            this.categoryText = (TextView) holder.findView(R.id.tv_category);
            this.moreButton = (ImageTextButton) holder.findView(R.id.itb_more);
            this.listView = (RecyclerView) holder.findView(R.id.rv_common);
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Drops every cached sub-adapter, so the next bind of each section builds a fresh one from the
     * entity's data.
     */
    public void clearAdapterCache() {
        if (subAdapters != null) {
            subAdapters.clear();
        } else {
            subAdapters = new HashMap<>();
        }
    }
}
