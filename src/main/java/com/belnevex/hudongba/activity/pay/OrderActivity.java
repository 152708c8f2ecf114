/*
 * Shows a billing screen of three pages, bill overview, bill details and withdrawal records, in a
 * ViewPager whose tabs and swipes stay in sync. The intent extras cardState and position are read
 * first; position picks the starting page, and both go into the arguments of
 * WithdrawRecordFragment. selectTab is the single place that moves the selected tab marker, keeps
 * currentTab and asks the details and withdrawal fragments to refresh. initTabItems must run
 * before the starting page is selected, because it builds tabItems and resets currentTab to 0.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DynamicFragmentPagerAdapter;
import com.belnevex.hudongba.fragment.OrderDetailFragment;
import com.belnevex.hudongba.fragment.OrderSummaryFragment;
import com.belnevex.hudongba.fragment.WithdrawRecordFragment;
import com.belnevex.hudongba.utils.StatusBarHelper;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private LinearLayout tabContainer;
	private ManagePageTitleView tabBill;
	private ManagePageTitleView tabDetail;
	private ManagePageTitleView tabWithdraw;
	private ViewPager viewPager;
	/**
	 * Holds three inflated layouts whose only use is their count, which sizes tabItems and bounds
	 * the index check in selectTab.
	 */
	private List pageViews = new ArrayList();
	/**
	 * List order is the page index and the tab index: 0 summary, 1 details, 2 withdrawals.
	 */
	private List pageFragments = new ArrayList();
	private DynamicFragmentPagerAdapter pagerAdapter;
	private RelativeLayout[] tabItems;
	/**
	 * Index of the tab shown as selected; selectTab compares against it to skip repeats.
	 */
	private int currentTab;
	private String cardState;// 银行卡状态
	private int position; // 默认选择标签的位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag is set only on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		StatusBarHelper statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setStatusBarTintEnabled(true);
		statusBarHelper.setStatusBarTintResource(2131230871);
		setContentView(2130903112);

		// Extras must be read before initPages, which copies cardState and position into the
		// fragment arguments.
		readIntentExtras();
		initViews();
		initPages();
		overridePendingTransition(2130968597, 2130968596);
	}



	private void readIntentExtras() {
		cardState = getIntent().getStringExtra("cardState");
		position = getIntent().getIntExtra("position", 0);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LinearLayout backButton = (LinearLayout) findViewById(R.id.bar_left_button);
		backButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.tv_bar_left_title);
		title.setText(2131427364);
		TextView rightTitle = (TextView) findViewById(R.id.tv_bar_right_title);
		rightTitle.setText(2131427602);
		Button nextButton = (Button) findViewById(R.id.bar_right_button);
		nextButton.setVisibility(View.GONE);
		tabContainer = (LinearLayout) findViewById(R.id.tabs_container);
		// 三个tab
		tabBill = (ManagePageTitleView) findViewById(R.id.tab_bill);
		tabDetail = (ManagePageTitleView) findViewById(R.id.tab_detail);
		tabWithdraw = (ManagePageTitleView) findViewById(R.id.tab_withdraw);
		tabBill.setTitle("账单总览");
		tabDetail.setTitle("账单明细");
		tabWithdraw.setTitle("提现记录");
		viewPager = (ViewPager) findViewById(R.id.viewPgaer_center);
		// A limit of 3 keeps all three pages alive while the user swipes between them.
		viewPager.setOffscreenPageLimit(3);
		tabBill.setOnClickListener(this);
		tabDetail.setOnClickListener(this);
		tabWithdraw.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 初始化pager页
	 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews.add(inflater.inflate(2130903195, null));
		pageViews.add(inflater.inflate(2130903196, null));
		pageViews.add(inflater.inflate(2130903208, null));
		OrderSummaryFragment bindBankCardFragment = new OrderSummaryFragment();
		pageFragments.add(bindBankCardFragment);
		OrderDetailFragment contentItemsFragment = new OrderDetailFragment();
		pageFragments.add(contentItemsFragment);
		// Only WithdrawRecordFragment gets arguments; the other two pages are built without any.
		Bundle bundle = new Bundle();
		bundle.putString("cardState", cardState);
		bundle.putInt("position", position);
		WithdrawRecordFragment withdrawAuthFragment = new WithdrawRecordFragment();
		withdrawAuthFragment.setArguments(bundle);
		pageFragments.add(withdrawAuthFragment);
		pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(pageFragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		// After initTabItems tab 0 is selected, so a starting position of 0 makes selectTab return
		// early; for position 2, tab 2 is selected, tab 0 cleared and the withdrawal page
		// refreshed.
		initTabItems();
		// This call can also reach selectTab through onPageSelected; whichever call comes first
		// does the work, and the second returns early because currentTab already equals the index.
		viewPager.setCurrentItem(position); // 设置默认的页面
		selectTab(position);
	}

	protected void exitPage() {
		finish();
		overridePendingTransition(2130968595, 2130968598);
	}

	private void initTabItems() {
		tabItems = new RelativeLayout[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			// Tab views are taken from the container's children in order, which must be
			// RelativeLayouts matching the page order.
			tabItems[i] = (RelativeLayout) tabContainer.getChildAt(i);
			tabItems[i].setSelected(false);
		}
		currentTab = 0;
		tabItems[currentTab].setSelected(true);
	}

	private void selectTab(int showIndex) {
		// Indices below 0 or above the last page, such as -1 or 3, and the tab already selected
		// are ignored, so repeated taps do not refresh again.
		if (showIndex < 0 || showIndex > pageViews.size() - 1
				|| currentTab == showIndex)
			return;
		tabItems[showIndex].setSelected(true);
		tabItems[currentTab].setSelected(false);
		currentTab = showIndex;
		Fragment fragment = (Fragment) pageFragments.get(showIndex);
		switch (showIndex) {
		case 0:
			// The summary page is only cast; selecting it triggers no refresh.
			OrderSummaryFragment bindCardFragment = (OrderSummaryFragment) fragment;
			break;
		case 1:
			OrderDetailFragment authFragment = (OrderDetailFragment) fragment;
			authFragment.refreshData();
			break;
		case 2:
			WithdrawRecordFragment contentItemsFragment = (WithdrawRecordFragment) fragment;
			contentItemsFragment.refreshData();
			break;
		default:
			break;
		}
	}

	/**
	 * 标签切换监听
	 */
	@Override
	public void onPageSelected(int position) {
		// Swipes go through the same selectTab path as tab taps.
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 结果码为6062时更新银行卡状态
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the field changes; the Bundle given to WithdrawRecordFragment was filled in
		// initPages, before this result arrives.
		if (resultCode == 6062) {
			cardState = "1";
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bar_left_button:
			exitPage();
			break;
		case R.id.tab_bill:
			// selectTab runs first, so the onPageSelected that follows from setCurrentItem finds
			// currentTab already equal and does not refresh a second time.
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_detail:
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_withdraw:
			selectTab(2);
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes with the same exit animation as the bar button, then the key still goes
			// to the superclass.
			exitPage();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPause(OrderActivity.this);
		MobclickAgent.onPageEnd("查看账单页");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(OrderActivity.this);
		MobclickAgent.onPageStart("查看账单页");
	}
}
