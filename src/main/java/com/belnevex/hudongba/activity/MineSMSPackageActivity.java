/*
 * Shows the user's SMS packages in a paged, pull-to-refresh list with a buy button. onCreate
 * inflates the layout, wires the views, binds the adapter and listeners, then requests page 1. The
 * retry and reload layouts also request page 1. The buy button opens the purchase screen with
 * request code 10001, and its result triggers another reload. Both the top back button and the
 * back key finish with a shrink animation.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.SmsPackageService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

public class MineSMSPackageActivity extends BaseActivity implements View.OnClickListener {

	Activity context = this;
	
	UpDownListView listView;
	SmsPackageAdapter packageAdapter;
	
	List packageList = new ArrayList();

	/**
	 * Page number and end-of-data flag used by loadMore. A loadState of "0" stops further
	 * requests.
	 */
	int pageIndex = 1;
	String loadState = "";
	
	StepLoadListLayout stepLoadLayout;
	RelativeLayout noNetworkLayout;
	RelativeLayout retryLayout;
	RelativeLayout reloadLayout;
	
	LinearLayout packageLayout1;
	LinearLayout packageLayout2;
	TextView count1Text;
	TextView count2Text;
	TextView count3Text;
	private TextView buyButton;
	
	private void initViews() {
		// 显示返回按钮
		LinearLayout backLayout = (LinearLayout) findViewById( R.id.top_back_layout );
		backLayout.setVisibility( View.VISIBLE );
		
		TextView lastPageText = (TextView) findViewById(R.id.last_page_text);		
		lastPageText.setText( "我" );
		TextView pageTitleText = (TextView) findViewById(R.id.page_title);		
		pageTitleText.setText( "短信包" );
		
		// The right-hand slot of the title bar is hidden on this page.
		View placeholder = (View) findViewById(R.id.right_layout);
		placeholder.setVisibility(View.GONE);
		
		packageLayout1 = (LinearLayout)findViewById( R.id.package_layout1 );
		packageLayout2 = (LinearLayout)findViewById( R.id.package_layout2 );
		
		stepLoadLayout = (StepLoadListLayout) findViewById( R.id.step_load_layout );
		
		count1Text = (TextView)findViewById( R.id.package_count1 );
		count2Text = (TextView)findViewById( R.id.package_count2 );
		count3Text = (TextView)findViewById( R.id.package_count3 );
		buyButton = (TextView)findViewById( R.id.buy_package );

		
		listView = (UpDownListView)findViewById(R.id.party_list);
		
		//无网络布局
		noNetworkLayout= (RelativeLayout)findViewById(R.id.no_network_layout);
		
		// 设置GIF图片
		ImageView gifImage = (ImageView)findViewById(R.id.hint_view);
		AnimationDrawable animationDrawable = (AnimationDrawable) gifImage.getDrawable();
		animationDrawable.start();
		// 如果没有网络，则显示界面上的“重新加载”按钮
		retryLayout = (RelativeLayout) findViewById( R.id.retry_layout );
		reloadLayout = (RelativeLayout) findViewById( R.id.reload_layout );
		
		retryLayout.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);		
		buyButton.setOnClickListener(this);		

		noNetworkLayout.setVisibility(View.GONE);		
	}

	/**
	 * The adapter receives this activity as both Context and Activity, along with the shared
	 * packageList. Loading starts only after the list and its listeners are bound.
	 */
	private void initData() {
		packageAdapter = new SmsPackageAdapter(this, this, packageList);
		packageAdapter.setActionListener( new PackageActionListener( this ) );
		
		listView.bindAdapter( packageAdapter );
		listView.setSelector(R.drawable.list_selector_transparent);

		listView.setRefreshListener( new PackageRefreshListener( this ) );
		
		listView.setScrollListener( new PackageScrollListener( this ) );
		
		loadPackages();
	}	
	
	/**
	 * Requests page 1 with the session id. It differs from reloadPackages only in the callback
	 * used.
	 */
	private void loadPackages() {		
		new SmsPackageService().requestPackages( AppConfig.getSessionId(), "1", new LoadPackagesCallback( this ) );
	}
	
	final void reloadPackages() {
		new SmsPackageService().requestPackages( AppConfig.getSessionId(), "1", new ReloadPackagesCallback( this ) );		
	}
	
	/**
	 * When loadState is "0", no request is made and only the indicators stop; otherwise the page
	 * in pageIndex is requested.
	 */
	final void loadMore() {
		if( "0".equals( loadState ) ) {
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			new SmsPackageService().requestPackages( AppConfig.getSessionId(), pageIndex + "", new LoadMorePackagesCallback( this ) );
		}
	}
	
	// 重写返回键动画
	protected void initSessionAndShare() {
		this.finish();
		overridePendingTransition(R.anim.shrink_from_middle, R.anim.shrink_to_middle);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch( requestCode ) {
		// 购买短信包页面返回后刷新
		case 10001:
			loadPackages();
			break;			
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch ( view.getId() ) {
		case R.id.retry_layout:
		case R.id.reload_layout:
			loadPackages();
			break;
		case R.id.top_back_layout:
			initSessionAndShare();
			break;
		case R.id.buy_package:
			 startActivityForResult(new Intent(this,BuySMSPackageActivity.class),10001);
			 break;
		default:
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.minemsgpack_layout_v2);
		
		initViews();
		initData();
		
		overridePendingTransition(R.anim.expand_from_middle, R.anim.hold);
	}

	/**
	 * Back finishes with the custom animation, and the event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			initSessionAndShare();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	
	
}
