/*
 * Runs the home-page block of recommended organizers: a ViewPager with a good tab and a VIP tab,
 * where each page is a horizontal RecyclerView. loadData starts a chain in which VipListCallback
 * fetches the VIP list and then GoodListCallback fetches the good list. Each success or fallback
 * ends in showLists, which replaces both lists, shows or hides the block and its tabs, rebuilds
 * the pages and refreshes the tab highlight. The page count, and which list each page shows,
 * depend only on which lists are non-empty, so both lists must be set before the pager is
 * notified.
 */
package com.belnevex.hudongba.home.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.ButtonClickRequest;
import app.api.service.OrganizeListRequest;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OrganizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.OrganizerListAdapter;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

public class RecommendSection implements View.OnClickListener {
    /**
     * Shared with VipListCallback and GoodListCallback, which each store their fetched list in it
     * and save it through CacheUtil.
     */
    HomeRecommendEntity recommendData;

    class RecommendPagerAdapter extends PagerAdapter {

        private RecommendPagerAdapter() {
        }

        @Override
        public int getCount() {
            // There are two pages only when both lists have items. Otherwise there is one page
            // showing whichever list is non-empty; it falls to the VIP list when both are empty,
            // although showLists hides the block in that case.
            return goodList.size() > 0 && vipList.size() > 0 ? 2 : 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every call inflates a new page and replaces goodAdapter or vipAdapter with the
            // adapter built here. Those fields therefore point at the most recently built page of
            // that list.
            View recyclerView = View.inflate(context, R.layout.recyclerview, null);
            RecyclerView recycleView = (RecyclerView) recyclerView.findViewById(R.id.recycler_view);
            SimpleItemAnimator animator = (SimpleItemAnimator) recycleView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);//关闭item变更动画
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleView.setLayoutManager(layoutManager);
            // Position matters only when there are two pages: 0 is the good list and 1 is the VIP
            // list. With one page, the good list is used if it has items, otherwise the VIP list.
            if (goodList.size() > 0 && vipList.size() > 0) {
                if (position == 0) {
                    // The constructor argument and the ProductClickListener type use the same
                    // codes: 1 for the good list and 2 for the VIP list.
                    goodAdapter = new OrganizerListAdapter(context, 1);
                    recycleView.addOnScrollListener(new QualityScrollTracker(this, "优质主办方"));
                    recycleView.setAdapter(goodAdapter);
                    goodAdapter.setPageSource("优质主办方");
                    goodAdapter.setOnItemClickListener(new ProductClickListener(1));
                    goodAdapter.setItems(goodList);
                } else {
                    recycleView.addOnScrollListener(new NewestVipScrollTracker(this, "最新VIP主办方"));
                    vipAdapter = new OrganizerListAdapter(context, 2);
                    recycleView.setAdapter(vipAdapter);
                    vipAdapter.setPageSource("最新VIP主办方");
                    vipAdapter.setOnItemClickListener(new ProductClickListener(2));
                    vipAdapter.setItems(vipList);
                }
            } else if (goodList.size() > 0) {
                recycleView.addOnScrollListener(new QualityFallbackScrollTracker(this, "优质主办方"));
                goodAdapter = new OrganizerListAdapter(context, 1);
                recycleView.setAdapter(goodAdapter);
                goodAdapter.setPageSource("优质主办方");
                goodAdapter.setOnItemClickListener(new ProductClickListener(1));
                goodAdapter.setItems(goodList);
            } else {
                recycleView.addOnScrollListener(new NewestVipFallbackScrollTracker(this, "最新VIP主办方"));
                vipAdapter = new OrganizerListAdapter(context, 2);
                recycleView.setAdapter(vipAdapter);
                vipAdapter.setPageSource("最新VIP主办方");
                vipAdapter.setOnItemClickListener(new ProductClickListener(2));
                vipAdapter.setItems(vipList);
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's key object is its own root view, so removal casts it back and
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged destroy and rebuild all
            // pages. This is what lets a switch from one page to two, or from one list to the
            // other, take effect.
            return POSITION_NONE;
        }

        /**
         * listType 1 selects the good list's hdb_pos value and click-event name; any other value
         * selects the VIP ones.
         */
        class ProductClickListener implements BaseListAdapter.OnItemClickListener {
            private int listType = 0;

