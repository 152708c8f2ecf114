/*
 * Shows a paged, pull-to-refresh list of marketing promotions with keyword search and a status
 * filter, and wires each row's buttons to detail, edit, share, poster, settings, form-data, shelve
 * and delete actions. Every reload goes through loadPromotions, which sends the shared keyword,
 * statusFilter and pageIndex fields with the request and then either replaces or appends to
 * promotionList before handing it to the adapter. Delete and status changes broadcast
 * UPDATE_ALL_PARTY, and the receiver registered in initView turns that into a page-1 reload.
 * Registration happens in onCreateView through initView and removal in onDestroyView, so those two
 * calls stay paired for each view.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.KeyboardUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.H5PosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingH5Adapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the filter overlay; only the ll_party_screen and tv_screen
 * ids are handled in onClick.
 */
public class MarketingH5Fragment extends BaseFragment implements View.OnClickListener {


	private XRecyclerView recyclerView;
	/**
	 * The adapter's positions index into this list, so every row listener reads
	 * promotionList.get(position) rather than keeping its own copy.
	 */
	private List<SignUpBean.PromotionListBean> promotionList;
	private MyMarketingH5Adapter adapter;
	private static final String TAG = "MarketingH5Fragment";
	private LoadingLayout loadingLayout;
	private LinearLayout screenLayout;
	/**
	 * 1-based page number; reset to 1 before any reload that changes the query and incremented
	 * only by load-more.
	 */
	private int pageIndex = 1;
	private ClearEditText searchEditText;
	/**
	 * An empty keyword means no text filter; it is set only by search() and cleared when the
	 * search box is emptied.
	 */
	private String keyword = "";
	/**
	 * Used both as the action this fragment sends after a delete or status change and as one of
	 * the actions the receiver listens for.
	 */
	private static final String UPDATE_ALLPARTY = "UPDATE_ALL_PARTY";
	private View rootView;
	private ScrollListView listView;
	private LinearLayout partyScreenLayout;
	private PartyScreenAdapter screenAdapter;
	private List<PartyScreenEntity> screenList;
	private CheckBox screenCheckBox;
	/**
	 * Replaced by the id of the row picked in the filter list and sent with every list request.
	 */
	private String statusFilter = "-1";  //表示全部状态
	private ActivityHelper shareHelper;

