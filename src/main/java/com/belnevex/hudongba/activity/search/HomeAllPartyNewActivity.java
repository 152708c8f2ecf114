/*
 * Shows a channel browsing screen: it matches the category passed in the intent against a category
 * list (cached, or the bundled channel_tab.json), builds one PartySearchFragment page per tag of
 * that category behind a tab indicator, and lets the user switch category from a side panel or
 * change sort filters from a popup. Pages are indexed the same way in two parallel lists,
 * fragments and filterStates, and refreshCurrentFragment pushes the current page's filters plus
 * tagGroupId, tagId and cityId into that page's fragment. onCreate must run handleGlobalIntent
 * before showEmpty, because initTabs reads categories and selectedIndex. showEmpty must come
 * before initCategoryList, because the list needs the RecyclerView it binds.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SearchAdapter;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页  所有频道
 *
 */
public class HomeAllPartyNewActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Starts at "-1". It is overwritten by the category_id extra in handleGlobalIntent and again
     * by the selected category's parentId in buildTabFragments and onCategorySelected.
     */
    String tagGroupId = "-1";//标签组id
    /**
     * Not set from the intent; buildTabFragments and onCategorySelected reset it to "-1", and
     * refreshCurrentFragment passes it to the fragment as the tag filter.
     */
    String tagId = "-1";//标签id
    private String categoryName = "";//标签name
    private String cityId = "";
    /**
     * Static, so it holds whatever the last instance wrote. It is rebuilt on entry and on every
     * category tap as the category name plus "_all" or "_" plus a tag name.
     */
    public static String pageTitle = "";
    /**
     * Stays -1 only until handleGlobalIntent finishes, which either finds a match or inserts an
     * entry at index 0, so later code can index categories with it.
     */
    int selectedIndex = -1; //频道item下标
    /**
     * Set only when the child_Id extra matches a tag's childId; showEmpty then opens that tab
     * instead of the first.
     */
    private int childPosition = -1; //频道tabs 下标
    List<SearchEntity> categories = new ArrayList<SearchEntity>();

    private RecyclerView recyclerCategory;
    private ImageView arrowImage;
    private FrameLayout cateLayout;
    private Button skipButton;
    private LinearLayout backLayout;
    private RelativeLayout titleLayout,tabsLayout;
    private String vipType = "0";//会员类型
    private String childId;

    private TextView titleText;
    private ViewPager viewPager;

    private ScrollIndicatorView indicatorView;
    private ImageView gradientLeft;
    private ImageView gradientRight;
    private IndicatorViewPager indicatorPager;

    /**
     * Page i of the pager uses fragments.get(i) and filterStates.get(i); buildTabFragments clears
     * and refills both lists together, so their sizes always match.
     */
    List<PartySearchFragment> fragments = new ArrayList<PartySearchFragment>();

    private View rootView;


    private List<FilterState> filterStates = new ArrayList<FilterState>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because showSortPopup anchors the filter popup to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_home_all_party_new, null);
        setContentView(rootView);
        handleGlobalIntent(getIntent());
        showEmpty();
        initCategoryList();
        playEnterAnimation();
    }

    @Override
    protected void onNetStateChecked(String state) {
        DialogUtils.bindNetworkState(this, state);
    }

    public void handleGlobalIntent(Intent intent) {
        // category_id, category_name and city_id are read unconditionally, while child_Id and
        // vipType are read only when present, so their field defaults survive otherwise.
        tagGroupId = intent.getStringExtra("category_id");
        categoryName = intent.getStringExtra("category_name");
        if (intent.hasExtra("child_Id")) {
            childId = intent.getStringExtra("child_Id");
        }
        if (intent.hasExtra("vipType")) {
            vipType = intent.getStringExtra("vipType");
        }
        cityId = intent.getStringExtra("city_id");

        // The cached list uses the asset JSON as its default. If the parsed result is empty, the
        // asset file is parsed again directly.
        categories = JSON.parseArray(
                CacheUtil.getString(HomeAllPartyNewActivity.this, "SPUtil.searchTagGroupList", HudongbaUtils.readAssetFile("channel_tab.json")),
                SearchEntity.class);
        if (categories.size() == 0) {
            categories = JSON.parseArray(HudongbaUtils.readAssetFile("channel_tab.json"), SearchEntity.class);
        }

        // Finds the first category whose parentId equals the passed group id; the inner loop then
        // finds the first tag whose childId equals child_Id, and both loops stop at their first
        // match.
        for (int i = 0; i < categories.size(); i++) {
            if (TextUtils.equals(tagGroupId, categories.get(i).parentId)) {
                selectedIndex = i;
                if (!HudongbaUtils.isNullOrEmpty(childId)) {
                    for (int j = 0; j < categories.get(i).tagList.size(); j++) {
                        if (childId.equals(categories.get(i).tagList.get(j).childId)) {
                            childPosition = j;
                            break;
                        }
                    }
                }
                break;

            }
        }

        if (selectedIndex == -1) {//selectedIndex == -1,
            // 说明传递过来的标签id在分类中找不到，将传递的标签放在标签列表的第一位
            SearchEntity item = new SearchEntity();
            // The inserted entry carries only the id and name from the intent and is flagged with
            // isAdd, which lets the category list tell it apart from server categories.
            item.parentId = tagGroupId;
            item.name = categoryName;
            item.isAdd = true;
            categories.add(0, item);
            selectedIndex = 0;
        }
        // Example: category "Music" with no matching child gives "Music_all"; with matched tag
        // "Jazz" it gives "Music_Jazz".
        if (childPosition == -1) {
            pageTitle = categories.get(selectedIndex).name + "_all";
        } else {
            pageTitle = categories.get(selectedIndex).name + "_" + categories.get(selectedIndex).tagList.get(childPosition).name;
        }
    }

    /**
     * 首页  所有频道筛选界面
     */
    private void showEmpty() {

        // Binds the title bar, category panel and pager, then builds the tabs. The title first
        // shows the intent's name and is later replaced by the selected category's name in
        // buildTabFragments.
        backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(categoryName);

        arrowImage = (ImageView) findViewById(R.id.iv_updown);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        tabsLayout= (RelativeLayout) findViewById(R.id.layout_tabs);
        titleLayout.setOnClickListener(this);

        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setOnClickListener(this);

        recyclerCategory = (RecyclerView) findViewById(R.id.recyler_cate);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this));//设置LinearLayoutManager

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        cateLayout = (FrameLayout) findViewById(R.id.fl_cate);
        cateLayout.setOnClickListener(this);

        gradientLeft = (ImageView) findViewById(R.id.iv_gradient_left);
        gradientRight = (ImageView) findViewById(R.id.iv_gradient_right);

        indicatorView = (ScrollIndicatorView) findViewById(R.id.tabs);

        initTabs();
        // initTabs leaves the pager on tab 0, so a matched child tab is selected on both the
        // indicator and the pager without animation.
        if (childPosition != -1) {
            indicatorView.setCurrentItem(childPosition, false);
            viewPager.setCurrentItem(childPosition, false);
        }

    }

    /**
     * Rebuilds all pages for the selected category: count is the number of tags, or 1 when the
     * category has none. It also resets tagGroupId to the category's parentId and tagId to "-1".
     */
    private void buildTabFragments(int count) {
        fragments.clear();
        filterStates.clear();
        SearchEntity item = categories.get(selectedIndex);
        titleText.setText(item.name);
        Log.d("category_name", item.name);
        tagGroupId = item.parentId;
        tagId = "-1";
        for (int i = 0; i < count; i++) {
            PartySearchFragment searchFragment = new PartySearchFragment();

            // Each page gets its own FilterState with defaults except vipType, so sort choices
            // made on one page do not carry over to another.
            FilterState filterState = new FilterState();
            filterState.vipType = vipType;

            final Bundle bundle = new Bundle();
            bundle.putInt("curItem", i);
            bundle.putString("tag_group_Id", tagGroupId);
            // Tag id rule: with tags, childId "0" becomes "-1" and any other childId is passed as
            // is (for example "12" stays "12"); with no tags the single page gets tagId, which is
            // "-1" here.
            bundle.putString("tag_Id", item.tagList.size() > 0 ? (item.tagList.get(i).childId.equals("0") ? "-1" : item.tagList.get(i).childId) : tagId);
            bundle.putString("area_Id", cityId);
            bundle.putString("sorting", filterState.sorting);
            bundle.putString("time", filterState.time);
            bundle.putString("ischarge", filterState.isCharge);
            bundle.putString("vipType", filterState.vipType);
            searchFragment.setArguments(bundle);


            filterStates.add(filterState);
            fragments.add(searchFragment);
        }
    }

    private void initTabs() {
        // An empty category list leaves the pager without pages or adapter.
        if (categories.size() <= 0) {
            return;
        }
        // Categories with tags show the tab strip and one page per tag; categories without tags
        // hide the strip and get a single page.
        if (categories.get(selectedIndex).tagList.size() > 0) {
            tabsLayout.setVisibility(View.VISIBLE);
            buildTabFragments(categories.get(selectedIndex).tagList.size());
        } else {
            tabsLayout.setVisibility(View.GONE);
            buildTabFragments(1);
        }
        indicatorView.setScrollBar(new ColorBar(this, 0, 0));

        // A new IndicatorViewPager is created on every call, including each category switch, but
        // it reuses the same adapter field.
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorPager.setAdapter(indicatorAdapter);
        indicatorPager.setPageOffscreenLimit(13);
        indicatorPager.setClickIndicatorAnim(false);
        indicatorPager.setOnIndicatorPageChangeListener(
                new ChannelPageChangeListener(this)
        );

        indicatorView.setOnTransitionListener(new com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener()
                .setColor(0xFF0099E9, getResources().getColor(R.color.theme_color_one))
                .setSize(16.5f, 15f));
        // The left and right gradient images are shown or hidden together, based on
        // HudongbaUtils.isFitScreenWidth for the tab strip.
        if (HudongbaUtils.isFitScreenWidth(indicatorView)) {
            gradientLeft.setVisibility(View.VISIBLE);
            gradientRight.setVisibility(View.VISIBLE);
        } else {
            gradientLeft.setVisibility(View.GONE);
            gradientRight.setVisibility(View.GONE);
        }
        // Every rebuild starts on the first tab; showEmpty moves to childPosition afterwards on
        // first entry.
        indicatorPager.setCurrentItem(0, false);
    }

    /**
     * Created once with the activity and attached again by initTabs to each new
     * IndicatorViewPager.
     */
    private IndicatorViewPager.IndicatorFragmentPagerAdapter indicatorAdapter = new ChannelPagerAdapter(this,getSupportFragmentManager());

    /**
     * 按当前分类和筛选条件刷新当前页面
     */
    final void refreshCurrentFragment() {
        // The pager's current index is used for both parallel lists, so this must only run after
        // buildTabFragments has filled them.
        PartySearchFragment fragment = fragments.get(viewPager.getCurrentItem());
        FilterState filterState = filterStates.get(viewPager.getCurrentItem());
        fragment.updateFilter(tagGroupId, tagId, cityId, filterState.sorting, filterState.time, filterState.isCharge, filterState.vipType);
    }

    /**
     * Returns the drawn text's right edge in pixels (bounds.left + bounds.width()) as measured by
     * the view's own Paint, or 0 for a null view.
     */
    int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.left + bounds.width();
    }

    /********
     * 分类信息
     *****************/
    private void initCategoryList() {
        // Highlights selectedIndex, which is already final here because handleGlobalIntent ran
        // first.
        SearchAdapter adapter = new SearchAdapter(this);
        adapter.setSelected(selectedIndex);
        adapter.setItems(categories);
        adapter.setOnItemClickListener((v, position, item) -> {
            HomeAllPartyNewActivity.this.onCategorySelected(adapter,v,position,item);
        });
        recyclerCategory.setAdapter(adapter);
    }

    /**
     * Logs the tapped channel, and only if a different row was tapped switches the category and
     * reloads the current page. Either way it closes the panel and recomputes pageTitle.
     */
    private void onCategorySelected(SearchAdapter adapter, View view, int position, SearchEntity item) {
        StatisticsUtils.onEvent("p_channel_change", "channel_name", categories.get(position).name);
        if (adapter.getSelected() != position) {
            adapter.setSelected(position);
            adapter.notifyDataSetChanged();
            selectedIndex = position;
            // initTabs rebuilds fragments and filterStates for the new category before
            // refreshCurrentFragment reads them, so the refresh uses fresh default filters and the
            // new group id.
            initTabs();
            tagGroupId = categories.get(selectedIndex).parentId;
            tagId = "-1";
            // 把上一个分类的筛选条件去掉
            refreshCurrentFragment();
            cateLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.arrow_gary_down);
        } else {
            cateLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.arrow_gary_down);
        }
        // A missing or empty tag list, or a first tag named "全部", gives name + "_all"; otherwise
        // the first tag's name is appended. For example, first tag "Jazz" under "Music" gives
        // "Music_Jazz".
        if (categories.get(selectedIndex).tagList!=null) {
            if (categories.get(selectedIndex).tagList.size()>0) {

                String title = categories.get(selectedIndex).tagList.get(0).name;
                if (TextUtils.equals(title,"全部")) {
                    pageTitle = categories.get(selectedIndex).name+"_all";
                } else {
                    pageTitle = categories.get(selectedIndex).name+"_"+title;
                }
            } else {
                pageTitle = categories.get(selectedIndex).name+"_all";
            }
        } else {
            pageTitle = categories.get(selectedIndex).name+"_all";
        }

    }


    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    public void onClick(View v) {
        // The skip button opens the sort popup. The title bar and the panel overlay both toggle
        // the category panel and flip the arrow icon. Back closes the activity with its exit
        // animation.
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:
                showSortPopup();
                break;

            case R.id.fl_cate:
            case R.id.layout_title:
                if (cateLayout.getVisibility() == View.VISIBLE) {
                    cateLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.arrow_gary_down);
                } else {
                    arrowImage.setImageResource(R.drawable.arrow_gary_up);
                    cateLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.layout_title_bar_back:
                finishWithAnimation();
                break;

            default:
                break;
        }

    }

    /**
     * Per-page filter values; these defaults go into each fragment's arguments and preselect the
     * sort popup until the user changes them.
     */
    class FilterState {
        public String sorting = "0";
        public String time = "bx";
        public String isCharge = "2";
        public String vipType = "0";
    }

    private CategoryFilterPopup sortPopup;

    /**
     * 显示排序弹出层
     */
    private void showSortPopup() {
        StatisticsUtils.onEvent("channel_sorts");
        // The state of the page visible when the popup opens is captured, and the popup's callback
        // writes into that same object.
        final FilterState filterState = filterStates.get(viewPager.getCurrentItem());
        sortPopup = new CategoryFilterPopup(this, filterState.sorting, filterState.time, filterState.isCharge, filterState.vipType, (sorting, time, isCharge, vipType1) -> {
            HomeAllPartyNewActivity.this.applySortFilter(filterState,sorting,time,isCharge,vipType1);

        });

        // Setting the popup background's alpha to 0 makes it fully transparent behind the popup
        // content.
        sortPopup.getBackground().setAlpha(0);
        sortPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);

    }

    /**
     * Stores the chosen filters in the captured page state, closes the category panel if it is
     * open, and reloads the current page with the new values.
     */
    private void applySortFilter(FilterState filterState,String sorting, String time, String isCharge, String vipType1) {
        filterState.sorting = sorting;
        filterState.time = time;
        filterState.isCharge = isCharge;
        filterState.vipType = vipType1;
        if (cateLayout.getVisibility() == View.VISIBLE) {
            cateLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.arrow_gary_down);
        }
        refreshCurrentFragment();
    }
}
