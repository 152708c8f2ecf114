/*
 * Paged list of trace records for the current user id, loaded through JoinTraceService. On create
 * it wires the list adapter and the scroll and refresh callbacks. It then loads page 1 if the
 * network is available, or shows the reload layout otherwise. Page 1 is requested with one
 * callback for the first load and another for a refresh. Later pages are requested with pageNo,
 * and requests stop once hasMore is "0". Tapping the reload layout retries the first page.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.JoinTraceService;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

public class MyJoinTraceActivity extends BaseActivity implements View.OnClickListener {

	// views start
	private TextView countView;
	UpDownListView listView;
	RelativeLayout contentLayout;
	RelativeLayout reloadLayout;
	RelativeLayout loadingLayout;
	// views end

	StepLoadListLayout stepLoadLayout;
	JoinTraceAdapter adapter;

	private Activity activity = this;
	/**
	 * Handed to the adapter in initList before any page is requested.
	 */
	List dataList = new ArrayList();
	
	/**
	 * Page number sent by loadNextPage; it starts at 1.
	 */
	public int pageNo = 1;
	// 加载更多时判断是否还有，没有则变成"没有更多"
	String hasMore = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_trace);

		initData();
		initViews();
		initList();
		
		overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
	}

	private void initData() {
	}

	private void initViews() {
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.back);
		leftBtn.setVisibility(View.VISIBLE);
		
		TextView leftBtnTitle = (TextView) findViewById(R.id.back_title);
		leftBtnTitle.setText("我");
		
		Button rightBtn = (Button) findViewById(R.id.navigation_right_btn);
		rightBtn.setVisibility(View.GONE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的足迹");
		
		stepLoadLayout = (StepLoadListLayout) findViewById(R.id.stepload);
		
		listView = (UpDownListView) findViewById(R.id.listView);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		
		ImageView loadingImageView = (ImageView) findViewById(R.id.loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
		// Starts the loading animation. The image's drawable must be an AnimationDrawable or the
		// cast fails.
		animationDrawable.start();
		
		countView = (TextView) findViewById(R.id.listview_footer_txt);
		
		reloadLayout = (RelativeLayout) findViewById(R.id.page_failload_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.page_failed_layout);
		
		reloadLayout.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		
		// Content starts hidden while the loading animation shows.
		contentLayout.setVisibility(View.GONE);
	}
	
	private void initList() {
		adapter = new JoinTraceAdapter(this, MyJoinTraceActivity.this);
		adapter.setData(dataList);
		listView.setListAdapter(adapter);
		
		// Scroll and refresh callbacks are attached before the first request is made.
		initSessionAndShare();
		
		// An offline start shows the reload layout instead; tapping it calls loadFirstPage.
		if (!NetworkUtils.isNetworkAvailable(MyJoinTraceActivity.this)) {
			contentLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		} else {
			loadFirstPage();
		}
	}
	
	/**
	 * 第一页加载监听
	 */
	private void loadFirstPage() {
		JoinTraceService joinTraceService = new JoinTraceService();
		// The page number is passed as the string "1".
		joinTraceService.loadTraces(AppConfig.getUserId(), "1", new FirstPageCallback(MyJoinTraceActivity.this));
	}
	
	/**
	 * 刷新列表加载
	 */
	final void refreshList() {
		JoinTraceService joinTraceService = new JoinTraceService();
		// Same request as loadFirstPage, but with RefreshListCallback, so a refresh result is
		// handled separately from the initial load.
		joinTraceService.loadTraces(AppConfig.getUserId(), "1", new RefreshListCallback(MyJoinTraceActivity.this));
	}
	
	/**
	 * 加载下一页监听
	 */
	final void loadNextPage() {
		// hasMore starts empty, so the first next-page call always makes a request. Only "0" stops
		// further requests and shows the no-more-data footer.
		if("0".equals(hasMore)){		
			listView.stopLoadMore();
			listView.showNoMoreData();
		} else {
			JoinTraceService joinTraceService = new JoinTraceService();
			// pageNo is sent as it stands, converted to a string.
			joinTraceService.loadTraces(AppConfig.getUserId(), "" + pageNo, new NextPageCallback(MyJoinTraceActivity.this));
		}
	}
	
	/**
	 * 退出当前页面
	 */
	private void exitActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in_public, R.anim.push_right_out_public);
	}
	
	// ------------------
	// public
	// ------------------
	
	public void initSessionAndShare() {
		listView.setOnScrollCallback(new ListScrollCallback(MyJoinTraceActivity.this));
		listView.setOnRefreshCallback(new ListRefreshCallback(MyJoinTraceActivity.this));
	}
	
	// ------------------
	// override
	// ------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 返回
		case R.id.back:
			exitActivity();
			break;
			
		case R.id.page_failload_layout:
			loadFirstPage();
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Exits with the slide animation, then still passes the key to the superclass.
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// This page end pairs with the page start in onResume under the same page name.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("活动精选列表页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("活动精选列表页");
	}
}
