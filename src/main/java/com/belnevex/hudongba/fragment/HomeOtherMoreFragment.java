/*
 * Shows a paged list of party entries for one area and module, with the area, names, module id and
 * tab index taken from the fragment arguments. When the fragment is first shown as tab 0, or when
 * the area changes, it first tries a HomeInfoEntity cached in preferences under
 * "hot_party_list_cache" + areaId + modelName, and otherwise requests page 1; each page-1 response
 * is written back to that key. Pull-to-refresh and load-more reach reloadData and loadMore through
 * the list's loading listener. These share infoIds, page and hasMore: a page-1 request clears
 * infoIds, each response adds its ids, and later pages send the whole list. Loading, empty and
 * network-error layouts sit over the list, and tapping the error or empty layout requests page 1
 * again.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.api.service.ApiGetHomeInfoServiceNew;
import app.api.service.callback.HomeInfoCallback;
import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.HomeHotPartyEntity;
import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.HotPartyNewListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeOtherMoreFragment extends BaseFragment implements View.OnClickListener {
	public HomeInfoEntity homeInfo;
	/**
	 * Next page number for loadMore: 2 after a page-1 response whose has_more is "1", 1 when there
	 * is no more, and one higher after each load-more that still reports more.
	 */
	public int page = 1;
	/**
	 * Tab index from the arguments; only 0 loads data in initAdapter, and other tabs wait for
	 * updateData.
	 */
	private int curItem = -1;

	private View rootView;
	private Context context;
	private HomeRecyclerView recyclerView;
	private HotPartyNewListAdapter adapter;
	private String areaId = "";
	private String areaName = "";
	private String modelName = "";
	private String modelId;
	/**
	 * Last has_more value; "0" makes loadMore stop without a request, while the initial empty
	 * string lets it send one.
	 */
	private String hasMore = "";
	private boolean isResumed = true;
	/**
	 * Cleared once data comes from the cache or a page-1 request starts; updateData skips a repeat
	 * of the same area once this is false.
	 */
	private boolean firstLoad = true;//是否首次加载数据

	private RelativeLayout loadingLayout, netErrorLayout, emptyLayout;
	private Bundle arguments = null;
	List<HomeHotPartyEntity> partyList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume(); 
		CommonUtils.onPageResume();
		isResumed = true;
		if (PrefUtils.getBoolean(getActivity(), "isfromweb", false)) {
			PrefUtils.putBoolean(getActivity(),   "isfromweb", false);
		}
	}

	@Override
	public void onPause() {
		super.onPause(); 
		isResumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		context = getActivity();
		// Arguments are read only once, so a recreated view keeps the areaId that updateData set
		// instead of going back to the argument value.
		if (arguments == null) {
			arguments = getArguments();
			curItem = arguments.getInt("curItem");
			modelId = arguments.getString("model_id");
			areaId = arguments.getString("areaId");
			areaName = arguments.getString("areaName");
			modelName = arguments.getString("model_name");
		}

		// The root view and adapter are kept across view recreation; on reuse the loading overlay
		// is shown when the stored channel id (default "201") differs from areaId.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home_hotparty, null);
			initViews(rootView);
			loadingLayout.setVisibility(View.VISIBLE); 
			initAdapter();
		} else {
			if (!PrefUtils.getString(getActivity(),   "app_channel_id", "201").equals(areaId))
			{
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		registerHomeKeyListener();

		return rootView;
	}


	@Override
	public void updateHomeKey() {
		super.updateHomeKey();
		scrollToHead();
		recyclerView.refresh();
	}

	/********
	 * 切换城市
	 ****/
	@Override
	public void updateData(String newAreaId, String newAreaName) {

		// Returns early when the area id and name are unchanged and the list already has items or
		// the first load has already happened.
		if (!isAdded()) return;
		if (newAreaId.equals(this.areaId) && newAreaName.equals(this.areaName) && (partyList.size() > 0 || !firstLoad))
			return;

		loadingLayout.setVisibility(View.VISIBLE);

		// areaId is set before the cache lookup and request because both use it; areaName is set
		// only after them.
		this.areaId = newAreaId;

		// 返回数据先缓存
		HomeInfoEntity hotPartyEntity = (HomeInfoEntity) PrefUtils.getObject(context, "hot_party_list_cache" + areaId + modelName, (Serializable) null);
		if (hotPartyEntity != null) {
			applyData(hotPartyEntity, "0");
			recyclerView.refresh();
			firstLoad = false;
		} else {
			requestFirstPage();
		}


		this.areaName = newAreaName;
	}

	@Override
	public void scrollToHead() {
		if(recyclerView != null)
			recyclerView.scrollToPosition(0);
	}

	private void initViews(View view) {
		recyclerView = (HomeRecyclerView) view.findViewById(R.id.rv_home_hotparty);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The header is added before initAdapter, which reads the header count as the adapter
		// offset.
		recyclerView.addHeaderView(DialogUtils.getMoreBottomViewWithLine(context, modelId, true));

		loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);

		ImageView iv_loading = (ImageView) view.findViewById(R.id.pb_vote_details_loading);
		Drawable drawable = iv_loading.getDrawable();

		// The loading image must hold an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
		animationDrawable.start();

		netErrorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);

		netErrorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
	}

	private void initAdapter() {
		adapter = new HotPartyNewListAdapter(context);
		adapter.setSource("app_custom_list");
		adapter.setListTitle(modelId);
		adapter.setOffset(recyclerView.getHeaderCount());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this::onItemClick);

		setupListeners();

		// Only tab 0 loads at creation; updateData loads the other tabs.
		if (firstLoad) {
			if (curItem == 0) {
				// 进入缓存到SP数据
				HomeInfoEntity hotPartyEntity = (HomeInfoEntity) PrefUtils.getObject(context, "hot_party_list_cache" + areaId + modelName, (Serializable) null);
				if (hotPartyEntity != null) {
					applyData(hotPartyEntity, "0");
					recyclerView.refresh();
					firstLoad = false;
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					requestFirstPage();
				}
			}
		}
	}

	private void onItemClick(View view, int position, HomeHotPartyEntity entity) {
		// 加载更多
		if ("1".equals(entity.isLastOne)) {
			Intent intent = new Intent(getActivity(), HomeAllPartyNewActivity.class);
			intent.putExtra("category_id", "-1");
			intent.putExtra("category_name", "全部活动");
			intent.putExtra("city_id", PrefUtils.getString(context,   "app_channel_id", "201"));
			intent.putExtra("city_name", PrefUtils.getString(context, "app_channel_name", "北京"));
			StatisticsUtils.trackEvent("home_selection_more");
			startActivity(intent);
		} else {
			// 列表点击
			StatisticsUtils.trackEvent("home_selection_web");
			UserUtils.emojiTextMap.put(3, "详情页");
			// Positions 0 to 4 are reported as 1 to 5 and all others as "其他"; for example,
			// position 2 is reported as "3".
			UserUtils.emojiTextMap.put(4, position < 5 ? position + 1 + "" : "其他");
			StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			CommonUtils.openDetailPage(context, entity.info_detail_url, "home");
		}
	}

	/**
	 * 更新列表数据
	 *
	 */
	private void applyHomeInfo(HomeInfoEntity _homeInfo) {
		setPartyList(_homeInfo.hotPartyList, _homeInfo.adList);
	}

	public void setPartyList(List<HomeHotPartyEntity> hotPartyList, List<HomeAdEntity> ads) {
		adapter.setData(hotPartyList);
	}

	// 0：尚未收到刷新结果，1：已收到
	private int initDone = 0;

	/**
	 * 点击重新加载
	 */
	@Override
	public void onClick(View v) {
		// Both overlays retry the first page and show the loading layer while it runs.
		switch (v.getId()) {
			case R.id.layout_init_net_error:
			case R.id.layout_init_data_empty:
				loadingLayout.setVisibility(View.VISIBLE);
				requestFirstPage();
				break;
		}
	}

	// 记录上次更新时间
	long refreshStartTime = 0;
	/**
	 * Posts the delayed end of the first refresh in reloadData.
	 */
	private Handler handler = new Handler();

	public void setupListeners() {
		recyclerView.setLoadingListener(new XRecyclerListener() {
			@Override
			public void onRefresh() {
				// Start time of the refresh, used to keep the first refresh visible for at least
				// one second.
				refreshStartTime = System.currentTimeMillis();
				reloadData();
				UserUtils.emojiTextMap.put(3, "刷新");
				UserUtils.emojiTextMap.put(4, "刷新");
				StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			}

			@Override
			public void onLoadMore() {
				loadMore();
				UserUtils.emojiTextMap.put(3, "刷新");
				UserUtils.emojiTextMap.put(4, "加载更多");
				StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			}
		});

		recyclerView.addOnScrollListener(new ChannelScrollListener(modelId) {
		});
	}

	private void requestFirstPage() {
		// Set before the request, so even if it fails, a later updateData for the same area
		// returns early.
		firstLoad = false;
		// The page-1 request is sent with an empty id list; the ids in its response are then kept
		// for the following pages.
		infoIds.clear();
		ApiGetHomeInfoServiceNew apiGetHomeInfoServiceNew = new ApiGetHomeInfoServiceNew(context);
		apiGetHomeInfoServiceNew.requestOperateConfig(areaId, "1", modelId, infoIds, new HomeInfoCallback() {

			@Override
			public void onSuccess(HomeInfoEntity info, String has_more) { 
				// The response is cached before its content is checked, so an empty result also
				// replaces the cache.
				PrefUtils.putObject(context, "hot_party_list_cache" + areaId + modelName, info);
				hasMore = has_more;
				infoIds.addAll(info.infoIdList);
				// Counts as content when either list is non-empty, but only hotPartyList reaches
				// the adapter; an empty response shows the network-error layout, not the empty
				// one.
				if (info.hotPartyList.size() > 0 || info.adList.size() > 0) {
					if(partyList.size() > 0){
						partyList.clear();
					}
					partyList.addAll(info.hotPartyList);
					homeInfo = info;
					if ("1".equals(info.isShowQQ)) {
						PrefUtils.putBoolean(getActivity(),   "showQQBound", true);
					}

					adapter.setData(info.hotPartyList);
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					netErrorLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
				}
				loadingLayout.setVisibility(View.GONE);
				recyclerView.refreshComplete();
				// has_more "1" sets the next page to 2; any other value sets page 1 and ends
				// load-more.
				if ("1".equals(has_more)) {
					page = 2;
				} else {
					page = 1;
					recyclerView.setNoMore(true);
				}

			}

			@Override
			public void onComplete() {
				netErrorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			}

			@Override
			public void onError(ResultErrorEntity entity) { 
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(String error) { 
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Ids from every response since the last page-1 request, sent with each later page.
	 */
	private List<String> infoIds = new ArrayList<>();

	/**
	 * 切换缓存数据
	 *
	 * @param info
	 */
	private void applyData(HomeInfoEntity info, String has_more) {
		// Same handling as the first-page success, but without caching or ending a refresh.
		hasMore = has_more;
		if (info.hotPartyList.size() > 0 || info.adList.size() > 0) {

			if (partyList.size() > 0){
				partyList.clear();
			}
			partyList.addAll(info.hotPartyList);

			homeInfo = info;
			if ("1".equals(info.isShowQQ)) {
				PrefUtils.putBoolean(getActivity(),   "showQQBound", true);
			}

			adapter.setData(info.hotPartyList);
			emptyLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		if ("1".equals(has_more)) {
			page = 2;
		} else {
			page = 1;
			recyclerView.setNoMore(true);
		}

	}

	/**
	 * 刷新
	 */
	private void reloadData() {
		// Unlike requestFirstPage, this neither shows the loading layer nor touches partyList, and
		// it checks only hotPartyList.
		ApiGetHomeInfoServiceNew apiGetHomeInfoServiceNew = new ApiGetHomeInfoServiceNew(context);
		infoIds.clear();
		apiGetHomeInfoServiceNew.requestOperateConfig(areaId, "1", modelId, infoIds, new HomeInfoCallback() {
			@Override
			public void onSuccess(HomeInfoEntity info, String updatehas_more) { 
				PrefUtils.putObject(context, "hot_party_list_cache" + areaId + modelName, info);
				hasMore = updatehas_more;
				infoIds.addAll(info.infoIdList);
				if (info.hotPartyList.size() > 0) {

					homeInfo = info;
					emptyLayout.setVisibility(View.GONE);
					// 首次刷新至少显示1秒
					long nowTime = System.currentTimeMillis();
					// Example: a response 300 ms after the pull gives offsetTime 700, so the list
					// updates 700 ms later; after 1200 ms the offset is negative and the update is
					// immediate.
					long timeOutTime = System.currentTimeMillis() - refreshStartTime;
					long offsetTime = 1000 - timeOutTime;
					if (initDone == 0 && offsetTime > 0) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								adapter.setData(info.hotPartyList);
								recyclerView.refreshComplete();

								if ("0".equals(updatehas_more)) {
									page = 1;
									recyclerView.setNoMore(true);
								} else {
									page = 2;
								}

							}
						}, offsetTime);
					} else {
						adapter.setData(info.hotPartyList);
						recyclerView.refreshComplete();
					}
				} else {
					recyclerView.refreshComplete();
					emptyLayout.setVisibility(View.GONE);
					netErrorLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
				}
				// Set right after the post, so only the first refresh is ever delayed.
				initDone = 1;
				recyclerView.loadMoreComplete();
				// Page and no-more are set at once, before any delayed update runs; the runnable
				// then sets the same values again.
				if ("0".equals(updatehas_more)) {
					page = 1;
					recyclerView.setNoMore(true);
				} else {
					page = 2;
				}

			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(ResultErrorEntity entity) {
				// An error result ends the refresh at once, without the one-second minimum.
				initDone = 1;
				recyclerView.refreshComplete();
			}

			@Override
			public void onFailure(String error) { 

				long nowTime = System.currentTimeMillis();
				long timeOutTime = System.currentTimeMillis() - refreshStartTime;
				long offsetTime = 1000 - timeOutTime;
				// Failures use the same one-second rule before the toast, and only for the first
				// refresh.
				if (initDone == 0 && offsetTime > 0) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							recyclerView.refreshComplete();
							showToast("网络不给力", Toast.LENGTH_SHORT);
						}
					}, offsetTime);
				} else {
					recyclerView.refreshComplete();
					showToast("网络不给力", Toast.LENGTH_SHORT);

				}
				initDone = 1;

			}


		});
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// A last has_more of "0" ends load-more without a request; an empty or "1" value lets it
		// go ahead.
		if ("0".equals(hasMore)) {
			recyclerView.loadMoreComplete();
			recyclerView.setNoMore(true);
			return;
		}
		ApiGetHomeInfoServiceNew apiGetHomeInfoServiceNew = new ApiGetHomeInfoServiceNew(context);
		// Sends the current page as a string, together with all ids collected so far.
		apiGetHomeInfoServiceNew.requestOperateConfig(areaId, "" + page, modelId, infoIds, new HomeInfoCallback() {
			@Override
			public void onSuccess(HomeInfoEntity info, String updatehas_more) {

				hasMore = updatehas_more;
				infoIds.addAll(info.infoIdList);
				if (info.hotPartyList.size() > 0) {
					// New entries go to both partyList and the adapter, so partyList grows along
					// with what is shown.
					partyList.addAll(info.hotPartyList);
					adapter.appendData(info.hotPartyList);
				}

				recyclerView.loadMoreComplete();
				// After page 2 with has_more "1", page becomes 3; with "0", page stays the same
				// and load-more ends.
				if ("0".equals(hasMore)) {
					recyclerView.setNoMore(true);
				} else {
					page++;
				}
			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(ResultErrorEntity entity) {
				// Errors only end the loading state; page is unchanged, so the next load-more asks
				// for the same page again.
				recyclerView.loadMoreComplete();
			}

			@Override
			public void onFailure(String error) {
				recyclerView.loadMoreComplete();

			}
		});
	}


}
