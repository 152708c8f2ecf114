/*
 * Hosts two tabs for one promotion: a commission table and a member list, each a fragment that
 * gets the promotion id from the intent. IndicatorViewPager joins the scrolling tab strip to the
 * pager. GroupFissionTabAdapter builds tab views from titles and pages from fragments by position,
 * so the two lists must keep the same order and length. Swiping between pages is off, and tapping
 * a tab switches pages without animation. Both the page-change listener and the tab-select
 * listener reset every tab label to normal weight and then bold the selected one. measureTextWidth
 * sizes each label.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.CommonUtil;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.SlideBarIndicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.pro.hudongba.activity.marketing.fragment.CommissionTableFragment;
import com.belnevex.pro.hudongba.activity.marketing.fragment.MemberListFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupFissionManageActivity extends BaseFragmentActivity {
    private ScrollIndicatorView tabIndicator;
    private ConflictViewPager viewPager;
    private GroupFissionTabAdapter pagerAdapter;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Parallel to titles: index i of both lists describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String promotionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_fission_manage);

        initViews();
    }

    private void initViews() {
        initTitleBar("", "分销管理", "");

        Intent intent = getIntent();
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }
        // The same Bundle instance becomes the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", promotionId);

        tabIndicator = (ScrollIndicatorView) findViewById(R.id.tabs);
        viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        // A limit of 2 covers both pages, so neither fragment is torn down when its tab is not
        // shown.
        viewPager.setOffscreenPageLimit(2);

        CommissionTableFragment commissionTableFragment = new CommissionTableFragment();
        MemberListFragment memberListFragment = new MemberListFragment();
        fragments.add(commissionTableFragment);
        fragments.add(memberListFragment);

        commissionTableFragment.setArguments(bundle);
        memberListFragment.setArguments(bundle);
        titles.add("分佣表");
        titles.add("分销员");

        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        final Indicator indicator = indicatorViewPager.getIndicatorView();

        // The slide bar is 3dp tall and 18dp wide, converted to pixels for this screen.
        SlideBarIndicator selectBar = new SlideBarIndicator(this, getResources().getDrawable(R.drawable.bg_blue_btn_normal_auth_code), CommonUtil.dipToPx(this, 3.0));
        selectBar.setSlideBarWidth(CommonUtil.dipToPx(this, 18.0));

        pagerAdapter = new GroupFissionTabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        // Swiping is disabled, so only the tab strip changes the page.
        indicatorViewPager.setPageScrollable(false);

        // Label colour moves between 0xFF323233 and hdb_color_17 as selection changes, while the
        // size stays 16 in both states.
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF323233, getResources().getColor(R.color.hdb_color_17)).setSize(16f, 16f));
        // Bolds tab 0 to match the starting page; this runs after setAdapter because tab views
        // exist only once the adapter has built them.
        CommonUtil.getTabTextView(indicator, 0).setTypeface(Typeface.DEFAULT_BOLD);
        tabIndicator.setScrollBar(selectBar);


        // The second argument is the new page index, and its label alone ends up bold.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int i, int i1) {
                for (int j = 0; j < titles.size(); j++) {
                    TextView textView = CommonUtil.getTabTextView(indicator, j);
                    textView.setTypeface(Typeface.DEFAULT);
                }
                TextView textView = CommonUtil.getTabTextView(indicator, i1);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });

        // The cast gives the lambda its listener type. Passing false to setCurrentItem jumps
        // straight to the page.
        tabIndicator.setOnItemSelectListener((Indicator.OnItemSelectListener) (itemView, position, prePosition) -> {
            indicatorViewPager.setCurrentItem(position, false);
            for (int i = 0; i < titles.size(); i++) {
                TextView textView = CommonUtil.getTabTextView(indicator, i);
                textView.setTypeface(Typeface.DEFAULT);
            }
            TextView textView = CommonUtil.getTabTextView(indicator, position);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        });

    }


    private class GroupFissionTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public GroupFissionTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            if (fragments.size() > 0) {
                return fragments.size();
            }
            return 0;
        }

        /**
         * Reuses convertView when given one. Each label width is its measured text width times 1.1
         * plus 26dp, so text measuring 100px becomes 110px plus the padding in pixels.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_tabhome_classify_pro, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_classify);
            textView.setText(titles.get(position));
            int padding = CommonUtil.dipToPx(getApplicationContext(), 26.0);
            int textWidth = (int) (measureTextWidth(textView) * 1.1f);
            textView.setWidth(textWidth + padding);
            return convertView;

        }

        /**
         * Returns the instance built in initViews, so each page uses the fragment whose arguments
         * were already set.
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            } else {
                return fragments.get(position);
            }
        }
    }

    /**
     * Measures the label's current text with its own paint. It returns bounds.left plus the width,
     * which is the right edge from the drawing origin, or 0 when the view is null.
     */
    private int measureTextWidth(TextView text) {
        if (text == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String string = text.getText().toString();
        TextPaint paint = text.getPaint();
        paint.getTextBounds(string, 0, string.length(), bounds);
        return bounds.left + bounds.width();

    }
}
