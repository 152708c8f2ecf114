/*
 * Lists the organizers the user follows, page by page, and lets each row be unfollowed or shared
 * from a popup. onCreate registers a receiver for the "foucus_change_type" broadcast, builds the
 * views, binds organizerList to FoucusOrganizerAdapter and requests page 1 through
 * ListRefreshCallback. Row actions reach the action popup and confirmUnfollow through
 * OrganizerItemActionListener; confirming calls setFollowState on FollowShopService. Callback
 * classes share state with this activity through package-visible fields such as pageIndex, lastId
 * and organizerList, and the receiver is released in onDestroy.
 */
package com.belnevex.hudongba.activity.foucus;

import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.FollowShopService;
import app.api.service.ListRefreshCallback;
import app.api.service.result.entity.MyFoucusOrganizerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseDetailsActivity;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的主办方
 * 
 ** 
 */
public class MyFoucusOrganizerActivity extends BaseDetailsActivity implements View.OnClickListener{
	
	private TextView titleText;
	
	TextView headerText;
	TextView firstStatText,secondStatText;
	
	RelativeLayout refreshLayout,emptyLayout,loadingLayout;
	StepLoadListLayout loadListLayout;
	UpDownListView listView;
	FoucusOrganizerAdapter adapter;
	int currentType = 0;

	String keyword = "";
	String category = ""; // 分类
	
	private ShareHelper shareHelper;//分享
	private SharePopupWindow2 sharePopup;//分享
	
	private View rootView;
	protected final int requestCode = 6006;
	
	public int pageIndex = 1;
	
