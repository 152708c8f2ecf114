/*
 * Hosts a two-tab screen that pages between a potential-customers list and a shared-people list.
 * initGlobalMonitor builds the tab titles and the fragment list in matching order and copies the
 * launch intent's extras into one Bundle. It then connects the indicator to the pager through
 * TabFragmentAdapter and picks the opening tab from the "tab" extra. The tabType field is set at
 * launch and on each tab tap, and it decides which explanation dialog onSkipAction shows, so the
 * title-bar button text and the dialog stay in step.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.pro.hudongba.activity.marketing.promotion.PotentialCustomersFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.SharedPeopleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 潜在客户、分享的人
 */
public class PotentialCustomersAndShareActivity extends BaseAppCompatActivity {
	
	private ScrollIndicatorView indicatorView;
	private ConflictViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	private TabFragmentAdapter pagerAdapter;
	/**
	 * Page fragments by index: index 0 is the customers page and index 1 the shared-people page.
	 * This is the same order as titles, which the adapter relies on to pair each tab label with
	 * its page.
	 */
	private List<Fragment> fragments = null;

	/**
	 * A single Bundle is handed to both fragments, so each sees the same keys. It is only attached
	 * when the intent carries a "tab" extra.
	 */
	private Bundle arguments;
	
	List<String> titles = null;
	TextView skipView2;
	/**
	 * "1" means the shared-people tab. Any other value is treated as the customers tab, including
	 * null when no "tab" extra was given and no tab has been tapped.
	 */
	String tabType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarStyle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_potential_customers);
		initGlobalMonitor();
	}
	
	@Override
	protected void setStatusBarStyle() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
		// The light-status-bar flag makes the system icons dark so they stay visible on the white
		// bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/**
	 * 添加各个fragment和按钮
	 *
	 */
	@SuppressWarnings("deprecation")
	private void initGlobalMonitor() {
		arguments = new Bundle();
		fragments = new ArrayList<>();
		titles = new ArrayList<>();
		titles.add("潜在客户");
		titles.add("分享的人");
		LinearLayout overdueTipsView = findViewById(R.id.ll_overdue_tip);
		// The renewal tip shows only for a user who is not currently VIP ("1") but was a diamond
		// member before. Every other combination hides it.
		if ("1".equals(AppConfig.getUserVip())) {
			overdueTipsView.setVisibility(View.GONE);
		} else {
			if ("1".equals(AppConfig.getUserVipIsDiamondBefore())) {
				overdueTipsView.setVisibility(View.VISIBLE);
				overdueTipsView.setOnClickListener(new ShareMemberClickListener(this));
			} else {
				overdueTipsView.setVisibility(View.GONE);
			}
		}

		//潜在客户
		PotentialCustomersFragment customersFragment = new PotentialCustomersFragment();
		//分享的人
		SharedPeopleFragment sharedFragment = new SharedPeopleFragment();
		fragments.add(customersFragment);
		fragments.add(sharedFragment);

		//接收数据
		Intent intent = getIntent();
		// Each optional extra is copied only when present, so absent keys are missing from
		// arguments rather than stored as null.
		if(intent.hasExtra("dataId36")){
			String eventDataId36 = intent.getStringExtra("dataId36");
			arguments.putString("dataId36", eventDataId36);
		}
		if(intent.hasExtra("dataType")){
			String dataType = intent.getStringExtra("dataType");
			arguments.putString("dataType", dataType);
		}
		if(intent.hasExtra("partyPoster")){
			String partyPoster = intent.getStringExtra("partyPoster");
			arguments.putString("partyPoster", partyPoster);
		}
		if(intent.hasExtra("partyStartDate")){
			String partyStartDate = intent.getStringExtra("partyStartDate");
			arguments.putString("partyStartDate", partyStartDate);
		}

		skipView2 = findViewById(R.id.btn_title_bar_skip);
		skipView2.setTextSize(12);
		indicatorView = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.vp_home);
		// A limit of 2 covers both pages, so neither fragment is torn down when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
		Indicator indicatorAdapter = indicatorViewPager.getIndicatorView();
		ColorBar mColorBar = new ColorBar(this, 0xFF0099E9, HudongbaUtils.dip2px(this, 2.5));
		mColorBar.setWidth(HudongbaUtils.dip2px(this, 90));

		pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(pagerAdapter);
		indicatorViewPager.setClickIndicatorAnim(false);

		indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.WHITE,
				getResources().getColor(R.color.hdb_color_7)).setSize(14, 14));

		//判断是哪一个tab
		if(intent.hasExtra("tab")){
			// Arguments are set on the fragments only inside this branch, after partyTitle has
			// been added. Without a "tab" extra the fragments get no arguments and the title bar
			// is not set up here.
			tabType = intent.getStringExtra("tab");
			String partyTitle = intent.getStringExtra("partyTitle");
			arguments.putString("partyTitle", partyTitle);
			if ("1".equals(tabType)) {
				// For example, tab "1" opens page 1, sets the shared-people button text and
				// highlights tab 1. "0", an unknown value or null falls to the else branch and
				// opens page 0.
				indicatorViewPager.setCurrentItem(1, true);
				initTitleBar("", partyTitle, "什么是分享的人？");
				HudongbaUtils.getItemView(indicatorAdapter, 1).setBackgroundResource(R.drawable.bg_blue_btn_normal_auth_code);
			} else {
				indicatorViewPager.setCurrentItem(0, true);
				initTitleBar("", partyTitle, "什么是潜在客户？");
				HudongbaUtils.getItemView(indicatorAdapter, 0).setBackgroundResource(R.drawable.bg_blue_btn_normal_auth_code);
			}
			customersFragment.setArguments(arguments);
			sharedFragment.setArguments(arguments);
		}
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorPageChangeListener(this, indicatorAdapter));
		indicatorView.setOnItemSelectListener((select, tabItemIndex, preItemIndex) ->
				onTabItemSelected(indicatorAdapter, select, tabItemIndex, preItemIndex));
	}

	/**
	 * Moves the pager without animation and records the tab in tabType for onSkipAction, then
	 * updates the title-bar button text. It clears every tab's highlight before marking the chosen
	 * one, so exactly one tab stays blue.
	 */
	private void onTabItemSelected(Indicator indicatorAdapter, View select, int tabItemIndex, int preItemIndex) {
		indicatorViewPager.setCurrentItem(tabItemIndex, false);
		if (tabItemIndex == 0) {
			tabType = "0";
			skipView2.setText("什么是潜在客户？");
		} else {
			tabType = "1";
			skipView2.setText("什么是分享的人？");
		}
		for (int i = 0;i < titles.size();i++) {
			HudongbaUtils.getItemView(indicatorAdapter, i).setBackgroundResource(R.drawable.bg_item_white_round);
		}
		HudongbaUtils.getItemView(indicatorAdapter, tabItemIndex).setBackgroundResource(R.drawable.bg_blue_btn_normal_auth_code);
	}


	/**
	 * 弹出当前标签的说明
	 *
	 */
	@Override
	protected void onSkipAction() {
		// Reads tabType rather than the pager position, so a null tabType falls through to the
		// potential-customers explanation.
		if ("1".equals(tabType)) {
			DialogUtils.showMsgDialog(this, "什么是分享的人？", "当前只有报名、裂变、拼团和抽奖可获得分享数据，其他将陆续增加",
					"1.当您的活动转发出去后，可根据分享情况来判断该活动是否足够吸引人，并优化您的活动。",
					"2.帮您找到身边的超级分享者。",
					"3.全面记录用户分享情况。");
		} else {
			DialogUtils.showMsgDialog(this, "什么是潜在客户？", "当前只有报名、裂变、拼团和抽奖可获得潜在客户，其他将陆续增加",
					"1.当您的活动转发出去后，如果某个客户观看但并没有下单，此时我们将收集TA的访问信息，您可以进行二次营销。",
					"2.已报名客户将会从潜在客户列表移除，请在报名表中查看。",
					"3.通过记录TA在页面内停留时长、进入次数、是否有点击报名（下单）按钮等操作以帮您判断该用户的付费意向。");
		}
	}

	private class TabFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public TabFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		@SuppressLint("SetTextI18n")
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a previously inflated tab view when one is passed in; only the label text
            // changes per position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.layout_chose_text, container, false);
            }
            TextView textView = convertView.findViewById(R.id.tv_classify);
			textView.setText(titles.get(position));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Both branches return the same list element, so this amounts to
			// fragments.get(position). An index outside 0..size-1 throws.
			Fragment fragment = fragments.get(position);
			if(fragment != null){
				return fragment;
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Equivalent to returning fragments.size(), which gives 0 for an empty list.
			if(fragments.size() > 0){
				return fragments.size();
			}
			return 0;
		}

	}
	
}
