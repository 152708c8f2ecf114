/*
 * Shows three tabbed visitor lists for the item named by the dataId36 and dataType arguments, with
 * a statistics header per tab and a keyword search. Each tab has its own list, adapter, recycler
 * view, loading layout, header and page counter, keyed by the type string sent with the request:
 * "" for the first tab, "2" for the second, "1" for the third. Requests go out through
 * loadVisitors, and VisitorListCallback routes each reply to showVisitors for its tab. The
 * listener classes in this package drive paging, reloads, search resets and dialing by writing the
 * package-private page and keyword fields before calling loadVisitors.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.PotentialCustomersDetailsActivity;
import com.belnevex.pro.hudongba.adapter.VisitorListAdapter;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import app.api.service.DataTypeQueryRequest;
import app.api.service.InfoCommentListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 潜在客户Fragment
 */
public class PotentialCustomersFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,VisitorListAdapter.VisitorDetailListener{

    private View rootView; //根布局

    private EditText searchEditText;//搜索输入框
    private ScrollView scrollView;     //主界面滚动布局
    /**
     * Header text per tab; VisitorStatsCallback writes their text, while showVisitors and
     * onCheckedChanged decide which one is visible.
     */
    TextView headerText1,headerText2,headerText3;

    /**
     * Fields ending in 1, 2 and 3 belong to the first, second and third tab; they are
     * package-private so the listener and callback classes can reach them.
     */
    XRecyclerView recyclerView1,recyclerView2,recyclerView3;

    LoadingLayout loadingLayout1,loadingLayout2,loadingLayout3;
    VisitorListAdapter adapter1,adapter2,adapter3;
    private RadioGroup radioGroup;
    private RadioButton radioButton1,radioButton2,radioButton3;

    /**
     * Both values are read from the arguments in bindViews and are sent with every statistics and
     * list request.
     */
    private String dataType = "";//活动类型
    private String dataId="";      //活动ID
    /**
     * Each counter holds the last page requested for its tab, not the last page received;
     * load-more increments it before sending, and VisitorListCallback compares replies against it.
     */
    int page1=1,page2=1,page3=1;//页数
    /**
     * Backing lists are created in bindViews and handed to the adapters; showVisitors clears them
     * on page 1 and appends otherwise, and onCheckedChanged reads their size.
     */
    List<PotentialCustomersListEntity.VisitorListBean> visitors1=null;//潜在客户信息集合
    List<PotentialCustomersListEntity.VisitorListBean> visitors2=null;//潜在客户信息集合
    List<PotentialCustomersListEntity.VisitorListBean> visitors3=null;//潜在客户信息集合
    /**
     * Empty means no filter; it is set by the search action and cleared by SearchTextWatcher2 when
     * the box is emptied.
     */
    String searchKeyword = "";//全局搜索的关键词

    private String partyTitle = "";//活动主题（传递给潜在客户详情）
    private String partyPoster = "";//活动海报（传递给潜在客户详情）
    private String partyStartDate = "";//活动开始时间（传递给潜在客户详情）
    /**
     * Set to the selected tab's type key in onCheckedChanged.
     */
    private String tabType = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes; onCreateView runs again, rebuilds the
        // lists and reloads each tab from page 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; rootView must be assigned before bindViews, because
        // initLoadingLayouts looks the loading layouts up in it.
        rootView = inflater.inflate(R.layout.customer_fragment_layout,null);
        bindViews(rootView);

