/*
 * Shows the user's collected templates in a two-column paged grid and lets them remove several at
 * once. loadData fetches pages of 10 through PromotionQueryRequest("2509") with type "4",
 * replacing dataList on page 1 and appending on later pages, then hands that same list to the
 * adapter. MyCollectionActivity switches this tab between browsing and delete mode by messaging
 * editHandler, while checkHandler, given to the adapter, receives the current selection count. The
 * cancel button joins the selected ids, posts them through PromotionQueryRequest("2511"), and on
 * success reloads from page 1.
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
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.mycollect.MyCollectionActivity;
import com.belnevex.pro.hudongba.adapter.MyCollectionAdapter;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组发起的模板收藏
 */

public class GroupFragment extends BaseFragment implements View.OnClickListener {
  private static final String TAG = "GroupFragment";

  private View rootView;//根布局
  private XRecyclerView recyclerView;

  private MyCollectionAdapter adapter;
  /**
   * Shared by reference with the adapter through setItems; item clicks index into it and
   * checkHandler compares the selection count with its size.
   */
  private List<MyCollectionListBean.ListBean> dataList;

  private MyCollectionActivity activity;
  private LinearLayout cancelLayout;
  private TextView checkNumText;
  private TextView cancelText;
  private CheckBox checkAllBox;
  /**
   * Snapshot of adapter.getSelectedItems taken at each cancel click, read only to build the id
   * string.
   */
  private List<MyCollectionListBean.ListBean> selectedList;

  private LoadingLayout loadingLayout;
  /**
   * Last page requested, starting at 1. onLoadMore raises it before the request; a failed later
   * page lowers it only if no newer request moved it, e.g. page 3 failing while page is still 3
   * resets it to 2, so the next load-more asks for 3 again.
   */
  private int page = 1;
  /**
   * False while in delete mode, so item taps do not open the web page.
   */
  private boolean clickable = true;
  /**
   * True only after a load leaves dataList non-empty. A failed first page resets it, which hides
   * the cancel bar when delete mode starts.
   */
  private boolean hasData = false;