            @Override
            public void onItemClick(View v, int position, Object object) {
                trackAndOpen(v, position, (OrganizeEntity) object);

            }

            public ProductClickListener(int listType) {
                this.listType = listType;
            }

            public void trackAndOpen(View v, int position, OrganizeEntity mData) {
                // Placeholder entries from buildVipItems have isAddData set, so they open no URL,
                // but their click is still reported below.
                if (!mData.isAddData) {
                    HudongbaUtils.openUrlWithParams(context, mData.shopUrl,
                            "hdb_pos", listType == 1 ? "homepage_qualitysponsor" : "homepage_newestvip", "");
                }
                // The adapter position is zero-based and is reported one-based. In the VIP list,
                // placeholders count as positions: the item just after the first placeholder sits
                // at position 4 and is reported as "5".
                if (listType == 1) {
                    new ButtonClickRequest().sendClick("homepage_qualitysponsor", "", "homepage",
                            "" + (position + 1), "");
                } else {
                    new ButtonClickRequest().sendClick("homepage_newestvip", "", "homepage",
                            "" + (position + 1), "");
                }

            }

        }
    }

    /**
     * Swiping is turned off in the constructor, so the page changes only through tab clicks in
     * onClick.
     */
    private ControlScrollViewPager viewPager;
    private ImageTextButton goodTab, vipTab;
    /**
     * Both lists start empty, so getCount and highlightTab work before any data arrives. showLists
     * replaces goodList with the caller's list but clears and refills vipList in place.
     */
    private List<OrganizeEntity> goodList = new ArrayList<>();
    private List<OrganizeEntity> vipList = new ArrayList<>();
    private RecommendPagerAdapter pagerAdapter;
    /**
     * Set only by instantiateItem and null until a page of that list is first built, which is why
     * showLists and updateFilter check for null.
     */
    private OrganizerListAdapter goodAdapter;
    private OrganizerListAdapter vipAdapter;
    private View rootView;
    Context context;

