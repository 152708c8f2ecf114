/*
 * Shows a vote post as four swipeable pages (vote management, results, comments, praise) with a
 * tab strip kept in step with the pager. onCreate reads the launching intent, binds the title and
 * tab views, builds the four fragments from one shared argument bundle, and registers a broadcast
 * receiver for three actions, which onDestroy unregisters. Tab clicks and page swipes both go
 * through selectTab, which moves the selected state and asks the newly shown fragment to load.
 * updateReadCount sums the tab counts and broadcasts the change against the stored read count.
 */
package com.belnevex.hudongba.activity.details;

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
import com.belnevex.hudongba.fragment.CommentFragment;
import com.belnevex.hudongba.fragment.CommentFragment2;
import com.belnevex.hudongba.fragment.VoteInfoFragment;
import com.belnevex.hudongba.fragment.VoteResultFragment;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class VotePostDetailsActivity extends BaseFragmentDetailsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager viewPager;
	private DetailsPagerAdapter pagerAdapter;

	private RelativeLayout[] tabViews;
	/**
	 * Inflated page layouts; only their count is read here, where it sizes tabViews and bounds
	 * selectTab.
	 */
	private List fragmentViews = new ArrayList();
	/**
	 * Fragments in page order; selectTab casts index i to the type added at position i in
	 * initFragments, so the two orders must match.
	 */
	private List fragments = new ArrayList();
	private ManagePageTitleView manageTab;
	private ManagePageTitleView resultTab;			//投票结果
	private ManagePageTitleView praiseTab;			//赞
	private ManagePageTitleView commentTab;
	private LinearLayout tabContainer;
	
	private TextView titleText;
	
	/**
	 * Index of the tab currently marked selected; initTabViews sets it to 0.
	 */
	private int currentIndex;
	private String id;
	private String infoType;
	private String counts;
	private String pageTitle;
	private String cause;
	private int type;			//默认4，1-投票结果；2-留言；3-赞
	
	private View rootView;
	private VoteDetailsReceiver detailsReceiver;
	
	/**
	 * While null, the results page loads with an empty string and showShareDialog shows nothing.
	 */
	ShareEntity shareEntity = null;

	private SharePopupWindow2 sharePopup;
	

	private void selectTab(int position) {
		// Out-of-range positions are ignored, and so is the current one, which stops a second load
		// when a tab click is followed by setCurrentItem and the onPageSelected callback that it
		// fires.
		if (position < 0 || position > fragmentViews.size()-1 || this.currentIndex == position) {
			return;
		}
		// The new tab is marked before the old one is cleared; currentIndex changes only
		// afterwards, so the old index is still known here.
		tabViews[position].setSelected(true);
		tabViews[this.currentIndex].setSelected(false);
		
		this.currentIndex = position;
		Fragment fragment=(Fragment)fragments.get(position);
		// Each page's fragment gets its own load call; the results page receives the share
		// entity's export URL, or an empty string when there is none.
		switch (position) {
		case 0:			//选首页
			((VoteInfoFragment)fragment).loadData();
			break;
		case 1:			//结果
			((VoteResultFragment)fragment).loadData(shareEntity != null?shareEntity.exportUrl:"");
			break;
		case 2:		//评论
			((CommentFragment2)fragment).loadData();
			break;
		case 3:		//赞
			((CommentFragment)fragment).loadData();
			break;
		default:
			break;
		}
	}
	
	final int getIconRes(int tab) {
		return "article".equals(infoType)?(tab==1?R.drawable.icon_details_manage_article_sel:R.drawable.icon_details_manage_article_nor):"vote".equals(infoType)?(tab==1?R.drawable.icon_details_manage_vote_sel:R.drawable.icon_details_manage_vote_nor):"party".equals(infoType)?(tab==1?R.drawable.icon_details_manage_party_sel:R.drawable.icon_details_manage_party_nor):"recruit".equals(infoType)?(tab==1?R.drawable.icon_details_manage_recruit_sel:R.drawable.icon_details_manage_recruit_nor):"job".equals(infoType)?(tab==1?R.drawable.icon_details_manage_job_sel:R.drawable.icon_details_manage_job_nor):"welfare".equals(infoType)?(tab==1?R.drawable.icon_details_manage_welfare_sel:R.drawable.icon_details_manage_welfare_nor):(tab==1?R.drawable.icon_details_manage_house_sel:R.drawable.icon_details_manage_house_nor);
	}
	
	/**
	 * 读取意图的值
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		// Without an intent every field keeps its default: null strings and a type of 0.
		if(null != intent){
			this.id = intent.getStringExtra("id");
			this.infoType = intent.getStringExtra("infoType");
			this.counts = intent.getStringExtra("counts");
			this.pageTitle = intent.getStringExtra("pageTitle");
			this.cause = intent.getStringExtra("cause");
			// A missing type falls back to 4, which matches no branch in initFragments.
			this.type = intent.getIntExtra("type", 4);
		}
	}
	
	private void initViews() {
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.common_title_back);
		backBtn.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title_back_text)).setText("返回");
		((Button) findViewById(R.id.common_title_share)).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(pageTitle);
		this.tabContainer = (LinearLayout) findViewById(R.id.detail_vote_tab_container);
		this.manageTab = (ManagePageTitleView) findViewById(R.id.detail_meeting_tab_manage_container);
		this.resultTab = (ManagePageTitleView) findViewById(R.id.detail_vote_tab_result_container);
		this.praiseTab = (ManagePageTitleView) findViewById(R.id.details_tab_praise_container);
		this.commentTab = (ManagePageTitleView)findViewById(R.id.details_tab_comment_container);
		this.manageTab.setTitle("管理投票");
		this.resultTab.setTitle("投票结果");
		this.commentTab.setTitle("评论");
		this.praiseTab.setTitle("赞");
		this.viewPager = (ViewPager) findViewById(R.id.detail_fragment_pager);
		// A limit of 4 covers all four pages, so none is destroyed while swiping.
		this.viewPager.setOffscreenPageLimit(4);

		this.manageTab.setOnClickListener(this);
		this.resultTab.setOnClickListener(this);
		this.praiseTab.setOnClickListener(this);
		this.commentTab.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
	
	private void initFragments() {
		LayoutInflater inflater = LayoutInflater.from(this);
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_main, null));
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_list, null));
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_comment, null));
		// Four layouts, one per page, give fragmentViews.size() == 4 and so four tab slots.
		this.fragmentViews.add(inflater.inflate(R.layout.fragment_layout_praise, null));
		
		// One bundle is shared by all four fragments; "position" carries the requested page type.
		Bundle bundle = new Bundle();
		bundle.putString("id", this.id);
		bundle.putString("infoType", this.infoType);
		bundle.putString("cause", this.cause);
		bundle.putInt("position", this.type);
		VoteInfoFragment infoFragment = new VoteInfoFragment();
		infoFragment.setListener(new VoteInfoListener(this));
		infoFragment.b(bundle);
		this.fragments.add(infoFragment);
		VoteResultFragment voteListFragment = new VoteResultFragment();
		voteListFragment.b(bundle);
		this.fragments.add(voteListFragment);
		CommentFragment2 commentFragment2 = new CommentFragment2();
		commentFragment2.setListener(new VoteCommentListener(this));
		commentFragment2.b(bundle);
		this.fragments.add(commentFragment2);
		CommentFragment commentFragment = new CommentFragment();
		commentFragment.setListener(new VotePraiseListener(this));
		commentFragment.b(bundle);
		this.fragments.add(commentFragment);
		this.pagerAdapter = new DetailsPagerAdapter(e());
		this.pagerAdapter.setFragments(this.fragments);
		this.viewPager.a(this.pagerAdapter);
		this.viewPager.addOnPageChangeListener(this);

		// Tab views must exist before selectTab runs below, because selectTab indexes tabViews.
		initTabViews();
		// Example: type 3 calls selectTab(3), which highlights the praise tab and loads
		// CommentFragment; setCurrentItem(3) then fires onPageSelected(3), which returns early
		// because currentIndex is already 3. With type 4 or 0 page 0 stays open, and because
		// currentIndex is already 0, selectTab runs no load.
		if(this.type == 2) {
			selectTab(2);
			this.viewPager.setCurrentItem(2);
		}else if (this.type ==3) {
			selectTab(3);
			this.viewPager.setCurrentItem(3);
		} else if (type == 1) {
			selectTab(1);
			this.viewPager.setCurrentItem(1);
		}
	}
	
	private void initTabViews() {
		this.tabViews = new RelativeLayout[fragmentViews.size()];
		for (int i = 0; i < fragmentViews.size(); i++) {
			// The i-th child of the tab container stands for page i, so the layout's child order
			// must follow the fragment order; a child that is not a RelativeLayout fails the cast.
			this.tabViews[i] = (RelativeLayout)tabContainer.getChildAt(i);
			this.tabViews[i].setSelected(false);
		}
		this.currentIndex = 0;
		this.tabViews[this.currentIndex].setSelected(true);
	}

	
	@Override
	public void onPageSelected(int arg0) {
		// Swipes reach selectTab here, which keeps the tab highlight and the loaded page in step.
		selectTab(arg0);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	/**
	 * Each tab's setCount returns an int, and the three are summed. Example: counts "10" and
	 * returns of 3, 2 and 1 give count 6, so the broadcast carries originalCount 10 and
	 * currentCount 4, and counts becomes "6".
	 */
	public void updateReadCount(String voteCount, String trendsCount, String commentCount) {
		int count = resultTab.setCount(voteCount) + praiseTab.setCount(trendsCount) + commentTab.setCount(commentCount);
		Intent i = new Intent("com.belnevex.hudongba.info.readed");
		i.putExtra("id", this.id);
		i.putExtra("infoType", this.infoType);
		i.putExtra("type", "post");
		// counts must hold a decimal integer string; null or other text makes Integer.valueOf
		// throw NumberFormatException.
		int original = Integer.valueOf(this.counts);
		int current = original - count;
		i.putExtra("originalCount", original);
		i.putExtra("currentCount", current);
		this.counts = String.valueOf(count);
		sendBroadcast(i);
    }
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	protected void showShareDialog() {
		// Nothing is shown until a share entity exists; each call builds a new popup.
		if (null != this.shareEntity) {
			this.sharePopup = new SharePopupWindow2(VotePostDetailsActivity.this,
					new VoteSharePopupListener(VotePostDetailsActivity.this));
			sharePopup.setShareInfo(id,infoType);
			// Alpha 0 makes the popup's background drawable fully transparent.
			sharePopup.getBackground().setAlpha(0);  
	        sharePopup.showAtLocation(
	        		rootView, 
	        		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10011 with data replaces the title from its "title" extra; when data is
		// null the method returns without calling the superclass.
		if(resultCode == 10011){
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
		// Tab clicks select the tab first and then move the pager; selectTab's guard absorbs the
		// onPageSelected call that follows.
		switch (v.getId()) {
		case R.id.common_title_back:
			finishWithAnimation();
			break;
		case R.id.detail_meeting_tab_manage_container:
			selectTab(0);
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.detail_vote_tab_result_container:
			selectTab(1);
			this.viewPager.setCurrentItem(1);
			break;
		case R.id.details_tab_comment_container:
			selectTab(2);
			this.viewPager.setCurrentItem(2);
			break;
		case R.id.details_tab_praise_container:
			selectTab(3);
			this.viewPager.setCurrentItem(3);
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		 MainApplication.activityList.add(this);
		// rootView is kept so the share popup has an anchor.
		this.rootView=LayoutInflater.from(this).inflate(R.layout.activity_post_details, null);
		setContentView(this.rootView);
		// The order matters: the intent extras supply pageTitle, id and type, and initViews must
		// find viewPager and tabContainer before initFragments uses them.
		readIntentExtras();
		initViews();
		initFragments();
		
		// The receiver registered here is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();  
        filter.addAction("com.jooun.hudongba.details_details");
        filter.addAction("com.belnevex.hudongba.receive_share_entity");  
        filter.addAction("com.belnevex.hudongba.receive_details_count");
        this.detailsReceiver = new VoteDetailsReceiver(this);  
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
		// The back key finishes with the exit animation, and the event is still passed on to the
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
