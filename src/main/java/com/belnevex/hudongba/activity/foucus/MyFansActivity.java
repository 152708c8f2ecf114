/*
 * Shows the signed-in user's fans as a paged list, with a header view for the fan count and a
 * share popup for inviting others to follow. onCreate inflates the layout, wires the views in
 * initViews, then binds fansList to the adapter and requests page 1 in initList. Paging goes
 * through SendSmsCallback.getFansList with callback objects that hold this activity and work on
 * its package-visible fields such as pageIndex, lastPageId, fansList and shareEntity. A channel
 * chosen in the share popup leads into shareToWeibo or shareToWechat, which tag the link and pass
 * it to ShareHelper.
 */
package com.belnevex.hudongba.activity.foucus;

import android.content.Intent;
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

import app.api.service.SendSmsCallback;
import app.api.service.result.entity.MyFansShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseDetailsActivity;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 *
 */
public class MyFansActivity extends BaseDetailsActivity implements View.OnClickListener {

	private TextView titleText;
	
	TextView fansCountText;
	
	RelativeLayout refreshLayout,emptyLayout,loadingLayout;
	LinearLayout shareLayout;
	StepLoadListLayout loadListLayout;
	UpDownListView listView;
	FansListAdapter adapter;
	
	private SharePopupWindow2 sharePopup;//分享
	private ShareHelper shareHelper;//分享
	
	private View rootView;
	
	
	
	/**
	 * Page number sent by loadNextPage; loadFirstPage always sends "1" and does not read this
	 * field.
	 */
	public int pageIndex = 1;
	/**
	 * Marker tested by loadNextPage, where "0" means there is no further page. It starts at "0",
	 * so until another class assigns it, a pull-up only shows the no-more-data footer.
	 */
	String lastPageId="0";
	
	/**
	 * List shared with the adapter by reference, so changes made here appear once the adapter is
	 * notified.
	 */
	List fansList = new ArrayList();
	
