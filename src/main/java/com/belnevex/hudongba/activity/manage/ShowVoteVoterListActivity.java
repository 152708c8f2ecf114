/*
 * Lists the people who voted for one option of a vote, in a paged list. onCreate reads infoId,
 * optionId and optionName, finds the views and starts the loading animation. setupList then binds
 * VoterAdapter over voters and requests the page in pageNumber. The first load reports to
 * VoterListStateCallback, while loadMore reports to VoterListCallback. Tapping the error layout
 * retries the first load, and back from the title bar or the key finishes with a slide-out
 * animation.
 */
package com.belnevex.hudongba.activity.manage;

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

import app.api.service.VoterListRequest;
import app.api.service.result.entity.VoterEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.VoterAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示选项投票人列表
 */
public class ShowVoteVoterListActivity extends BaseActivity implements View.OnClickListener {

	private String infoId, optionId, optionName;

	LinearLayout contentLayout;
	private TextView titleText;
	/**
	 * 加载界面
	 */
	RelativeLayout loadingLayout, errorLayout;
	/**
	 * 没有参加投票布局
	 */
	RelativeLayout noDataLayout;

	/**
	 * 展示投票人数的文本
	 */
	TextView voteCountText;
	UpDownListView listView;
	VoterAdapter voterAdapter;
	/**
	 * 投票者集合
	 */
	List<VoterEntity> voters = new ArrayList<>();
	/**
	 * 保存页码
	 */
	int pageNumber = 1;
	/**
	 * 是否还有更多数据
	 */
	String hasMoreData = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_voter_list);

		// Order matters: setupList uses optionName from readIntentExtras and the list view found
		// in initViews.
		readIntentExtras();
		initViews();
		setupList();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 读取意图传递的数据
	 */
	private void readIntentExtras() {
		Intent it = this.getIntent();
		if (it != null) {
			infoId = it.getStringExtra("infoId");
			optionId = it.getStringExtra("optionId");
			optionName = it.getStringExtra("optionName");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_title_bar_title);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
		skipBtn.setVisibility(View.GONE);

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		voteCountText = (TextView) findViewById(R.id.tv_vote_count);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);

		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);

		ImageView imageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
		// The loading image's drawable must be an AnimationDrawable, or this cast fails.
		AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
		drawable.start();

		noDataLayout = (RelativeLayout) findViewById(R.id.layout_manage_tab_no_data);
		TextView noDataText = (TextView) findViewById(R.id.tv_manage_tab_no_data);
		noDataText.setText("没有人投票");

		backLayout.setOnClickListener(this);
		// The error layout doubles as a retry button, handled in onClick.
		errorLayout.setOnClickListener(this);
	}

	/**
	 * listview布局
	 */
	private void setupList() {
		titleText.setText(optionName);
		voterAdapter = new VoterAdapter(ShowVoteVoterListActivity.this, voters);
		listView.setBaseAdapter(voterAdapter);
		// Registers paging on the list. loadMore is protected, so classes in this package, such as
		// listeners given this activity, can call it.
		listView.setLoadMoreListener(new VoterListRefreshListener(this));

		loadVoters();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			closeWithAnimation();
			break;
		case R.id.layout_init_net_error:
			loadVoters();
			break;
		}

	}

	/**
	 * 加载更多
	 */
	protected void loadMore() {
		// When no more data is flagged, the footer is reset and shown as finished instead of
		// sending another request.
		if ("0".equals(hasMoreData)) {
			listView.resetFooter();
			listView.showFooterFinished();
		} else {
			VoterListRequest voterListRequest = new VoterListRequest();
			// Requests the pageNumber page for the current user, infoId and optionId, with results
			// going to VoterListCallback rather than the callback used for the first load.
			voterListRequest.requestVoters(AppConfig.getUserId(), infoId, optionId, pageNumber + "", new VoterListCallback(this));
		}
	}

	/**
	 * 获取列表的第一页
	 */
	private void loadVoters() {
		VoterListRequest voterListRequest = new VoterListRequest();
		// Sends the same request as loadMore but with VoterListStateCallback; the error-layout
		// retry also lands here, with whatever pageNumber holds.
		voterListRequest.requestVoters(AppConfig.getUserId(), infoId, optionId, pageNumber + "", new VoterListStateCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回
			closeWithAnimation();
			break;
		}
		// After closing, the key event is still passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 带有动画效果的关闭
	 */
	protected void closeWithAnimation() {
		finish();
		// Overriding the transition after finish gives the reverse of the slide-in set in
		// onCreate.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
