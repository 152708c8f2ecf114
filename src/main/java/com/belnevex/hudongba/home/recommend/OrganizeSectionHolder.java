/*
 * Shows the organizer section as a pager with two tabs, one page of good organizers and one of VIP
 * organizers, each a horizontal list. loadVipShops starts a chain in which VipShopCallback fetches
 * the VIP organizers and GoodShopCallback then fetches the good ones. Both end in setOrganizers,
 * which copies the lists, rebuilds the pager and restyles the tabs. Swiping is off, and the page
 * count and content follow which lists are non-empty. setRecommendEntity must run before
 * loadVipShops, because the callbacks write their results into that entity.
 */
package com.belnevex.hudongba.home.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.OrganizeListRequest;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OrganizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.OrganizerListAdapter;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

public class OrganizeSectionHolder implements View.OnClickListener {

    private final TextView divider;
    private OrganizerListAdapter goodAdapter;
    private OrganizerListAdapter vipAdapter;
    private ImageTextButton goodButton;
    private ImageTextButton vipButton;
    private ControlScrollViewPager pager;
    private View view;
    Context context;
    /**
     * The pager adapter; it reads this holder's goodList and vipList on every call, so those lists
     * decide the page content.
     */
    private OrganizePagerAdapter bannerHolder;
    /**
     * Lists owned by the holder and refilled only by setOrganizers; vipList may hold placeholder
     * entries flagged isAddData.
     */
    private List<OrganizeEntity> goodList = new ArrayList<>();
    private List<OrganizeEntity> vipList = new ArrayList<>();
    /**
     * Shared with both callbacks, which store the fetched lists in it before caching it.
     */
    HomeRecommendEntity recommendEntity;


    public OrganizeSectionHolder(Context context, View view) {
        this.context = context;
        this.view = view;
        view.setVisibility(View.GONE);
        this.pager = (ControlScrollViewPager) view.findViewById(R.id.vp_organizer);
        // With swiping off, the buttons handled in onClick are the only way to change page.
        this.pager.setScrollEnabled(false);
        this.goodButton = (ImageTextButton) view.findViewById(R.id.ivb_good);
        this.divider = (TextView) view.findViewById(R.id.fenge);
        this.vipButton = (ImageTextButton) view.findViewById(R.id.ivb_vip);
        this.goodButton.setOnClickListener(this);
        this.vipButton.setOnClickListener(this);

        bannerHolder = new OrganizePagerAdapter();
        pager.setAdapter(bannerHolder);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position, context);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置按钮颜色
     */
    private void highlightTab(int index, Context context) {
        // The underline marks the selected page only when both tabs exist; with a single list
        // neither button is underlined. The text colour is the same in every branch.
        if (goodList.size() > 0 && vipList.size() > 0) {
            if (index == 0) {
                goodButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                vipButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                goodButton.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
                vipButton.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            } else {
                goodButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                vipButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
                goodButton.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
                vipButton.setBottomDrawable(context.getResources().getDrawable(R.color.color_0099e9));
            }
        } else {
            goodButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            vipButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            goodButton.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
            vipButton.setBottomDrawable(context.getResources().getDrawable(R.color.transparent));
        }
    }

    public void setOrganizers(List<OrganizeEntity> goodList, List<OrganizeEntity> vipList) {
        // Both lists are emptied first, and if both inputs are empty the section hides. Good items
        // are copied into this.goodList, while VIP items are copied into this.vipList with
        // placeholders added. With only good items, this.vipList stays empty.
        this.vipList.clear();
        this.goodList.clear();
        // Both inputs must be non-null. Button visibility follows the lists: both lists non-empty
        // shows both tabs, otherwise only the tab that has content is shown.
        if (goodList.size() <= 0 && vipList.size() <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (goodList.size() > 0 && vipList.size() > 0) {
                this.addPlaceholders(vipList);
                goodButton.setVisibility(View.VISIBLE);
                vipButton.setVisibility(View.VISIBLE);
            } else if (goodList.size() > 0) {
                goodButton.setVisibility(View.VISIBLE);
                vipButton.setVisibility(View.GONE);
            } else {
                this.addPlaceholders(vipList);
                goodButton.setVisibility(View.GONE);
                vipButton.setVisibility(View.VISIBLE);
            }
            this.goodList.addAll(goodList);
            // Page count depends on both lists. getItemPosition returns POSITION_NONE, so pages
            // are rebuilt for the new lists, and the current adapters get them below as well.
            bannerHolder.notifyDataSetChanged();

            if (goodAdapter != null)
                goodAdapter.setItems(this.goodList);
            if (vipAdapter != null)
                vipAdapter.setItems(this.vipList);
            // Restyles the tabs for the current page, because the list contents that decide the
            // underline have just changed.
            highlightTab(pager.getCurrentItem(), context);
        }
    }

