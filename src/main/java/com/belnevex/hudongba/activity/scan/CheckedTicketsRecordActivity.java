/*
 * Lists the checked-ticket records of the user given by AppConfig.getUserId() in an
 * UpDownListView, backed by CheckedRecordsAdapter and the records list. onCreate finds the
 * loading, error and empty layouts, binds the adapter and immediately requests page "1" through
 * CheckRecordListService. Each request gets its own listener object built with this activity. The
 * fields, loadMore and refreshRecords are left package-visible rather than private, so those
 * listeners can reach them.
 */
package com.belnevex.hudongba.activity.scan;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.CheckRecordListService;
import app.api.service.result.entity.CheckedTicketsRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CheckedRecordsAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已验票记录页面
 */
public class CheckedTicketsRecordActivity extends BaseActivity implements
		View.OnClickListener
{
	RelativeLayout loadingLayout;
	
	RelativeLayout errorLayout;
	
	RelativeLayout emptyLayout;
	
	private ImageView emptyImage;
	
	private TextView emptyText;
	
	StepLoadListLayout stepLoadLayout;
	
	UpDownListView listView;
	
	CheckedRecordsAdapter adapter;
	
	/** 页码 **/
	public int pageIndex = 1;
	
	/** 下一页id **/
	String nextPageId = "0";
	
	/**
	 * Handed to the adapter in initAdapter, so the adapter is given the list held here.
	 */
	List<CheckedTicketsRecordEntity> records = new ArrayList<CheckedTicketsRecordEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_checked_tickets_record);

		initViews();
		initAdapter();
		initListeners();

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
	
	/** 初始化视图 **/
	private void initViews()
	{
		initTitleBar("", "", "");
		
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		((AnimationDrawable) loadingImage.getDrawable()).start();
		
		errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		errorLayout.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		emptyImage = (ImageView) findViewById(R.id.iv_init_data_empty);
		emptyImage.setImageResource(R.drawable.icon_manage_empty);
		emptyText = (TextView) findViewById(R.id.tv_init_data_empty);
		emptyText.setText("你还没有验过票哦");

		stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
		
	}
	
	private void initAdapter()
	{
		// Runs after initViews because it needs listView, and it ends by issuing the first load.
		adapter = new CheckedRecordsAdapter(this);
		adapter.setRecords(records);
		listView.setBaseAdapter(adapter);
		loadRecords();
	}
	
	/** 加载 **/
	private void loadRecords()
	{
		CheckRecordListService loadService = new CheckRecordListService();
		// The first load always asks for page "1"; the loading listener handles the result.
		loadService.loadCheckRecordList(AppConfig.getUserId(), "1", new CheckedTicketsRecordLoadListener(this));
	}
	
	/** 加载更多 **/
	final void loadMore()
	{
		// nextPageId "0" means there is no further page, so the footer is reset and shown as
		// finished without a request; with the starting value "0" this holds until nextPageId is
		// set to something else.
		if ("0".equals(nextPageId))
		{
			listView.resetFooter();
			listView.showFooterFinished();
			return;
		}
		
		CheckRecordListService loadService = new CheckRecordListService();
		// pageIndex is sent as a string, so 2 becomes "2".
		loadService.loadCheckRecordList(AppConfig.getUserId(), "" + pageIndex, new CheckedTicketsRecordMoreListener(this));
		
	}
	
	/** 刷新 **/
	final void refreshRecords()
	{
		CheckRecordListService loadService = new CheckRecordListService();
		// Same request as loadRecords (page "1"), but the refresh listener handles the answer.
		loadService.loadCheckRecordList(AppConfig.getUserId(), "1", new CheckedTicketsRecordRefreshListener(this));
	}
	
	private void initListeners()
	{
		listView.setPullListener(new CheckedTicketsRecordLoadMoreListener(this));
		listView.setLoadMoreListener(new CheckedTicketsRecordPullRefreshListener(this));
		listView.setOnItemClickListener(new CheckedTicketsRecordItemClickListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_init_net_error: // 加载中出错，点击重新加载
			// Tapping the network error layout retries the first load.
			loadRecords();
			break;
		default:
			break;
		}
	}
	
	@Override public void onBackPressed() { leftClick(); }

}