	/**
	 * Share payload for the invite popup; while it is null, every share button does nothing.
	 */
	MyFansShareEntity shareEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in rootView because the share popup is anchored to it with showAtLocation.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_my_fans, null);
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
		detailTitle.setText("我的粉丝");
		
		/* page content  */
		loadingLayout = (RelativeLayout) findViewById(R.id.anim_loading_layout_id);
		ImageView animImageView = (ImageView) findViewById(R.id.list_loading_img);
		// The cast needs the image source to be an animation drawable; any other drawable type
		// throws ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
		animationDrawable.start();
		
		// This field is a different view from the local titleText above, which holds the back
		// label.
		this.titleText = (TextView) findViewById(R.id.title_include_button);
		
		refreshLayout = (RelativeLayout) findViewById(R.id.public_act_refresh_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.activity_nofans_empty);
		shareLayout = (LinearLayout) findViewById(R.id.titleShareLayout);
		
		loadListLayout = (StepLoadListLayout) findViewById(R.id.stepload_loading_layout);
		listView = (UpDownListView) findViewById(R.id.listview);
		
		//头部的view
		View myfansHeaderview = LayoutInflater.from(this).inflate(R.layout.layout_my_fans_header, null);
		fansCountText = (TextView) myfansHeaderview.findViewById(R.id.header_text_view);
		listView.addHeaderView(myfansHeaderview);


		backLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		findViewById(R.id.my_fans_share).setOnClickListener(this);//邀请好友
	}
	
	/**
	 * 初始化好友列表
	 */
	public void initList() {
		// The adapter is set before loadFirstPage so the first-page callback has a bound list to
		// fill.
		adapter = new FansListAdapter(this, this, fansList);
		listView.setListAdapter(adapter);
		
		loadFirstPage();
		listView.setOnRefreshListener(new FansRefreshListener(this));
	}
	
	/**
	 * load First page data
	 */
	private void loadFirstPage(){
		
		// Page 1 is sent as the string "1", built as 1+"".
		new SendSmsCallback().getFansList(AppConfig.getUserId(), 1+"", new FansFirstPageCallback(this));
	}
	
	
	/**
	 * load the next page 
	 */
	final void loadNextPage() {
		// if last page id is 0, mean the last page
		if ("0".equals(lastPageId)) {
			// Stops the refresh spinner before showing the footer so the list is not left in a
			// loading state.
			listView.stopRefresh();
            listView.showNoMoreData();
		}else{
			new SendSmsCallback().getFansList(AppConfig.getUserId(), pageIndex+"", new FansNextPageCallback(this));
		}
	}
  
	/**
	 * 显示loadingDialog
	 * 
	 ** 
	 */
	private CustomLoadingDialog loadingDialog4;
	/**
	 * Creates a new dialog on each call and keeps only the latest one in loadingDialog4. Nothing
	 * is shown once the activity is finishing, because the dialog would then have no valid window.
	 */
	@Override
	public void showLoadingDialog(boolean isBackCancelable) {
		if (!isFinishing()) {
			loadingDialog4 = new CustomLoadingDialog(this);
			loadingDialog4.setBackCancelable(isBackCancelable);
			loadingDialog4.show();
		}
	}

	/**
	 * 
	 * dismiss the LoadingDialog
	 ** 
	 */
	@Override
	public void dismissLoadingDialog() {
		// The null check covers a dismiss that comes before any show; isShowing skips a dialog
		// that is already closed.
		if (null != loadingDialog4 && loadingDialog4.isShowing()) {
			loadingDialog4.dismiss();
		}
	}
	
	
	/**
	 * 显示分享弹出框
	 ** 
	 */
	private void showSharePopup(MyFansShareEntity shareEntity){
		if (shareEntity!=null) {
			// The listener receives the entity so the chosen channel can read its share fields.
			sharePopup = new SharePopupWindow2(this, new FansShareListener(this, shareEntity));
			sharePopup.setTitle("邀请好友关注我");
			// Alpha 0 makes the popup background fully transparent.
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
		// The tag is skipped when "hdb_from=" is already present. For example, "a?x=1"
		// becomes "a?x=1&hdb_from=AMoments" and "a" becomes "a?hdb_from=AMoments".
		if(!shareUrl_1.contains("hdb_from=")){
			if(shareUrl_1.contains("?")){
				shareUrl = shareUrl_1 + "&hdb_from=AMoments";
			}else {
				shareUrl = shareUrl_1 + "?hdb_from=AMoments";
			}
		}
		
		Analytics.onEvent(MyFansActivity.this, "share_timeline");
		
		// ShareHelper is fetched and initialised with this activity on the first share, then
		// reused.
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.init(this);
		}
		shareHelper.shareToTimeline(MyFansActivity.this, shareTitle, shareContent, shareUrl, sharePic);
		// Closes any loading dialog that was opened for the share.
		dismissLoadingDialog();
	}
	
	/**
	 * 分享到微信
	 ** 
	 */
	public void shareToWechat(String shareTitle,
			String shareContent, String shareUrl_1,String sharePic) {
		// Same tagging rule as shareToWeibo but with AContacts, so "a?x=1" becomes
		// "a?x=1&hdb_from=AContacts".
		String shareUrl = shareUrl_1;
		if(!shareUrl_1.contains("hdb_from=")){
			if(shareUrl_1.contains("?")){
				shareUrl = shareUrl_1 + "&hdb_from=AContacts";
			}else {
				shareUrl = shareUrl_1 + "?hdb_from=AContacts";
			}
		}
		
		Analytics.onEvent(MyFansActivity.this, "share_wechat");
		
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.init(this);
		}
		shareHelper.shareToWechat(MyFansActivity.this, shareTitle, shareContent, shareUrl, sharePic);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_linearlayout:
			finishWithAnim();
			break;
		// Tapping the error view retries page 1.
		case R.id.public_act_refresh_layout:
			loadFirstPage();
			break;
			
		case R.id.my_fans_share:
			showSharePopup(shareEntity);
			break;
			
		case R.id.activity_nofans_empty:
		case R.id.activity_nofans_empty_share:
			showSharePopup(shareEntity);
			break;
			
		case R.id.titleShareLayout:
			showSharePopup(shareEntity);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends two broadcasts for other screens. "remainmine" carries mineCount before the fan
	 * reduction and "mine" carries it after: mineCount 10 with fansReduceCount "3" gives
	 * remainmine "10" and mine 7. fansReduceCount must parse as an integer, or Integer.valueOf
	 * throws NumberFormatException.
	 */
	protected void broadcastCounts(){
		// 刷新首页中的总数提醒
        Intent intent = new Intent(
                "com.belnevex.hudongba.show.menu.recommend.dot");
        intent.putExtra("formFans", "1");
        intent.putExtra("remainmine", AppConfig.mineCount + "");

        int countReduceFans = Integer.valueOf(AppConfig.fansReduceCount);

        AppConfig.mineCount = AppConfig.mineCount
                - countReduceFans;

        intent.putExtra("recommend", AppConfig.recommendCount);
        intent.putExtra("mine", AppConfig.mineCount);

        sendBroadcast(intent);

		// 发送广播
		Intent intent_1 = new Intent("com.belnevex.hudongba.reset.current.mynotice");
		sendBroadcast(intent_1);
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
	
}
