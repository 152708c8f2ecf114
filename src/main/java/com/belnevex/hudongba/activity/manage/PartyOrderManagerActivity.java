/*
 * Shows an order manager screen with six order-status tabs, each backed by a PartyOrderFragment
 * kept in a map keyed by tab index, plus a side drawer that holds a filter fragment. onCreate
 * first reads infoId from the intent, then initViews finds the indicator, pager and drawer, and
 * only then showEmpty builds the fragments and binds the adapter, so that order must hold. The
 * chosen filter id is kept in screenId and shared by every tab: switching tabs or calling
 * applyFilter reloads the visible fragment with it. showScreenEntities, which is public, receives
 * the filter options, reveals the filter button and installs the drawer fragment once;
 * onSkipAction then opens the drawer.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyOrderFragment;
import com.belnevex.hudongba.activity.manage.filter.PeriodScreenFragment;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.FixedIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyOrderManagerActivity extends BaseFragmentActivity implements View.OnClickListener{

	private int currentPage = 1;
	private Activity activity;
	/**
	 * Holds the six page fragments keyed by tab position 0 to 5; the adapter, the tab listener and
	 * applyFilter all look pages up here.
	 */
	private Map<Integer, PartyOrderFragment> fragments = new HashMap<>();
	private LayoutInflater inflater;
	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private View rootView;
	private DrawerLayout drawerLayout;
	FrameLayout drawerContent;
	private Button filterButton;
	private List<ScreenEntity> screenEntities = new ArrayList<>();
	/**
	 * screenId starts as "-1" and is passed to reloadWithFilter until applyFilter replaces it;
	 * orderType is scratch state that mapTabToType rewrites for each tab while the fragments are
	 * built.
	 */
	private String screenId = "-1", infoId = "", orderType = "-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		rootView = View.inflate(this, R.layout.activity_party_order_manager, null);
		inflater = LayoutInflater.from(getApplicationContext());

		setContentView(rootView);
		// Must run before showEmpty, because each fragment copies infoId into its arguments when
		// it is created.
		handleGlobalIntent(getIntent());
		initViews();
		// Depends on initViews having already assigned indicator and viewPager.
		showEmpty();
		playEnterAnimation();
	}

	/**
	 * 创建各状态的订单列表页并绑定标签指示器
	 */
	private void showEmpty(){
		// Six fragments, one for each title in TabPagerAdapter, so the loop index is also the tab
		// position.
		for (int i = 0; i < 6; i++) {
			PartyOrderFragment fragment = new PartyOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putString("infoId", infoId);
			// Sets orderType as a side effect just before it is put into the bundle; for example,
			// i = 3 stores "4" as the type.
			mapTabToType(i);
			bundle.putInt("curItem", i);
			bundle.putString("type", orderType);
			fragment.setArguments(bundle);

			fragments.put(i, fragment);
		}
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setPageOffscreenLimit(2);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(pagerAdapter);
		indicatorViewPager.setOnIndicatorPageChangeListener((previousItem, currentItem) -> onTabSelected(previousItem, currentItem));
	}

	private void onTabSelected(int previousItem, int currentItem){
		// Reloads only on a real tab change, and passes the current screenId so the new tab shows
		// the same filter as the old one.
		if (previousItem != currentItem) {
			trackTab(currentItem);
			fragments.get(currentItem).reloadWithFilter(screenId);
		}

	}

	/**
	 * Logs one statistics event for each tab index; an index outside 0 to 5 logs nothing.
	 */
	private void trackTab(int currentItem){
		switch (currentItem) {
			case 0:
				StatisticsUtils.onEvent("order_manager_all");
				break;
			case 1:
				StatisticsUtils.onEvent("order_manager_payment");
				break;
			case 2:
				StatisticsUtils.onEvent("order_manager_wait");
				break;
			case 3:
				StatisticsUtils.onEvent("order_manager_refund");
				break;
			case 4:
				StatisticsUtils.onEvent("order_manager_finish");
				break;
			case 5:
				StatisticsUtils.onEvent("order_manager_cancel");
				break;
		}
	}

	/**
	 * 根据标签位置设置订单类型
	 *
	 * @param index
	 */
	private void mapTabToType(int index) {
		// Maps tab positions to type strings: 0→"-1", 1→"0", 2→"1", 3→"4", 4→"6", 5→"3"; any other
		// index leaves orderType as it was.
		switch (index) {
			case 0:
				orderType = "-1";
				break;
			case 1:
				orderType = "0";
				break;
			case 2:
				orderType = "1";
				break;
			case 3:
				orderType = "4";
				break;
			case 4:
				orderType = "6";
				break;
			case 5:
				orderType = "3";
				break;
			default:
				break;

		}
	}

	private void handleGlobalIntent(Intent intent){
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, so infoId then replaces its ""
			// default with null.
			infoId = intent.getStringExtra("infoId");
		}
	}

	private void initViews(){
		initTitleBar("", "订单管理", "筛选");
		filterButton = (Button) findViewById(R.id.btn_title_bar_skip);
		// Kept hidden until showScreenEntities receives a non-empty list of options.
		filterButton.setVisibility(View.GONE);
		indicator = (FixedIndicatorView) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_pay_order_manager);
		indicator.setScrollBar(new ColorBar(getApplicationContext(),
				0xFF2196F3, 5));

		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(activity.getResources().getColor(R.color.theme_color_one), activity.getResources().getColor(R.color.theme_color_one))
				.setSize(14.0F, 14.0F));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
		// Locked closed, so user swipes cannot open the drawer; onSkipAction opens it in code
		// instead.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerContent.getViewTreeObserver().addOnGlobalLayoutListener(new StatusBarPaddingListener(this));
    }

	/**
	 * Stores the id so later tab switches reuse it, reloads only the page now showing, then closes
	 * the drawer if it is open.
	 */
	public void applyFilter(String screenId){
		this.screenId = screenId;
		fragments.get(indicatorViewPager.getCurrentItem()).reloadWithFilter(screenId);
		if (drawerLayout.isDrawerOpen(drawerContent)) {
			drawerLayout.closeDrawer(drawerContent);
		}
	}

	private PeriodScreenFragment screenFragment;
	/**
	 * 刷新筛选页的数据
	 *
	 * @param screenEntities
	 */
	public void showScreenEntities(List<ScreenEntity> screenEntities) {
		// An empty list hides the filter button and keeps the previously stored screenEntities.
		if (screenEntities.size() > 0) {
			filterButton.setVisibility(View.VISIBLE);
			this.screenEntities = screenEntities;
			// The drawer fragment is built only once; later non-empty calls update
			// this.screenEntities but do not rebuild or re-argument the fragment.
			if (screenFragment == null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("screen", (Serializable) this.screenEntities);
				screenFragment = new PeriodScreenFragment();
				screenFragment.setArguments(bundle);
				// commitAllowingStateLoss lets the transaction run even after the activity state
				// has been saved, at the price of it not being restored.
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.drawer_content, screenFragment).commitAllowingStateLoss();
			}
		} else {
			filterButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void goBack() {
		// Back first closes an open drawer; only when the drawer is already closed does it leave
		// the screen and log the event.
		if (drawerLayout.isDrawerOpen(drawerContent)) {
			drawerLayout.closeDrawer(drawerContent);
		} else {
			super.goBack();
			StatisticsUtils.onEvent("order_manager_back");
		}

	}

	@Override
	protected void onSkipAction() {
		// The drawer opens only when options exist and the fragment is installed; selectScreen
		// marks the filter that is currently applied.
		if (screenEntities.size() > 0 && screenFragment != null) {
			StatisticsUtils.onEvent("order_manager_filter");
			screenFragment.selectScreen(screenId);
			drawerLayout.openDrawer(drawerContent);
		}
	}

	@Override
	public void onBackPressed() {

		// Takes its own path separate from goBack: the back event is logged here and the exit
		// animation is played.
		super.onBackPressed();
		StatisticsUtils.onEvent("order_manager_back");
		finishWithAnimation();
	}

	@Override
	public void onClick(View v) {

	}


	private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		/**
		 * The order of these titles must match the indices used in mapTabToType and trackTab.
		 */
		String[] titles = new String[]{"全部", "待付款", "待参与", "退款", "已完成", "已取消"};

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {

			// Inflates only when no recycled tab view is given; a reused view just gets its text
			// replaced.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_top, container,
						false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titles[position]);

			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Returns null for any position beyond the number of stored fragments.
			if (fragments.size() > 0 && position < fragments.size()) {
				return fragments.get(position);
			}
			return null;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When both codes are 10011, the code is passed on as this activity's result with an empty
		// intent; the activity is not finished here.
		if (resultCode == 10011) {
			if (requestCode == 10011){
				Intent intent = new Intent();
				setResult(10011,intent);
			}
		}
	}
}
