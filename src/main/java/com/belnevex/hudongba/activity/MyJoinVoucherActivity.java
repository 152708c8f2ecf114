/*
 * Shows a paged list of the user's vouchers of one type, fetched through VoucherListService.
 * onCreate reads the "type" extra, binds the navigation bar and list views, then setupList
 * attaches the adapter over voucherList and the list listeners before asking for page "1", or
 * shows the no-network layout when offline. Refresh and load-more gestures reach this activity
 * through listener objects built with it, and each request hands its response to a callback object
 * that also receives this activity. loadMore sends pageIndex as the page and skips the request
 * when hasMore is "0".
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.VoucherListService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名凭证
 */
public class MyJoinVoucherActivity extends BaseActivity implements View.OnClickListener{

	StepLoadListLayout stepListLayout;
	RelativeLayout emptyLayout, networkErrorLayout, refreshLayout;
	private TextView countText;
	UpDownListView upDownListView;
	VoucherAdapter adapter;
	private Activity context = this;
	List voucherList = new ArrayList();
	/**
	 * Page number that loadMore sends, turned into a string by concatenation; it starts at 1.
	 */
	public int pageIndex = 1;
	/**
	 * When this equals "0", loadMore only stops the list's indicators; the initial empty string
	 * lets a load-more request go out.
	 */
	String hasMore = "";
	/**
	 * List type sent with every request; stays "1" unless the launching intent carries a "type"
	 * extra.
	 */
	private String type = "1";

	private void readIntentType() {
		Intent intent = getIntent();
		String extraType = intent.getStringExtra("type");
		// A missing extra returns null, so the default type is kept.
		if (extraType != null) {
			type = extraType;
		}
	}

	private void initViews() {

		LinearLayout backBtn = (LinearLayout)findViewById(R.id.back_layout);
		backBtn.setVisibility(View.VISIBLE);
		
		TextView closeBtn = (TextView)findViewById(R.id.back_txt_nav);
		closeBtn.setText("我");
		
		Button rightBtn = (Button)findViewById(R.id.right_btn_nav);
		rightBtn.setVisibility(View.GONE);
		
		TextView titleTxt = (TextView)findViewById(R.id.title_txt_nav);
		titleTxt.setText("我的报名凭证");

		stepListLayout = (StepLoadListLayout) findViewById(R.id.step_loadlistlayout);
		upDownListView = (UpDownListView) findViewById(R.id.list);

		emptyLayout = (RelativeLayout) findViewById(R.id.default_layout);		

		// The drawable is cast to AnimationDrawable and started, so pb_img must use an
		// animation-list drawable or this cast throws ClassCastException.
		ImageView pbImgView = (ImageView) findViewById(R.id.pb_img);
		AnimationDrawable pbAnimationDrawable = (AnimationDrawable) pbImgView
				.getDrawable();
		pbAnimationDrawable.start();

		countText = (TextView) findViewById(R.id.num_txt);

		networkErrorLayout = (RelativeLayout) findViewById(R.id.default_nosignal);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);

		networkErrorLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		emptyLayout.setVisibility(View.GONE);
	
	}

	/**
	 * The adapter holds the same voucherList instance that this activity keeps, and the listeners
	 * are registered before any request is made.
	 */
	private void setupList() {
		adapter = new VoucherAdapter(this, this);
		adapter.setData(voucherList);
		upDownListView.setListAdapter(adapter);

		initSessionAndShare();

		// When offline, no request is sent; tapping the network-error layout later calls
		// loadVouchers through onClick.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.VISIBLE);
		} else {
			loadVouchers();
		}

	}

	/**
	 * Always asks for page "1"; reloadVouchers sends the same request and differs only in its
	 * callback class.
	 */
	private void loadVouchers() {

		VoucherListService service = new VoucherListService();
		service.getVoucherList(AppConfig.getToken(), "1", type, new VoucherLoadCallback(this));

	}

	final void reloadVouchers() {

		VoucherListService service = new VoucherListService();
		service.getVoucherList(AppConfig.getToken(), "1", type, new VoucherReloadCallback(this));

	}

	/**
	 * With hasMore "0" the indicators are stopped at once, because no request will come back to
	 * stop them.
	 */
	final void loadMore() {
		if ("0".equals(hasMore)) {
			upDownListView.stopRefresh();
			upDownListView.stopLoadMore();
		} else {
			VoucherListService service = new VoucherListService();
			service.getVoucherList(AppConfig.getToken(), "" + pageIndex, type,
					new LoadMoreCallback(this));
		}

	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Registers the list's item-click, pull-refresh and load-more listeners, each given this
	 * activity.
	 */
	public void initSessionAndShare() {
		upDownListView.setOnItemClickListener(new ItemClickListener(this));

		upDownListView.setOnRefreshListener(new ListRefreshListener(this));
		upDownListView.setOnLoadMoreListener(new ListLoadMoreListener(this));
	}

	@Override
	public void onClick(View v) {
		// refresh_layout is given this listener in initViews but has no case here, so its clicks
		// fall through to default.
		switch (v.getId()) {
		case R.id.back_layout:
			closeActivity();
			break;
		case R.id.default_nosignal:
			loadVouchers();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_layout);

		readIntentType();

		initViews();

		setupList();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back finishes with the slide-out animation, and the key event is still passed to the
		// superclass afterwards.
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// The page name here must match the one given to onPageStart in onResume so the analytics
		// page start and end pair up.
		com.umeng.analytics.MobclickAgent.onPageEnd("活动精选列表页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("活动精选列表页");
	}

}