	/**
	 * Marker tested by loadNextPage, where "0" means the last page. It starts at "0", so until
	 * another class assigns it, loadNextPage only shows the no-more-data footer.
	 */
	String lastId="0";
	/**
	 * Shared with the adapter by reference; changes appear once the adapter is notified.
	 */
	List organizerList = new ArrayList();
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired:
	 * without the unregister the receiver leaks, and unregistering one that was never registered
	 * throws IllegalArgumentException.
	 */
	private FoucusTypeChangeReceiver typeChangeReceiver;//过滤监听
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_my_foucus_organizer, null);
		
		typeChangeReceiver = new FoucusTypeChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belnevex.hudongba.foucus_change_type");
		registerReceiver(typeChangeReceiver, intentFilter);
		
		setContentView(rootView);
		initViews();
		initList();
		overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_out_to_left);
	}
	
	public void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.detail_title_linearlayout);
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.detail_user_title);
        titleText.setText("我");
        findViewById(R.id.detail_promulgate).setVisibility(View.GONE);

        TextView detailTitle = (TextView) findViewById(R.id.detail_title_textview);
        detailTitle.setText("我关注的主办方");

        /* page content */
        loadingLayout = (RelativeLayout) findViewById(R.id.anim_loading_layout_id);
        ImageView animImageView = (ImageView) findViewById(R.id.list_loading_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        // Starts the loading animation; the cast needs the image source to be an animation
        // drawable.
        animationDrawable.start();
        
        this.titleText = (TextView) findViewById(R.id.title_include_button);

        refreshLayout = (RelativeLayout) findViewById(R.id.public_act_refresh_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.activity_nofans_empty);

        loadListLayout = (StepLoadListLayout) findViewById(R.id.stepload_loading_layout);
        listView = (UpDownListView) findViewById(R.id.listview);
        
        //加入头部view
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_foucus_organizer_count, null);
        headerText = (TextView) headerView.findViewById(R.id.header_text_view);
        firstStatText = (TextView) headerView.findViewById(R.id.header_text_first);
        secondStatText = (TextView) headerView.findViewById(R.id.header_text_second);
        listView.addHeaderView(headerView);
        
        backLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
	}
	
	public void initList() {
		adapter = new FoucusOrganizerAdapter(this, this, organizerList);
		// Row buttons report through OrganizerItemActionListener, which holds this activity.
		adapter.setOnItemActionListener(new OrganizerItemActionListener(this));
		listView.setListAdapter(adapter);
		loadFirstPage();
		listView.setOnRefreshListener(new OrganizerRefreshListener(this));
		// Row taps go through OrganizerItemClickListener.
		listView.setOnItemClickListener(new OrganizerItemClickListener(this));
	}
	
	/**
	 * load First page data
	 * 
	 */
	private void loadFirstPage(){
		
		// Page 1 is sent as the string "1"; pageIndex is only used for later pages.
		new ListRefreshCallback().getFoucusOrganizers(AppConfig.getUserId(), 1+"", new OrganizerFirstPageCallback(this));
	}
	

	/**
	 * load the next page
	 */
	final void loadNextPage() {
		// if last page id is 0, mean the last page
		if ("0".equals(lastId)) {
			// Stops the refresh spinner before showing the footer so the list is not left loading.
			listView.stopRefresh();
            listView.showNoMoreData();
		}else {
			new ListRefreshCallback().getFoucusOrganizers(AppConfig.getUserId(), pageIndex+"", new OrganizerNextPageCallback(this));	
		}
	}
	
	
	/**
	 * 显示我关注的主办方操作的弹出框
	 ** 
	 */
	public void showActionPopup(MyFoucusOrganizerEntity organizerEntity){
		// A new popup is built on each call. Its listener carries the tapped entity, so the chosen
		// action applies to that row.
		SharePopupWindow popupWindow = new SharePopupWindow(this, new OrganizerActionPopupListener(this, organizerEntity));
		popupWindow.getBackground().setAlpha(0);//设置透明背景
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	}
	
	/**
	 * 设置主办方的关注状态
	 * 
	 ** 
	 */
	public void setFollowState(final MyFoucusOrganizerEntity organizerEntity,String flag){
		FollowShopService mFollowShopService = new FollowShopService();
		// Sends the row's shop_id and the flag. FollowStateCallback receives the entity so the
		// result can be applied to that row.
		mFollowShopService.setFollowState(AppConfig.getUserId(), organizerEntity.shop_id, flag, new FollowStateCallback(this, organizerEntity));
	}

	

	/**
	 * 显示loadingDialog
	 * 
	 ** 
	 */
	private CustomLoadingDialog loadingDialog5;
	@Override
	public void showLoadingDialog(boolean isBackCancelable) {
		if (!isFinishing()) {
			loadingDialog5 = new CustomLoadingDialog(this);
			loadingDialog5.setBackCancelable(isBackCancelable);
			loadingDialog5.show();
		}
	}
	
	/**
	 * 取消关注主办方
	 * 
	 ** 
	 */
	public void confirmUnfollow(final MyFoucusOrganizerEntity itemEntity){
		// The message embeds shop_name. Confirming goes through UnfollowConfirmListener with the
		// same entity; cancelling goes through UnfollowCancelListener.
		DialogUtils.showTwoButtonDialog(MyFoucusOrganizerActivity.this,
                "取消关注？", "确定不再关注"+itemEntity.shop_name+"官方吗？", "确定", "取消", Gravity.CENTER,
                new UnfollowConfirmListener(this, itemEntity), new UnfollowCancelListener(this));
	}

	/**
	 * 
	 * dismiss the LoadingDialog
	 ** 
	 */
	@Override
	public void dismissLoadingDialog() {
		// The null check covers a dismiss that comes before any show.
		if (null != loadingDialog5 && loadingDialog5.isShowing()) {
			loadingDialog5.dismiss();
		}
	}
	
	
	/**
	 * 显示弹出框
	 * 
	 * 
	 ** 
	 */
	private void showSharePopup(MyFoucusOrganizerEntity organizerEntity){
		// Does nothing when the entity is null.
		if (organizerEntity!=null) {
			sharePopup = new SharePopupWindow2(this, new OrganizerShareListener(this, organizerEntity));
			sharePopup.getBackground().setAlpha(0);//设置透明背景

			sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
		}
	}
	
	
	/**
	 * 分享到朋友圈
	 ** 
	 */
	public void shareToWeibo(String shareTitle,
			String shareContent, String shareUrl_1,String sharePic) {
		String shareUrl = shareUrl_1;
		// The tag is skipped when "hdb_from=" is already present anywhere. For example, "a?x=1"
		// becomes "a?x=1&hdb_from=AMoments" and "a" becomes "a?hdb_from=AMoments".
		if(!shareUrl_1.contains("hdb_from=")){
			if(shareUrl_1.contains("?")){
				shareUrl = shareUrl_1 + "&hdb_from=AMoments";
			}else {
				shareUrl = shareUrl_1 + "?hdb_from=AMoments";
			}
		}
		
		Analytics.onEvent(MyFoucusOrganizerActivity.this, "share_timeline");
		
		// ShareHelper is fetched and initialised on the first share only, then reused.
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.init(this);
		}
		shareHelper.shareToTimeline(MyFoucusOrganizerActivity.this, shareTitle, shareContent, shareUrl, sharePic);
		// Closes any loading dialog that was opened for the share.
		dismissLoadingDialog();
	}
	
	/**
	 * 分享到微信
	 ** 
	 */
	public void shareToWechat(String shareTitle,
			String shareContent, String shareUrl_1,String sharePic) {
		String shareUrl = shareUrl_1;
		// Same rule as shareToWeibo with AContacts, so "a" becomes "a?hdb_from=AContacts".
		if(!shareUrl_1.contains("hdb_from=")){
			if(shareUrl_1.contains("?")){
				shareUrl = shareUrl_1 + "&hdb_from=AContacts";
			}else {
				shareUrl = shareUrl_1 + "?hdb_from=AContacts";
			}
		}
		
		Analytics.onEvent(MyFoucusOrganizerActivity.this, "share_wechat");
		
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.init(this);
		}
		
		shareHelper.shareToWechat(MyFoucusOrganizerActivity.this, shareTitle, shareContent, shareUrl, sharePic);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_linearlayout:
			finishWithAnim();
			break;
		case R.id.public_act_refresh_layout:
		// Both the error view and the empty view retry page 1 on this screen.
		case R.id.activity_nofans_empty:
			loadFirstPage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
		// Releases the receiver registered in onCreate; it must run once for each registration.
		unregisterReceiver(typeChangeReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back runs finishWithAnim and then still passes the key to super.onKeyDown, whose result
		// is returned.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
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
