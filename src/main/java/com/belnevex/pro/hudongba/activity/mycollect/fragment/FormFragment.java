/*
 * Shows the user's collected templates as a paged two-column list that has a normal mode and a
 * delete mode. In normal mode a tap opens the template in a web page. In delete mode items are
 * checked and then removed in one request. The host activity switches modes by sending Messages to
 * editHandler. The adapter reports how many items are checked to selectHandler, which updates the
 * counter, the select-all box and the cancel button. loadData fetches a page and either replaces
 * or extends dataList, then sets the loading layout's empty or error state. Selection is kept in
 * each item's tag, where "1" means checked and "0" means unchecked.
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

/*
 * 模板
 */
public class FormFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "FormFragment";
    private View rootView;
    private XRecyclerView recyclerView;
    /**
     * Current page, starting at 1. It is reset to 1 on reload and after a cancel succeeds, and
     * raised by one on each load-more.
     */
    private int pageNo = 1;
    private MyCollectionAdapter adapter;
    /**
     * Holds every page loaded so far. The same list object is handed to the adapter after each
     * load.
     */
    private List<MyCollectionListBean.ListBean> dataList;
    private MyCollectionActivity activity;
    private LinearLayout cancelLayout;
    private TextView checkNumText;
    private CheckBox checkAllBox;
    private TextView cancelText;
    private List<MyCollectionListBean.ListBean> selectedList;
    private LoadingLayout loadingLayout; //加载loading
    /**
     * True in normal mode. It is false in delete mode, where item taps do not open a page.
     */
    private boolean isNormalMode = true;  //是否为编辑状态
    /**
     * Set true when the last load left items in the list and false when it left the list empty or
     * failed. It decides whether the delete bar appears on entering delete mode.
     */
    private boolean hasData = false;//是否有数据

    // 设置删除模式、普通模式
    @SuppressLint("HandlerLeak")
    private Handler editHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The sender must put a "message" string in the data bundle, or equals is called on
            // null and throws. "delete" enters delete mode; any other value returns to normal
            // mode.
            if (msg.getData().getString("message").equals("delete")) {
                adapter.setMode("delete");
                if(hasData){
                    cancelLayout.setVisibility(View.VISIBLE);
                }else {
                    cancelLayout.setVisibility(View.INVISIBLE);
                }
                isNormalMode = false;
                // Clears every tag so that delete mode always starts with nothing checked.
                setAllTags("0");
            } else {
                adapter.setMode("edit");
                cancelLayout.setVisibility(View.INVISIBLE);
                isNormalMode = true;
            }
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * The cancel button's background, taken in initViews. selectHandler recolors it, so initViews
     * must have run before any count message arrives.
     */
    GradientDrawable buttonBackground = null;

    // 选中多少项
    @SuppressLint("HandlerLeak")
    Handler selectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String checkNum = msg.getData().getString("message");
            // The count arrives as a decimal string. For example, with 10 loaded items "10" checks
            // the select-all box and "3" clears it; both make the button clickable. "0" shows 未选择
            // and disables the button.
            if (Integer.parseInt(checkNum) > 0) {
                checkNumText.setText("已选择" + checkNum + "项");

                if (Integer.parseInt(checkNum) == dataList.size()) {
                    checkAllBox.setChecked(true);
                } else {
                    checkAllBox.setChecked(false);
                }
                cancelText.setClickable(true);
                buttonBackground.setColor(getResources().getColor(R.color.theme_color_3));
            } else {
                checkNumText.setText("未选择");
                checkAllBox.setChecked(false);
                cancelText.setClickable(false);
                buttonBackground.setColor(getResources().getColor(R.color.theme_color_2));

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. onCreateView still rebuilds the views,
        // recreates dataList and reloads page 1.
        setRetainInstance(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_collect_form_layout, null);
        initViews(rootView);
        initData();
        return rootView;
    }

    private void initViews(View rootView) {
        dataList = new ArrayList<>();

        initLoading();

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_cancel_collect);
        checkNumText = (TextView) rootView.findViewById(R.id.check_num);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.check_all);
        checkAllBox.setOnClickListener(this);
        cancelText = (TextView) rootView.findViewById(R.id.text_cancel_collect);
        cancelText.setOnClickListener(this);
        // Cancel stays disabled until selectHandler reports at least one checked item. The
        // listener set above made the view clickable, so this must come after it.
        cancelText.setClickable(false);
        // The cast requires the button's background in the layout to be a GradientDrawable.
        buttonBackground = (GradientDrawable) cancelText.getBackground();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData(pageNo);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and loadData appends every page
                // other than 1.
                pageNo++;
                loadData(pageNo);
            }
        });

        adapter = new MyCollectionAdapter(getActivity(), "");
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<MyCollectionListBean.ListBean>() {
            @Override
            public void onItemClick(View v, int position, MyCollectionListBean.ListBean listBean) {
                if (!isNormalMode) {
                    return;
                }
                // Looks the item up in dataList by position, which works because the adapter was
                // given this same list.
                CommonUtils.startWebActivity(getActivity(), dataList.get(position).getUrl(), "1", dataList.get(position).getTitle(), dataList.get(position).getId());
            }
        });

        // The first page is requested as soon as the views exist; initData does nothing.
        loadData(pageNo);

        // The fragment must be hosted by MyCollectionActivity, or this cast throws
        // ClassCastException. The activity receives editHandler so it can switch modes, and the
        // adapter receives selectHandler so it can report selection counts.
        activity = (MyCollectionActivity) getActivity();
        activity.setTab0Handler(editHandler);
        adapter.setHandler(selectHandler);

    }

    private void initLoading() {
        //加载loading的地方 布局用rootView
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // Dereferenced without the null check above, so the layout must contain
        // R.id.layout_loading.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }

                // A reload is only requested when the network is available. Otherwise the layout
                // keeps the state set just above.
                if (CommonUtils.isNetworkAvailable(UserUtils.getContext())) {
                    pageNo = 1;
                    loadData(pageNo);
                }
            }
        });
    }

    private void loadData(final int page) {
        new PromotionQueryRequest("2509").queryPromotionPage("5", page, 10, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                // Both are called so that whichever progress indicator is showing, refresh or
                // load-more, is ended.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                LogUtil.debug(TAG, "onComplete" + data);

                MyCollectionListBean listBean = new Gson().fromJson(data, MyCollectionListBean.class);

                // Page 1 replaces the contents, so a reload after cancel does not repeat items;
                // other pages append. For example, 10 loaded items plus a second page of 10 gives
                // 20.
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(listBean.getList());
                } else {
                    dataList.addAll(listBean.getList());
                }

                adapter.setItems(dataList);
                //显示空页面
                if (dataList.size() == 0) {
                    // Only an empty overall list shows the empty page. hasData turns false and the
                    // delete bar is hidden even in delete mode.
                    loadingLayout.setState(1);
                    loadingLayout.setEmptyText("你还未收藏模板");
                    loadingLayout.setEmptyImage(R.drawable.empty3);
                    hasData = false;
                    cancelLayout.setVisibility(View.INVISIBLE);
                } else {
                    hasData = true;
                    loadingLayout.setState(0);
                }

                // Only "0" stops further paging. Any other value re-enables load-more.
                if (listBean.getHasNextPage().equals("0")) {
                    //禁止加载
                    recyclerView.setNoMore(true);

                } else {
                    //可以加载
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadingMoreEnabled(true);
                }
                // Items from later pages take their tag from the select-all box. These are the
                // same objects just added to dataList, so the adapter's items see the new tags.
                // Page 1 items keep the tags parsed from the response.
                if (page !=1){
                    if (checkAllBox.isChecked()) {
                        for (int i = 0; i < listBean.getList().size(); i++) {
                            listBean.getList().get(i).setTag("1");
                        }
                    } else {
                        for (int i = 0; i < listBean.getList().size(); i++) {
                            listBean.getList().get(i).setTag("0");
                        }
                    }
                }
            }

            @Override
            public void onNetError(String msg) {
                //网络错误状态
                loadingLayout.setState(3);
                // A network failure keeps the loaded items but marks the fragment as having no
                // data, so entering delete mode will hide the bar.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                hasData = false;
            }

            @Override
            public void onDataError(ResultErrorEntity msg) {
                LogUtil.debug(TAG, "onDataError" + CommonUtils.getErrorMessage(msg));
                // A data error is handled like a network failure but sets a different layout
                // state.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                hasData = false;
            }
        });
    }

    // 设置是否选中的tag  未选中为0 选中为1
    private void setAllTags(String tag) {
        // Works on the adapter's items, which is dataList after the first load.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setTag(tag);
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_all:// 全选
                // The box's state after the click decides the tag for every item, and then the
                // whole list is redrawn.
                if (checkAllBox.isChecked()) {
                    setAllTags("1");
                } else {
                    setAllTags("0");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_cancel_collect: //取消模板收藏
                // Builds a comma-separated id list. For example, ids 7 and 9 give "7,9," and then
                // "7,9". With nothing selected, ids stays "".
                String ids = "";
                selectedList = adapter.getSelectedItems();
                for (MyCollectionListBean.ListBean listBean : selectedList) {
                    ids = ids + listBean.getId() + ",";
                }
                if (ids.length() > 1) {
                    ids = ids.substring(0, ids.length() - 1);
                }

                // Every callback below dismisses this dialog, so it never stays open after the
                // request ends.
                showLoadingDialog(true);
                new PromotionQueryRequest("2511").queryTemplatesByIds(ids, new ResultCallbackAdapter<String>() {
                    @Override
                    public void onBeginConnect() {

                    }

                    @Override
                    public void onComplete(String data) {
                        super.onComplete(data);
                        dismissLoadingDialog();
                        LogUtil.debug(TAG, "onComplete" + data);
                        // After a successful cancel, the list is reloaded from page 1 so the
                        // removed items disappear. The fragment stays in delete mode.
                        pageNo = 1;
                        loadData(pageNo);
                    }

                    @Override
                    public void onNetError(String msg) {
                        // On failure the list and the selection are left unchanged.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onDataError(ResultErrorEntity msg) {
                        LogUtil.debug(TAG, "onDataError" + CommonUtils.getErrorMessage(msg));
                        dismissLoadingDialog();
                    }
                });

                break;
        }
    }


}
