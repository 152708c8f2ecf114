/*
 * Shows the user's withdrawal records in a list that supports pull-to-refresh and loading more at
 * the bottom. The first page is requested on create and again when the net error layout is tapped.
 * A pull asks for page 1 through a refresh callback. Load-more asks for the current page unless
 * type is "0". The records list is shared with the adapter, and each callback receives the
 * activity, so it can reach records, page and type.
 */
package com.belnevex.hudongba.activity.pay;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.WithdrawRecordListRequest;
import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.WithdrawRecordAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithDrawRecordActivity extends BaseActivity implements View.OnClickListener{

	UpDownListView listView;
	LinearLayout contentLayout;
	RelativeLayout loadingLayout;
	RelativeLayout noDataLayout;
	RelativeLayout netErrorLayout;
	WithdrawRecordAdapter adapter;
	/**
	 * Handed to the adapter in initListeners, so the adapter shows whatever this list holds.
	 */
	List<WithdrawRecordEntity> records = new ArrayList<>();
	/**
	 * Sent as the page number by loadNextPage; nothing in this class changes it after it starts at
	 * 1.
	 */
	int page = 1;
	/**
	 * Null until set from outside this class. A value of "0" makes load-more show the finished
	 * footer instead of sending a request.
	 */
	String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);
		initViews();
		initListeners();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	private void initViews() {
		LinearLayout backView = ((LinearLayout) findViewById(R.id.layout_title_bar_back));
		backView.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title_bar_back_text)).setText("返回");
		backView.setOnClickListener(this);
		findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_title)).setText("提现记录");
		contentLayout = (LinearLayout)findViewById(R.id.layout_content);
		
		listView = (UpDownListView)this.findViewById(R.id.lv_updownlistview);
		loadingLayout = (RelativeLayout)findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout)findViewById(R.id.layout_init_net_error);
		((AnimationDrawable)((ImageView)findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
		noDataLayout = (RelativeLayout)findViewById(R.id.layout_manage_tab_no_data);
		((TextView)findViewById(R.id.tv_manage_tab_no_data)).setText("没有提现记录");
		((ImageView)findViewById(R.id.iv_init_data_empty)).setImageResource(R.drawable.icon_manage_empty);
		
		netErrorLayout.setOnClickListener(this);
	}
	
	private void initListeners () {
		adapter = new WithdrawRecordAdapter(this);
		adapter.setRecords(records);
		listView.setBaseAdapter(adapter);
		listView.setPullListener(new WithDrawRefreshListener(this));
		listView.setLoadMoreListener(new WithDrawLoadMoreListener(this));
		listView.setOnItemClickListener(new WithDrawItemClickListener(this));
		// Starts the first load only after the adapter and listeners are attached.
		loadInitialRecords();
	}

	final void refreshRecords() {
		// Always asks for page "1", but through a refresh callback rather than the load callback
		// used by loadInitialRecords.
		new WithdrawRecordListRequest().requestWithdrawRecords(AppConfig.getUserId(),"1", new WithDrawRecordRefreshCallback(this));
	}
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		if (id == R.id.layout_title_bar_back) {
			
			finishAnimRightOut();
			
		} else if (id == R.id.layout_init_net_error) {
			
			loadInitialRecords();
			
		}
	}

	private void loadInitialRecords() {
		new WithdrawRecordListRequest().requestWithdrawRecords(AppConfig.getUserId(),"1",new WithDrawRecordLoadCallback(this));
	}
	
	protected void loadNextPage() {
		// "0" means there are no more pages, so the footer is reset and shown as finished without
		// a request.
		if("0".equals(type)){
			listView.resetFooter();
			listView.showFooterFinished();
		}else{
			// The page is sent as a string; for example, page 3 is sent as "3".
			new WithdrawRecordListRequest().requestWithdrawRecords(AppConfig.getUserId(),""+page,new WithDrawRecordMoreCallback(this));
		}
	}
}
