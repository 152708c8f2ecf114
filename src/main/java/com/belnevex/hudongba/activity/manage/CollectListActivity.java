/*
 * Lists the users who collected one article, vote or party, given info_id and info_type from the
 * Intent. readIntent must run before initViews, because initViews picks the empty-state image and
 * text from infoType and partyType. Three FavoriteListService requests feed the list the adapter
 * was given. The initial or retry load and the pull refresh both ask for page "1", each with its
 * own callback. Load-more asks for pageNo unless endFlag is "0".
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.FavoriteListService;
import app.api.service.result.entity.CollectListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyCollectAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 * */
public class CollectListActivity extends BaseActivity implements View.OnClickListener {


	//加载中
	RelativeLayout loadingLayout;

	/** 数据请求失败的布局 */
	RelativeLayout netErrorLayout;

	/**列表  数据为空的显示布局*/
	RelativeLayout emptyLayout;



	/** 列表分页控件 */
	StepLoadListLayout stepLoadLayout;

	/** 下拉刷新list */
	UpDownListView listView;

	TextView collectNumText;
	// 空的提示
	private TextView emptyText;
	private ImageView emptyImage;

	RelativeLayout collectNumLayout;

	/**列表填充适配器*/
	PartyCollectAdapter adapter;


	/**
	 * Sent as a string by loadMore, so pageNo 2 becomes "2"; it is public and endFlag is
	 * package-visible, and nothing in this class changes either.
	 */
	public int pageNo = 1;
	String endFlag = "0";

	/**
	 * Starts empty and is handed to the adapter before the first request is sent.
	 */
	List<CollectListEntity> collectList = new ArrayList<>();

	/**活动的id infoId和分类info_type*/
	private String infoId;
	private String infoType;

	/**
	 * Defaults to "" so a party opened without a party_type extra falls through to the generic
	 * party empty state instead of comparing against null.
	 */
	private String partyType = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_collect_list);

		readIntent();

		initViews();

		setupList();

		startAnimLeftIn();
	}

	/**读取上个页面传进来的内容*/
	private void readIntent() {
		Intent intent = getIntent();
		if(intent != null){
			infoId = intent.getStringExtra("info_id");
			infoType = intent.getStringExtra("info_type");
			// The hasExtra guard keeps the "" default when the extra is absent, since
			// getStringExtra would return null.
			if(intent.hasExtra("party_type")){
				partyType = intent.getStringExtra("party_type");
			}
		}
	}

	private void initViews() {

		initTitleBar("", "收藏管理", "");
		
		//加载进度条
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView pbLoading = (ImageView)findViewById(R.id.pb_vote_details_loading);
		// The cast requires the loading ImageView's drawable to be an AnimationDrawable, otherwise
		// it throws ClassCastException.
		AnimationDrawable animation = (AnimationDrawable) pbLoading.getDrawable();
		animation.start();
		
		//加载失败要显示的内容
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		netErrorLayout.setOnClickListener(this);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		emptyText = (TextView) findViewById(R.id.tv_init_data_empty);
		emptyImage = (ImageView) findViewById(R.id.iv_init_data_empty);
		if (infoType.equals("article")) {
			emptyImage.setImageResource(R.drawable.icon_collect_article_empty);
			emptyText.setText("还没有人收藏你的文章");
		}
		if (infoType.equals("vote")) {
			emptyImage.setImageResource(R.drawable.icon_collect_vote_empty);
			emptyText.setText("还没有人收藏你的投票");
		}
		// Example: info_type "party" with party_type "voiceLive" shows the live empty icon and
		// text, while "party" with any other party_type, "" included, shows the general party art;
		// the three type checks are separate ifs, but only one type value can match.
		if (infoType.equals("party")) {
			if (partyType.equals("date")) {
				emptyImage.setImageResource(R.drawable.icon_collect_date_empty);
				emptyText.setText("还没有人收藏你的聚会");
			} else if (partyType.equals("voiceLive")) {
				emptyImage.setImageResource(R.drawable.icon_collect_live_empty);
				emptyText.setText("还没有人收藏你的Live活动");
			} else {
				emptyImage.setImageResource(R.drawable.icon_collect_party_empty);
				emptyText.setText("还没有人收藏你的活动");
			}
		}

		stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);

		collectNumLayout = (RelativeLayout) findViewById(R.id.layout_collect_num);
		collectNumText = (TextView) findViewById(R.id.tv_collect_num);

	}

	private void setupList() {
		adapter = new PartyCollectAdapter(this);
		adapter.setEntities(collectList);
		listView.setBaseAdapter(adapter);

		// 加载第一页
		loadFirstPage();

		// The method references bind to this activity: a pull runs refreshList and load-more runs
		// loadMore; both are attached only after the first page has been requested.
		listView.setLoadMoreListener(this::loadMore);
		listView.setPullListener(this::refreshList);
	}

	/**第一页*/
	private void loadFirstPage(){

		FavoriteListService favoriteListService = new FavoriteListService();
		favoriteListService.requestFavoriteList(AppConfig.getUserId(), "1", infoId, infoType, new CollectListRefreshCallback(this));

	}

	private void loadMore() {
		// While endFlag is "0" no request is sent: the footer is reset and then switched to its
		// finished state.
		if("0".equals(endFlag)){
			// 提示没有更多数据
			listView.resetFooter();
			listView.showFooterFinished();
		}else{
			FavoriteListService favoriteListService = new FavoriteListService();
			favoriteListService.requestFavoriteList(AppConfig.getUserId(), pageNo+"", infoId, infoType, new CollectListLoadMoreCallback(this));
		}
	}

	/**
	 * Sends the same page-"1" request as loadFirstPage but hands it to
	 * CollectListFirstPageCallback, so pull refresh and the initial or retry load use different
	 * callbacks.
	 */
	private void refreshList() {
		FavoriteListService favoriteListService = new FavoriteListService();
		favoriteListService.requestFavoriteList(AppConfig.getUserId(), "1", infoId, infoType, new CollectListFirstPageCallback(this));
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Tapping the network-error layout retries through loadFirstPage.
			case R.id.layout_init_net_error:
				loadFirstPage();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key is handled by BaseActivity's leftClick.
		leftClick();
	}
	
}
