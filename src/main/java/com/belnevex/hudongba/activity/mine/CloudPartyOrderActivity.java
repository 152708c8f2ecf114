/*
 * Shows the cloud order list as five status pages, one CloudPartyOrderFragment each, in a
 * ViewPager under a matching row of tabs. The "state" extra picks the first page, and only that
 * fragment is told to load when it is created. The pager adapter and CloudPartyPageChangeListener
 * get this activity and use its package-visible fields (state, currentIndex, firstLoad).
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.cloudorder.CloudPartyOrderFragment;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.view.uiview.ImageTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云互动订单：与“我的订单”相同的五个状态页（全部、待付款、待使用、退款中、已失效），
 * 按入口传入的状态和时间筛选加载
 */
public class CloudPartyOrderActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * 各页的订单状态，与 MyPartyOrderActivity 的状态码相同
     */
    private static final String[] STATES = {"-1", "0", "1", "4", "6"};

    private ImageTextView[] tabs;
    private ImageTextView currentTab;
    ViewPager viewPager;
    List<CloudPartyOrderFragment> fragments = new ArrayList<>();
    /**
     * 当前页的订单状态，切换页面时由 selectTab 更新
     */
    String state = "-1";
    String orderDateType = "";
    int currentIndex;
    /**
     * 首次显示的页面已在创建时加载，首次选中事件不再重复加载
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout of "my orders" is reused, and its up/down arrow is hidden below.
        View rootView = View.inflate(this, R.layout.activity_my_party_order, null);
        setContentView(rootView);
        Intent intent = getIntent();
        // Without the extras, state stays "-1", which opens the first page, and orderDateType
        // stays empty.
        if (intent.getStringExtra("state") != null) {
            state = intent.getStringExtra("state");
        }
        if (intent.getStringExtra("orderDateType") != null) {
            orderDateType = intent.getStringExtra("orderDateType");
        }
        initTitleBar("", "云互动订单", "");
        findViewById(R.id.iv_updown).setVisibility(View.GONE);
        tabs = new ImageTextView[]{
                (ImageTextView) findViewById(R.id.tv_all_order),
                (ImageTextView) findViewById(R.id.tv_wait_order),
                (ImageTextView) findViewById(R.id.tv_part_order),
                (ImageTextView) findViewById(R.id.tv_refund_order),
                (ImageTextView) findViewById(R.id.tv_finish_order)};
        for (ImageTextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The limit is at least the page count, so every created fragment stays in memory while
        // the user switches pages.
        viewPager.setOffscreenPageLimit(STATES.length);
        setupViewPager();
        playEnterAnimation();
    }

    private void setupViewPager() {
        int index = 0;
        // If the state is not in STATES, index stays 0. For example, "4" gives index 3, the refund
        // page.
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i].equals(state)) {
                index = i;
            }
        }
        for (int i = 0; i < STATES.length; i++) {
            CloudPartyOrderFragment fragment = new CloudPartyOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", STATES[i]);
            bundle.putString("orderDateType", orderDateType);
            // 只有首先显示的页面创建时就加载
            bundle.putBoolean("isLoad", i == index);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // This runs before the adapter is set, so the starting tab is highlighted and state is set
        // even on page 0, which fires no selection event.
        selectTab(index);
        currentIndex = index;
        viewPager.setAdapter(new CloudPartyOrderPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new CloudPartyPageChangeListener(this));
        // 第 0 页不会触发选中事件
        if (index == 0) {
            firstLoad = false;
        }
        // The pager jumps without animation. For an index above 0 this fires the selection event
        // that firstLoad marks as already loaded.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * 高亮第 position 个状态页，并把 state 改为它的状态
     */
    void selectTab(int position) {
        // On the first call currentTab is null, so there is no previous tab to reset.
        if (currentTab != null) {
            currentTab.setBottomDrawable(getResources().getDrawable(R.color.transparent));
            currentTab.setTextColor(getResources().getColor(R.color.black_color));
        }
        state = STATES[position];
        currentTab = tabs[position];
        currentTab.setBottomDrawable(getResources().getDrawable(R.color.color_0099e9));
        currentTab.setTextColor(getResources().getColor(R.color.color_0099e9));
    }

    @Override
    public void onClick(View v) {
        // A tab tap only moves the pager. This method itself does not highlight any tab.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }
}
