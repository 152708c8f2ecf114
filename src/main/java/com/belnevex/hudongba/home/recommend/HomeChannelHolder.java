/*
 * Lays out the category channels as a two-row, horizontally scrolling grid with a SeekBar
 * underneath as a scroll indicator. showChannels reorders the entries so that the grid's
 * column-by-column fill gives a readable top row and bottom row. It then attaches a fresh adapter
 * and a single ChannelScrollListener, and shows the section only when there are entries. A tap
 * either switches the main tab or opens the category list, with the city read from the cache.
 */
package com.belnevex.hudongba.home.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ChannelAdapter;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelHolder {

    private final HorizontalScrollView scrollView;
    private final LinearLayout list1Layout, list2Layout;

    private Context context;
    private View view;
    /**
     * Package-private, like indicator, so ChannelScrollListener can read the scroll metrics and
     * move the thumb.
     */
    RecyclerView channelRecycler;
    SeekBar indicator;
    private RecyclerView.OnScrollListener channelScrollListener;

    public HomeChannelHolder(Context context, View view) {
        this.context = context;
        this.view = view;
        view.setVisibility(View.GONE);
        this.channelRecycler = view.findViewById(R.id.recy_channel);
        scrollView = view.findViewById(R.id.sv_channel);
        list1Layout = view.findViewById(R.id.ll_channel_list1);
        list2Layout = view.findViewById(R.id.ll_channel_list2);
        indicator = view.findViewById(R.id.slide_indicator_point);
        indicator.setPadding(0, 0, 0, 0);
        indicator.setThumbOffset(0);
    }

    public void showChannels(final List<SearchEntity> entities) {
        List<SearchEntity> one = new ArrayList<>();
        List<SearchEntity> two = new ArrayList<>();
        List<SearchEntity> one1 = new ArrayList<>();
        List<SearchEntity> one2 = new ArrayList<>();
        // The first ten entries form one block and the rest a second block. Each block is split
        // into a top half and a bottom half on its own, so the first ten entries always fill the
        // first five columns.
        for (int i = 0; i <= entities.size() - 1; i++) {
            if (i < 10) {
                one1.add(entities.get(i));
            } else {
                one2.add(entities.get(i));
            }
        }
        int count1;
        // The top half takes the extra item of an odd block: 7 entries give count1 3, so indices
        // 0–3 go to one and 4–6 go to two. two is therefore never longer than one.
        if (one1.size() % 2 == 0) {
            count1 = one1.size() / 2;
        } else {
            count1 = (one1.size() - 1) / 2;
        }
        for (int i = 0; i <= one1.size() - 1; i++) {
            if (one1.size() % 2 == 0) {
                if (i < count1) {
                    one.add(one1.get(i));
                } else {
                    two.add(one1.get(i));
                }
            } else {
                if (i < (count1 + 1)) {
                    one.add(one1.get(i));
                } else {
                    two.add(one1.get(i));
                }
            }
        }
        int count2;
        if (one2.size() % 2 == 0) {
            count2 = one2.size() / 2;
        } else {
            count2 = (one2.size() - 1) / 2;
        }
        for (int i = 0; i <= one2.size() - 1; i++) {
            if (one2.size() % 2 == 0) {
                if (i < count2) {
                    one.add(one2.get(i));
                } else {
                    two.add(one2.get(i));
                }
            } else {
                if (i < (count2 + 1)) {
                    one.add(one2.get(i));
                } else {
                    two.add(one2.get(i));
                }
            }
        }
        // 将两个list合并
        for (int i = 0; i < two.size(); i++) {
            // Inserting two[i] at 2i+1 interleaves the rows: [a0,a1,a2,a3] with [a4,a5,a6] becomes
            // [a0,a4,a1,a5,a2,a6,a3]. The index stays in range because two is never longer than
            // one. A horizontal two-span grid fills each column top then bottom, so the top row
            // reads a0–a3 and the bottom row a4–a6.
            one.add(i * 2 + 1, two.get(i));
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        channelRecycler.setLayoutManager(layoutManager);
        final ChannelAdapter channelAdapter = new ChannelAdapter(context);
        channelRecycler.setAdapter(channelAdapter);
        // The previous listener is removed before the new one is added; otherwise each call would
        // stack another listener on the same indicator.
        if (channelScrollListener != null) {
            channelRecycler.removeOnScrollListener(channelScrollListener);
        }
        channelScrollListener = new ChannelScrollListener(this, one, entities);
        channelRecycler.addOnScrollListener(channelScrollListener);
        channelAdapter.setOnItemClickListener((view, position, entity) -> {
            onChannelClick(view, position, entity);
        });
        channelAdapter.setItems(one);

        if (one.size() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }


    private void onChannelClick(View view, int position, SearchEntity entity) {
        // A parentId of "0" goes to the shop tab of the main screen. Any other value opens the
        // category list for that id, with the city id and name read from the cache and defaulting
        // to 201 and 北京.
        if (TextUtils.equals("0", entity.parentId)) {
            Intent intent = new Intent(context, TabMainActivity.class);
            intent.putExtra("tab", "shop_tab");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", entity.parentId);
            intent.putExtra("category_name", entity.name);
            intent.putExtra("city_id", CacheUtil.getString(context, "app_channel_id", "201"));
            intent.putExtra("city_name", CacheUtil.getString(context, "app_channel_name", "北京"));
            context.startActivity(intent);
        }
        StatisticsUtils.onEventWithValue("p_recommoned_category", "category_name", entity.name);
    }

}
