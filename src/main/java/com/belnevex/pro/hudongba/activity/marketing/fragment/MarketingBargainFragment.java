/*
 * Shows the signed-in user's bargain promotions in a paged, pull-to-refresh list that can be
 * narrowed by a search keyword and a status filter. The shared fields pageIndex, searchKeyword and
 * statusFilterId hold the current query, and every trigger updates them before calling loadData.
 * Those triggers are pull-refresh, load-more, search, clearing the search box, picking a filter,
 * the reload button and the two broadcasts. The loadData callback either replaces or extends
 * bargainList, then picks the content, empty or error look and the no-more flag. The broadcast
 * receiver is registered in initViews and unregistered in onDestroyView.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.adapter.MyMarketingBargainAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销砍价活动
 */
public class MarketingBargainFragment extends BaseFragment implements View.OnClickListener {
    /*************views 的定义 **********/
    private XRecyclerView recyclerView;              //砍价活动recyclerView
    /**
     * Its text becomes the keyword only when the keyboard search action fires, and emptying it
     * clears the keyword.
     */
    private ClearEditText searchEditText;           //搜索栏
    private LoadingLayout loadingLayout;
    /*************************/

    /************objects 的定义***************/
    private static final String TAG = "MarketingBargainFragment";
    /**
     * Receives the same bargainList instance after every successful load.
     */
    private MyMarketingBargainAdapter bargainAdapter;
    private View rootView;
    /**
     * Collects the pages loaded so far; a page-1 result clears it first.
     */
    private List<LuckDrawBean.PromotionListBean> bargainList;              //砍价活动List
    /*******************************/

    /******variables 的定义***********/
    private int pageIndex = 1;
    /**
     * Sent with every request; an empty keyword together with statusFilterId "-1" counts as an
     * unfiltered query when choosing the empty-page text.
     */
    private String searchKeyword = "";       //搜索关键字
    /**
     * Created after initViews and registered with the host activity.
     */
    private WeChatShare activityHelper;
    /**
     * Replaced by the id of the entry picked in the filter list, and sent with every request.
     */
    private String statusFilterId = "-1";     // -1:全部  5:未开始 4:进行中 2:已结束 1:已屏蔽
    /***********************************/

