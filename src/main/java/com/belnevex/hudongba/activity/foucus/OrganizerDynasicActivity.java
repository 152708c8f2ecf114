/*
 * Shows a paged feed of updates from followed organizers. onCreate inflates the layout and finds
 * the views in initSessionAndShare, then runs initData, which needs those views and so must come
 * second. initData attaches the item and refresh listeners. It then either shows the refresh view
 * when there is no network, or binds dynamicList to DynasicListAdapter and requests page 1 through
 * NewContentTextWatcher.getOrganizerDynamics. Callbacks hold this activity and work on its
 * package-visible fields such as pageIndex and dynamicList.
 */
package com.belnevex.hudongba.activity.foucus;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NewContentTextWatcher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主办方动态列表
 */
public class OrganizerDynasicActivity extends BaseActivity implements View.OnClickListener{
	
	UpDownListView listView;
	RelativeLayout refreshLayout,retryLayout,contentLayout;
	private TextView titleText;
	LinearLayout noDataLayout;
	TextView noDataText;
	
	private StepLoadListLayout loadListLayout;
	DynasicListAdapter adapter;
	
	private View rootView;
	
	public int pageIndex = 1;
	String keyword = "";
	
	/**
	 * Shared with the adapter by reference; callbacks fill it and then notify the adapter.
	 */
	List dynamicList = new ArrayList();
	
	/**
	 * 操作监听
	 * 
	 ** 
	 */
	private void initListeners() {
		// Listeners are attached whether or not the network check in initData passes.
		listView.setOnItemClickListener(new DynasicItemClickListener(this));
		listView.setOnRefreshListener(new DynasicRefreshListener(this));
	}
	
	/**
	 * 初始化Data
	 * 
	 ** 
	 */
	public void initData() {

		initListeners();
		
		// With no network, the adapter is never created or set and only the refresh view shows;
		// tapping it later calls loadFirstPage.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			contentLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		} else {
			adapter = new DynasicListAdapter(this, this, dynamicList);
			adapter.setOnItemActionListener(new DynasicItemActionListener(this));
			listView.setListAdapter(adapter);
			loadFirstPage();
		}
	}
	
	/**
	 * load First page data
	 * 
	 ** 
	 */
	private void loadFirstPage(){
		
		// Page 1 is sent as the string "1" and does not read pageIndex.
		new NewContentTextWatcher().getOrganizerDynamics(AppConfig.getUserId(), 1+"", new DynasicFirstPageCallback(this));
		
	}
	
	/**
	 * 加载下一页
	 * 
	 * 
	 ** 
	 */
	final void loadNextPage() {
		// No last-page check is made here; every call requests the current pageIndex.
		new NewContentTextWatcher().getOrganizerDynamics(AppConfig.getUserId(), pageIndex+"", new DynasicNextPageCallback(this));
	}
	
	/**
	 * 初始化界面控件
	 * 
	 ** 
	 */
	public void initSessionAndShare() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.detail_title_linearlayout);
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.detail_user_title);
        titleText.setText("返回");
        Button sendButton = (Button) findViewById(R.id.detail_promulgate);
        sendButton.setVisibility(View.GONE);

        TextView detailTitle = (TextView) findViewById(R.id.detail_title_textview);
        detailTitle.setText("我关注的主办方动态");
        loadListLayout = (StepLoadListLayout) findViewById(R.id.stepload_loading_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        listView = (UpDownListView) findViewById(R.id.listview);
        noDataText = (TextView) findViewById(R.id.text_no_data);

        /* page content */
        contentLayout = (RelativeLayout) findViewById(R.id.anim_loading_layout_id);
        ImageView animImageView = (ImageView) findViewById(R.id.list_loading_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animationDrawable.start();
        
        this.titleText = (TextView) findViewById(R.id.title_include_button);
        
        refreshLayout = (RelativeLayout) findViewById(R.id.public_act_refresh_layout);
        retryLayout = (RelativeLayout) findViewById(R.id.layout_click_retry);

        refreshLayout.setOnClickListener(this);
        retryLayout.setOnClickListener(this);

        backLayout.setOnClickListener(this);

        contentLayout.setVisibility(View.GONE);
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_linearlayout:
			finishWithAnim();
			break;
		case R.id.public_act_refresh_layout:
		case R.id.layout_click_retry:
			loadFirstPage();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_organizer_dynasic, null);
		setContentView(rootView);
		initSessionAndShare();
		// Runs after initSessionAndShare, because initData reads listView, contentLayout,
		// refreshLayout and noDataLayout.
		initData();
		overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_out_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