	/**
	 * Both actions reload page 1; any other action is expected to carry an "isLogin" string extra,
	 * and the value "0" also scrolls the list back to the top.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UPDATE_ALLPARTY.equals(intent.getAction())) {
				pageIndex = 1;
				loadPromotions(1, pageIndex);
			} else {
				if (intent.getStringExtra("isLogin").equals("0")) {
					pageIndex = 1;
					loadPromotions(1, pageIndex);
					recyclerView.setFocusable(true);
					recyclerView.scrollToPosition(0);
				} else {
					pageIndex = 1;
					loadPromotions(1, pageIndex);
				}
			}
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the keyword and filter across configuration changes,
		// while onCreateView still rebuilds the views and a new list loaded from page 1.
		setRetainInstance(true);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.marketing_h5_layout, null);
		initView(rootView);
		shareHelper = new ActivityHelper();
		shareHelper.init(getActivity());
		return rootView;
	}

	private void initView(View root) {
		// A new list for each created view, while the retained instance keeps keyword and
		// statusFilter, so a recreated view reloads with the same query.
		promotionList = new ArrayList<>();
		IntentFilter filter = new IntentFilter();
		filter.addAction("isLogin.action");
		filter.addAction(UPDATE_ALLPARTY);
		// Registered on the host activity; onDestroyView unregisters it from the same activity.
		getActivity().registerReceiver(updateReceiver, filter);
		initLoadingLayout();
		recyclerView = (XRecyclerView) root.findViewById(R.id.marketing_h5_recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		screenLayout = (LinearLayout) root.findViewById(R.id.layout_screen);
		searchEditText = (ClearEditText) root.findViewById(R.id.et_find_search);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box triggers work here: the keyword is dropped and page 1
				// reloads; typing text does nothing until the keyboard's search action.
				if (CommonUtils.isEmpty(s.toString().trim())) {
					keyword = "";
					pageIndex = 1;
					loadPromotions(1, pageIndex);
				}
			}
		});
		// Only the search action is consumed; returning false for other actions leaves their
		// default handling in place.
		searchEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search();
				return true;
			}
			return false;
		});

		// Nothing is requested when no user id is stored, so the loading layout keeps the state
		// set in initLoadingLayout.
		pageIndex = 1;
		if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
			loadPromotions(1, 1);
		}

		adapter = new MyMarketingH5Adapter(getActivity());
		recyclerView.setAdapter(adapter);
		adapter.setOnPreviewClickListener(new MyMarketingH5Adapter.OnPreviewClickListener() {
			@Override
			public void onPreviewClick(View view, int position, SignUpBean.PromotionListBean ob) {
				// Statuses "1", "2" and "9" open the detail through openPromotionDetailWithStatus
				// with that status; any other status uses openPromotionDetail with "2". The check
				// uses the adapter's item while the arguments come from promotionList, which
				// relies on both staying aligned.
				if (!ob.getStatus().equals("1") && !ob.getStatus().equals("2") && !ob.getStatus().equals("9")) {
					CommonUtils.openPromotionDetail(getActivity(), promotionList.get(position).getPromotionUrl(), "2", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getEditUrl());
				} else {
					CommonUtils.openPromotionDetailWithStatus(getActivity(), promotionList.get(position).getPromotionUrl(), "", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getEditUrl(), ob.getStatus());
				}
			}
		});
		adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<SignUpBean.PromotionListBean>() {
			@Override
			public void onItemClick(View view, int position, SignUpBean.PromotionListBean ob) {

				// Same routing rule as the preview button, but the status is read from
				// promotionList at the tapped position.
				if (!promotionList.get(position).getStatus().equals("1") && !promotionList.get(position).getStatus().equals("2") && !promotionList.get(position).getStatus().equals("9")) {
					CommonUtils.openPromotionDetail(getActivity(), promotionList.get(position).getPromotionUrl(), "2", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getEditUrl());
				} else {
					CommonUtils.openPromotionDetailWithStatus(getActivity(), promotionList.get(position).getPromotionUrl(), "", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getEditUrl(), promotionList.get(position).getStatus());
				}
			}
		});
		recyclerView.setPullRefreshEnabled(true);
		recyclerView.setLoadingMoreEnabled(true);
		// Refresh restarts at page 1; load-more bumps pageIndex first, so the request asks for the
		// next page and loadPromotions appends its result.
		recyclerView.setRefreshLoadListener(new RefreshLoadListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadPromotions(1, pageIndex);
			}

			@Override
			public void onLoadMore() {
				pageIndex++;
				loadPromotions(1, pageIndex);
			}
		});

		// These calls attach listeners to adapter, so they must run after the adapter is created
		// above.
		setShareClickListener();
		setMoreClickListener();
		setItemOperationListener();
		setDeleteClickListener();
		setEditClickListener();
		initScreenView();
	}

	private void initScreenView() {
		listView = (ScrollListView) rootView.findViewById(R.id.listView);
		partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
		screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
		// The checkbox acts as a toggle for the filter overlay; unchecking it from anywhere in
		// code also hides the overlay through this listener.
		screenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				partyScreenLayout.setVisibility(View.VISIBLE);
			} else {
				partyScreenLayout.setVisibility(View.GONE);
			}
		});
		// Tapping the overlay backdrop reaches onClick, which hides it and unchecks the box.
		partyScreenLayout.setOnClickListener(this);
		screenList = new ArrayList<>();
		// Each entry pairs a label with the id sent as statusFilter; the first id "-1" matches the
		// field's default and the "-1" check in loadPromotions that picks the empty-state text.
		PartyScreenEntity entity1 = new PartyScreenEntity("全部", "-1");
		PartyScreenEntity entity2 = new PartyScreenEntity("待发布", "6");
		PartyScreenEntity entity3 = new PartyScreenEntity("进行中", "4");
		PartyScreenEntity entity4 = new PartyScreenEntity("已屏蔽", "1");
		PartyScreenEntity entity5 = new PartyScreenEntity("已下架", "3");
		screenList.add(entity1);
		screenList.add(entity2);
		screenList.add(entity3);
		screenList.add(entity4);
		screenList.add(entity5);
		screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
		listView.setAdapter(screenAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a row shows its label on the checkbox, unchecks it (which hides the
				// overlay), stores its id, switches the loading layout to state 4 and reloads page
				// 1.
				screenCheckBox.setText(screenList.get(position).getTitle());
				screenCheckBox.setChecked(false);
				statusFilter = screenList.get(position).getId();
				loadingLayout.setState(4);
				pageIndex = 1;
				loadPromotions(1, pageIndex);
			}
		});
	}

	private void search() {
		if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
			ToastUtils.showWarning(getActivity(), "请输入搜索内容");
		} else {
			KeyboardUtils.hideKeyboard(getActivity());
			// The keyword is stored trimmed, so surrounding spaces are not sent to the server.
			keyword = searchEditText.getText().toString().trim();
			if (loadingLayout != null) {
				loadingLayout.setState(4);
			}
			pageIndex = 1;
			loadPromotions(1, pageIndex);
		}
	}

	public void setEditClickListener() {
		adapter.setOnEditClickListener(new MyMarketingH5Adapter.OnEditClickListener() {
			@Override
			public void onEditClick(View view, int position) {
				// Only status "1" opens the edit page (with "6"); taps on rows with other statuses
				// are ignored.
				String type = promotionList.get(position).getStatus();
				if (type.equals("1")) {
					CommonUtils.openEditPage(getActivity(), promotionList.get(position).getEditUrl(), "6");
				}
			}
		});

	}

	public void setDeleteClickListener() {
		adapter.setOnDeleteClickListener(new MyMarketingH5Adapter.OnDeleteClickListener() {
			@Override
			public void onDeleteClick(View view, int position) {
				// The same button deletes only for status "1", after a confirm dialog; for any
				// other status it opens FormDataActivity for that promotion with from "h5".
				if (promotionList.get(position).getStatus().equals("1")) {
					// Closes any dialog already shown through DialogUtils before the confirm
					// dialog opens.
					DialogUtils.dismiss();
					DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deletePromotion(promotionList.get(position));
							DialogUtils.dismiss();
						}
					});
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
					bundle.putString("from", "h5");
					ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
					DialogUtils.dismiss();
				}
			}
		});
	}

	private void setItemOperationListener() {
		adapter.setOnReasonClickListener(new MyMarketingH5Adapter.OnReasonClickListener() {
			@Override
			public void onReasonClick(View view, int position, ImageView moreImage, LinearLayout dialogLayout, SignUpBean.PromotionListBean promotion) {
				// Space below the icon is display height minus the icon's top minus an 80 px
				// margin; if that is smaller than the popup layout's height, the list scrolls up
				// by that height and the popup is placed that far above the icon. Example: display
				// 1920, icon top 1700, popup height 300 gives 1920 - 1700 - 80 = 140 < 300, so the
				// list scrolls 300 and the popup top is 1400.
				Rect globalRect = new Rect();
				moreImage.getGlobalVisibleRect(globalRect);
				Rect dialogRect = new Rect();
				dialogLayout.getHitRect(dialogRect);
				if (getActivity().getWindowManager().getDefaultDisplay().getHeight() - globalRect.top - 80 < dialogRect.bottom - dialogRect.top) {
					recyclerView.smoothScrollBy(0, dialogRect.bottom - dialogRect.top);
					DialogUtils.showCausePopup(getActivity(), globalRect.top - (dialogRect.bottom - dialogRect.top), promotion.getCause());
				} else {
					DialogUtils.showCausePopup(getActivity(), globalRect.top, promotion.getCause());
				}
			}
		});

	}

	private void setMoreClickListener() {
		adapter.setOnMoreClickListener(new MyMarketingH5Adapter.OnMoreClickListener() {
			@Override
			public void onMoreClick(View view, int position, RelativeLayout relativeLayout, TextView shareTV, TextView statisticsTV, SignUpBean.PromotionListBean promotion) {
				// showMoreDialog receives seven handlers, matched by position: edit, copy, shelve
				// toggle, delete, poster, share settings and form data, so their order must follow
				// that method's parameters.
				String title = promotion.getTitle();
				String state = promotion.getState();
				DialogUtils.showMoreDialog(getActivity(), title, state, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CommonUtils.openEditPage(getActivity(), promotion.getEditUrl(), "4");
						DialogUtils.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.showConfirmDialog(getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定", v -> {
							// The copy flag is appended with "?", so the edit URL is expected to
							// carry no query string of its own.
							CommonUtils.openEditPage(getActivity(), promotion.getEditUrl() + "?isCopy=1", "6");
							DialogUtils.dismiss();
						});
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The state flips between two values: a state of "0" sends "1", and any
						// other state sends "0".
						if (promotion.getState().equals("0")) {
							DialogUtils.showConfirmDialog(getActivity(), "确定要上架活动吗？", "", "取消", "确定", v -> {
								updatePromotionStatus("1", promotion);
								DialogUtils.dismiss();
							});
						} else {
							DialogUtils.showConfirmDialog(getActivity(), "确定下架活动？", "活动下架后，参与者将无法继续访问", "取消", "确定", v -> {
								updatePromotionStatus("0", promotion);
								DialogUtils.dismiss();
							});
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", v -> {
							deletePromotion(promotion);
							DialogUtils.dismiss();
						});
					}
				}, v -> {
					//发布海报
					Bundle bundle = new Bundle();
					bundle.putString("promotionId36", promotion.getPromotionId36());
					bundle.putString("tag", "H5");
					ActivityNavigator.startActivityWithBundle(getActivity(), H5PosterActivity.class, bundle);
				}, v -> {
					// Same bundle as the row's share button, so both entries open the same
					// settings screen.
					Bundle bundle = new Bundle();
					bundle.putString("shareSetting", "1");
					bundle.putString("promotionId36", promotion.getPromotionId36());
					bundle.putString("shape", "0");
					ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
				}, v -> {
					//表单管理
					Bundle bundle = new Bundle();
					bundle.putString("promotionId36", promotion.getPromotionId36());
					bundle.putString("from", "h5");
					ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
					DialogUtils.dismiss();
				});
			}
		});
	}


	private void setShareClickListener() {
		adapter.setOnShareClickListener(new MyMarketingH5Adapter.OnShareClickListener() {
			@Override
			public void onShareClick(View view, int position, SignUpBean.PromotionListBean ob) {
				// Sharing from the row opens MoreSettingsActivity; loadShareInfo is not called
				// here.
				Bundle bundle = new Bundle();
				bundle.putString("shareSetting", "1");
				bundle.putString("promotionId36", ob.getPromotionId36());
				bundle.putString("shape", "0");
				ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
			}
		});
	}

	/**
	 * Missing fields default to "". The image path is prefixed with ApiConfig.imageHost. The
	 * loading dialog is dismissed on every outcome except a JSON parse failure.
	 */
	public void loadShareInfo(String promotionId36) {
		new PromotionQueryRequest2().requestPromotionQuery(promotionId36, new ResultCallbackAdapter(){

			@Override public void onBeginConnect() {

			}

			@Override public void onComplete(Object obj) {
				super.onComplete(obj);
				LogUtil.log(TAG, "onComplete" + obj);
				try {
					// The success payload is expected to be a JSON string; the cast and parse both
					// depend on that.
					JSONObject object = new JSONObject((String) obj);
					String shareTitle = object.optString("shareTitle", "");
					String shareUrl = object.optString("shareUrl", "");
					String imgUrl = object.optString("shareImage", "");
					String desc = object.optString("shareDesc", "");
					dismissLoadingDialog();

					shareHelper.share(getActivity(), shareTitle, desc, shareUrl, ApiConfig.imageHost + imgUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override public void onDataError(ResultErrorEntity errorEntity) {
				LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(errorEntity));
				dismissLoadingDialog();
			}

			@Override public void onNetError(String error) {
				LogUtil.log(TAG, "onNetError" + error);
				dismissLoadingDialog();
			}
		});
	}

	private void initLoadingLayout() {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
		if (loadingLayout != null) {
			// State 4 is also set before every user-started reload in this class, so the layout
			// starts in the same state a reload would show.
			loadingLayout.setState(4);
		}
		loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				if (loadingLayout != null) {
					loadingLayout.setState(4);
				}
				// Retrying refetches only when a user id is stored; otherwise the layout stays in
				// state 4.
				if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
					pageIndex = 1;
					loadPromotions(1, pageIndex);
				}
			}
		});
	}


	/**
	 * groupType is 1 at every call in this class; page is captured by the callback to decide
	 * between replacing and appending.
	 */
	private void loadPromotions(int groupType, final int page) {
		new PromotionListRequest().queryPromotionList(groupType, page, keyword, statusFilter, new ResultCallbackAdapter(){
			@Override public void onBeginConnect() {
				LogUtil.log(TAG, "--onBeginConnect");
			}

			@Override public void onComplete(Object obj) {
				LogUtil.log(TAG, "onComplete--" + obj);
				try {
					JSONObject jsonObject = new JSONObject((String) obj);
					// A missing hasNextPage throws JSONException, which skips everything below,
					// including the refreshComplete and loadMoreComplete calls.
					String hasNextPage = jsonObject.getString("hasNextPage");
					// The body is parsed twice: once as a JSONObject for the paging flag and once
					// through Gson for the promotion list.
					SignUpBean signUpBean = new Gson().fromJson((String) obj, SignUpBean.class);
					// Page 1 replaces the list and later pages append. Example: page 1 returns 10
					// items, giving size 10; page 2 returns 10 more, giving 20.
					if (page == 1) {
						promotionList.clear();
						promotionList.addAll(signUpBean.getPromotionList());
					} else {
						promotionList.addAll(signUpBean.getPromotionList());
					}
					adapter.setData(promotionList);
					if (promotionList.size() == 0) {
						// With no keyword and the "-1" filter the user has no promotions at all,
						// so a publish button is offered and the filter bar is hidden; otherwise
						// the query found nothing and the bar stays visible so the filter can be
						// changed.
						if ("".equals(keyword) && "-1".equals(statusFilter)) {
							loadingLayout.setEmptyText("你还没有发布活动");
							screenLayout.setVisibility(View.GONE);
							loadingLayout.setEmptyButton("马上发布", v -> {
								// publishFrom is set before the dialog opens, so the publish flow
								// reads "1".
								UserUtils.publishFrom = "1";
								new PublishActivityDialog(getActivity(), rootView, -1, "1").withDismissListener(di -> {
								}).show();
							});
						} else {
							loadingLayout.setEmptyText("没有搜索到相关信息");
							screenLayout.setVisibility(View.VISIBLE);
						}
						loadingLayout.setState(1);
						loadingLayout.setEmptyImage(R.drawable.empty3);
					} else {
						screenLayout.setVisibility(View.VISIBLE);
						loadingLayout.setState(0);
					}
					// Both completion calls run whichever gesture started the load, so the refresh
					// or load-more indicator stops either way.
					recyclerView.refreshComplete();
					recyclerView.loadMoreComplete();
					// "0" disables load-more; any other value enables it again, for example after
					// a page-1 refresh.
					if (hasNextPage.equals("0")) {
						recyclerView.setNoMore(true);
					} else {
						recyclerView.setNoMore(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onDataError(ResultErrorEntity errorEntity) {
				LogUtil.log(TAG, "--onDataError" + errorEntity.toString());
				// Data errors use loading state 2 and network errors state 3; both stop the list
				// indicators, reset the list view and hide the filter bar.
				loadingLayout.setState(2);
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				recyclerView.reset();
				screenLayout.setVisibility(View.GONE);
			}

			@Override public void onNetError(String error) {
				LogUtil.log(TAG, "--onNetError" + error);
				loadingLayout.setState(3);
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				recyclerView.reset();
				screenLayout.setVisibility(View.GONE);
			}
		});
	}


	private void deletePromotion(SignUpBean.PromotionListBean promotion) {
		// The promotion's promotionId36 is sent with this request; the list is not edited locally
		// on success.
		new PromotionDetailRequest2().requestPromotionDetail(promotion.getPromotionId36(), new ResultCallbackAdapter(){
			@Override public void onBeginConnect() {

			}

			@Override public void onComplete(Object obj) {
				super.onComplete(obj);
				LogUtil.log(TAG, "onComplete" + obj);
				// The broadcast reaches this fragment's own receiver, which reloads page 1 and so
				// drops the deleted row; notifyDataSetChanged alone redraws the unchanged list.
				getActivity().sendBroadcast(new Intent(UPDATE_ALLPARTY));
				ToastUtils.showToast(getActivity(), "删除成功");
				adapter.notifyDataSetChanged();
			}

			@Override public void onDataError(ResultErrorEntity errorEntity) {
				LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(errorEntity));
				try {
					// The error entity is serialized to JSON to read errorDescribe; optString
					// gives "" when that key is absent.
					JSONObject object = new JSONObject(CommonUtils.errorToJson(errorEntity));
					String errorDescribe = object.optString("errorDescribe");
					// An empty cancel label and a single acknowledge button make this dialog
					// informational only.
					DialogUtils.showConfirmDialog(getActivity(), "删除提示", errorDescribe, "", "我知道了", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.dismiss();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onNetError(String error) {
				LogUtil.log(TAG, "onNetError" + error);
			}

		});
	}


	private void updatePromotionStatus(final String status, SignUpBean.PromotionListBean promotion) {
		// status is "1" or "0", coming from the shelve toggle in the more dialog; on success the
		// broadcast reloads page 1 and the toast is chosen from status.
		new PromotionStateRequest().queryPromotionByState(status, promotion.getPromotionId36(), new ResultCallbackAdapter(){
			@Override public void onBeginConnect() {

			}

			@Override public void onComplete(Object obj) {
				super.onComplete(obj);
				LogUtil.log(TAG, "onComplete" + obj);
				getActivity().sendBroadcast(new Intent(UPDATE_ALLPARTY));
				adapter.notifyDataSetChanged();
				if (status.equals("0")) {
					ToastUtils.showToast(getActivity(), "活动已下架");
				} else {
					ToastUtils.showToast(getActivity(), "活动已上架");
				}
			}

			// Failures are only logged; no message is shown and the list is not reloaded.
			@Override public void onDataError(ResultErrorEntity errorEntity) {
				LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(errorEntity));
			}

			@Override public void onNetError(String error) {
				LogUtil.log(TAG, "onNetError" + error);
			}

		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the receiver registered on the same activity in initView; each onCreateView
		// registers it again, so registration and removal stay one-to-one.
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_party_screen:
				// Unchecking also fires the checkbox listener, which hides the overlay as well.
				partyScreenLayout.setVisibility(View.GONE);
				screenCheckBox.setChecked(false);
				break;
			case R.id.tv_screen:
				if (screenCheckBox.isChecked()) {
					screenCheckBox.setChecked(false);
					partyScreenLayout.setVisibility(View.VISIBLE);
				} else {
					screenCheckBox.setChecked(true);
					partyScreenLayout.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hidden pages close the filter overlay; the null check covers calls made before
		// onCreateView has found the checkbox.
		if (!isVisibleToUser) {
			if (screenCheckBox != null) {
				screenCheckBox.setChecked(false);
			}
		}
	}

}
