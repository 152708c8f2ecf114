/*
 * Shows the user's collected items in a two-column list that loads ten at a time, for one tab of
 * MyCollectionActivity, and lets the user delete several items at once. initView builds the views
 * and asks for page 1. loadData then replaces or appends to dataList, which the adapter shows. The
 * activity switches between edit and delete mode through editHandler, and the adapter reports how
 * many items are selected through selectHandler. These handlers and onClick share dataList, the
 * items' tags ("1" when check-all is ticked, "0" otherwise) and the cancel bar. Deleting sends the
 * selected ids in one request and then reloads page 1.
 */
package com.belnevex.pro.hudongba.activity.mycollect.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.activity.mycollect.MyCollectionActivity;
import com.belnevex.pro.hudongba.adapter.MyCollectionAdapter;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the check-all box and the cancel text use this fragment as their click listener, so onClick
 * tells them apart by view id.
 */
public class LuckDrawFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = LuckDrawFragment.class.getSimpleName();
	private View rootView;
	private MyCollectionAdapter adapter;
	private List<MyCollectionListBean.ListBean> dataList;
	private XRecyclerView recyclerView;
	private MyCollectionActivity activity;
	private LinearLayout cancelLayout;
	private TextView checkNumText;
	private TextView cancelText;
	private CheckBox checkAllBox;
	private List<MyCollectionListBean.ListBean> selectedList;
	private LoadingLayout loadingLayout;
	/**
	 * The last page requested. Load more raises it before the request, a failed later page steps
	 * it back, and both refresh and delete reset it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * True outside delete mode. Item clicks open a page only while it is true.
	 */
	private boolean editable = true;
	/**
	 * Set true only after a successful load leaves dataList non-empty. editHandler reads it to
	 * decide whether to show the cancel bar.
	 */
	private boolean hasData = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields across configuration changes. onCreateView still
		// runs initView again, though, which makes a new dataList and reloads page 1.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//fragment中的布局
		rootView = inflater.inflate(R.layout.lucy_draw_layout, null);
		// rootView must already be assigned here, because initLoadingLayout looks up its view
		// through that field, not through the argument.
		initView(rootView);
		initStub();

		return rootView;
	}

	private void initView(View view) {
		dataList = new ArrayList<>();
		initLoadingLayout();
		recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
		cancelLayout = (LinearLayout) view.findViewById(R.id.linearLayout_cancel_collect);
		checkNumText = (TextView) view.findViewById(R.id.check_num);
		checkAllBox = (CheckBox) view.findViewById(R.id.check_all);
		checkAllBox.setOnClickListener(this);
		cancelText = (TextView) view.findViewById(R.id.text_cancel_collect);
		cancelText.setOnClickListener(this);
		// Cancel stays unclickable until selectHandler reports at least one selected item.
		cancelText.setClickable(false);
		// The cast requires a GradientDrawable background. The reference is kept so selectHandler
		// can recolour the button in place.
		cancelBackground = (GradientDrawable) cancelText.getBackground();
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingListener(new XRecyclerListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadData(pageIndex);
			}

			@Override
			public void onLoadMore() {
				// The counter goes up before the request. If that page fails, loadData's error
				// callbacks step it back, so the next load more asks for the same page again.
				pageIndex++;
				loadData(pageIndex);
			}
		});
		adapter = new MyCollectionAdapter(getActivity(), "");
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean>() {
			@Override
			public void onItemClick(View view, int position, MyCollectionListBean.ListBean obj) {
				// In delete mode a click opens nothing.
				if (!editable) {
					return;
				}
				// The item is read from dataList by position. This only matches the tapped row
				// because the adapter was given this same list in loadData.
				CommonUtils.startWebActivity(LuckDrawFragment.this.getActivity(), dataList.get(position).getUrl()
						, "1", dataList.get(position).getTitle(), dataList.get(position).getId());
			}
		});
		pageIndex = 1;
		loadData(pageIndex);
		// The host must be MyCollectionActivity or the cast throws. Registering editHandler lets
		// the activity switch this tab's mode.
		activity = (MyCollectionActivity) getActivity();
		activity.setTab2Handler(editHandler);
		adapter.setHandler(selectHandler);
	}

	//访问网络加载失败布局
	private void initLoadingLayout() {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
		if (loadingLayout != null) {
			// State 4 is set before the first request, and onReload sets it again before retrying.
			loadingLayout.setState(4);
		}
		loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				if (loadingLayout != null) {
					loadingLayout.setState(4);
				}
				// Without a user id the reload makes no request and the layout stays in state 4.
				if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
					pageIndex = 1;
					loadData(pageIndex);
				}
			}
		});
	}

	private void loadData(final int page) {
		// Each response is judged by the page it asked for, which the callbacks capture, not by
		// the current pageIndex. So a late reply cannot be mistaken for a newer one.
		new PromotionQueryRequest("2509").queryPromotionPage("3", page, 10, new ResultCallbackAdapter<String>() {
			@Override
			public void onDataError(ResultErrorEntity result) {
				LogUtil.log(TAG, "onDataError" + CommonUtils.errorToString(result));
				// Only a failed first page turns the whole layout to an error state. A failed
				// later page leaves the items already shown.
				if (page == 1) {
					loadingLayout.setState(2);
				}
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				recyclerView.reset();
				// Keeping hasData false means the cancel bar stays hidden if delete mode starts
				// after a failed first-page load.
				if (page == 1) {
					hasData = false;
				} else if (pageIndex == page) {
					// Rolls back the failed page. For example, if pageIndex is 3 and page 3 fails,
					// pageIndex becomes 2 and the next onLoadMore asks for 3 again. If a refresh
					// has already reset pageIndex to 1, the pages differ and nothing changes.
					pageIndex--;
				}
			}

			@Override
			public void onNetError(String msg) {
				// Handles a network failure like a data error, but uses state 3 and logs nothing.
				if (page == 1) {
					loadingLayout.setState(3);
				}
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				recyclerView.reset();
				if (page == 1) {
					hasData = false;
				} else if (pageIndex == page) {
					pageIndex--;
				}
			}

			@Override
			public void onComplete(String data) {
				super.onComplete(data);
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				LogUtil.log(TAG, "onComplete" + data);
				MyCollectionListBean myCollectionListBean = new Gson().fromJson(data, MyCollectionListBean.class);
				// Page 1 replaces the list and later pages append to it. For example, two full
				// pages leave 20 items.
				if (page == 1) {
					dataList.clear();
					dataList.addAll(myCollectionListBean.getList());
				} else {
					dataList.addAll(myCollectionListBean.getList());
				}
				adapter.setItems(dataList);
				// An empty result shows the empty text and image under state 1. It also hides the
				// cancel bar even when delete mode is on, so there is nothing to select.
				if (dataList.size() == 0) {
					loadingLayout.setState(1);
					loadingLayout.setEmptyText("你还未收藏模板");
					loadingLayout.setEmptyImage(R.drawable.empty3);
					hasData = false;
					cancelLayout.setVisibility(View.INVISIBLE);
				} else {
					hasData = true;
					loadingLayout.setState(0);
				}
				// A "0" from the server stops further load-more requests. Any other value turns
				// loading more back on.
				if (myCollectionListBean.getHasNextPage().equals("0")) {
					recyclerView.setNoMore(true);
				} else {
					recyclerView.setNoMore(false);
					recyclerView.setLoadingMoreEnabled(true);
				}
				//加载更多时新数据跟随全选状态
				if (page != 1) {
					// The tags are written to the parsed objects, which are the same objects just
					// appended to dataList. So the new items match the check-all box.
					if (checkAllBox.isChecked()) {
						for (int i = 0; i < myCollectionListBean.getList().size(); i++) {
							myCollectionListBean.getList().get(i).setTag("1");
						}
					} else {
						for (int i = 0; i < myCollectionListBean.getList().size(); i++) {
							myCollectionListBean.getList().get(i).setTag("0");
						}
					}
				}
			}

			@Override
			public void onBeginConnect() {

			}
		});
	}

	/**
	 * Reads the "message" string from the message bundle. "delete" enters delete mode and clears
	 * every selection; any other value returns to edit mode. Both branches then redraw the
	 * adapter.
	 */
	private Handler editHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.getData().getString("message").equals("delete")) {
				adapter.setMode("delete");
				if (hasData) {
					cancelLayout.setVisibility(View.VISIBLE);
				} else {
					cancelLayout.setVisibility(View.INVISIBLE);
				}
				editable = false;
				setAllTags("0");
			} else {
				adapter.setMode("edit");
				cancelLayout.setVisibility(View.INVISIBLE);
				editable = true;
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Writes the status to every item the adapter holds. Callers must notify the adapter
	 * afterwards for the rows to redraw.
	 */
	private void setAllTags(String status) {
		for (int i = 0; i < adapter.getItems().size(); i++) {
			adapter.getItems().get(i).setTag(status);
		}
	}

	/**
	 * Assigned in initView from the cancel text's background and recoloured by selectHandler.
	 */
	GradientDrawable cancelBackground = null;
	/**
	 * Receives the selected count as a decimal string under "message"; Integer.parseInt throws if
	 * it is not a number.
	 */
	Handler selectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String text = msg.getData().getString("message");
			// For example, 3 of 10 selected shows the count, clears check-all and enables cancel
			// with theme_color_3. Selecting 10 of 10 also ticks check-all. A count of 0 shows the
			// unselected label and disables cancel with theme_color_2.
			if (Integer.parseInt(text) > 0) {
				checkNumText.setText("已选择" + text + "项");
				if (Integer.parseInt(text) == dataList.size()) {
					checkAllBox.setChecked(true);
				} else {
					checkAllBox.setChecked(false);
				}
				cancelText.setClickable(true);
				cancelBackground.setColor(getResources().getColor(R.color.theme_color_3));
			} else {
				checkNumText.setText("未选择");
				checkAllBox.setChecked(false);
				cancelText.setClickable(false);
				cancelBackground.setColor(getResources().getColor(R.color.theme_color_2));
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.check_all:
				// A CheckBox toggles itself before its click listener runs, so isChecked already
				// gives the new state.
				if (checkAllBox.isChecked()) {
					setAllTags("1");
				} else {
					setAllTags("0");
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.text_cancel_collect:
				// Joins the selected ids with commas. For example, ids 12 and 15 give "12,15,",
				// which is trimmed to "12,15". With nothing selected the string stays empty.
				String checkId = "";
				selectedList = adapter.getSelectedItems();
				for (MyCollectionListBean.ListBean ent : selectedList) {
					checkId = checkId + ent.getId() + ",";
				}
				if (checkId.length() > 1) {
					checkId = checkId.substring(0, checkId.length() - 1);
				}
				// The dialog is dismissed in the data-error, network-error and complete callbacks.
				showLoadingDialog(true);
				new PromotionQueryRequest("2511").queryTemplatesByIds(checkId, new ResultCallbackAdapter<String>() {
					@Override
					public void onDataError(ResultErrorEntity result) {
						LogUtil.log(TAG, "onDataError" + CommonUtils.errorToString(result));
						dismissLoadingDialog();
					}

					@Override
					public void onNetError(String msg) {
						dismissLoadingDialog();
					}

					@Override
					public void onComplete(String data) {
						super.onComplete(data);
						dismissLoadingDialog();
						LogUtil.log(TAG, "onComplete" + data);
						// After the deletion succeeds, page 1 is reloaded so the removed items
						// disappear and paging restarts.
						pageIndex = 1;
						loadData(pageIndex);
					}

					@Override
					public void onBeginConnect() {

					}
				});
				break;
			default:
				break;
		}
	}

	private void initStub() {

	}
}
