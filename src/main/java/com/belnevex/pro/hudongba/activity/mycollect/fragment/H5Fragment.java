/*
 * Lists the user's collected templates of request type "1" in a two-column grid, pages them 10 at
 * a time and supports removing a selection in bulk. loadData calls PromotionQueryRequest("2509"),
 * clears dataList for page 1 and appends for later pages, and passes the same list to an adapter
 * built with "h5". The activity drives browse and delete modes through editHandler, registered
 * with setTab3Handler, and checkHandler, given to the adapter, turns a selection count into the
 * bar's text and button state. Removal sends comma-joined ids through
 * PromotionQueryRequest("2511") and reloads page 1 on success.
 */
package com.belnevex.pro.hudongba.activity.mycollect.fragment;

import android.content.Intent;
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

public class H5Fragment extends BaseFragment implements View.OnClickListener {
  private static final String TAG = "H5Fragment";

  private View rootView;//根布局
  private XRecyclerView recyclerView;

  private MyCollectionAdapter adapter;
  /**
   * The adapter receives this exact list through setItems, so positions from item clicks index it
   * directly.
   */
  private List<MyCollectionListBean.ListBean> dataList;

  private MyCollectionActivity activity;
  private LinearLayout cancelLayout;
  private TextView checkNumText;
  private TextView cancelText;
  private CheckBox checkAllBox;
  /**
   * Taken from adapter.getSelectedItems on each cancel click and used only for the id string.
   */
  private List<MyCollectionListBean.ListBean> selectedList;