    /******************** 活动状态筛选layouts *******************/
    private LinearLayout screenLayout;
    private ScrollListView screenListView;                         //列表项目
    /**
     * Holds five fixed entries whose ids match the values listed for statusFilterId.
     */
    private List<PartyScreenEntity> screenList;
    private PartyScreenAdapter screenAdapter;
    private LinearLayout partyScreenLayout;
    /**
     * Its checked state drives whether the filter panel is shown, through the listener set in
     * initScreenViews.
     */
    private CheckBox screenCheckBox;
    /***********************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps searchKeyword and statusFilterId across configuration
        // changes, while onCreateView and initViews still run again for the new views; initViews
        // reloads the list from page 1 and sets pageIndex back to 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initViews runs, because initLoadingLayout and
        // initScreenViews read the field rather than the parameter.
        rootView =  inflater.inflate(R.layout.marketing_bargain_layout, null);
        initViews(rootView);
        activityHelper = new WeChatShare();
        activityHelper.register(getActivity());
        return rootView;
    }

    private void initViews(View rootView) {
        // Created before any load, since the request callback reads and fills this list.
        bargainList = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isLogin.action");
        intentFilter.addAction("UPDATE_ALL_PARTY");
        // Registered each time the view is built; onDestroyView unregisters it, so each build
        // pairs with one registration.
        getActivity().registerReceiver(updateReceiver, intentFilter);
        initLoadingLayout();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.marketing_bargain_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the box is empty after trimming, such as after the clear button.
                // The list then reloads from page 1 without a keyword, while typed text waits for
                // the search action.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    searchKeyword = "";
                    pageIndex = 1;
                    loadData(9, pageIndex);
                }
            }
        });

        searchEditText.setOnEditorActionListener(this::onSearchAction);

        // With no user id there is no first load, and the list stays empty until a broadcast or a
        // reload brings data.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageIndex = 1;
            loadData(9, pageIndex);
        }

        bargainAdapter = new MyMarketingBargainAdapter(getActivity());
        recyclerView.setAdapter(bargainAdapter);

        bargainAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<LuckDrawBean.PromotionListBean>() {
            @Override
            public void onItemClick(View view, int position, LuckDrawBean.PromotionListBean item) {
                onPromotionClick(view, position, item);
            }

            /**
             * 点击Action
             * @param view 点击的view
             * @param position 点击的item位置
             * @param entity 砍价活动实体
             */
            public void onPromotionClick(View view, int position, LuckDrawBean.PromotionListBean entity) {
                // Without WeChat installed, a toast is shown and the mini program is not opened.
                if (!WeChatHelper.isWeChatInstalled(getActivity())) {
                    com.hjq.toast.ToastUtils.show("未安装微信客户端，无法发布砍价活动");
                    return;
                }
                WeChatHelper.launchMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", "/pages/index/index");
            }
        });

        recyclerView.setPullRefreshEnabled(true);  // 设置下拉刷新
        recyclerView.setLoadingMoreEnabled(true);  // 设置加载更多
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, so handleResult replaces the list instead of
                // extending it.
                pageIndex = 1;
                loadData(9, 1);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before the request. For example, after pages 1 and 2 are
                // shown, this asks for page 3 and handleResult appends its items.
                pageIndex ++ ;
                loadData(9, pageIndex);
            }
        });

        initScreenViews();
    }

    private boolean onSearchAction(final TextView v, final int i, final KeyEvent k) {
        // 3 为键盘的搜索动作
        if (i == 3) {
            search();
            // Returning true consumes the search action; any other action returns false and keeps
            // its default handling.
            return true;
        }
        return false;
    }

    /**
     * 初始化活动状态筛选Views
     */
    private void initScreenViews() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        // Checking shows the filter panel and unchecking hides it, so every setChecked call
        // elsewhere also moves the panel.
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    partyScreenLayout.setVisibility(View.GONE);
                }
            }
        });

        // A tap on the panel area outside the list closes the panel through onClick.
        partyScreenLayout.setOnClickListener(this);
        screenList = new ArrayList<>();
        PartyScreenEntity a = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity c = new PartyScreenEntity("未开始", "5");
        PartyScreenEntity d = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity f = new PartyScreenEntity("已结束", "2");
        PartyScreenEntity g = new PartyScreenEntity("已屏蔽", "1");

        screenList.add(a);
        screenList.add(c);
        screenList.add(d);
        screenList.add(f);
        screenList.add(g);

        screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen title on the checkbox, and unchecking closes the panel. The new
                // filter is then combined with the current keyword for a page-1 reload.
                screenCheckBox.setText(screenList.get(position).getTitle());
                screenCheckBox.setChecked(false);
                statusFilterId = screenList.get(position).getId();
                loadingLayout.setState(4);
                pageIndex = 1;
                loadData(9, pageIndex);
            }
        });
    }

    /**
     * 搜索按钮 Action
     */
    private void search() {
        // Only the untrimmed text is checked here, so input made only of spaces passes. Trimming
        // at the next step then turns it into an empty keyword, as in an unfiltered query.
        if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        searchKeyword = searchEditText.getText().toString().trim();

        // loadingLayout is set in initLoadingLayout, which runs before this action can be
        // attached.
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageIndex = 1;
        loadData(9, pageIndex);
    }

    /**************** 空页面点击*****************/
    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // The reload button repeats the page-1 load, but only when a user id is present.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageIndex = 1;
                    loadData(9, pageIndex);
                }
            }
        });
    }
    /****************** loadData **********************/

    /**
     * 加载砍价活动列表数据
     * @param biz biz code
     * @param page 页码
     */
    private void loadData(final int biz, final int page) {
        // A new request object is built for each call, with the current keyword and filter read at
        // call time.
        PromotionListRequest groupListRequest = new PromotionListRequest();
        groupListRequest.queryPromotionList(biz, page, searchKeyword, statusFilterId, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object t) {
                // The successful result is treated as a JSON string and parsed in handleResult.
                handleResult((String)t);
            }

            @Override
            public void onBeginConnect() {
                LogUtil.log(TAG, "--onBeginConnect");
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.log(TAG, "--onDataError" + errorEntity.toString());
                // The data-error and network-error paths differ only in the state code. Both stop
                // the refresh and load-more indicators and hide the filter bar, and both leave
                // bargainList unchanged.
                loadingLayout.setState(2);
                recyclerView.reset();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String str) {
                LogUtil.log(TAG, "--onNetError" + str);
                loadingLayout.setState(3);
                recyclerView.reset();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                screenLayout.setVisibility(View.GONE);
            }

            public void handleResult(String result) {
                LogUtil.log(TAG, "onComplete--" + result);

                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "hasNextPage" is absent, and the catch
                    // then leaves the list as it was, stops the refresh indicators and shows the
                    // error state.
                    String hasNextPage = object.getString("hasNextPage");

                    Gson gson = new Gson();
                    LuckDrawBean luckDrawBean = gson.fromJson(result, LuckDrawBean.class);

                    // Page 1 replaces the list and any later page appends. For example, page 1
                    // with 10 items and then page 2 with 10 items leaves 20 items.
                    if (page == 1) {
                        bargainList.clear();
                        bargainList.addAll(luckDrawBean.getPromotionList());
                    } else {
                        bargainList.addAll(luckDrawBean.getPromotionList());
                    }

                    bargainAdapter.setData(bargainList);

                    if (bargainList.size() == 0) {
                        // An empty result with no keyword and the "全部" filter means nothing has
                        // been published. It shows a publish button and hides the filter bar; any
                        // other empty result keeps the bar visible so the filter can be changed.
                        if ("".equals(searchKeyword) && "-1".equals(statusFilterId)) {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            screenLayout.setVisibility(View.GONE);
                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // publishSource is set before the dialog opens; closing the
                                    // dialog triggers no reload.
                                    UserUtils.publishSource = "1";
                                    PublishActivityDialog activityDialog = new PublishActivityDialog(getActivity(), rootView, -1, "1");
                                    activityDialog.setDismissCallback(MarketingBargainFragment::onPublishDialogDismiss);
                                    activityDialog.show();
                                }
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

                    // Only the value "0" turns off load-more, and any other hasNextPage value
                    // turns it back on. This is how a refresh after reaching the end allows paging
                    // again.
                    recyclerView.reset();
                    recyclerView.refreshComplete();
                    if (hasNextPage.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setState(2);
                    recyclerView.reset();
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    screenLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passed as the publish dialog's dismiss callback; it has no body.
     */
    private static void onPublishDialogDismiss(DialogInterface dialog) {
    }

    /**
     * 数据更新状态发生变化的广播
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // UPDATE_ALL_PARTY reloads page 1 and returns at once. Any other action delivered here
            // reads the "isLogin" extra.
            if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
                pageIndex = 1;
                loadData(9, 1);
                return;
            }

            // Every branch reloads page 1, and the value "2" also scrolls the list back to the
            // first item.
            if (intent.getStringExtra("isLogin").equals("2")) {
                pageIndex = 1;
                loadData(9, 1);
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                pageIndex = 1;
                loadData(9, 1);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initViews for this view.
        getActivity().unregisterReceiver(updateReceiver);
    }


    /**
     * 筛选按钮与筛选面板的点击处理
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // Only the panel area is given this listener in the code here.
        switch (v.getId()) {
            case R.id.ll_party_screen:          // 点击筛选面板后关闭
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;

            case R.id.tv_screen:
                // Flips the checkbox, and the panel follows the new state through the
                // checked-change listener.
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

        // When the fragment is hidden, unchecking also closes the filter panel. The null check
        // covers calls made before onCreateView has found the checkbox.
        if (!isVisibleToUser) {
            if (screenCheckBox !=null) {
                screenCheckBox.setChecked(false);
            }
        }
    }
}
