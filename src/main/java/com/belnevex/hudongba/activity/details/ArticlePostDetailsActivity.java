/*
 * Detail screen for one post. Three tab headers sit over a ViewPager that holds three fragments in
 * order: article info, CommentFragment2 and CommentFragment. Header taps and page swipes both go
 * through selectTab, which moves the selected state between header views and refreshes the newly
 * shown fragment. The intent extras are read before the views are built and are bundled into one
 * argument set shared by all three fragments. A receiver registered in onCreate and removed in
 * onDestroy listens for four broadcast actions. updateCountAndBroadcast recomputes and announces
 * the count, and showSharePopup opens the share window once a share entity is present.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShareEntity;

import com.analytics.agent.Analytics;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DetailsPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.fragment.ArticleInfoFragment;
import com.belnevex.hudongba.fragment.CommentFragment;
import com.belnevex.hudongba.fragment.CommentFragment2;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class ArticlePostDetailsActivity extends BaseFragmentDetailsActivity
		implements
			ViewPager.OnPageChangeListener,
			OnClickListener {

	/**
	 * Three inflated tab layouts that are never attached; only the list's size is used, to size
	 * tabViews and bound tab positions.
	 */
	private List<View> tabTitles = new ArrayList<View>();
	/**
	 * Positions 0 to 2 match the tabs; selectTab casts each entry by position, so the add order in
	 * setupPager must not change.
	 */
	private List<Fragment> tabFragments = new ArrayList<Fragment>();

	private String articleId;
	private String infoType;
	/**
	 * readIntentExtras replaces this default with the "counts" extra, which is null when absent;
	 * updateCountAndBroadcast later stores the last computed count here.
	 */
	private String commentCount = "0";
	private String pageTitle;

	private ManagePageTitleView manageTab;// 管理文章
	private ManagePageTitleView likeTab;// 赞
	private ManagePageTitleView commentTab;// 评论
	private ViewPager viewPager;
	private LinearLayout tabContainer;
	/**
	 * The header children of tabContainer, indexed like the pager pages.
	 */
	private RelativeLayout[] tabViews;

	private TextView titleText;
	private int selectedTab;
	
	private com.belnevex.hudongba.view.SharePopupWindow2 sharePopup;//分享浮框
	private View rootView;//页面整体布局

	/* 内部消息接收器 */
	private ArticleDetailsReceiver detailsReceiver;
	private DetailsPagerAdapter pagerAdapter;
	
	private String cause;//活动是否过期
	private int openType;//跳转到那个界面

	/**
	 * 2------------------------------------------------callbacks
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in the shared list, which a successful login uses to finish every tracked
		// activity; it is removed again in onDestroy.
		MainApplication.activities.add(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Kept as a field because the share popup is anchored to it.
		rootView = inflater.inflate(R.layout.activity_fragment_details, null);
		setContentView(rootView);

		// 截获参数
		readIntentExtras();

		// 初始化
		initTitleBar();
		// Runs after readIntentExtras and initTitleBar: the fragment arguments need the extras,
		// and the pager and tab container are looked up in initTitleBar.
		setupPager();

		// 注册内部消息接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jooun.hudongba.details_details");
		intentFilter.addAction("com.belnevex.hudongba.receive_share_entity");
		intentFilter.addAction("com.belnevex.hudongba.info.state.change");
		intentFilter.addAction("com.belnevex.hudongba.receive_details_count");
		// One receiver handles all four actions and is given this activity to act on.
		detailsReceiver = new ArticleDetailsReceiver(this);
		registerReceiver(detailsReceiver, intentFilter);
		
		// 过渡动画
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//移除当前activity
		if(MainApplication.activities.contains(this)){
			MainApplication.activities.remove(this);
		}
		
		// 注销内部消息接收器
		unregisterReceiver(detailsReceiver);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				// Back finishes with the reverse slide animation, and the event is still passed to
				// the superclass.
				finishWithAnimation();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Sets the selection first and then moves the pager; the onPageSelected that follows
			// calls selectTab again, which returns early because the position already matches.
			case R.id.tv_post_info :
				selectTab(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_post_comment :
				selectTab(1);
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_post_like :
				selectTab(2);
				viewPager.setCurrentItem(2);
				break;
			case R.id.ll_title :
				finishWithAnimation();
				break;
			default :
				break;
		}
	}

	/**
	 * 3------------------------------------------------view
	 */
	// 初始化标题栏
	private void initTitleBar() {

		// 返回
		LinearLayout layoutBack = (LinearLayout) findViewById(R.id.ll_title);
		layoutBack.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.tv_back);
		back.setText("返回");
		
		//右侧按钮
		Button mBtnShare = (Button) findViewById(R.id.btn_title_right);
		mBtnShare.setVisibility(View.GONE);

		// 标题与Tab
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(pageTitle);
		tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
		manageTab = (ManagePageTitleView) findViewById(R.id.tv_post_info);
		likeTab = (ManagePageTitleView) findViewById(R.id.tv_post_like);
		commentTab = (ManagePageTitleView) findViewById(R.id.tv_post_comment);
		manageTab.setTitle("管理文章");
		likeTab.setTitle("赞");
		commentTab.setTitle("评论");
		viewPager = (ViewPager) findViewById(R.id.vp_details_pager);
		// With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
		// not rebuild them.
		viewPager.setOffscreenPageLimit(3);// 缓存数量

		// 添加事件
		manageTab.setOnClickListener(this);
		likeTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
	}

	private void setupPager() {
		LayoutInflater inflater = LayoutInflater.from(this);

		tabTitles.add(inflater.inflate(R.layout.view_tab_vote_info, null));
		tabTitles.add(inflater.inflate(R.layout.view_tab_recruit_info, null));
		tabTitles.add(inflater.inflate(R.layout.view_tab_article_info, null));

		// The same Bundle instance is passed to all three fragments, so they share the same id,
		// infoType, cause and position values.
		Bundle arguments = new Bundle();
		arguments.putString("id", articleId);
		arguments.putString("infoType", infoType);
		arguments.putString("cause", cause);
		arguments.putInt("position", openType);

		ArticleInfoFragment infoFragment = new ArticleInfoFragment();//文章内容
		infoFragment.setListener(new ArticleFragmentListener(this));
		infoFragment.b(arguments);
		tabFragments.add(infoFragment);

		CommentFragment2 commentFragment2 = new CommentFragment2();
		commentFragment2
				.setListener(new VoteFragmentListener(this));
		commentFragment2.b(arguments);
		tabFragments.add(commentFragment2);

		CommentFragment commentFragment = new CommentFragment();
		commentFragment
				.setListener(new RecruitFragmentListener(this));
		commentFragment.b(arguments);
		tabFragments.add(commentFragment);

		pagerAdapter = new DetailsPagerAdapter(e());
		pagerAdapter.setFragments(tabFragments);
		viewPager.a(pagerAdapter);
		viewPager.addOnPageChangeListener(this);

		// Must run before the openType jump below, because selectTab indexes tabViews, which is
		// created here.
		initTabSelection();
		
		//判断是否跳转到评论的界面或者是赞的界面
		if(openType == 2){
			selectTab(1);
			viewPager.setCurrentItem(1);
		}else if(openType == 3){
			selectTab(2);
			viewPager.setCurrentItem(2);
		}
	}

	private void initTabSelection() {
		// Each of the first tabTitles.size() children of tabContainer is cast to RelativeLayout in
		// tab order; all start deselected and then tab 0 is selected.
		tabViews = new RelativeLayout[tabTitles.size()];
		for (int i = 0; i < tabTitles.size(); i++) {
			tabViews[i] = (RelativeLayout) tabContainer.getChildAt(i);
			tabViews[i].setSelected(false);
		}
		selectedTab = 0;// 第一个
		tabViews[selectedTab].setSelected(true);// 选中
	}

	/**
	 * 4------------------------------------------------functions
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			articleId = intent.getStringExtra("id");
			infoType = intent.getStringExtra("infoType");
			commentCount = intent.getStringExtra("counts");
			pageTitle = intent.getStringExtra("pageTitle");
			cause = intent.getStringExtra("cause");//活动是否过期
			// Defaults to 4 when the "type" extra is missing.
			openType = intent.getIntExtra("type",4);//跳转界面的区别
		}
	}

	// 获取标题图标
	final int getTabIcon(int state) {
		// State 1 picks the "on" icon and any other state picks "off"; the literal-first equals
		// calls let a null or unknown infoType fall through to the "other" pair. For example,
		// "vote" with state 0 gives ic_type_vote_off.
		if ("article".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_article_on : R.drawable.ic_type_article_off;
		} else if ("vote".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_vote_on : R.drawable.ic_type_vote_off;
		} else if ("party".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_party_on : R.drawable.ic_type_party_off;
		} else if ("recruit".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_recruit_on : R.drawable.ic_type_recruit_off;
		} else if ("job".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_job_on : R.drawable.ic_type_job_off;
		} else if ("welfare".equals(infoType)) {
			return state == 1 ? R.drawable.ic_type_welfare_on : R.drawable.ic_type_welfare_off;
		} else {
			return state == 1 ? R.drawable.ic_type_other_on : R.drawable.ic_type_other_off;
		}
	}

	// 选择Tab
	private void selectTab(int position) {
		// Out-of-range positions are ignored: with three tabs only 0 to 2 pass, so -1 or 3 return
		// at once.
		int maxPosition = tabTitles.size() - 1;
		if (position < 0 || position > maxPosition) {
			return;
		}
		if (selectedTab != position) {
			// The refresh runs only on a real change of tab; reselecting the current tab does
			// nothing.
			tabViews[position].setSelected(true);

			tabViews[selectedTab].setSelected(false);
			selectedTab = position;

			Fragment curFragment = tabFragments.get(position);
			switch (position) {
				case 0 :// 文章
					ArticleInfoFragment articleFragment = (ArticleInfoFragment) curFragment;
					articleFragment.refreshData();
					break;
				case 1 :
					CommentFragment2 commentFragment2 = (CommentFragment2) curFragment;
					commentFragment2.refreshData();
					break;
				case 2 :
					CommentFragment commentFragment = (CommentFragment) curFragment;
					commentFragment.refreshData();
					break;
			}
		}
	}

	
	/**
	 * 5------------------------------------------------callbacks2
	 */
	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 6------------------------------------------------methods
	 */

	// 更新数量并通知列表状态改变
	public void updateCountAndBroadcast(String infoCount, String likeCount, String replyCount) {

		// 累加各项数量
		int calcCount = Integer.valueOf(infoCount).intValue() + commentTab.updateCount(replyCount)
				+ likeTab.updateCount(likeCount);

		// 发送广播
		Intent intent = new Intent("com.belnevex.hudongba.info.readed");
		intent.putExtra("id", articleId);
		intent.putExtra("infoType", infoType);
		intent.putExtra("type", "post");
		intent.putExtra("originalCount", Integer.valueOf(commentCount).intValue());
		intent.putExtra("currentCount",
				Integer.valueOf(commentCount).intValue() - calcCount);
		// Overwritten only after both intent values have been computed from the old count.
		commentCount = String.valueOf(calcCount);// 通知完毕后修改
		sendBroadcast(intent);
	}

	// 显示分享浮框
	protected void showSharePopup() {
		// shareEntity starts null; until it is set, this call does nothing.
		if (shareEntity != null) {// 如果拿到了分享数据
			sharePopup = new SharePopupWindow2(this, new SharePopupListener(this));
			sharePopup.setInfo(articleId, infoType);
			// Alpha 0 makes the popup's background drawable fully transparent.
			sharePopup.getBackground().setAlpha(0);
			sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	//接收分享数据
	ShareEntity shareEntity = null;

	/**
	 * 7------------------------------------------------sub activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 10011 with a non-null intent replaces the header title with its "title"
		// extra; every other result goes straight to the superclass.
		if (resultCode == 10011) {// 修改标题
			if(null == data){
				return;
			}
			String title = data.getStringExtra("title");
			titleText.setText(title);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
