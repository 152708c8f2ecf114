/*
 * Shows a welfare post as two pages, welfare management and the distribution list, with a two-tab
 * strip tied to a pager. onCreate reads the intent, binds the views, builds both fragments from
 * one shared argument bundle, and registers a receiver for four actions, which onDestroy
 * unregisters. Tab clicks and swipes both go through selectTab, which moves the highlight and asks
 * the shown fragment to load. updateCount reports the change in the stored count by broadcast.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DetailsPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.fragment.WelfareInfoFragment;
import com.belnevex.hudongba.fragment.WelfareListFragment;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class WelfarePostDetailsActivity extends BaseFragmentDetailsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager viewPager;
	private DetailsPagerAdapter pagerAdapter;

	private RelativeLayout[] tabViews;
	/**
	 * Two inflated layouts; only their count is used, where it sizes tabViews and bounds
	 * selectTab.
	 */
	private List fragmentViews = new ArrayList();
	/**
	 * Fragments in page order; selectTab casts index 0 to the info fragment and index 1 to the
	 * list fragment.
	 */
	private List fragments = new ArrayList();
	private ManagePageTitleView manageTab;
	private ManagePageTitleView prizeTab;			//发放名单
	private LinearLayout tabContainer;
	
	private TextView titleText;
	
	private int currentIndex;
	private String id;
	private String infoType;
	private String counts;
	private String pageTitle;
	private String cause;
	private String infoChildType;	//小类型
	private int type;			//默认4，1-发放名单；
	
	private View rootView;
	private WelfareDetailsReceiver detailsReceiver;
	
	/**
	 * While null, the list page loads with an empty string and showShareDialog shows nothing.
	 */
	ShareEntity shareEntity;

	private SharePopupWindow2 sharePopup;

	private Context context = null;
	

	private void selectTab(int position) {
		// Out-of-range and current positions are ignored, so the onPageSelected call that follows
		// a tab click does not load a second time.
		if (position < 0 || position > fragmentViews.size()-1 || this.currentIndex == position) {
			return;
		}
		this.tabViews[position].setSelected(true);
		this.tabViews[this.currentIndex].setSelected(false);
		
		this.currentIndex = position;
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("infoType", infoType);
		Fragment fragment=(Fragment)fragments.get(position);
		// Position 0 reloads the info fragment; position 1 passes the export URL to the list
		// fragment, or an empty string when no share entity exists.
		switch (position) {
		case 0:			//选首页
			((WelfareInfoFragment) fragment).loadData();
			break;
		case 1:			//列表
			((WelfareListFragment)fragment).loadData(shareEntity != null?shareEntity.exportUrl:"");
			break;
		default:
			break;
		}
	}
	
	private int getIconRes(int tab) {
		return "article".equals(infoType)?(tab==1?R.drawable.icon_details_manage_article_sel:R.drawable.icon_details_manage_article_nor):"vote".equals(infoType)?(tab==1?R.drawable.icon_details_manage_vote_sel:R.drawable.icon_details_manage_vote_nor):"party".equals(infoType)?(tab==1?R.drawable.icon_details_manage_party_sel:R.drawable.icon_details_manage_party_nor):"recruit".equals(infoType)?(tab==1?R.drawable.icon_details_manage_recruit_sel:R.drawable.icon_details_manage_recruit_nor):"job".equals(infoType)?(tab==1?R.drawable.icon_details_manage_job_sel:R.drawable.icon_details_manage_job_nor):"welfare".equals(infoType)?(tab==1?R.drawable.icon_details_manage_welfare_sel:R.drawable.icon_details_manage_welfare_nor):(tab==1?R.drawable.icon_details_manage_house_sel:R.drawable.icon_details_manage_house_nor);
	}
	
	/**
	 * 读取意图的值
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		// Without an intent all string fields stay null and type stays 0.
		if(null != intent){
			this.id = intent.getStringExtra("id");
			this.infoType = intent.getStringExtra("infoType");
			this.infoChildType = intent.getStringExtra("infoChildType");
			this.counts = intent.getStringExtra("counts");
			this.pageTitle = intent.getStringExtra("pageTitle");
			this.cause = intent.getStringExtra("cause");
			this.type = intent.getIntExtra("type", 4);
		}
	}
	
	private void initViews() {
		LinearLayout titleBackBtn = (LinearLayout) findViewById(R.id.common_title_back);
		titleBackBtn.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title_back_text)).setText("返回");
		((Button) findViewById(R.id.common_title_share)).setVisibility(View.GONE);
		this.titleText = (TextView) findViewById(R.id.common_title_text);
		this.titleText.setText(this.pageTitle);
		this.tabContainer = (LinearLayout) findViewById(R.id.detail_vote_tab_container);
		this.manageTab = (ManagePageTitleView) findViewById(R.id.detail_meeting_tab_manage_container);
		this.prizeTab = (ManagePageTitleView) findViewById(R.id.details_tab_prize_container);

		this.manageTab.setTitle("管理福利");
		this.prizeTab.setTitle("发放名单");
		this.viewPager = (ViewPager) findViewById(R.id.detail_fragment_pager);
		// A limit of 2 exceeds the two pages, so both stay alive.
		this.viewPager.setOffscreenPageLimit(2);
		this.manageTab.setOnClickListener(this);
		this.prizeTab.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
	}
	
	private void initFragments() {
		LayoutInflater inflater = LayoutInflater.from(this);
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_welfare_info, null));
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_welfare_list, null));
		// This bundle carries infoChildType in addition to the fields the other detail screens
		// pass.
		Bundle bundle = new Bundle();
		bundle.putString("id", this.id);
		bundle.putString("infoType", this.infoType);
		bundle.putString("infoChildType", this.infoChildType);
		bundle.putString("cause", this.cause);
		bundle.putInt("position", this.type);
		
		WelfareInfoFragment infoFragment = new WelfareInfoFragment();
		infoFragment.b(bundle);
		// The listener receives this activity so the info fragment can call back into it.
		infoFragment.setListener(new WelfareInfoListener(this));
		this.fragments.add(infoFragment);
		WelfareListFragment voteListFragment = new WelfareListFragment();
		voteListFragment.b(bundle);
		this.fragments.add(voteListFragment);
		
		this.pagerAdapter = new DetailsPagerAdapter(e());
		this.pagerAdapter.setFragments(this.fragments);
		this.viewPager.a(this.pagerAdapter);
		this.viewPager.addOnPageChangeListener(this);

		// tabViews must be built before the selectTab call below indexes it.
		initTabViews();

		// Only type 1 opens the list page. The default 4 and any other value stay on page 0, where
		// selectTab's guard means no load runs from here.
		if (type == 1) {
			selectTab(1);
			this.viewPager.setCurrentItem(1);
		}
	}
	
	private void initTabViews() {
		this.tabViews = new RelativeLayout[fragmentViews.size()];
		for (int i = 0; i < fragmentViews.size(); i++) {
			// The i-th child of the tab container stands for page i, so the layout's child order
			// must follow the fragment order.
			this.tabViews[i] = (RelativeLayout)tabContainer.getChildAt(i);
			this.tabViews[i].setSelected(false);
		}
		this.currentIndex = 0;
		this.tabViews[this.currentIndex].setSelected(true);
	}

	
	@Override
	public void onPageSelected(int arg0) {
		// Swipes reach selectTab here, which keeps the highlight and the loaded page in step.
		selectTab(arg0);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * Example: counts "5" and a setCount return of 2 give originalCount 5 and currentCount 3, and
	 * counts becomes "2". counts must parse as an integer, or Integer.valueOf throws.
	 */
	public void updateCount(String prizeCount) {
		int count = this.prizeTab.setCount(prizeCount);
		Intent i = new Intent("com.belnevex.hudongba.info.readed");
		i.putExtra("id", this.id);
		i.putExtra("infoType", this.infoType);
		i.putExtra("type", "post");
		int original = Integer.valueOf(this.counts);
		int current = original - count;
		i.putExtra("originalCount", original);
		i.putExtra("currentCount", current);
		this.counts = String.valueOf(count);
		sendBroadcast(i);
	}
	
	@Override
	protected void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.activity_exit_out);
	}
	
	protected void showShareDialog() {
		// Nothing is shown until a share entity exists; each call builds a new popup anchored at
		// the bottom centre of rootView.
		if (null != this.shareEntity) {
			this.sharePopup = new SharePopupWindow2(WelfarePostDetailsActivity.this,
					new WelfareSharePopupListener(WelfarePostDetailsActivity.this));
			sharePopup.setShareInfo(id,infoType);
			sharePopup.getBackground().setAlpha(0);  
	        sharePopup.showAtLocation(
	        		rootView, 
	        		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 9091 resets the share entity's inviteSmsCount to 0 when one exists. Result
		// code 10011 with data sets the title; 10011 without data returns before the superclass
		// call.
		if(resultCode == 9091){
			if(null != this.shareEntity){
				this.shareEntity.inviteSmsCount = 0;
			}
		} else if(resultCode == 10011){
			if(null == data){
				return;
			}
			String title = data.getStringExtra("title");
			this.titleText.setText(title);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		// Each tab click selects the tab and then moves the pager; selectTab's guard absorbs the
		// onPageSelected call that follows.
		switch (v.getId()) {
		case R.id.common_title_back:
			finishWithAnimation();
			break;
		case R.id.detail_meeting_tab_manage_container:
			selectTab(0);
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.details_tab_prize_container:
			selectTab(1);
			this.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

        MainApplication.activityList.add(this);
		
		// rootView is kept as the share popup's anchor.
		this.rootView=LayoutInflater.from(this).inflate(R.layout.activity_post_details_welfare, null);
		setContentView(this.rootView);
		
		this.context = this;
		
		// The intent extras must be read before initViews sets the title, and initViews must bind
		// viewPager and tabContainer before initFragments uses them.
		readIntentExtras();
		initViews();
		initFragments();
		
		IntentFilter filter = new IntentFilter();  
        filter.addAction("com.jooun.hudongba.details_details");
        filter.addAction("com.belnevex.hudongba.receive_share_entity");  
        filter.addAction("com.belnevex.hudongba.receive_details_count");
        filter.addAction("com.belnevex.hudongba.si");
        this.detailsReceiver = new WelfareDetailsReceiver(this);  
        // The receiver stays registered for all four actions until onDestroy unregisters it.
        registerReceiver(this.detailsReceiver, filter); 
        
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance from the shared activity list that onCreate added it to.
		if (MainApplication.activityList.contains(this)) {
			 MainApplication.activityList.remove(this);
		}
		unregisterReceiver(this.detailsReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the overridden finishWithAnimation and still passes the event to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent in matching pairs.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
