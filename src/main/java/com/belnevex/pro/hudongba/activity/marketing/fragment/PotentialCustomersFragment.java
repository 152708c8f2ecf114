/*
 * Shows three tabbed lists of visitors for one item, named by the dataId36 and dataType arguments,
 * with a statistics line above each list. onCreateView binds the views, requests the statistics
 * once and requests page 1 of each tab. The tabs use type "" (all), "2" and "1". Each tab keeps
 * its own page counter, list, adapter, recycler and loading layout, but all three share one search
 * keyword. Each reply is checked against the tab's current page and the keyword before fillList
 * merges it. Row taps open a detail screen, and the call action asks for confirmation before
 * dialling.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.VisitorListApi;
import app.api.service.VisitorStatsApi;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.PotentialCustomersDetailsActivity;
import com.belnevex.pro.hudongba.adapter.PotentialCustomersListAdapter;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 潜在客户
 */
public class PotentialCustomersFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PotentialCustomersListAdapter.DetailClickListener {

    /**
     * Set in onCreateView before bindViews runs; initLoadingLayouts looks the three loading
     * layouts up in it.
     */
    private View rootView;

    /**
     * Stays null until bindViews runs; onResume checks this to tell whether the views exist yet.
     */
    private ScrollView scrollView;

    /**
     * One statistics line per tab, filled by loadStats; only the line for the checked tab is
     * visible.
     */
    private TextView header1, header2, header3;
    private RadioGroup tabGroup;
    private RadioButton radioAll, radioSecond, radioThird;
    private LinearLayout shareTipLayout;
    private ImageView tipImage;

    private LinearLayout moreLayout;

    /**
     * Each of these three groups is indexed the same way: All goes with type "", Second with "2"
     * and Third with "1".
     */
    private XRecyclerView recyclerAll, recyclerSecond, recyclerThird;
    private LoadingLayout loadingAll, loadingSecond, loadingThird;
    private PotentialCustomersListAdapter adapterAll, adapterSecond, adapterThird;

    private EditText searchEdit;

    /**
     * Read from the fragment arguments in bindViews and sent with every request; dataType also
     * decides which empty state fillList shows.
     */
    private String dataType = "", dataId = "";
    /**
     * Holds the page of the newest request for each tab; parseVisitors drops any reply whose page
     * no longer matches.
     */
    private int pageAll = 1, pageSecond = 1, pageThird = 1;
    /**
     * Null until bindViews creates them; after that each list object is filled in place and passed
     * to its adapter on every reply.
     */
    private List<PotentialCustomersListEntity.VisitorListBean> visitorsAll = null, visitorsSecond = null, visitorsThird = null;
    /**
     * Shared by all three tabs, and empty means no filter. It changes only on the keyboard search
     * action or when the box is cleared.
     */
    private String keyword = "";

    /**
     * Read from the arguments and passed on as extras to the detail screen and to the promotion
     * screen for dataType "0".
     */
    private String partyTitle="";
    private String partyPoster="";
    private String partyStartDate="";
    private String currentTab = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes. Keyword and dataType keep their values
        // while onCreateView runs again and reissues these loads from page 1.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.customer_fragment_layout, null);
        // Must run before the loads. It reads dataId and dataType from the arguments, creates the
        // lists, and assigns the views that the callbacks write to.
        bindViews(rootView);

        loadStats();

        // Because the instance is retained, the counters can still hold higher pages from before
        // the view was rebuilt. Page 1 makes fillList replace each list rather than append to it.
        pageAll = 1;
        pageSecond = 1;
        pageThird = 1;
        loadVisitors(pageAll, "");
        loadVisitors(pageSecond, "2");
        loadVisitors(pageThird, "1");

