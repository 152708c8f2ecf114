/*
 * Shows the user's followed-organizer feed in a paged HomeRecyclerView, with a grid of recommended
 * organizers picked at random from a pool that is loaded first. Loading always runs in the same
 * order: loadRecommendList fills recommendPool, then its success callback starts
 * loadFocusFirstPage (with loading and error layouts) or loadFocusRefresh (silent
 * pull-to-refresh). Each non-empty first page rebuilds both adapters and shows two
 * recommendations; an empty one shows the no-follow layout with four. Paging state lives in
 * pageIndex and nextPageFlag, and displayedList is the list the recommendation adapter renders.
 * Login broadcasts, follow-change broadcasts and EventBus messages restart the load chain.
 */
package com.belnevex.hudongba.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.callback.FocusDynamicListener;
import app.api.service.callback.ThreeTextCallback;
import app.api.service.callback.FocusOrganizerListener;
import app.api.service.ManageFocusRequest;
import app.api.service.FocusDynasicService;
import app.api.service.FocusNoDynasicService;
import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.FocusListItemAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.LoadingLayoutHome;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.Rotate3dAnimation;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself, so the two change-batch views, the login button and the
 * network-error layout wired in initViews all share one onClick.
 */
public class HomeAttentionNewFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Captured in onCreateView; the receivers, link opening and follow broadcast use it, and
	 * onDestroy unregisters the receiver through this same reference.
	 */
	private FragmentActivity activity;
	private RecommendAdapter recommendAdapter;
	private LoadingLayoutHome loadingView;
	private TextView tipText, focusCountText;
	private FocusListItemAdapter focusAdapter;
	private ScrollGridView recommendGrid;
	private NestedScrollView scrollView;
	private LinearLayout focusContentLayout, noFocusLayout;
	private RelativeLayout loginLayout, loadingLayout, netErrorLayout;
	private Button loginButton;

	/**
	 * Set true at the start of every loadRecommendList call that passes the isAdded check, and
	 * reset by the follow-change broadcast. If it is still false, onCreateView calls refreshPage
	 * again. When the user is logged out nothing sets it, so that second call only re-shows the
	 * login layout.
	 */
	private boolean dataRequested = false;

	private HomeRecyclerView recyclerView;
	/**
	 * Page number the next load-more asks for: 2 after a first page that reports more, 1
	 * otherwise, then incremented after each load-more that does not report "0".
	 */
	private int pageIndex;
	/**
	 * Read from the arguments, but loadRecommendList overwrites it from preferences before every
	 * request.
	 */
	private String areaId = "";
	private String modelId;
	/**
	 * Last haveMore value from the server; only loadMoreFocus checks it, for "0".
	 */
	private String nextPageFlag;

	private View rootView;
	/**
	 * Null means not yet registered; the null check keeps one registration per fragment instance
	 * until onDestroy clears it.
	 */
	private FocusChangeReceiver focusReceiver;
	/**
	 * Kept so setupListAdapters can remove the previous listener before adding a new one;
	 * otherwise listeners would pile up with each reload.
	 */
	private ChannelScrollListener scrollListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is only cleared here, never acted on.
		if (PrefUtils.getBoolean(getActivity(), "isfromweb", false)) {
			PrefUtils.putBoolean(getActivity(), "isfromweb", false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		// Registered on every view creation and paired with the unregister in onDestroyView.
		EventBus.getDefault().register(HomeAttentionNewFragment.this);
		// rootView survives view recreation, so inflation, argument reading, initViews and the
		// first refresh happen once per fragment instance. Later calls return the same view.
		if (rootView == null) {
			rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_attention, null);
			Bundle bundle = getArguments();
			if (bundle != null) {
				areaId = bundle.getString("areaId");
				// modelId must be read before initViews, because the header view built there is
				// given modelId.
				modelId = bundle.getString("model_id");
			}
			initViews(rootView);
			refreshPage();
		}

		// The receiver is bound to the activity, not the view, so it stays registered across view
		// recreation until onDestroy.
		if (isAdded()) {
            if (null == focusReceiver) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.belnevex.hudongba.login.success");
                intentFilter.addAction("com.belnevex.hudongba.login.out");
                intentFilter.addAction("com.belnevex.hudongba.foucus_change_type");

                focusReceiver = new FocusChangeReceiver();
                activity.registerReceiver(focusReceiver, intentFilter);
            }
        }

		if (!dataRequested) {
			refreshPage();
		}

		return rootView;
	}

	/**
	 * Logged in: hides the login layout, scrolls to the top and runs the non-silent load chain.
	 * Logged out: only shows the login layout and fetches nothing.
	 */
	public void refreshPage() {
		if (CommonUtils.isLogin()) {
			loginLayout.setVisibility(View.GONE);
			scrollToHead();
			reloadData();
		}else {
			loginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void scrollToHead() {
		// Null until initViews has run, so a caller that scrolls early does nothing.
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}

	//生成n个不同随机整数
	public int[] randomDistinctIndices(int low, int high, int n) {
		int[] arr = new int[n];
		for (int i = 0; i < n; i++) {
			// Math.random() is below 1, and the int cast truncates, so high itself is never
			// produced.
			arr[i] = (int) (Math.random() * (high - low) + low);
			for(int j = 0; j < i; j++) {
				if(arr[i] == arr[j]){
					// Setting i to -1 makes the loop's i++ restart filling at index 0.
					i = -1;
					break;
				}
			}
		}
		return arr;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both change-batch controls flip the grid and refill it with four recommendations
			// once the flip ends.
			case R.id.chang_other_list:
			case R.id.layout_change_other:
				flipAndLoad(recommendGrid, 4);
				break;
			case R.id.btn_login:
				startActivity(new Intent(activity, LoginByWechatActivity.class));
				StatisticsUtils.trackEventWithParam("p_login_enter", "enter_name", "关注");
				break;
			case R.id.layout_init_net_error:
				StatisticsUtils.trackEvent("look_wrong");
				// The error layout itself is the retry button, and it reruns the full non-silent
				// chain.
				reloadData();
				break;
		}
	}
	/**
	 * 界面切换动画
	 * 
	 * @param view
	 */
	private void flipAndLoad(View view, final int recommendCount) {
		final float centerX = view.getWidth() / 2.0f, centerY = view.getHeight();
		final Rotate3dAnimation flipAnim = new Rotate3dAnimation(0, 180, centerX, centerY, 0, true);
		flipAnim.setDuration(300);
		view.startAnimation(flipAnim);
		flipAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fillRecommendItems(recommendCount);
			}
		});
	}

	/**
	 * Always non-silent, so the loading and error layouts are shown.
	 */
	private void reloadData() {
		loadRecommendList(false);
	}

	/**
	 * The same list object is handed to every RecommendAdapter. Changes are made in place (clear
	 * plus addAll) and then notifyDataSetChanged is called, and followAtPosition indexes into it
	 * by grid position.
	 */
	List<FoucusOrganizerNoDynasicEntity> displayedList = new ArrayList<>();
	/**
	 * The full recommendation set. It is replaced only when a response is non-empty, so an empty
	 * or failed response keeps the previous pool.
	 */
	List<FoucusOrganizerNoDynasicEntity> recommendPool = new ArrayList<>();

	/**
	 * Called on each non-empty first page. It clears the shown recommendations, binds a fresh
	 * RecommendAdapter to the grid and to the new focus adapter, and swaps the scroll listener.
	 */
	private void setupListAdapters() {
		displayedList.clear();
		recommendAdapter = new RecommendAdapter(getActivity(), displayedList);
		recommendGrid.setAdapter(recommendAdapter);

		focusAdapter = new FocusListItemAdapter(activity);
		focusAdapter.setInnerAdapter(recommendAdapter);
		recyclerView.setAdapter(focusAdapter);
		focusAdapter.setSource(modelId);
		if (scrollListener != null) {
			recyclerView.removeOnScrollListener(scrollListener);
		}
		scrollListener = new ChannelScrollListener(modelId) {
		};
		recyclerView.addOnScrollListener(scrollListener);
		// The int the adapter reports is used directly as the number of recommendations to show.
		focusAdapter.setAnimationListener(position -> {
			fillRecommendItems(position);
		});

		recyclerView.setLoadingListener(new XRecyclerListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the pool silently and then refetches page 1 without
				// covering the list.
				loadRecommendList(true);
				// UserUtils.emojiTextMap is a shared map; keys 3 and 4 are overwritten before each
				// event is sent.
				UserUtils.emojiTextMap.put(3, "刷新");
				UserUtils.emojiTextMap.put(4, "刷新");
				StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			}

			@Override
			public void onLoadMore() {
				loadMoreFocus();
				// Same map slots as refresh, with a different value in key 4.
				UserUtils.emojiTextMap.put(3, "刷新");
				UserUtils.emojiTextMap.put(4, "加载更多");
				StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			}
		});
	}

	/**
	 * Requests page 1, covering the content with the loading layout. Either callback outcome ends
	 * with the loading layout hidden, and failures show the retry layout.
	 */
	private void loadFocusFirstPage() {
		FocusDynasicService r = new FocusDynasicService();
		r.requestFocusDynasic("1", new FocusDynamicListener() {
			@Override
			public void onBeginConnect() {
				loadingLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				focusContentLayout.setVisibility(View.GONE);
			}

			@Override
			public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> l, String haveMore, String firstTitle, String allCount) {
				nextPageFlag = haveMore;
				focusCountText.setText(firstTitle);
				// A non-empty page rebuilds the adapters and shows two recommendations inside the
				// list. An empty page switches to showEmptyState, which shows four.
				if (l.size() > 0) {
					setupListAdapters();
					focusAdapter.setData(l);

                    recyclerView.refreshComplete();
					focusContentLayout.setVisibility(View.VISIBLE);
					noFocusLayout.setVisibility(View.GONE);
					fillRecommendItems(2);
				} else {
					showEmptyState();
				}

				// Runs in both branches, so an empty result also ends a pending refresh indicator.
				recyclerView.refreshComplete();
				// Example: haveMore "1" sets pageIndex to 2, so the next load-more requests page
				// 2. Any other value, null included, sets pageIndex to 1 and turns off loading
				// more.
				if ("1".equals(haveMore)) {
					pageIndex = 2;
				} else {
					pageIndex = 1;
					recyclerView.setNoMore(true);
				}
				// The count label is shown only when allCount is non-empty and parses to a
				// positive number. "0" or an empty string hides it.
				if (!StringUtils.isEmpty(allCount) && Integer.valueOf(allCount) > 0) {
					focusCountText.setVisibility(View.VISIBLE);
				} else {
					focusCountText.setVisibility(View.GONE);
				}

				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.GONE);
			}

			@Override
			public void onDataError(ResultErrorEntity errorMsg) {
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
				focusContentLayout.setVisibility(View.GONE);
			}

			@Override
			public void onNetError(String failureMsg) {
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
				focusContentLayout.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Same handling as loadFocusFirstPage without the loading and error layouts, so a
	 * pull-to-refresh keeps the current content visible and only ends the refresh on failure.
	 */
	private void loadFocusRefresh() {
		FocusDynasicService r = new FocusDynasicService();
		r.requestFocusDynasic("1", new FocusDynamicListener() {
			@Override
			public void onBeginConnect() {
			}

			@Override
			public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> l, String haveMore, String firstTitle, String allCount) {
				nextPageFlag = haveMore;
				focusCountText.setText(firstTitle);
				if (l.size() > 0) {
					setupListAdapters();
					focusAdapter.setData(l);

					recyclerView.refreshComplete();
					focusContentLayout.setVisibility(View.VISIBLE);
					noFocusLayout.setVisibility(View.GONE);
					fillRecommendItems(2);
				} else {
					showEmptyState();
				}

				recyclerView.refreshComplete();
				if ("1".equals(haveMore)) {
					pageIndex = 2;
				} else {
					pageIndex = 1;
					recyclerView.setNoMore(true);
				}
				if (!StringUtils.isEmpty(allCount) && Integer.valueOf(allCount) > 0) {
					focusCountText.setVisibility(View.VISIBLE);
				} else {
					focusCountText.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDataError(ResultErrorEntity errorMsg) {
				// On failure the list already shown stays as it is, and only the refresh spinner
				// stops.
				recyclerView.refreshComplete();
			}

			@Override
			public void onNetError(String failureMsg) {
				recyclerView.refreshComplete();
			}
		});
	}

	/**
	 * Appends the page at pageIndex. Unlike the first page, only an explicit "0" stops paging, so
	 * any other flag advances pageIndex. Example: pageIndex 2 with haveMore "1" appends page 2 and
	 * moves to 3.
	 */
	private void loadMoreFocus() {
		FocusDynasicService r = new FocusDynasicService();
		r.requestFocusDynasic("" + pageIndex, new FocusDynamicListener() {
			@Override
			public void onBeginConnect() {
			}

			@Override
			public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> l, String haveMore, String firstTitle, String allCount) {
				nextPageFlag = haveMore;
				focusCountText.setText(firstTitle);
				if (l.size() > 0) {
					focusAdapter.appendData(l);
					focusAdapter.notifyDataSetChanged();
				}
				recyclerView.refreshComplete();
				// Both indicators are closed because this callback cannot tell which gesture
				// started the request.
				recyclerView.loadMoreComplete();
				if ("0".equals(nextPageFlag)) {
					recyclerView.setNoMore(true);
				} else {
					pageIndex++;
				}
				if (!StringUtils.isEmpty(allCount) && Integer.valueOf(allCount) > 0) {
					focusCountText.setVisibility(View.VISIBLE);
				} else {
					focusCountText.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDataError(ResultErrorEntity errorMsg) {
				// pageIndex is left unchanged on failure, so the next load-more asks for the same
				// page again.
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
			}

			@Override
			public void onNetError(String failureMsg) {
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
			}
		});
	}

	/**
	 * Binds a fresh adapter to the cleared shared list before filling it, so the grid starts empty
	 * and shows four recommendations.
	 */
	private void showEmptyState() {
		noFocusLayout.setVisibility(View.VISIBLE);
		focusContentLayout.setVisibility(View.GONE);
		displayedList.clear();
		recommendAdapter = new RecommendAdapter(getActivity(), displayedList);
		recommendGrid.setAdapter(recommendAdapter);
		fillRecommendItems(4);
	}

	/**
	 * Picks recommendCount distinct random pool entries when the pool is large enough; otherwise
	 * it takes the whole pool in order. Example: a pool of 10 with count 2 gives two different
	 * random entries, a pool of 3 with count 4 gives entries 0, 1 and 2, and an empty pool leaves
	 * the grid empty. A negative count throws inside the try, the exception is printed, and the
	 * grid is left as it was.
	 */
	private void fillRecommendItems(int recommendCount) {
		try {
			List<Integer> l = new ArrayList<>();
			if (recommendPool.size() >= recommendCount) {
				int[] r = randomDistinctIndices(0, recommendPool.size(), recommendCount);
				for (int i = 0; i < recommendCount; ++i) {
					l.add(r[i]);
				}
			} else {
				for (int i = 0; i < recommendPool.size(); ++i) {
					l.add(i);
				}
			}
			List<FoucusOrganizerNoDynasicEntity> il = new ArrayList<>();
			for (int i = 0; i < l.size(); ++i) {
				int ix = l.get(i);
				il.add(recommendPool.get(ix));
			}
			// Clearing instead of assigning a new list keeps the object the adapter holds, so
			// notifyDataSetChanged sees the new items.
			if (displayedList.size() > 0) {
				displayedList.clear();
			}
			displayedList.addAll(il);
			recommendAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles three actions. Login success hides the login prompt and reloads, and logout shows
	 * the prompt and hides both content layouts. Follow-change resets dataRequested and reloads;
	 * followOrganizer below sends that same action, so following from this grid reloads this
	 * fragment too.
	 */
	private class FocusChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("com.belnevex.hudongba.login.success")) {//登陆成功
				loginLayout.setVisibility(View.GONE);
				reloadData();
			} else if (action.equals("com.belnevex.hudongba.login.out")) {//退出登录
				loginLayout.setVisibility(View.VISIBLE);
				noFocusLayout.setVisibility(View.GONE);
				focusContentLayout.setVisibility(View.GONE);
			} else if (action.equals("com.belnevex.hudongba.foucus_change_type")) {
				dataRequested = false;
				reloadData();
			}
		}
	}

	/**
	 * silent true is the pull-to-refresh path: no loading or error layouts, and failures only end
	 * the refresh. Does nothing while the fragment is not added.
	 */
	private void loadRecommendList(boolean silent) {
		if (!isAdded()) {
			return;
		}

		dataRequested = true;

		// Reread on every call from the stored channel id, with a fixed default when none is
		// stored.
		areaId = PrefUtils.getString(MainApplication.appContext, "app_channel_id", "201");
		FocusNoDynasicService r = new FocusNoDynasicService();
		r.requestFocusNoDynasic(areaId, new FocusOrganizerListener() {

							@Override
							public void onBeginConnect() {
								if (!silent) {
									loadingLayout.setVisibility(View.VISIBLE);
									netErrorLayout.setVisibility(View.GONE);
									noFocusLayout.setVisibility(View.GONE);
								}
							}



							@Override
							public void onFocusOrganizersLoaded(List<FoucusOrganizerNoDynasicEntity> l, String t) {
								if (l.size() > 0) {
									recommendPool.clear();
									recommendPool.addAll(l);
								}

								if (!CommonUtils.isNullOrEmpty(t)) {
									tipText.setText(t);
								}

								if (scrollView != null) {
									scrollView.scrollTo(0, 0);
								}

								// The focus list is requested only after the pool arrives, so
								// fillRecommendItems in those callbacks always sees the new pool.
								// When the pool request fails, the focus list is not requested at
								// all.
								if (!silent) {
									loadFocusFirstPage();
								}else{
									loadFocusRefresh();
								}
							}

							@Override
							public void onDataError(ResultErrorEntity errorMsg) {
								// Non-silent failure shows the retry layout and hides the
								// no-follow layout; silent failure just stops the spinner.
								if (!silent) {
									loadingLayout.setVisibility(View.GONE);
									netErrorLayout.setVisibility(View.VISIBLE);
									noFocusLayout.setVisibility(View.GONE);
								} else {
									recyclerView.refreshComplete();
								}
							}

							@Override
							public void onNetError(String failureMsg) {
								if (!silent) {
									loadingLayout.setVisibility(View.GONE);
									netErrorLayout.setVisibility(View.VISIBLE);
									noFocusLayout.setVisibility(View.GONE);
								} else {
									recyclerView.refreshComplete();
								}
							}
						}
						);


	}

	/**
	 * Renders whatever list it was built with, which in this class is always displayedList.
	 */
	public class RecommendAdapter extends BaseAdapter {
		private Context context;
		private List<FoucusOrganizerNoDynasicEntity> entries;
		private LayoutInflater inflater;

		public RecommendAdapter(Context context, List<FoucusOrganizerNoDynasicEntity> entries) {
			this.context = context;
			this.entries = entries;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int arg0) {
			return entries.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			RecommendViewHolder holder;
			View v;
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a holder stored as the view's tag.
			if (convertView == null) {
				holder = new RecommendViewHolder();
				v = inflater.inflate(R.layout.layout_organizer_recommend_list_item, null);
				holder.logoImage = (CircleImageView) v.findViewById(R.id.iv_sponsor_image_url);
				holder.titleText = (TextView) v.findViewById(R.id.tv_sponsor_title);
				holder.postText = (TextView) v.findViewById(R.id.tv_sponsor_post);
				holder.followButton = (Button) v.findViewById(R.id.btn_find_foucus);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (RecommendViewHolder) v.getTag();
			}

			final FoucusOrganizerNoDynasicEntity fdy = entries.get(position);

			holder.titleText.setText(fdy.shopName);
			CommonUtils.setTextWithIcons(context, holder.titleText, fdy.shopName, fdy.iconList, 1);
			holder.postText.setText(fdy.shopPost);

			GlideLoader.loadWithTransform(context, fdy.shopLogo, R.drawable.face_default_liebiao, holder.logoImage);

			String shopLink = fdy.shopLink;
			// A fresh listener for each bind captures this row's link, so a recycled row never
			// opens the previous entry's link.
			ShopLinkClickListener clickListener = new ShopLinkClickListener(shopLink);
			holder.logoImage.setOnClickListener(clickListener);
			holder.titleText.setOnClickListener(clickListener);
			holder.postText.setOnClickListener(clickListener);

			// "1" gets the followed style. Every other state gets the follow style, but
			// followAtPosition sends a request only for "2".
			if ("1".equals(fdy.focusState)) {
				holder.followButton.setTextColor(context.getResources().getColorStateList(R.color.hdb_color_15));
				holder.followButton.setBackgroundResource(R.drawable.background_f2f3f5_50r);
				holder.followButton.setText("已关注");
			} else {
				holder.followButton.setTextColor(context.getResources().getColorStateList(R.color.white));
				holder.followButton.setBackgroundResource(R.drawable.switch_track_1777ff);
				holder.followButton.setText("+ 关注");
			}

			// INVISIBLE instead of GONE keeps the row layout fixed. The button is hidden when
			// there is no shopId36, since followOrganizer decodes that id.
			if(!StringUtils.isEmpty(fdy.shopId36)){
				holder.followButton.setVisibility(View.VISIBLE);
			}else{
				holder.followButton.setVisibility(View.INVISIBLE);
			}

			holder.followButton.setOnClickListener(view -> followAtPosition(position, view));
			return v;
		}

		class RecommendViewHolder {
			CircleImageView logoImage;
			TextView titleText;
			TextView postText;
			Button followButton;
		}

		/**
		 * Reads from displayedList by the bound position and requests a follow ("1") only when the
		 * state is "2".
		 */
		private void followAtPosition(int pos, View v){
			FoucusOrganizerNoDynasicEntity fno = displayedList.get(pos);
			if ("2".equals(fno.focusState)) {//未关注
				UserUtils.emojiTextMap.put(3, "主办方");
				UserUtils.emojiTextMap.put(4, "关注");
				StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
				StatisticsUtils.trackEvent("home_follow_active_sponsor");
				followOrganizer(fno, "1");
			}
		}

	}

	class ShopLinkClickListener implements View.OnClickListener {
		String shopLink;

		public ShopLinkClickListener(String shopLink) {
			this.shopLink = shopLink;
		}

		/**
		 * Fast repeat taps are dropped before any statistics or navigation.
		 */
		@Override
		public void onClick(View v) {
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			UserUtils.emojiTextMap.put(3, "主办方");
			UserUtils.emojiTextMap.put(4, "主页");
			StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
			CommonUtils.openLink(activity, shopLink, "home");
			MobclickAgent.onEvent(activity, "jx_php");
		}
	}

	/**
	 * Status "0" sets focusState from the returned state ("1" followed, anything else "2"), shows
	 * a toast, broadcasts the change and redraws the grid. Any other status changes nothing. Data
	 * or network errors only show the failure toast and leave focusState as it was.
	 */
	public void followOrganizer(FoucusOrganizerNoDynasicEntity fno, String shouldFocus) {
		// 关注接口
		ManageFocusRequest fr = new ManageFocusRequest();
		fr.requestManageFocus(UserUtils.getUserId(), "" + CommonUtils.decodeId36(fno.shopId36), shouldFocus, new ThreeTextCallback() {
											@Override
											public void onComplete() {
											}

											@Override
											public void onTripleResult(String status, String state, String shopId36) {
												if ("0".equals(status)) {// 调用成功
													if ("1".equals(state)) {// 关注成功
														fno.focusState = "1";
														showToast("已关注", Toast.LENGTH_SHORT);
													} else {// 关注失败
														showToast("关注失败", Toast.LENGTH_SHORT);
														fno.focusState = "2";
													}
													// Carries the new state and the returned shop id;
													// any registered receiver of this action, this
													// fragment's FocusChangeReceiver included, gets it.
													Intent intent = new Intent("com.belnevex.hudongba.foucus_change_type");
													intent.putExtra("focus_state", fno.focusState);
													intent.putExtra("shop_id", shopId36);
													activity.sendBroadcast(intent);

													// fno is the object held in displayedList, so
													// redrawing picks up its new focusState on the
													// button.
													recommendAdapter.notifyDataSetChanged();
												}
											}

											@Override
											public void onDataError(ResultErrorEntity errorMsg) {
												showToast("关注失败", Toast.LENGTH_SHORT);
											}

											@Override
											public void onNetError(String failureMsg) {
												showToast("关注失败", Toast.LENGTH_SHORT);
											}
										}
										);
	}

	/**
	 * Must run before any load, since every callback uses these views without null checks. The
	 * loading image's drawable must be an AnimationDrawable for the cast, and it starts animating
	 * here once.
	 */
	private void initViews(View rootView) {
		focusCountText = (TextView) rootView.findViewById(R.id.tv_new_focus_count);

		recyclerView = (HomeRecyclerView) rootView.findViewById(R.id.recyler_view);
		// The header is added before the layout manager is set, using the modelId already read
		// from the arguments.
		recyclerView.addHeaderView(DialogUtils.getMoreBottomViewWithLine(activity, modelId, true));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		focusContentLayout = (LinearLayout) rootView.findViewById(R.id.layout_focusContent);
		tipText = (TextView) rootView.findViewById(R.id.tv_tip);
		recommendGrid = (ScrollGridView) rootView.findViewById(R.id.sgv_recommend);
		rootView.findViewById(R.id.chang_other_list).setOnClickListener(this);
		rootView.findViewById(R.id.layout_change_other).setOnClickListener(this);
		scrollView = (NestedScrollView) rootView.findViewById(R.id.layout_scrollview);
		noFocusLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_focus);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.layout_login);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
		ImageView loadingImage = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
		ad.start();
		netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
		netErrorLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// recyclerView survives from an earlier view because rootView is kept, so a re-attached
		// fragment starts at the top.
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the register in onCreateView. The broadcast receiver is left registered
		// until onDestroy.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the field prevents a second unregister, and lets a later onCreateView register a
		// new receiver.
		if (focusReceiver != null) {
			activity.unregisterReceiver(focusReceiver);
			focusReceiver = null;
		}
	}

	/**
	 * 处理来自EventBus的消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RecordData event) {
		String type = event.title;
		String typePush = event.description;
		// The reload field (description) is checked before the early return, so a reload-only
		// event with no title still triggers the silent reload.
		if (CommonUtils.isNotEmpty(typePush)) {
			if (typePush.equals("5")) {
				loadRecommendList(true);
			}
		}
		if (CommonUtils.isNullOrEmpty(type)) {
			return;
		}

		// Title "1" returns the feed to its first item; any other title is ignored.
		if (type.equals("1")) {
			recyclerView.setFocusable(true);
			recyclerView.scrollToPosition(0);
		}
	}
}