    public RecommendSection(Context context, View view1) {
        this.context = context;
        rootView = view1;
        // The block stays hidden until showLists receives at least one non-empty list.
        rootView.setVisibility(View.GONE);
        viewPager = (ControlScrollViewPager) rootView
                .findViewById(R.id.vp_organizer);
        viewPager.setScrollEnabled(false);
        goodTab = (ImageTextButton) rootView.findViewById(R.id.ivb_good);
        vipTab = (ImageTextButton) rootView.findViewById(R.id.ivb_vip);
        goodTab.setOnClickListener(this);
        vipTab.setOnClickListener(this);
        pagerAdapter = new RecommendPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PagerPageListener(this, context));
    }

    /**
     * With two pages, index 0 highlights the good tab and any other index highlights the VIP tab.
     * The highlighted tab gets ticket_money text and underline; the other tab gets theme_color_two
     * text and a transparent underline.
     */
    void highlightTab(int i, Context context) {
        if (goodList.size() > 0 && vipList.size() > 0) {
            if (i == 0) {
                goodTab.setTextColor(context.getResources().getColor(
                        R.color.ticket_money));
                vipTab.setTextColor(context.getResources().getColor(
                        R.color.theme_color_two));
                goodTab.setBottomDrawable(context.getResources().getDrawable(
                        R.color.ticket_money));
                vipTab.setBottomDrawable(context.getResources().getDrawable(
                        R.color.transparent));
            } else {
                goodTab.setTextColor(context.getResources().getColor(
                        R.color.theme_color_two));
                vipTab.setTextColor(context.getResources().getColor(
                        R.color.ticket_money));
                goodTab.setBottomDrawable(context.getResources().getDrawable(
                        R.color.transparent));
                vipTab.setBottomDrawable(context.getResources().getDrawable(
                        R.color.ticket_money));
            }

        } else {
            goodTab.setTextColor(context.getResources().getColor(
                    R.color.ticket_money));
            vipTab.setTextColor(context.getResources().getColor(
                    R.color.ticket_money));
            goodTab.setBottomDrawable(context.getResources().getDrawable(
                    R.color.ticket_money));
            vipTab.setBottomDrawable(context.getResources().getDrawable(
                    R.color.transparent));
        }
    }


    /**
     * Neither argument may be null. The VIP argument may be changed, because buildVipItems appends
     * a placeholder to it when it holds three or fewer items.
     */
    public void showLists(List<OrganizeEntity> goodListEntity, List<OrganizeEntity> vipListEntity) {
        // vipList is refilled only when the VIP argument has items, so a result with good
        // organizers only leaves it empty.
        vipList.clear();
        goodList = new ArrayList<>();
        // When both lists are empty, only visibility changes: the pager and the list adapters are
        // not refreshed.
        if (goodListEntity.size() <= 0 && vipListEntity.size() <= 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            if (goodListEntity.size() > 0 && vipListEntity.size() > 0) {
                buildVipItems(vipListEntity);

                goodTab.setVisibility(View.VISIBLE);
                vipTab.setVisibility(View.VISIBLE);
            } else if (goodListEntity.size() > 0) {
                goodTab.setVisibility(View.VISIBLE);
                vipTab.setVisibility(View.GONE);
            } else {
                buildVipItems(vipListEntity);
                goodTab.setVisibility(View.GONE);
                vipTab.setVisibility(View.VISIBLE);
            }
            // Assigned after the branches so getCount, instantiateItem and highlightTab see the
            // new good list. The caller's list object is used as is.
            goodList = goodListEntity;
            // getItemPosition returns POSITION_NONE, so pages are rebuilt for the new lists, and
            // the current adapters get them below as well.
            pagerAdapter.notifyDataSetChanged();
            if (goodAdapter != null) goodAdapter.setItems(goodList);
            if (vipAdapter != null) vipAdapter.setItems(vipList);
            // Re-applies the tab colours for the current page, since the page count may have
            // changed.
            highlightTab(viewPager.getCurrentItem(), context);
        }
    }

    // 在VIP列表中插入占位项：第3项之后一个，此后每8项一个；不足4项时追加在末尾
    private void buildVipItems(List<OrganizeEntity> vipListEntity) {
        // This branch adds the placeholder to the caller's list itself before copying it. The
        // branch below builds a new list and leaves the caller's list unchanged.
        if (vipListEntity.size() <= 3) {
            OrganizeEntity entity = new OrganizeEntity();
            entity.isAddData = true;
            vipListEntity.add(entity);
            vipList.addAll(vipListEntity);
        } else {
            List<OrganizeEntity> viplist = new ArrayList<>();
            for (int i = 0; i < vipListEntity.size(); i++) {
                viplist.add(vipListEntity.get(i));
                // Example with 12 items: placeholders follow index 2 and index 10 (10 − 2 = 8),
                // giving 14 entries. With 4 to 10 items there is only the one after index 2.
                if (i == 2 || i > 2 && (i - 2) % 8 == 0) {
                    OrganizeEntity entity = new OrganizeEntity();
                    entity.isAddData = true;
                    viplist.add(entity);
                }
            }
            vipList.addAll(viplist);
        }
    }


    /**
     * Each tab acts only when the other page is current, so clicking the tab that is already
     * selected changes nothing and logs no event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivb_good:
                if (viewPager.getCurrentItem() == 1) {
                    StatisticsUtils.logEvent("homepage_newestvip");
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.ivb_vip:
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1, false); // 处理viewpage的跳转
                    StatisticsUtils.logEvent("homepage_qualitysponsor");
                }
                break;
        }
    }

    /**
     * Only adapters that already exist receive the key and value. An adapter created later by
     * instantiateItem, including one from a rebuild after showLists, does not get this state.
     */
    public void updateFilter(String key, String value) {
        if (goodAdapter != null) {
            goodAdapter.updateFocusState(key, value);
        }
        if (vipAdapter != null) {
            vipAdapter.updateFocusState(key, value);
        }
    }

    /**
     * The channel id comes from CacheUtil, with "201" as the default. Only the VIP list is
     * requested here; VipListCallback then requests the good list with the same request object.
     */
    public void loadData() {
        OrganizeListRequest api = new OrganizeListRequest();
        api.requestOrganizeList(CacheUtil.getString(context,
                        "app_channel_id", "201"), "vipShopList",
                new VipListCallback(this, api));
    }
}