  private LoadingLayout loadingLayout;
  /**
   * Page last requested. Load-more increments it first; an error on a later page decrements it
   * only if it still equals that page, e.g. page 2 failing with page at 2 returns it to 1, so the
   * next load-more retries 2.
   */
  private int page = 1;
  /**
   * Cleared in delete mode so a tap on an item does not start the web activity.
   */
  private boolean clickable = true;
  /**
   * True only when a load leaves dataList non-empty, and false on a first-page error. The edit
   * handler shows the cancel bar only when true.
   */
  private boolean hasData = false;
  /**
   * Installed on the activity through setTab3Handler. "delete" under "message" enters delete mode
   * and clears every selection. Any other string returns to edit mode, and no string throws
   * NullPointerException.
   */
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
        // Every tag is reset to "0" so delete mode starts with no selection; setAllTags redraws,
        // and the notify below redraws again.
        setAllTags("0");
      } else {
        adapter.setMode("edit");
        cancelLayout.setVisibility(View.INVISIBLE);
        clickable = true;
      }
      adapter.notifyDataSetChanged();
    }
  };

  /**
   * The cancel button's background as a GradientDrawable, recolored by checkHandler; a different
   * drawable type makes the cast in initView throw ClassCastException.
   */
  GradientDrawable cancelBackground = null;
  /**
   * Reads the selected count as a string under "message". For 4 of 10 items it shows "已选择4项",
   * leaves check-all unticked and enables the cancel button; 10 of 10 ticks check-all. At 0 it
   * shows "未选择" and disables the button. A non-numeric value throws NumberFormatException.
   */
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
    // The retained instance keeps fields like page across recreation; each onCreateView still
    // builds new views, adapter and dataList.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is set before initView because initLoadingLayout finds the loading view through
    // this field.
    rootView = inflater.inflate(R.layout.h5_layout, null);
    initView(rootView);
    initData();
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
    cancelText.setClickable(false);
    //拿到背景对象（GradientDrawable）
    cancelBackground = (GradientDrawable) cancelText.getBackground();

    // Grid of two columns; pull-to-refresh is off and more pages come from load-more.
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

    // The "h5" argument is the only difference from the sibling tab's adapter setup.
    adapter = new MyCollectionAdapter(getActivity(), "h5");
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean>() {
      @Override
      public void onItemClick(View v, int pos, MyCollectionListBean.ListBean item) {
        if (!clickable) return;
        CommonUtils.startWebActivity(getActivity(), dataList.get(pos).getUrl(), "1", dataList.get(pos).getTitle(), dataList.get(pos).getId());
      }
    });
    // First request goes out once views and adapter are in place.
    page = 1;
    loadData(page);

    activity = (MyCollectionActivity) getActivity();
    // Registers editHandler in the activity's third tab slot, the route for mode messages.
    activity.setTab3Handler(editHandler);
    adapter.setHandler(checkHandler);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only forwards to the superclass; no result is handled here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void initLoadingLayout() {
    loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
    // State 4 is shown until the first response; success sets 0 or 1, a first-page failure 3 or 2.
    if (loadingLayout != null) loadingLayout.setState(4);
    loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View view) {
        if (loadingLayout != null) loadingLayout.setState(4);
        // A reload requests page 1 only when logged in; otherwise state 4 stays.
        boolean login = CommonUtils.isLoggedIn();
        if (login) {
          page = 1;
          loadData(page);
        }
      }
    });
  }

  private void loadData(final int pageIndex) {
    PromotionQueryRequest collectionApi = new PromotionQueryRequest("2509");
    // Requests type "1" at the given page with 10 items per page.
    collectionApi.queryPromotionPage("1", pageIndex, 10, new ResultCallbackAdapter<String>() {
      @Override
      public void onBeginConnect() {
      }

      @Override
      public void onComplete(String str) {
        super.onComplete(str);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        LogUtil.log(TAG, "onComplete" + str);
        // A null getList() would make the addAll calls below throw NullPointerException.
        MyCollectionListBean myCollectionListBean = new Gson().fromJson(str, MyCollectionListBean.class);
        //解析数据
        if (pageIndex == 1) {
          // Clearing on page 1 makes a reload after removal show only what the server still
          // returns.
          dataList.clear();
          dataList.addAll(myCollectionListBean.getList());
        } else dataList.addAll(myCollectionListBean.getList());

        // Passing the same list each time keeps adapter positions equal to dataList positions.
        adapter.setItems(dataList);

        // With no items the cancel bar is hidden, so delete mode has nothing to confirm.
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

        // "0" disables further load-more; any other value keeps it on. A null flag throws
        // NullPointerException.
        if (myCollectionListBean.getHasNextPage().equals("0"))
          recyclerView.setNoMore(true);
        else {
          recyclerView.setNoMore(false);
          recyclerView.setLoadingMoreEnabled(true);
        }
        // Later pages follow check-all: ticked tags each new item "1", unticked "0", e.g. a new
        // page of 10 under a ticked box arrives fully tagged "1". Page 1 keeps its parsed tags.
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
        // Undoing the increment keeps page pointing at the last page that loaded, unless another
        // request has already changed it.
        if (pageIndex > 1 && page == pageIndex) page--;
        // Only a first-page failure changes the loading layout, to 3 for network and 2 for data
        // errors; later failures keep the shown items.
        if (pageIndex == 1) loadingLayout.setState(3);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.loadMoreError();
        if (pageIndex == 1) hasData = false;
      }

      @Override
      public void onDataError(ResultErrorEntity errorEntity) {
        LogUtil.log(TAG, "onDataError" + CommonUtils.getErrorMessage(errorEntity));
        if (pageIndex > 1 && page == pageIndex) page--;
        if (pageIndex == 1) loadingLayout.setState(2);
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
    // Tags the adapter's own item list and, unlike the sibling tab, redraws here so callers need
    // not notify.
    for (int i = 0; i < adapter.getItems().size(); i++) {
      adapter.getItems().get(i).setTag(tag);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.check_all:
        // Ticked writes "1" into every tag and unticked writes "0".
        if (checkAllBox.isChecked()) {
          setAllTags("1");
        } else {
          setAllTags("0");
        }
        break;
      case R.id.text_cancel_collect:
        // Ids are comma-joined and the trailing comma removed, e.g. ids 12 and 30 give "12,30,"
        // then "12,30". An empty selection sends an empty string.
        String idsStr = "";
        selectedList = adapter.getSelectedItems();
        for (MyCollectionListBean.ListBean model : selectedList) {
          idsStr += model.getId() + ",";
        }
        if (idsStr.length() > 1) {
          idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        // Shown until one of the callbacks below dismisses it.
        showLoadingDialog(true);

        final PromotionQueryRequest collectionApi = new PromotionQueryRequest("2511");
        collectionApi.queryTemplatesByIds(idsStr, new ResultCallbackAdapter<String>() {
          @Override
          public void onBeginConnect() {
          }

          @Override
          public void onComplete(String str) {
            super.onComplete(str);
            LogUtil.log(TAG, "onComplete" + str);
            dismissLoadingDialog();
            // Success reloads page 1, replacing dataList; errors only close the dialog and leave
            // the selection in place.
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