  /**
   * Registered on the activity via setTab1Handler. A "message" of "delete" enters delete mode;
   * anything else returns to edit mode. A missing string throws NullPointerException.
   */
  @SuppressLint("HandlerLeak")
  private Handler editHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String str = msg.getData().getString("message");
      if (str.equals("delete")) {
        adapter.setMode("delete");
        if (hasData)
          cancelLayout.setVisibility(View.VISIBLE);
        else
          cancelLayout.setVisibility(View.INVISIBLE);
        clickable = false;
        // Entering delete mode clears every item's tag, so no earlier selection carries over; the
        // notify below redraws them.
        setAllTags("0");
      } else {
        adapter.setMode("edit");
        cancelLayout.setVisibility(View.INVISIBLE);
        clickable = true;
      }
      // One redraw after either branch shows the adapter's new mode on the visible items.
      adapter.notifyDataSetChanged();
    }
  };

  /**
   * Background of the cancel button, cast in initView; checkHandler recolors it in place to show
   * whether removal is possible. The cast throws ClassCastException if the layout gives the button
   * another drawable type.
   */
  GradientDrawable cancelBackground = null;
  @SuppressLint("HandlerLeak")
  Handler checkHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String str = msg.getData().getString("message");
      if (Integer.parseInt(str) > 0) {
        checkNumText.setText("已选择" + str + "项");
        if (Integer.parseInt(str) == dataList.size()) {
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
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance across activity recreation, so fields such as page and the handlers
    // survive; onCreateView still rebuilds dataList, the adapter and the views.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView must be assigned before initView, because initLoadingLayout looks up its view
    // through this field rather than the parameter.
    rootView = inflater.inflate(R.layout.my_collect_form_layout, null);
    initView(rootView);
    initData();
    return rootView;
  }

  private void initView(View view) {
    // Created before the first load so onComplete always has a list to fill.
    dataList = new ArrayList<>();

    initLoadingLayout();
    recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
    cancelLayout = (LinearLayout) view.findViewById(R.id.linearLayout_cancel_collect);

    checkNumText = (TextView) view.findViewById(R.id.check_num);
    checkAllBox = (CheckBox) view.findViewById(R.id.check_all);
    checkAllBox.setOnClickListener(this);
    cancelText = (TextView) view.findViewById(R.id.text_cancel_collect);
    cancelText.setOnClickListener(this);
    cancelText.setClickable(false);
    //拿到背景对象（GradientDrawable）
    cancelBackground = (GradientDrawable) cancelText.getBackground();

    // Two-column grid with pull-to-refresh disabled, so paging happens through load-more.
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView.setPullRefreshEnabled(false);
    recyclerView.setLoadingMoreEnabled(true);
    recyclerView.setLoadingListener(new XRecyclerListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadData(page);
      }

      @Override
      public void onLoadMore() {
        page++;
        loadData(page);
      }
    });

    adapter = new MyCollectionAdapter(getActivity(), "");
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean>() {
      @Override
      public void onItemClick(View v, int pos, MyCollectionListBean.ListBean item) {
        if (!clickable) return;
        // Position indexes dataList, the list last passed to adapter.setItems.
        CommonUtils.startWebActivity(getActivity(), dataList.get(pos).getUrl(), "1", dataList.get(pos).getTitle(), dataList.get(pos).getId());
      }
    });
    // Page 1 is requested as soon as the views and adapter exist.
    page = 1;
    loadData(page);

    activity = (MyCollectionActivity) getActivity();
    // Gives the activity this tab's handler so it can send the mode messages handled above.
    activity.setTab1Handler(editHandler);
    adapter.setHandler(checkHandler);
  }

  private void initLoadingLayout() {
    loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
    // Starts in state 4 until a response arrives; onComplete moves it to 0 or 1, and a first-page
    // failure to 3 or 2.
    if (loadingLayout != null) loadingLayout.setState(4);
    loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View view) {
        if (loadingLayout != null) loadingLayout.setState(4);
        // Reload retries page 1 only for a logged-in user; otherwise the layout stays at state 4.
        boolean login = CommonUtils.isLoggedIn();
        if (login) {
          page = 1;
          loadData(page);
        }
      }
    });
  }

  private void loadData(final int pageIndex) {
    // A fresh request per call, asking for type "4", the given page index and a page size of 10.
    PromotionQueryRequest collectionApi = new PromotionQueryRequest("2509");
    collectionApi.queryPromotionPage("4", pageIndex, 10, new ResultCallbackAdapter<String>() {
      @Override
      public void onBeginConnect() {
      }

      @Override
      public void onComplete(String str) {
        super.onComplete(str);
        // Both completion calls run whichever gesture started the load, so neither indicator is
        // left running.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        LogUtil.log(TAG, "onComplete" + str);
        // getList() must not be null here, since addAll below throws NullPointerException on a
        // null collection.
        MyCollectionListBean myCollectionListBean = new Gson().fromJson(str, MyCollectionListBean.class);
        //解析数据
        if (pageIndex == 1) {
          // Page 1 replaces the list, so a reload after removal drops the removed items; later
          // pages append.
          dataList.clear();
          dataList.addAll(myCollectionListBean.getList());
        } else dataList.addAll(myCollectionListBean.getList());

        // The same list object is handed over each time, so adapter positions match dataList
        // positions used by item clicks.
        adapter.setItems(dataList);

        // An empty result also hides the cancel bar, so removing the last item leaves nothing to
        // confirm.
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

        // "0" stops load-more; any other value re-enables it. A missing flag throws
        // NullPointerException.
        if (myCollectionListBean.getHasNextPage().equals("0"))
          recyclerView.setNoMore(true);
        else {
          recyclerView.setNoMore(false);
          recyclerView.setLoadingMoreEnabled(true);
        }
        // Page 1 items keep their parsed tags; appended items are tagged to follow check-all, e.g.
        // with check-all ticked a new page of 10 arrives tagged "1". The tags are set on the same
        // objects dataList now holds.
        if (pageIndex != 1) {
          //加载更多时新条目跟随全选状态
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
      public void onNetError(String msg) {
        // Only a failed first page changes the loading layout, to state 3 here and 2 for data
        // errors; a failed later page keeps the items already shown.
        if (pageIndex == 1) loadingLayout.setState(3);
        if (pageIndex > 1 && page == pageIndex) page--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.loadMoreError();
        if (pageIndex == 1) hasData = false;
      }

      @Override
      public void onDataError(ResultErrorEntity errorEntity) {
        LogUtil.log(TAG, "onDataError" + CommonUtils.getErrorMessage(errorEntity));
        if (pageIndex == 1) loadingLayout.setState(2);
        if (pageIndex > 1 && page == pageIndex) page--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.loadMoreError();
        if (pageIndex == 1) hasData = false;
      }
    });
  }

  private void initData() {
  }

  /**
   * 更改所有模板的tag
   * @param tag
   */
  private void setAllTags(String tag) {
    // Writes onto the adapter's own items and does not redraw; both callers notify the adapter
    // afterwards.
    for (int i = 0; i < adapter.getItems().size(); i++) {
      adapter.getItems().get(i).setTag(tag);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.check_all:
        // Ticked writes "1" into every tag and unticked writes "0", then all rows are redrawn.
        if (checkAllBox.isChecked()) {
          setAllTags("1");
        } else {
          setAllTags("0");
        }
        adapter.notifyDataSetChanged();
        break;
      case R.id.text_cancel_collect:
        // Ids are joined with commas and the trailing comma cut, e.g. ids 5 and 9 give "5,9," then
        // "5,9". With nothing selected the string stays empty and is still sent.
        String idsStr = "";
        selectedList = adapter.getSelectedItems();
        for (MyCollectionListBean.ListBean model : selectedList) {
          idsStr += model.getId() + ",";
        }
        if (idsStr.length() > 1) {
          idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        // The dialog stays up until one of the three callbacks below dismisses it.
        showLoadingDialog(true);
        final PromotionQueryRequest collectionApi = new PromotionQueryRequest("2511");
        collectionApi.queryTemplatesByIds(idsStr, new ResultCallbackAdapter<String>() {
          @Override
          public void onBeginConnect() {
          }

          @Override
          public void onComplete(String str) {
            super.onComplete(str);
            dismissLoadingDialog();
            LogUtil.log(TAG, "onComplete" + str);
            // A successful removal reloads page 1, replacing dataList; the error callbacks only
            // close the dialog and leave the selection as it was.
            page = 1;
            loadData(page);
          }

          @Override
          public void onNetError(String msg) {
            dismissLoadingDialog();
          }

          @Override
          public void onDataError(ResultErrorEntity errorEntity) {
            LogUtil.log(TAG, "onDataError" + CommonUtils.getErrorMessage(errorEntity));
            dismissLoadingDialog();
          }
        });
        break;
    }
  }
}
