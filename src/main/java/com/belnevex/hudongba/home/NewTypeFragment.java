/*
 * Shows NewTypePartyListEntity items for one area, fetched page by page with
 * NovelListRequest.loadNovels(areaId, page) and cached under "hot_new_type_list_cache" + areaId +
 * modelName. Loading starts from initAdapter for the curItem 0 tab, from updateData on an area
 * change or before the first load, from a tap on the error or empty overlay, and from pull-down or
 * pull-up through NewTypeRefreshListener. Each request gets its own callback object (load, refresh
 * or load-more) that writes page, hasMoreFlag, partyList and the overlays directly. page holds the
 * number last requested: loadMore increments it before asking, and the load-more callback undoes
 * that on failure.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.service.NovelListRequest;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NewPartyListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewTypeFragment extends BaseFragment implements View.OnClickListener{

	HomeRecyclerView recyclerView;
	RelativeLayout loadingLayout;//加载页面
	RelativeLayout errorLayout;
	RelativeLayout emptyLayout;
	NewPartyListAdapter adapter;
	/**
	 * Copy of the shown items; updateData reads its size to decide whether anything has been
	 * loaded.
	 */
	List<NewTypePartyListEntity> partyList = new ArrayList<>();
	/**
	 * Page last sent to loadNovels; every first-page request runs with page at 1.
	 */
	int page = 1;
	/**
	 * Written only by the callbacks; showData's parameter of the same name leaves this field
	 * unchanged.
	 */
	String hasMoreFlag = "";//分页标记，"0"表示没有更多
	/**
	 * Tab position from the arguments; only 0 makes initAdapter load immediately.
	 */
	private int curItem = -1;
	private String type = "";
	String modelName = "";
	private View rootView;
	Context context;
	/**
	 * Cleared by loadData and by a cache hit, which disables updateData's first-load clause.
	 */
	private boolean firstLoad = true;//首次进入页面
	private Bundle arguments;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		HudongbaUtils.clearInfoViewCache();

		// Consumes the isfromweb flag by resetting it to false whenever it was set.
		if (CacheUtil.getBoolean(getActivity(), "isfromweb",
				false)) {
			CacheUtil.putBoolean(getActivity(), "isfromweb",
					false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Arguments are required and are read only once, on the first onCreateView.
		if (arguments == null) {
			arguments = getArguments();
			curItem = arguments.getInt("curItem");
			type = arguments.getString("type");
			areaId = arguments.getString("areaId");
			areaName = arguments.getString("areaName");
			modelName = arguments.getString("model_name");
		}
		
		// The view tree is built once and reused; a later call only shows loading when the cached
		// channel id differs from areaId.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home_newtype, null);
			initViews(rootView);
			// initViews has just hidden the overlay, so it is shown again here for the first load.
			loadingLayout.setVisibility(View.VISIBLE);//进入页面加载
			initAdapter();
		} else {
			// 切换城市重置
			String channelId = CacheUtil.getString(getActivity(), "app_channel_id", "201");
			if (!channelId.equals(areaId)) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			
		}
		
		registerHomeKeyListener();
		
		return rootView;
	}
	/** 首页点击刷新，数据刷新 **/
	@Override
	public void updateHomeKey() {
		super.updateHomeKey();
		scrollToHead();
		recyclerView.refresh();
	}
	String areaId = "";
	private String areaName = "";
	/**切换地区更新数据**/
	@Override
	public void updateData(String areaId, String areaName) {
		if (!isAdded()) {
			return;
		} 
		if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName)
				|| (partyList.size() <= 0 && firstLoad)) {
			loadingLayout.setVisibility(View.VISIBLE);
			// Stored first, because both the cache key and loadData read this.areaId.
			this.areaId = areaId;
			HomeNewTypeEntity homeNewType = (HomeNewTypeEntity) CacheUtil.getObject(context, "hot_new_type_list_cache" + this.areaId + modelName,
					(Serializable)null);
			if (homeNewType != null) {
				// The "0" argument only resets page to 1 and turns on the no-more footer;
				// hasMoreFlag keeps its old value, so loadMore may still request.
				showData(homeNewType, "0");
				recyclerView.refresh();
				firstLoad = false;
			} else {
				page = 1;
				loadData();
			}
			this.areaName = areaName;
		}
	}
	
	@Override
	public void scrollToHead() {
		if (null != recyclerView) {
			recyclerView.scrollToPosition(0);
		}
	}
	
	/** 初始化view **/
	private void initViews(View view) {
		recyclerView = (HomeRecyclerView)view.findViewById(R.id.rv_home_hotparty);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局
		recyclerView.setFootView(DialogUtils.getMoreBottomView(context, type));
		
		loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
		ImageView loadingImg = (ImageView) view.findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
		drawable.start();
		errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);
		errorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		
		loadingLayout.setVisibility(View.GONE);//初始化loading
	}

	/**
	 * Needs recyclerView from initViews. It creates the adapter and binds the listeners; then, for
	 * the curItem 0 tab, it shows the cache or starts loadData.
	 */
	private void initAdapter() {
		adapter = new NewPartyListAdapter(context);
		recyclerView.setAdapter(adapter);
		bindListeners();
		if (firstLoad && curItem == 0) {
			HomeNewTypeEntity homeNewType = (HomeNewTypeEntity) CacheUtil.getObject(context, "hot_new_type_list_cache" + areaId + modelName,
					(Serializable)null);
			if (homeNewType != null) {
				showData(homeNewType, "0");
				recyclerView.refresh();
				firstLoad = false;
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
				loadData();
			}
		}
	}
	
	/**
	 * Replaces the list from a cached HomeNewTypeEntity. With items, a flag other than "1" resets
	 * page to 1 and shows the no-more footer; with none, the empty overlay appears. Both cases
	 * hide loading and call refreshComplete.
	 */
	private void showData(HomeNewTypeEntity homeNewType, String hasMoreFlag) {
		List<NewTypePartyListEntity> list = homeNewType.newTypeList;
		
		if (list.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			if (!"1".equals(hasMoreFlag)) {//全量刷新，page回置
				page = 1;
				recyclerView.setNoMore(true);
			}
			partyList.clear();
			partyList.addAll(list);
			adapter.setItems(list);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
		loadingLayout.setVisibility(View.GONE);
		recyclerView.refreshComplete();
	}
	
	/**
	 * Every caller sets or leaves page at 1 before this, so it fetches the first page through
	 * NewTypeLoadCallback, which caches the result and replaces the list.
	 */
	private void loadData() {
		firstLoad = false;
		NovelListRequest request = new NovelListRequest();
		
		request.loadNovels(areaId, page + "", new NewTypeLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_data_empty:
		case R.id.layout_init_net_error:
			StatisticsUtils.trackEvent("look_wrong");
			errorLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			page = 1;
			loadData();
			break;
		}
	}
	
	/**
	 * type is both the adapter's page source and the scroll listener's page name.
	 */
	private void bindListeners() {
		adapter.setOnItemClickListener(new NewTypeItemClickListener(this));
		recyclerView.setLoadingListener(new NewTypeRefreshListener(this));
		adapter.setPageSource(type);
		recyclerView.addOnScrollListener(new NewTypeScrollListener(this, type));
	}
	
	/**
	 * Pull-down: back to page 1; NewTypeRefreshCallback replaces the list but, unlike the load
	 * callback, does not write the cache.
	 */
	final void refresh() {
		page = 1;
		NovelListRequest request = new NovelListRequest();
		request.loadNovels(areaId, page + "", new NewTypeRefreshCallback(this));
	}
	
	/**
	 * A hasMoreFlag of "0" ends the load-more state without a request. Otherwise page is advanced
	 * before the call: page 1 asks for "2", and if that fails NewTypeLoadMoreCallback puts page
	 * back to 1.
	 */
	final void loadMore() {
		if ("0".equals(hasMoreFlag)) {
			recyclerView.loadMoreComplete();
			recyclerView.setNoMore(true);
		} else {
			page++;
			NovelListRequest request = new NovelListRequest();
			request.loadNovels(areaId, page + "", new NewTypeLoadMoreCallback(this));
		}
	}
}
