/*
 * Shows the user's collected items in a two-column list that loads ten at a time, for one tab of
 * MyCollectionActivity, and lets the user delete several items at once. onCreateView inflates the
 * layout and initView wires up the views, asks for page 1 and hands editHandler to the activity
 * and selectHandler to the adapter. loadData fills dataList, which both the adapter and the
 * item-click code index into. The activity switches modes through editHandler, the adapter reports
 * the selected count through selectHandler, and onClick handles check-all and deletion. After a
 * successful delete, page 1 is loaded again.
 */
package com.belnevex.pro.hudongba.activity.mycollect.fragment;

import android.annotation.SuppressLint;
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
 * Another collections tab with the same layout logic. Its list request passes "2" where the other
 * tab passes "3". It registers through setTab4Handler.
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Log tag used in the data-error and complete logs of both requests.
	 */
	private static final String TAG = SignUpFragment.class.getSimpleName();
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
	 * The page most recently requested. onLoadMore raises it, failures on later pages lower it
	 * again, and refresh, reload and delete set it back to 1.
	 */
	private int pageIndex = 1;
	/**
	 * While true, tapping an item opens its page. editHandler sets it false in delete mode.
	 */
	private boolean editable = true;
	/**
	 * Becomes true only when a successful load leaves items in dataList. It decides whether
	 * entering delete mode shows the cancel bar.
	 */
	private boolean hasData = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields survive configuration changes on a retained instance. Each new view still goes
		// through initView, which starts a fresh dataList and requests page 1.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//fragment中的布局
		rootView = inflater.inflate(R.layout.sign_up_layout, null);
		// initLoadingLayout finds its view through the rootView field, so the assignment above
		// must come first.
		initView(rootView);
		initStub();

		return rootView;
	}

	private void initView(View view) {
		dataList = new ArrayList<>();
		// Resets paging on every view creation, because a retained instance may carry an old page
		// number.
		pageIndex = 1;
		initLoadingLayout();
		recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
		cancelLayout = (LinearLayout) view.findViewById(R.id.linearLayout_cancel_collect);
		checkNumText = (TextView) view.findViewById(R.id.check_num);
		checkAllBox = (CheckBox) view.findViewById(R.id.check_all);
		checkAllBox.setOnClickListener(this);
		cancelText = (TextView) view.findViewById(R.id.text_cancel_collect);
		cancelText.setOnClickListener(this);
		// Cancel stays disabled until selectHandler reports at least one selected item.
		cancelText.setClickable(false);
		// The background must be a GradientDrawable for this cast. selectHandler recolours it to
		// signal whether cancel is enabled.
		cancelBackground = (GradientDrawable) cancelText.getBackground();
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(new XRecyclerListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadData(pageIndex);
			}

			@Override
			public void onLoadMore() {
				// A failed load-more response steps this back, so the same page is asked for again
				// on the next scroll.
				pageIndex++;
				loadData(pageIndex);
			}
		});
		adapter = new MyCollectionAdapter(getActivity(), "");
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean>() {
			@Override
			public void onItemClick(View view, int position, MyCollectionListBean.ListBean obj) {
				// Clicks are ignored in delete mode, so tapping an item there opens nothing.
				if (!editable) {
					return;
				}
				// Indexes dataList by position. This works because the adapter was given this same
				// list in loadData.
				CommonUtils.startWebActivity(SignUpFragment.this.getActivity(), dataList.get(position).getUrl()
						, "1", dataList.get(position).getTitle(), dataList.get(position).getId());
			}
		});
		loadData(pageIndex);
		// Throws ClassCastException unless the host is MyCollectionActivity. The handler is
		// registered under this tab's setter.
		activity = (MyCollectionActivity) getActivity();
		activity.setTab4Handler(editHandler);
		adapter.setHandler(selectHandler);
	}

	private void initLoadingLayout() {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
		if (loadingLayout != null) {
			// State 4 is shown before the first request and again before each reload.
			loadingLayout.setState(4);
		}
		loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				if (loadingLayout != null) {
					loadingLayout.setState(4);
				}
				// With no user id the reload makes no request and the layout stays in state 4.
				if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
					pageIndex = 1;
					loadData(pageIndex);
				}
			}
		});
	}

	private void loadData(final int page) {
		// The callbacks compare against the page captured here, not the live pageIndex. This keeps
		// a slow response from being mistaken for the current request.
		new PromotionQueryRequest("2509").queryPromotionPage("2", page, 10, new ResultCallbackAdapter<String>() {
			@Override
			public void onDataError(ResultErrorEntity result) {
				LogUtil.log(TAG, "onDataError" + CommonUtils.errorToString(result));
				// Only a failed first page replaces the list with state 2. A failed later page
				// keeps the loaded items.
				if (page == 1) {
					loadingLayout.setState(2);
				}
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				recyclerView.reset();
				// hasData false keeps the cancel bar hidden if the user later enters delete mode
				// after a failed first-page load.
				if (page == 1) {
					hasData = false;
				} else if (pageIndex == page) {
					// Undoes the increment from onLoadMore. For example, if pageIndex is 4 and
					// page 4 fails, it becomes 3, so the next scroll asks for 4 again. If a
					// refresh already set it to 1, nothing changes.
					pageIndex--;
				}
			}

			@Override
			public void onNetError(String msg) {
				if (page == 1) {
					// Network failures use state 3 and otherwise follow the data-error path
					// without logging.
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
				// A first page replaces the list and later pages add to it. For example, a full
				// second page takes 10 items to 20.
				if (page == 1) {
					dataList.clear();
					dataList.addAll(myCollectionListBean.getList());
				} else {
					dataList.addAll(myCollectionListBean.getList());
				}
				adapter.setItems(dataList);
				// An empty list shows state 1 with the empty text and image. It sets hasData false
				// and hides the cancel bar.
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
				// "0" disables further load-more requests. Any other value enables them again.
				if (myCollectionListBean.getHasNextPage().equals("0")) {
					recyclerView.setNoMore(true);
				} else {
					recyclerView.setNoMore(false);
					recyclerView.setLoadingMoreEnabled(true);
				}
				//加载更多时新数据跟随全选状态
				if (page != 1) {
					// The new items are the same objects just added to dataList, so tagging them
					// here makes appended rows follow check-all.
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

	@SuppressLint("HandlerLeak")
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
	 * Sets every adapter item's tag to the given status without redrawing. Both callers call
	 * notifyDataSetChanged afterwards.
	 */
	private void setAllTags(String status) {
		for (int i = 0; i < adapter.getItems().size(); i++) {
			adapter.getItems().get(i).setTag(status);
		}
	}

	/**
	 * Set from the cancel text's background in initView.
	 */
	GradientDrawable cancelBackground = null;
	@SuppressLint("HandlerLeak")
	Handler selectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String text = msg.getData().getString("message");
			// For example, 4 of 10 selected shows the count, leaves check-all unticked and enables
			// cancel with theme_color_3. 10 of 10 ticks check-all. 0 shows the unselected label,
			// unticks check-all and disables cancel with theme_color_2.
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
				// The box has already toggled when onClick runs, so isChecked is the new state.
				if (checkAllBox.isChecked()) {
					setAllTags("1");
				} else {
					setAllTags("0");
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.text_cancel_collect:
				String checkId = "";
				selectedList = adapter.getSelectedItems();
				// Builds a comma-separated id list and drops the trailing comma. For example, ids
				// 7 and 9 give "7,9". With no selection the string stays empty.
				for (MyCollectionListBean.ListBean ent : selectedList) {
					checkId = checkId + ent.getId() + ",";
				}
				if (checkId.length() > 1) {
					checkId = checkId.substring(0, checkId.length() - 1);
				}
				// The dialog shown here is dismissed in the data-error, network-error and complete
				// callbacks.
				showLoadingDialog(true);
				new PromotionQueryRequest("2511").queryTemplatesByIds(checkId, new ResultCallbackAdapter<String>() {
					@Override
					public void onDataError(ResultErrorEntity result) {
						dismissLoadingDialog();
						LogUtil.log(TAG, "onDataError" + CommonUtils.errorToString(result));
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
						// A successful delete restarts paging from page 1 so the list reflects the
						// removal.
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

	/**
	 * Runs after initView in onCreateView and has an empty body.
	 */
	private void initStub() {

	}
}
