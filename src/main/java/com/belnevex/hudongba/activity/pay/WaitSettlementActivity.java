/*
 * Shows pending-settlement records in a pull-to-refresh list that can also load further pages.
 * settleList is handed to WaitSettleAdapter once in initList. loadData, refreshList and loadMore
 * each ask WaitSettleListService for a page, each with its own callback built on this activity.
 * initViews must run before initList, because initList uses listView and loadData starts the first
 * request. Tapping the network-error layout repeats loadData, while back or the title back button
 * finishes with the slide-out animation.
 */
package com.belnevex.hudongba.activity.pay;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.WaitSettleListService;
import app.api.service.result.entity.WaitSettleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.WaitSettleAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

public class WaitSettlementActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout contentLayout;
	UpDownListView listView;
	RelativeLayout loadingLayout;
	RelativeLayout errorLayout;
    RelativeLayout emptyLayout;

	// data
	WaitSettleAdapter adapter;
	/**
	 * Created with the activity and passed to the adapter once, in initList.
	 */
	List<WaitSettleEntity> settleList = new ArrayList<WaitSettleEntity>();
	/**
	 * When this holds "0", loadMore makes no request.
	 */
	String state;
	/**
	 * Page number that loadMore sends; it starts at 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_settlement);
		initViews();
		initList();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);// 左右切换效果
	}

	private void initList() {
		adapter = new WaitSettleAdapter(WaitSettlementActivity.this);
		adapter.setItems(settleList);
		listView.setBaseAdapter(adapter);
		// Both the refresh and load-more listeners receive this activity.
		listView.setPullListener(new WaitSettleRefreshListener(this));
		listView.setLoadMoreListener(new WaitSettleLoadMoreListener(this));
		loadData();
	}

	final void loadMore() {
		// A state of "0" ends paging: the refresh is cancelled and the footer reset without
		// calling the service. A null state does not equal "0", so in that case a request is made.
		if ("0".equals(state)) {
			listView.cancelRefresh();
			listView.resetFooter();
		} else {
			new WaitSettleListService().getWaitSettleList("" + page, new WaitSettleMoreCallback(this));
		}
	}
	
	final void refreshList() {
		// A refresh always asks for page 1, whatever page currently holds.
		String pageNo = "1";
		new WaitSettleListService().getWaitSettleList(pageNo, new WaitSettleRefreshCallback(this));
	}

	private void loadData() {
		String pageNo = "1";
		// Same page-1 request as refreshList but with the first-load callback; tapping the error
		// layout reuses this method.
		new WaitSettleListService().getWaitSettleList(pageNo, new WaitSettleLoadCallback(this));
	}

	private void initViews() {
		LinearLayout titleBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		titleBack.setOnClickListener(this);
		titleBack.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		Button button = (Button) findViewById(R.id.btn_title_bar_skip);
		button.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		title.setText("待结算");

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		animationDrawable.start();
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_manage_tab_no_data);
		TextView noDataText = (TextView) findViewById(R.id.tv_manage_tab_no_data);
		noDataText.setText("没有待结算记录");
		// Only the error layout and the title back button are wired to onClick.
		errorLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_net_error:
			loadData();
			break;
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		}
	}

	/**
	 * 监听键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishAnimRightOut();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