        return rootView;
    }

    private void loadStats() {
        // Only a successful reply changes the headers; network and data errors are ignored, so the
        // headers keep their layout text.
        new VisitorStatsApi().getVisitorStats(dataId, dataType, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                // The callback delivers the body as an Object, and it is cast to String here.
                parseStats((String) object);
            }

            @Override
            public void onBeginConnect() {

            }

            public void parseStats(String result) {
                // Inside the anonymous class, super means ResultCallbackAdapter, so the base
                // onComplete still runs for this reply. parseStats itself is a new method, not an
                // override.
                super.onComplete(result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 for a missing or non-numeric key, so a partial reply shows
                    // zeros instead of throwing.
                    int allVisitor = jsonObject.optInt("allVisitor");
                    int todayVisitor = jsonObject.optInt("todayVisitor");
                    int allVisitorWithMobile = jsonObject.optInt("allVisitorWithMobile");
                    int todayVisitorWithMobile = jsonObject.optInt("todayVisitorWithMobile");

                    header1.setText(Html.fromHtml("累计获客<font color=\"#0099e9\">" + allVisitor + "</font>人，今日新增<font color=\"#0099e9\">" + todayVisitor + "</font>人"));
                    header2.setText(Html.fromHtml("累计获客<font color=\"#0099e9\">" + allVisitorWithMobile + "</font>人，今日新增<font color=\"#0099e9\">" + todayVisitorWithMobile
                            + "</font>人，这些客户留下手机号但未报名"));
                    // The third tab counts visitors without a mobile number, found by subtraction.
                    // For example, allVisitor 120 and allVisitorWithMobile 45 give 75;
                    // todayVisitor 8 and todayVisitorWithMobile 3 give 5.
                    header3.setText(Html.fromHtml("累计获客<font color=\"#0099e9\">" + (allVisitor - allVisitorWithMobile)
                            + "</font>人，今日新增<font color=\"#0099e9\">" + (todayVisitor - todayVisitorWithMobile) + "</font>人，这些客户仅浏览了您的活动"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String text) {

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {

            }
        });
    }

    /**
     * Requests one page for one tab. Type "" routes the reply to the All tab, "2" to the Second
     * tab, and any other value to the Third tab.
     */
    private void loadVisitors(final int page, final String type) {
        // Snapshot of the keyword sent with this request, so the reply can tell if a new search
        // started while it was in flight.
        final String requestKeyword = keyword;
        new VisitorListApi().getVisitorList(dataId, page, dataType, type, keyword, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                parseVisitors((String) object);
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String text) {
                // Only the requesting tab's layout gets state 3, but all three recyclers have
                // their refresh and load-more indicators ended and reset.
                if ("".equals(type)) {
                    loadingAll.setState(3);
                } else if ("2".equals(type)) {
                    loadingSecond.setState(3);
                } else {
                    loadingThird.setState(3);
                }

                recyclerAll.refreshComplete();
                recyclerAll.loadMoreComplete();
                recyclerAll.reset();

                recyclerSecond.refreshComplete();
                recyclerSecond.loadMoreComplete();
                recyclerSecond.reset();

                recyclerThird.refreshComplete();
                recyclerThird.loadMoreComplete();
                recyclerThird.reset();
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // Gets state 2. This handler is also called from parseVisitors with a null
                // argument when the body cannot be parsed.
                if ("".equals(type)) {
                    loadingAll.setState(2);
                } else if ("2".equals(type)) {
                    loadingSecond.setState(2);
                } else {
                    loadingThird.setState(2);
                }

                recyclerAll.refreshComplete();
                recyclerAll.loadMoreComplete();
                recyclerAll.reset();

                recyclerSecond.refreshComplete();
                recyclerSecond.loadMoreComplete();
                recyclerSecond.reset();

                recyclerThird.refreshComplete();
                recyclerThird.loadMoreComplete();
                recyclerThird.reset();
            }

            public void parseVisitors(String result) {
                super.onComplete(result);

                // Reads the tab's current counter now, not when the request was sent, because
                // refresh or load-more may have changed it since.
                int currentPage = "".equals(type) ? pageAll : ("2".equals(type) ? pageSecond : pageThird);
                // Drops stale replies. Example: pageAll was 2 and a pull to refresh set it to 1,
                // so the late page-2 reply fails 2 == 1 and is ignored. A search for "li" started
                // after "wang" was sent likewise drops the "wang" reply.
                if (page != currentPage || !requestKeyword.equals(keyword)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The body is parsed twice, by JSONObject for hasNextPage and by Gson for the
                    // list. A body that is not a JSON object throws here and is handled as a data
                    // error.
                    String hasNextPage = jsonObject.optString("hasNextPage");

                    // Gson maps the same body onto the entity that holds the visitor list.
                    PotentialCustomersListEntity entity = new Gson().fromJson(result, PotentialCustomersListEntity.class);

                    // The tab's current page is passed in. After the stale check it equals the
                    // page this request was sent with.
                    if ("".equals(type)) {
                        fillList(entity, visitorsAll, pageAll, hasNextPage, adapterAll, recyclerAll, loadingAll, header1);
                    } else if ("2".equals(type)) {
                        fillList(entity, visitorsSecond, pageSecond, hasNextPage, adapterSecond, recyclerSecond, loadingSecond, header2);
                    } else {
                        fillList(entity, visitorsThird, pageThird, hasNextPage, adapterThird, recyclerThird, loadingThird, header3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onDataError(null);
                }
            }
        });
    }

    private void fillList(PotentialCustomersListEntity entity, List<PotentialCustomersListEntity.VisitorListBean> list, int page, String hasNextPage,
                          PotentialCustomersListAdapter adapter, XRecyclerView recyclerView, LoadingLayout loadingLayout, TextView topHeader) {
        // Page 1 replaces the list, so refresh, reload and a new search start over. Any later page
        // is appended to what is already shown. A reply whose page or keyword is no longer current
        // was dropped before this, so the page value is also the one the request was sent with.
        if (page == 1) {
            list.clear();
            list.addAll(entity.getVisitorList());
        } else {
            list.addAll(entity.getVisitorList());
        }

        // The adapter gets the same list object on every reply, so it always shows the full merged
        // list.
        adapter.setData(list);

        // Size used for the share image in the empty state without a search. The other empty
        // states use 0 by 0, so no image shows.
        final int height76 = 76;
        // An active keyword takes priority: an empty search result shows the no-match text with no
        // image and no button, whatever dataType is.
        if (list.size() == 0) {
            if (!"".equals(keyword)) {
                loadingLayout.setEmptyText("没有搜索到相关信息");
                loadingLayout.setEmptyImageSize(0, 0);
                loadingLayout.setState(1);
                loadingLayout.setEmptyButtonVisibility(View.GONE);
            } else {
                // For dataType "3" the empty state is plain text with no image and no button.
                if ("3".equals(dataType)) {
                    loadingLayout.setEmptyImageSize(0, 0);
                    loadingLayout.setEmptyText("暂无数据");
                    loadingLayout.setState(1);
                } else {
                    loadingLayout.setEmptyImageSize(height76, height76);
                    loadingLayout.setEmptyText("推广活动，让更多客户看见");
                    loadingLayout.setState(1);
                    loadingLayout.setEmptyImage(R.drawable.icon_empty_share);
                    // The button's target depends on dataType. Types "0", "4" and "7" open a
                    // screen; any other type does nothing on click.
                    loadingLayout.setEmptyButton("去推广", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(dataType)) {
                                Intent intent = new Intent(getActivity(), TabManageActivity.class);
                                intent.putExtra("id", String.valueOf(CommonUtils.parseId36(dataId)));
                                intent.putExtra("infoType", "party");
                                intent.putExtra("pageTitle", partyTitle);
                                intent.putExtra("startDate", partyStartDate);
                                intent.putExtra("fromWhere", "manageParty");
                                intent.putExtra("info_image", partyPoster);
                                intent.putExtra("form_type", "2");
                                startActivity(intent);
                            } else if ("3".equals(dataType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shareSetting", "1");
                                bundle.putString("promotionId36", dataId);
                                bundle.putString("jump_marketing", "2");
                                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                            } else if ("4".equals(dataType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shareSetting", "1");
                                bundle.putString("promotionId36", dataId);
                                bundle.putString("jump_marketing", "3");
                                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                            } else if ("7".equals(dataType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shareSetting", "1");
                                bundle.putString("promotionId36", dataId);
                                bundle.putString("jump_marketing", "5");
                                bundle.putString("isFissionParty","1");
                                // Only the "7" branch calls startAnimLeftIn before navigating.
                                startAnimLeftIn();
                                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                            }
                        }
                    });
                }
            }
        } else {
            // Header visibility follows the checked radio button, not the tab this reply is for.
            // For example, a reply for type "2" while rb1 is checked makes header1 visible.
            if (radioAll.isChecked()) {
                header1.setVisibility(View.VISIBLE);
                header2.setVisibility(View.GONE);
                header3.setVisibility(View.GONE);
            } else if (radioSecond.isChecked()) {
                header2.setVisibility(View.VISIBLE);
                header1.setVisibility(View.GONE);
                header3.setVisibility(View.GONE);
            } else {
                header3.setVisibility(View.VISIBLE);
                header1.setVisibility(View.GONE);
                header2.setVisibility(View.GONE);
            }
            loadingLayout.setState(0);
        }
        // Always ends the indicators. hasNextPage "0" stops load-more; any other value keeps it
        // on, including "" when the key is missing.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (hasNextPage.equals("0")) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 视图尚未创建时直接返回
        if (scrollView == null) {
            return;
        }

        // The scroll view is hidden if either membership flag is "1", and visible otherwise.
        if ("1".equals(UserUtils.getMemberLimitFlag())) {
            scrollView.setVisibility(View.GONE);
        } else {
            if ("1".equals(UserUtils.getSeniorMemberFlag())) {
                scrollView.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
            }
        }

        // Clears any loading dialog on every resume once the views exist.
        com.belnevex.pro.hudongba.utils.DialogUtils.dismissLoading();
    }

    private void bindViews(View rootView) {
        // The arguments must be set, or this line throws. A missing key leaves its field null, and
        // null is what gets sent with requests and extras.
        Bundle shareBundle = getArguments();
        dataId = shareBundle.getString("dataId36");
        dataType = shareBundle.getString("dataType");

        partyTitle=shareBundle.getString("partyTitle");
        partyPoster = shareBundle.getString("partyPoster");
        partyStartDate=shareBundle.getString("partyStartDate");

        scrollView = rootView.findViewById(R.id.sl_bg);

        View tvGotoVip = rootView.findViewById(R.id.tv_gotoVip);
        tvGotoVip.setOnClickListener(this);

        header1 = rootView.findViewById(R.id.tv_header1);
        header2 = rootView.findViewById(R.id.tv_header2);
        header3 = rootView.findViewById(R.id.tv_header3);

        tabGroup = rootView.findViewById(R.id.rg_parent);
        moreLayout = rootView.findViewById(R.id.ll_more_layout);

        tabGroup.setOnCheckedChangeListener(this);
        radioAll = rootView.findViewById(R.id.rb1);
        radioSecond = rootView.findViewById(R.id.rb2);
        radioThird = rootView.findViewById(R.id.rb3);

        shareTipLayout = rootView.findViewById(R.id.ll_tip_share);
        tipImage = rootView.findViewById(R.id.iv_tip);
        tipImage.setOnClickListener(this);

        recyclerAll = rootView.findViewById(R.id.recyclerView1);
        recyclerSecond = rootView.findViewById(R.id.recyclerView2);
        recyclerThird = rootView.findViewById(R.id.recyclerView3);

        searchEdit = rootView.findViewById(R.id.et_find_search);
        // Only the change to an empty box matters here; non-empty text waits for the search key.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();

                // 输入框为空，去掉过滤条件
                if (CommonUtils.isEmpty(str)) {
                    // Clearing a search reloads all three tabs without a filter. Example: after
                    // searching "li", deleting the text sets keyword to "" and resets every page
                    // to 1 before each request. Text that is only spaces counts as empty after
                    // trim.
                    keyword = "";
                    pageAll = 1;
                    if (loadingAll != null) {
                        loadingAll.setState(4);
                    }
                    if (loadingSecond != null) {
                        loadingSecond.setState(4);
                    }
                    if (loadingThird != null) {
                        loadingThird.setState(4);
                    }
                    loadVisitors(pageAll, "");

                    pageSecond = 1;
                    loadVisitors(pageSecond, "2");

                    pageThird = 1;
                    loadVisitors(pageThird, "1");
                }
            }
        });
        // Runs a search when the keyboard's search action fires.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is assigned before the empty check, so an empty search sets it to ""
                // but sends no requests.
                keyword = searchEdit.getText().toString().trim();
                if (CommonUtils.isEmpty(keyword)) {
                    showHintDialog("请输入昵称");
                } else {
                    // The three state changes come before the requests, so every tab shows state 4
                    // until its reply arrives.
                    if (loadingAll != null) {
                        loadingAll.setState(4);
                    }
                    if (loadingSecond != null) {
                        loadingSecond.setState(4);
                    }
                    if (loadingThird != null) {
                        loadingThird.setState(4);
                    }

                    pageAll = 1;
                    loadVisitors(pageAll, "");

                    pageSecond = 1;
                    loadVisitors(pageSecond, "2");

                    pageThird = 1;
                    loadVisitors(pageThird, "1");
                }
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return true;
            }
            return false;
        });

        recyclerAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitorsAll = new ArrayList<>();
        adapterAll = new PotentialCustomersListAdapter(getActivity());
        recyclerAll.setAdapter(adapterAll);
        recyclerAll.setPullRefreshEnabled(true);
        recyclerAll.setLoadingMoreEnabled(true);
        // Sets up the three loading layouts while the views are being bound, before onCreateView
        // sends any request.
        initLoadingLayouts();
        // Refresh resets to page 1. Load-more increments first, so the counter already equals the
        // requested page when the stale check runs. The same pattern repeats for the other two
        // tabs.
        recyclerAll.setLoadingListener(new RefreshLoadListener() {

            @Override
            public void onRefresh() {
                pageAll = 1;
                loadVisitors(pageAll, "");
            }

            @Override
            public void onLoadMore() {
                pageAll++;
                loadVisitors(pageAll, "");
            }
        });

        recyclerSecond.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitorsSecond = new ArrayList<>();
        adapterSecond = new PotentialCustomersListAdapter(getActivity());
        recyclerSecond.setAdapter(adapterSecond);
        recyclerSecond.setPullRefreshEnabled(true);
        recyclerSecond.setLoadingMoreEnabled(true);
        recyclerSecond.setLoadingListener(new RefreshLoadListener() {

            @Override
            public void onRefresh() {
                pageSecond = 1;
                loadVisitors(pageSecond, "2");
            }

            @Override
            public void onLoadMore() {
                pageSecond++;
                loadVisitors(pageSecond, "2");
            }
        });

        recyclerThird.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitorsThird = new ArrayList<>();
        adapterThird = new PotentialCustomersListAdapter(getActivity());
        recyclerThird.setAdapter(adapterThird);
        recyclerThird.setPullRefreshEnabled(true);
        recyclerThird.setLoadingMoreEnabled(true);
        recyclerThird.setLoadingListener(new RefreshLoadListener() {

            @Override
            public void onRefresh() {
                pageThird = 1;
                loadVisitors(pageThird, "1");
            }

            @Override
            public void onLoadMore() {
                pageThird++;
                loadVisitors(pageThird, "1");
            }
        });

        // The fragment handles row taps for all three tabs through onDetailClick.
        adapterAll.setOnItemClickListener(this);
        adapterSecond.setOnItemClickListener(this);
        adapterThird.setOnItemClickListener(this);

        // Each adapter's call action shows a confirmation dialog with the row's mobile number, and
        // only the confirm button calls callPhone. The three listeners are identical.
        adapterAll.setCallListener((view, position, bean) -> DialogUtils.showTwoButtonDialog(getActivity(), "",
                "确定拨打电话:" + bean.getJoinMobile() + "?", "确认", "取消", 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(bean.getJoinMobile());
                    }
                }, null));

        adapterSecond.setCallListener((view, position, bean) -> DialogUtils.showTwoButtonDialog(getActivity(), "",
                "确定拨打电话:" + bean.getJoinMobile() + "?", "确认", "取消", 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(bean.getJoinMobile());
                    }
                }, null));

        adapterThird.setCallListener((view, position, bean) -> DialogUtils.showTwoButtonDialog(getActivity(), "",
                "确定拨打电话:" + bean.getJoinMobile() + "?", "确认", "取消", 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(bean.getJoinMobile());
                    }
                }, null));
    }

    /**
     * Looks up the loading layouts, sets each to state 4 and gives each a reload action that
     * requests page 1 of its own tab.
     */
    private void initLoadingLayouts() {
        loadingAll = rootView.findViewById(R.id.layout_loading1);
        if (loadingAll != null) {
            loadingAll.setState(4);
        }
        loadingAll.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingAll != null) {
                    loadingAll.setState(4);
                }
                // Sends the request only when a user id is present. Without one, the layout stays
                // in state 4 and nothing is requested.
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageAll = 1;
                    loadVisitors(pageAll, "");
                }
            }
        });

        loadingSecond = rootView.findViewById(R.id.layout_loading2);
        if (loadingSecond != null) {
            loadingSecond.setState(4);
        }
        loadingSecond.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingSecond != null) {
                    loadingSecond.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageSecond = 1;
                    loadVisitors(pageSecond, "2");
                }
            }
        });

        loadingThird = rootView.findViewById(R.id.layout_loading3);
        if (loadingThird != null) {
            loadingThird.setState(4);
        }
        loadingThird.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingThird != null) {
                    loadingThird.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageThird = 1;
                    loadVisitors(pageThird, "1");
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs only changes visibility. All three lists were already loaded by
        // onCreateView, so no request is made.
        switch (checkedId) {
            case R.id.rb1:
                header1.setVisibility(View.VISIBLE);
                header2.setVisibility(View.GONE);
                header3.setVisibility(View.GONE);
                currentTab = "";
                loadingAll.setVisibility(View.VISIBLE);
                loadingSecond.setVisibility(View.GONE);
                loadingThird.setVisibility(View.GONE);
                break;
            case R.id.rb2:
                header2.setVisibility(View.VISIBLE);
                header1.setVisibility(View.GONE);
                header3.setVisibility(View.GONE);
                currentTab = "2";
                loadingAll.setVisibility(View.GONE);
                loadingSecond.setVisibility(View.VISIBLE);
                loadingThird.setVisibility(View.GONE);
                break;
            case R.id.rb3:
                header3.setVisibility(View.VISIBLE);
                header1.setVisibility(View.GONE);
                header2.setVisibility(View.GONE);
                currentTab = "1";
                loadingAll.setVisibility(View.GONE);
                loadingSecond.setVisibility(View.GONE);
                loadingThird.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tip:
                // Takes the tip icon's on-screen rectangle and opens the popup 25 pixels above its
                // top edge.
                Rect rect = new Rect();
                tipImage.getGlobalVisibleRect(rect);
                Rect hitRect = new Rect();
                moreLayout.getHitRect(hitRect);
                com.belnevex.pro.hudongba.utils.DialogUtils.showTipPopup(getActivity(), rect.top - 25);
                break;
            case R.id.tv_gotoVip:
                // Shows the membership prompt. The fixed arguments are passed through as they are
                // and are read only by DialogUtils.
                com.belnevex.pro.hudongba.utils.DialogUtils.showRedPacket(getActivity(), 7, "2",
                        "android_会员弹窗_线索雷达_弹窗曝光量", "android_会员弹窗_线索雷达_查看更多点击量",
                        "android_会员弹窗_线索雷达_立即开通按钮点击量", "android_vippop_customerleads_button",
                        "android_vippop_customerleads_more", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetailClick(View view, int position, PotentialCustomersListEntity.VisitorListBean bean) {
        // Opens the detail screen for the tapped visitor and passes along the party extras from
        // the arguments.
        Intent intent = new Intent(getActivity(), PotentialCustomersDetailsActivity.class);
        intent.putExtra("visitorId", bean.getVisitorId());
        intent.putExtra("partyTitle",partyTitle);
        intent.putExtra("partyPoster",partyPoster);
        intent.putExtra("partyStartDate",partyStartDate);
        startActivity(intent);
    }

    /**
     * 调用打电话
     *
     * @param telPhone 手机号
     */
    private void callPhone(String telPhone) {
        // Dials only when CALL_PHONE is already granted. ACTION_DIAL with a tel: URI opens the
        // dialler with the number filled in.
        if (CommonUtils.hasPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE})) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Request code 101 matches the check in onRequestPermissionsResult. The dial is not
            // retried after a grant, so the user has to tap the call button again.
            CommonUtils.requestPermissions(getActivity(), 101, new String[]{Manifest.permission.CALL_PHONE});
            com.belnevex.pro.hudongba.utils.DialogUtils.showPermissionNotice(getActivity(), "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");

        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 101 from callPhone. An empty result array, as when the request
        // is interrupted, does nothing.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                // A denial shows a dialog telling the user where to enable the permission in
                // system settings.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showOneButtonDialog(getActivity(), "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }

                // Runs whenever results are present, whether the permission was granted or denied.
                com.belnevex.pro.hudongba.utils.DialogUtils.dismissLoading();
            }
        }
    }
}
