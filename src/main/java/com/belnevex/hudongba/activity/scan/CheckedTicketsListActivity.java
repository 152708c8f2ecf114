/*
 * Shows a two-tab screen where a ViewPager holds a WaitCheckedTicketsFragment page and a
 * CheckedTicketsFragment page, with two title views acting as tabs above it. onCreate finds the
 * views first, then setupPages builds two fixed classifies (ids 101 and 102). It turns each one
 * into a fragment that carries ticketType under "type", attaches the adapter and binds one
 * indicator row per fragment. Tab taps and page swipes both go through selectPage, which keeps
 * selectedIndex and the selected state of indicatorItems in step. showEmpty must run before
 * setupPages, because setupPages uses the indicator and pager views that showEmpty looks up.
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.result.entity.HomeClassify;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.home.CheckedTicketsFragment;
import com.belnevex.hudongba.home.WaitCheckedTicketsFragment;
import com.belnevex.hudongba.view.uiview.CollectionPageTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已验票记录列表页面
 */
public class CheckedTicketsListActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener
{

	/** viewpager用的父容器 */
	private LinearLayout indicatorLayout;
	
	/**
	 * Tab titles for the first and second pages; clicks on either one are handled in onClick.
	 */
	private CollectionPageTitleView waitIndicator;
	private CollectionPageTitleView finishIndicator;
	
	/** 用来展示fragment页面 */
	private ViewPager viewPager;
	/** 接受viewpager的选中状态 */
	private RelativeLayout[] indicatorItems;
	/** 当前选中的条目 */
	private int selectedIndex;
	/** 记录票的类型 */
	private int ticketType = 0;
	
	/** 选项卡下的页面 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	/**
	 * Page descriptions filled by initClassifies; their order decides the order of the tabs and
	 * the fragments.
	 */
	List<HomeClassify> classifies = new ArrayList<HomeClassify>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_checked_tickets_list);

		showEmpty();
		initEvents();
		setupPages();

		initData();

		// Entry animation; finishWithAnimation plays the reverse pair on exit.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 加载ui
	 */
	private void showEmpty()
	{
		initTitleBar("", "", "");
		
		indicatorLayout = (LinearLayout) findViewById(R.id.layout_checked_tickets_indicator);
		waitIndicator = (CollectionPageTitleView) findViewById(R.id.layout_checked_tickets_one_indicator);
		waitIndicator.setOnClickListener(this);
		finishIndicator = (CollectionPageTitleView) findViewById(R.id.layout_checked_tickets_two_indicator);
		finishIndicator.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.vp_checked_tickets);
	}

	/** 装配页面 */
	private void setupPages()
	{

		initClassifies();
		// Titles are read by position, so classifies needs at least two entries by this point.
		waitIndicator.setTitle(classifies.get(0).model_name);
		finishIndicator.setTitle(classifies.get(1).model_name);
		this.fragments.clear();
		for (int i = 0; i < classifies.size() && classifies.size() > 0; i++)
		{
			// model_id is trimmed and parsed as an int: 101 gives a WaitCheckedTicketsFragment,
			// 102 a CheckedTicketsFragment, and any other id adds no page, which leaves fragments
			// shorter than classifies.
			switch (Integer.parseInt(classifies.get(i).model_id.trim()))
			{
			case 101:
				WaitCheckedTicketsFragment ticketsFragment = new WaitCheckedTicketsFragment();
				Bundle extras = new Bundle();
				extras.putInt("type", ticketType);
				ticketsFragment.setArguments(extras);
				this.fragments.add(ticketsFragment);
				break;
			case 102:
				CheckedTicketsFragment fragment_1 = new CheckedTicketsFragment();
				extras = new Bundle();
				extras.putInt("type", ticketType);
				fragment_1.setArguments(extras);
				this.fragments.add(fragment_1);
				break;
			default:
				break;
			}
		}

		TicketPagerAdapter pagerAdapter = new TicketPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Indicators are bound only after the fragments exist, because one indicator row is taken
		// per fragment.
		this.initIndicators();

		// selectPage(0) returns at once here, because initIndicators has already set selectedIndex
		// to 0 and marked row 0.
		this.selectPage(0);
		this.viewPager.setCurrentItem(0);
	}

	/** viewpager的适配器 */
	class TicketPagerAdapter extends FragmentPagerAdapter
	{

		public TicketPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		@Override
		public Fragment getItem(int index)
		{
			// Positions past the end fall back to the first fragment.
			if (index < fragments.size())
			{
				return fragments.get(index);
			}
			else
			{
				return fragments.get(0);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			return super.instantiateItem(container, position);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object)
		{
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Reports every page as gone on notifyDataSetChanged, so the pager rebuilds its pages
			// instead of keeping the old ones.
			return POSITION_NONE;
		}
	}

	/** 初始化指示器状态 */
	private void initIndicators()
	{
		indicatorItems = new RelativeLayout[fragments.size()];
		for (int i = 0; i < fragments.size(); i++)
		{
			// The i-th child of indicatorLayout is taken as the i-th tab, so the layout needs at
			// least fragments.size() children, and each must be a RelativeLayout or the cast
			// fails.
			indicatorItems[i] = (RelativeLayout) indicatorLayout
					.getChildAt(i);
			indicatorItems[i].setSelected(false);
		}
		this.selectedIndex = 0;
		// Needs at least one fragment, since row 0 is marked selected unconditionally.
		indicatorItems[this.selectedIndex].setSelected(true);
	}

	/** 选中页面 **/
	private void selectPage(int index)
	{
		// Out-of-range indexes and a re-selection of the current tab are ignored; for example,
		// with selectedIndex 0, selectPage(1) marks row 1, clears row 0 and stores 1.
		if (index < 0 || index > fragments.size() - 1
				|| selectedIndex == index)
		{
			return;
		}

		indicatorItems[index].setSelected(true);
		indicatorItems[selectedIndex].setSelected(false);
		selectedIndex = index;
	}

	@Override
	protected void finishWithAnimation()
	{
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	private void initEvents()
	{
		
	}

	private void initData()
	{
		
	}

	/**
	 * 加载主题分类
	 */
	private void initClassifies()
	{
		HomeClassify classify1 = new HomeClassify();
		classify1.model_id="101";
		classify1.model_name="";
		classify1.sort_no="1";
		HomeClassify classify2 = new HomeClassify();
		classify2.model_id="102";
		classify2.model_name="";
		classify2.sort_no="2";
		classifies.add(classify1);
		classifies.add(classify2);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_title_bar_back:
			finishWithAnimation();
			break;
		case R.id.layout_checked_tickets_one_indicator:
			// Logs a statistics event before switching; setCurrentItem then fires onPageSelected,
			// which finds the tab already selected and does nothing.
			com.belnevex.hudongba.utils.StatisticsUtils.onEvent("ticketName_wait");
			selectPage(0);
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.layout_checked_tickets_two_indicator:
			com.belnevex.hudongba.utils.StatisticsUtils.onEvent("ticketName_finish");
			selectPage(1);
			this.viewPager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int index)
	{
		
	}

	@Override
	public void onPageScrolled(int index, float x, int y)
	{
		
	}

	@Override
	public void onPageSelected(int index)
	{
		// Swipes reach the indicators through here; only positions 0 and 1 are handled.
		switch (index)
		{
		case 0:
			selectPage(0);
			break;
		case 1:
			selectPage(1);
			break;
		default:
			break;
		}
	}

}