        loadStatistics();
        // The counters are reset because a retained instance keeps its old values when the view is
        // recreated, while bindViews has just rebuilt the lists empty.
        page1 = 1;
        page2 = 1;
        page3 = 1;
        loadVisitors(page1, "");
        loadVisitors(page2, "2");
        loadVisitors(page3, "1");
        return rootView;
    }

    private void loadStatistics() {
        DataTypeQueryRequest request = new DataTypeQueryRequest();
        request.requestDetail(dataId, dataType, new VisitorStatsCallback(this));
    }

    /**
     * searchKeyword is read at call time. The callback keeps the type so the response reaches the
     * matching tab, and the page and keyword so a reply that is no longer current is dropped.
     */
    final void loadVisitors(int currentPage, final String type) {
        // Nothing cancels an earlier request for the same tab; the page and keyword stored in the
        // callback decide whether its reply is still used.
        InfoCommentListRequest request = new InfoCommentListRequest();
        request.requestPage(dataId, currentPage, dataType, type, searchKeyword, new VisitorListCallback(this, type, currentPage, searchKeyword));
    }

    /**
     * Renders one reply into the given tab's views; page must be the tab's current page, which
     * VisitorListCallback ensures by dropping stale replies before calling.
     */
    final void showVisitors(PotentialCustomersListEntity listEntity,
                            List<PotentialCustomersListEntity.VisitorListBean> visitor,
                            int page,
                            String hasNextPage,
                            VisitorListAdapter adapter,
                            XRecyclerView recyclerView,
                            LoadingLayout layout,
                            TextView headerText) {
        // Page 1 replaces the list and later pages append: after page 1 with 20 items and then
        // page 2 with 5, the adapter holds 25.
        if(page==1){
            visitor.clear();
            visitor.addAll(listEntity.getVisitorList());
        }else{
            visitor.addAll(listEntity.getVisitorList());
        }
        adapter.setItems(visitor);
        // An empty result hides the passed header and, when a keyword is set, shows the
        // no-search-results text instead of the no-data text.
        if(visitor.size()==0){
            if(!"".equals(searchKeyword)) {
                layout.setEmptyText("没有搜索到相关信息");
                headerText.setVisibility(View.GONE);
            } else {
                layout.setEmptyText("暂无数据");
                headerText.setVisibility(View.GONE);
            }
            layout.setState(1);
            layout.setEmptyImage(R.drawable.bg_f7f8fa_circle);
        }else{
            // With results, the header that is shown follows the checked radio button rather than
            // the tab this reply belongs to.
            if (radioButton1.isChecked()){
                headerText1.setVisibility(View.VISIBLE);
                headerText2.setVisibility(View.GONE);
                headerText3.setVisibility(View.GONE);
            }else if(radioButton2.isChecked()){
                headerText2.setVisibility(View.VISIBLE);
                headerText1.setVisibility(View.GONE);
                headerText3.setVisibility(View.GONE);
            }else{
                headerText3.setVisibility(View.VISIBLE);
                headerText1.setVisibility(View.GONE);
                headerText2.setVisibility(View.GONE);
            }

            layout.setState(0);
        }

        // Both indicators are ended because the same method serves refresh and load-more replies.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Only the exact string "0" stops load-more; any other value, including an empty one,
        // keeps it enabled.
        if(hasNextPage.equals("0")){
            recyclerView.setNoMore(true);
        }else{
            recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // scrollView is null until bindViews has run, so the visibility update is skipped in that
        // case.
        if (scrollView==null){
            return;
        }
        // The scroll view is hidden when either VIP flag from AppConfig is "1" and shown
        // otherwise; the flags are rechecked on every resume.
        if ("1".equals(AppConfig.getUserVip())) {
            scrollView.setVisibility(View.GONE);
        } else {
            if ("1".equals(AppConfig.getUserVipIsDiamondBefore())) {
                scrollView.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
            }
        }

        DialogHelper.dismissDialog();
    }

    private void bindViews(View view) {
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle; the item id is read under the key dataId36.
        Bundle bundle = getArguments();
        dataId = bundle.getString("dataId36");
        dataType = bundle.getString("dataType");
        partyTitle = bundle.getString("partyTitle");
        partyPoster = bundle.getString("partyPoster");
        partyStartDate = bundle.getString("partyStartDate");

        scrollView = (ScrollView) view.findViewById(R.id.sl_bg);

        view.findViewById(R.id.tv_gotoVip).setOnClickListener(this);

        headerText1 = (TextView) view.findViewById(R.id.tv_header1);
        headerText2 = (TextView) view.findViewById(R.id.tv_header2);
        headerText3 = (TextView) view.findViewById(R.id.tv_header3);

        radioGroup = (RadioGroup) view.findViewById(R.id.rg_parent);
        radioGroup.setOnCheckedChangeListener(this);
        radioButton1 = (RadioButton) view.findViewById(R.id.rb1);
        radioButton2 = (RadioButton) view.findViewById(R.id.rb2);
        radioButton3 = (RadioButton) view.findViewById(R.id.rb3);

        recyclerView1 = (XRecyclerView) view.findViewById(R.id.recyclerView1);
        recyclerView2 = (XRecyclerView) view.findViewById(R.id.recyclerView2);
        recyclerView3 = (XRecyclerView) view.findViewById(R.id.recyclerView3);

        // 关键词搜索
        searchEditText=(EditText) view.findViewById(R.id.et_find_search);
        // The watcher only handles the box becoming empty; a search itself waits for the
        // keyboard's search action, which handleSearchAction handles.
        searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
        searchEditText.setOnEditorActionListener(this::handleSearchAction);

        //第一个页面
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each tab's list and adapter are created here, before any request is sent, because
        // showVisitors and onCheckedChanged use them without null checks.
        visitors1 = new ArrayList<>();
        adapter1 = new VisitorListAdapter(getActivity());
        recyclerView1.setAdapter(adapter1);
        recyclerView1.setPullRefreshEnabled(true);
        recyclerView1.setLoadingMoreEnabled(true);
        // Although it is called within the first tab's setup, it sets up the loading layouts for
        // all three tabs.
        initLoadingLayouts();

        recyclerView1.setLoadingListener(new FirstListLoadListener(this));
        //第二个页面
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitors2 = new ArrayList<>();
        adapter2 = new VisitorListAdapter(getActivity());
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setPullRefreshEnabled(true);
        recyclerView2.setLoadingMoreEnabled(true);

        recyclerView2.setLoadingListener(new SecondListLoadListener(this));
        //第三个页面
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitors3 = new ArrayList<>();
        adapter3 = new VisitorListAdapter(getActivity());
        recyclerView3.setAdapter(adapter3);
        recyclerView3.setPullRefreshEnabled(true);
        recyclerView3.setLoadingMoreEnabled(true);

        recyclerView3.setLoadingListener(new ThirdListLoadListener(this));

        // The fragment itself serves as the detail listener for every tab, since opening details
        // needs only the visitor and the party fields.
        adapter1.setOnItemClickListener(this);
        adapter2.setOnItemClickListener(this);
        adapter3.setOnItemClickListener(this);

        // The first two tabs use the dial listeners from this package, which ask for confirmation
        // before callDial.
        adapter1.setCallListener(new FirstDialItemListener(this));
        adapter2.setCallListener(new SecondDialItemListener(this));
        adapter3.setCallListener(new CallClickListener(this));
    }

    /**
     * @description 搜索框搜索方法
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; other editor actions return false so their default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = searchEditText.getText().toString().trim();
            // An empty keyword shows a hint and sends no request, but searchKeyword has already
            // been set to the empty string.
            if (HudongbaUtils.isNullOrEmpty(searchKeyword)) {
                showHintDialog("请输入昵称");
            } else {
                // All three loading layouts go to state 4 and every tab restarts at page 1,
                // because the keyword filters every tab.
                if (null != loadingLayout1) {
                    loadingLayout1.setState(4);
                }
                if (null != loadingLayout2) {
                    loadingLayout2.setState(4);
                }
                if (null != loadingLayout3) {
                    loadingLayout3.setState(4);
                }
                //搜索的时候从第1页开始
                page1 = 1;
                // Each counter is reset before its request, so VisitorListCallback treats any
                // older replies still in flight as stale.
                loadVisitors(page1, "");
                page2 = 1;
                loadVisitors(page2, "2");
                page3 = 1;
                loadVisitors(page3, "1");
            }
            return true;
        }
        return false;
    }

    /**
     * @description 初始化各种view布局的方法
     */
    private void initLoadingLayouts() {
        //第一个页面
        loadingLayout1 = (LoadingLayout) rootView.findViewById(R.id.layout_loading1);
        if (null != loadingLayout1) {
            loadingLayout1.setState(4);
        }
        // Each tab's reload listener restarts only that tab at page 1, and only when a user id is
        // present.
        loadingLayout1.setOnReloadListener(new AllListReloadListener(this));
        //第二个页面
        loadingLayout2 = (LoadingLayout) rootView.findViewById(R.id.layout_loading2);
        if (null != loadingLayout2) {
            loadingLayout2.setState(4);
        }
        loadingLayout2.setOnReloadListener(new SecondListReloadListener(this));
        //第三个页面
        loadingLayout3 = (LoadingLayout) rootView.findViewById(R.id.layout_loading3);
        if (null != loadingLayout3) {
            loadingLayout3.setState(4);
        }
        loadingLayout3.setOnReloadListener(new ThirdListReloadListener(this));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs only changes visibility and sends no request, so each tab shows whatever
        // it last loaded.
        switch (checkedId) {
            case R.id.rb1:// 第一页
                // A header is shown only when its tab's list is non-empty, which matches what
                // showVisitors does when a reply arrives.
                if (visitors1.size()==0){
                    headerText1.setVisibility(View.GONE);
                    headerText2.setVisibility(View.GONE);
                    headerText3.setVisibility(View.GONE);
                }else{
                    headerText1.setVisibility(View.VISIBLE);
                    headerText2.setVisibility(View.GONE);
                    headerText3.setVisibility(View.GONE);
                }
                tabType = "";
                // Exactly one of the three loading layouts is visible after each switch.
                loadingLayout1.setVisibility(View.VISIBLE);
                loadingLayout2.setVisibility(View.GONE);
                loadingLayout3.setVisibility(View.GONE);
                break;
            case R.id.rb2:// 第二页
                if (visitors2.size()==0){
                    headerText1.setVisibility(View.GONE);
                    headerText2.setVisibility(View.GONE);
                    headerText3.setVisibility(View.GONE);
                }else{
                    headerText2.setVisibility(View.VISIBLE);
                    headerText1.setVisibility(View.GONE);
                    headerText3.setVisibility(View.GONE);
                }
               tabType = "2";
                loadingLayout1.setVisibility(View.GONE);
                loadingLayout2.setVisibility(View.VISIBLE);
                loadingLayout3.setVisibility(View.GONE);
                break;
            case R.id.rb3:// 第三页
                if (visitors3.size()==0){
                    headerText1.setVisibility(View.GONE);
                    headerText2.setVisibility(View.GONE);
                    headerText3.setVisibility(View.GONE);
                }else{
                    headerText3.setVisibility(View.VISIBLE);
                    headerText1.setVisibility(View.GONE);
                    headerText2.setVisibility(View.GONE);
                }
                tabType = "1";
                loadingLayout1.setVisibility(View.GONE);
                loadingLayout2.setVisibility(View.GONE);
                loadingLayout3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gotoVip://去开通vip
                DialogHelper.showOpenVipDialog(getActivity(), 15, "2",
                        "app_potential_member", "app_potential_rights", "app_potential_adviser",
                        "app_potential_adviser_save", "app_potential_open", "app_potential_open_sales",
                        "app_potential_rights_sales", null);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, PotentialCustomersListEntity.VisitorListBean info) {
        // The detail screen receives the visitor id plus the three party fields that bindViews
        // read from the arguments.
        Intent intent = new Intent(getActivity(), PotentialCustomersDetailsActivity.class);
        intent.putExtra("visitorId", info.getVisitorId());
        intent.putExtra("partyTitle", partyTitle);
        intent.putExtra("partyPoster", partyPoster);
        intent.putExtra("partyStartDate", partyStartDate);
        startActivity(intent);
    }

    void callDial(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than calling directly; the
        // CALL_PHONE check gates it here.
        if (HudongbaUtils.hasActivityPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE})) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Without the permission nothing is dialed; the request uses code 101, which
            // onRequestPermissionsResult matches, and an explanation dialog is shown alongside the
            // system prompt.
            HudongbaUtils.requestPermissions(getActivity(), 101, new String[]{Manifest.permission.CALL_PHONE});
            DialogHelper.showJurisdictionDialog(getActivity(), "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array is ignored. A grant dials nothing by itself, so the user
                // has to tap the call button and confirm again.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //同意
                    } else {
                        //拒绝
                        DialogUtils.showOneButtonLayoutDialog(getActivity(), "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了", new NoOpClickListener(this));
                    }
                    // DialogHelper's dialog is dismissed after both a grant and a denial.
                    DialogHelper.dismissDialog();
                }
                break;
        }
    }

}