    /**
     * Adds isAddData placeholder entries to the VIP list as it is copied into this.vipList. A list
     * of up to three items gets one placeholder at the end, so 2 items become 3 entries. A longer
     * list gets one after index 2 and then after every eighth item (indices 10, 18 and so on), so
     * 12 items become 14 entries with placeholders at positions 3 and 12.
     */
    private void addPlaceholders(List<OrganizeEntity> vipList) {
        if (vipList.size() <= 3) {
            OrganizeEntity image = new OrganizeEntity();
            image.isAddData = true;
            vipList.add(image);
            this.vipList.addAll(vipList);
        } else {
            List<OrganizeEntity> entities = new ArrayList<>();
            for (int i = 0; i < vipList.size(); i++) {
                entities.add(vipList.get(i));
                if (i == 2 || (i > 2 && (i - 2) % 8 == 0)) {
                    OrganizeEntity image = new OrganizeEntity();
                    image.isAddData = true;
                    entities.add(image);
                }
            }
            this.vipList.addAll(entities);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivb_good) {
            // Each button acts only when the other page is showing, so tapping the tab that is
            // already selected sends no event. setCurrentItem without animation still fires
            // onPageSelected, which restyles the tabs.
            if (pager.getCurrentItem() == 1) {
                StatisticsUtils.onClickEvent("homepage_newestvip");

                pager.setCurrentItem(0, false);
            }
        } else if (id == R.id.ivb_vip) {
            if (pager.getCurrentItem() == 0) {
                pager.setCurrentItem(1, false);
                StatisticsUtils.onClickEvent("homepage_qualitysponsor");
            }
        }
    }


    private class OrganizePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two pages only when both lists have items; otherwise a single page shows whichever
            // list is non-empty.
            return goodList.size() > 0 && vipList.size() > 0 ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so each
            // call to setOrganizers builds new lists and adapters.
            return POSITION_NONE;
        }

        @Override

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            RecyclerView recyclerView;
            View view = View.inflate(context, R.layout.recyclerview, null);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            // Turns off the change animation for items that are rebound.
            animator.setSupportsChangeAnimations(false);
            LinearLayoutManager managerPlayer = new LinearLayoutManager(context);
            managerPlayer.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(managerPlayer);
            // When both lists exist, page 0 holds the good list and page 1 the VIP list. Each
            // instantiation replaces goodAdapter or vipAdapter, so setOrganizers updates the
            // adapter of the page built most recently. Type 1 or 2 goes to both the adapter and
            // its click listener.
            if (goodList.size() > 0 && vipList.size() > 0) {
                divider.setVisibility(View.VISIBLE);
                if (position == 0) {
                    goodAdapter = new OrganizerListAdapter(context, 1);
                    recyclerView.setAdapter(goodAdapter);
                    goodAdapter.setOnItemClickListener(new OrganizeItemClickListener(1));
                    goodAdapter.setItems(OrganizeSectionHolder.this.goodList);
                } else {
                    vipAdapter = new OrganizerListAdapter(context, 2);
                    recyclerView.setAdapter(vipAdapter);
                    vipAdapter.setOnItemClickListener(new OrganizeItemClickListener(2));
                    vipAdapter.setItems(vipList);
                }
            } else {
                divider.setVisibility(View.GONE);
                if (goodList.size() > 0) {
                    goodAdapter = new OrganizerListAdapter(context, 1);
                    recyclerView.setAdapter(goodAdapter);
                    goodAdapter.setOnItemClickListener(new OrganizeItemClickListener(1));
                    goodAdapter.setItems(goodList);
                } else {
                    vipAdapter = new OrganizerListAdapter(context, 2);
                    recyclerView.setAdapter(vipAdapter);
                    vipAdapter.setOnItemClickListener(new OrganizeItemClickListener(2));
                    vipAdapter.setItems(vipList);
                }
            }
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Carries the list type, 1 for good and 2 for VIP, and forwards each item click with the
         * item cast to OrganizeEntity.
         */
        class OrganizeItemClickListener implements BaseListAdapter.OnItemClickListener {
            private int type = 0;

            @Override
            public void onItemClick(View view, int position, Object o) {
                onOrganizeClick(view, position, (OrganizeEntity) o);
            }

            public OrganizeItemClickListener(int type) {
                this.type = type;
            }

            public void onOrganizeClick(View view, int position, OrganizeEntity entity) {
            }
        }
    }


    public void setRecommendEntity(HomeRecommendEntity recommendEntity) {
        this.recommendEntity = recommendEntity;
    }

    /**
     * Starts the VIP-then-good request chain for the cached channel id, which defaults to 201; the
     * results reach setOrganizers through the two callbacks.
     */
    public void loadVipShops() {
        OrganizeListRequest request = new OrganizeListRequest();
        request.requestOrganizeList(CacheUtil.getString(context, "app_channel_id", "201"),
                "vipShopList", new VipShopCallback(this, request));
    }


}
