/*
 * Lists the user's message sending records in a pull-to-load list, 20 per page. onCreate binds the
 * views, starts the loading animation and wires the adapter and listeners, then requests page 1.
 * Loading more goes through initSessionAndShare, which stops when loadState is "0" and otherwise
 * requests pageNumber. The reload area retries page 1, and the back button and back key both close
 * with a slide-back transition.
 */
package com.belnevex.hudongba.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.MsgSendRecordService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MsgSendRecordAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**消息发送记录**/
public class MsgSendRecordActivity extends BaseActivity implements View.OnClickListener {

	UpDownListView listView;
	MsgSendRecordAdapter adapter;
	RelativeLayout topLayout;
	RelativeLayout refreshLayout;
	
	RelativeLayout loadingLayout;// 处理中的布局
	TextView emptyText;
	
	/**
	 * Backing list handed to the adapter in initList.
	 */
	List records = new ArrayList();
	
	protected int pageNumber = 1;
	
	/**
	 * "0" means no more pages, so load-more only resets the list's header and footer.
	 */
	String loadState;// 加载状态，"0"表示没有更多
	
	private void prepareData(){
	}
	
	/** 初始化空的页面内容 */
	private void initViews() {
		TextView topTextView = (TextView) findViewById(R.id.text_real_title);
		topTextView.setText(R.string.sending_messages_records);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_all_back);
		backButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.text_all_back)).setText(2131427556);
		((Button) findViewById(R.id.button_all_one)).setVisibility(View.GONE);
		
		listView = (UpDownListView) findViewById(R.id.info_list);
		topLayout = (RelativeLayout) findViewById(R.id.info_layout);
		refreshLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		 ImageView load_icon = (ImageView) findViewById(R.id.left_right);
	     // The loading icon's drawable must be an AnimationDrawable for this cast; it animates
	     // from creation onward.
	     AnimationDrawable anim =(AnimationDrawable)load_icon.getDrawable();  
	     anim.start();  
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		emptyText = (TextView) findViewById(R.id.text_empty);
		emptyText.setText("没有短信记录");
		
		refreshLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/** 数据初始化 */
	private void initList(){
		adapter = new MsgSendRecordAdapter(this);
		adapter.setData(records);
		listView.setBaseAdapter(adapter);
		
		// 上拉加载更多
		listView.setLoadMoreListener(new MsgRecordLoadMoreListener(this));
		listView.setOnItemClickListener(new MsgRecordItemClickListener(this));
		// Requested only after the adapter and listeners are set, so the first page has a list to
		// fill.
		loadRecords();
	}
	
	/**
	 * 获取发送记录
	 */
	private void loadRecords(){
		MsgSendRecordService service = new MsgSendRecordService();
		// Always asks for page 1 with 20 items; the reload area uses this too.
		service.getRecords(AppConfig.getSessionId(), "1", "20", new MsgRecordLoadCallback(this));
	}
	
	/**
	 * 加载下一页
	 */
	protected void initSessionAndShare() {
		if("0".equals(loadState)){
			// With no more pages, no request is made; the header is collapsed and the footer
			// reset.
			listView.collapseHeader();
			listView.resetFooter();
		}else{
			MsgSendRecordService service = new MsgSendRecordService();
			// Requests the page held in pageNumber, also with 20 items.
			service.getRecords(AppConfig.getSessionId(), "" + pageNumber, "20", new MsgRecordNextPageCallback(this));
		}
	}

	/** 关闭页面 */
	protected void closePage() {
		// 返回关闭页面
		this.finish();
		overridePendingTransition(R.anim.activity_left_end_anim,
				R.anim.activity_right_start_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_all_back:
			//返回
			closePage();
			break;
		case R.id.reload_layout:
			loadRecords();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_records);
		prepareData();
		initViews();
		initList();
		
		overridePendingTransition(R.anim.activity_open_anim,
				R.anim.activity_close_anim);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closePage();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
