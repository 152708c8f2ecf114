/*
 * Shows a paged list of parties filtered by tag group, tag, area, sorting, time, charge and vip
 * type, fetched through HotPartyApi into a XRecyclerView. onCreateView inflates the view once,
 * reads the bundle, binds views and then builds the adapter and pull-to-refresh/load-more
 * listener; only the fragment with currentItem 0 loads at once, the others wait for updateFilter.
 * loadFirstPage, refreshList and loadMore share pageNum and pageFlag: a flag of "1" moves pageNum
 * to the next page, other flags mark the list as having no more pages. When a first page or
 * refresh comes back empty, loadHotParties fills the list with recommended parties under a header,
 * or shows the empty layout if there are none. Tapping the net-error layout retries the first
 * page.
 */
package com.belnevex.hudongba.activity.search;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.HotPartyService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.RequestCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SeachResultForApiAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.api.HotPartyApi;

import java.util.List;

public class HomeAllPartyFragment extends BaseFragment implements View.OnClickListener {
    private Activity activity;
    private View rootView;

    private XRecyclerView recyclerView;
    private SeachResultForApiAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout netErrorLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyHintText;

    // fragment 顺序
    private int currentItem;
    //第一次加载
    private boolean firstLoad = true;

    /**
     * Defaults used when no bundle is given; readArguments replaces each of them with the bundle's
     * value for its key.
     */
    private String tagGroupId = "-1";
    private String tagId = "-1";
    private String areaId = "";
    private String sorting = "0";
    private String timeFilter = "bx";
    private String chargeFilter = "";
    private String vipType = "";
    private LinearLayout headerLayout;

    /**
     * Page number for the next request: 0 before any load, 1 while a first page or refresh is in
     * flight, 2 after a first page whose flag is "1", and incremented by each later page with flag
     * "1".
     */
    private int pageNum = 0;
    /**
     * Last page flag returned by the server, where "1" means another page exists.
     */
    private String pageFlag;

    public HomeAllPartyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        // The inflated tree is kept in rootView, so when the view is created again it is reused as
        // is, without rebinding views or refetching.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_party, null);
            // 接收bundle
            readArguments(getArguments());
            // 绑定xml
            bindViews(rootView);
            setupList();
        }
        return rootView;

    }

    /**
     * 接收bundle
     */
    private void readArguments(Bundle bundle) {
        if (null != bundle) {
            currentItem = bundle.getInt("curItem");
            tagGroupId = bundle.getString("tag_group_Id");
            tagId = bundle.getString("tag_Id");
            areaId = bundle.getString("area_Id");
            sorting = bundle.getString("sorting");
            vipType = bundle.getString("vipType");
            timeFilter = bundle.getString("time");
            chargeFilter = bundle.getString("ischarge");
        }
    }

    /**
     * Must run after bindViews, because it reads recyclerView and its header count.
     */
    private void setupList() {
        adapter = new SeachResultForApiAdapter(activity);
        adapter.setKeyword("list_type_subtype");
        // Tells the adapter how many header rows sit above its items; bindViews has already added
        // one header, so this order matters.
        adapter.setOffset(recyclerView.getHeaderCount());
        // The source type is the two ids joined as text, for example "-1" and "-1" give "-1-1"; it
        // is fixed here and is not updated by updateFilter.
        adapter.setSourceType(tagGroupId + tagId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Only the first tab fetches on creation; other tabs stay in the loading state until
        // updateFilter triggers loadFirstPage.
        if (currentItem == 0 && firstLoad) {
            loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResume();
    }

    private void bindViews(View rootView) {

        // 加载中
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        ImageView loadingView = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        // The cast requires the loading image to hold a frame animation; it starts at once and
        // shows whenever loadingLayout is visible.
        final AnimationDrawable anim = (AnimationDrawable) loadingView.getDrawable();
        anim.start();
        // 网络失败
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        // 数据为空
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);
        emptyHintText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
        // Hint telling the user that no party matches and that other filters can be tried.
        emptyHintText.setText("没有找到符合条件的活动\n可以换换其他筛选条件");
        // 刷新
        netErrorLayout.setOnClickListener(this);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 滚动监听
        recyclerView.addOnScrollListener(new ChannelScrollListener(tagGroupId+tagId) {
        });

        // 首页推荐
        View rvheaderView = LayoutInflater.from(activity).inflate(R.layout.layout_search_header, null);
        // headerLayout is shown only while the list holds the recommended parties from
        // loadHotParties.
        headerLayout = (LinearLayout) rvheaderView.findViewById(R.id.layout_header);
        ((TextView) rvheaderView.findViewById(R.id.itb_header_hint)).setText(ConfigUtils.getConfigValue("kv_recommend"));
        recyclerView.addHeaderView(rvheaderView);
    }

    /**
     * 更新选项, 如果和先前一样, 不再加载网络
     *
     * @param tagGroupId
     * @param tagId
     * @param areaId
     * @param sorting
     * @param time
     * @param isCharge
     * @param vipType
     */
    public void updateFilter(String tagGroupId, String tagId, String areaId, String sorting, String time, String isCharge, String vipType) {
        // 数据一样 且 已经load过,不再重新请求
        if (this.tagGroupId.equals(tagGroupId) &&
                this.tagId.equals(tagId) &&
                this.areaId.equals(areaId) &&
                this.sorting.equals(sorting) &&
                this.timeFilter.equals(time) &&
                this.chargeFilter.equals(isCharge) &&
                this.vipType.equals(vipType) &&
                (adapter == null || adapter.getData().size() > 0 || !firstLoad)) {
            // The request is skipped when all seven filters match and the fragment has either
            // already loaded or holds data; with equal filters a load still happens only when the
            // adapter exists, is empty and firstLoad is still true, that is, a tab created but
            // never fetched. The equals calls are made on the stored values, so those must not be
            // null here.
            return;
        }
        // 更新
        this.tagGroupId = tagGroupId;
        this.tagId = tagId;
        this.areaId = areaId;
        this.sorting = sorting;
        this.vipType = vipType;
        this.timeFilter = time;
        this.chargeFilter = isCharge;
        // 重新请求
        loadFirstPage();
    }

    /**
     * Full reload that resets the list to page 1, drives the loading, error and empty layouts, and
     * falls back to loadHotParties on an empty result.
     */
    private void loadFirstPage() {
        // Cleared before the request is sent, so a later updateFilter with the same filters skips
        // even if this request fails; only a tap on the error layout then retries.
        firstLoad = false;
        pageNum = 1;
        HotPartyApi api = new HotPartyApi();
        api.requestPartyList(pageNum, tagGroupId, areaId, chargeFilter, tagId, vipType, timeFilter, sorting, new RequestCallback() {
            @Override
            public void onBeginConnect() {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                    // Scrolling to the top while hidden makes the new first page appear from its
                    // start.
                    recyclerView.scrollToPosition(0);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetError(String type) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }

                // Besides switching to the net-error layout, the server's error is shown in a
                // dialog.
                DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
            }

            @Override
            public void onComplete(List<HotPartyEntity> entityList, String pageflag) {
                pageFlag = pageflag;
                if (entityList.size() > 0) {
                    // 有数据
                    headerLayout.setVisibility(View.GONE);
                    // setData replaces any items from earlier filters rather than appending to
                    // them.
                    adapter.setData(entityList);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.GONE);
                } else {
                    //空数据的话request推荐
                    loadHotParties();
                }
                // Example: flag "1" sets pageNum to 2, so the next loadMore asks for page 2; any
                // other flag resets pageNum to 1 and shows the no-more footer.
                if ("1".equals(pageflag)) {//有数据 且 下一页有数据
                    pageNum = 2;
                    recyclerView.setNoMore(false);
                } else {//有数据 且 下一页无数据
                    pageNum = 1;
                    recyclerView.setNoMore(true);
                }
            }
        });
    }

    // 下拉刷新
    private void refreshList() {
        // 下拉刷新从第一页请求
        final int page_num = 1;
        // Unlike loadFirstPage, a refresh leaves the loading and error layouts alone and only ends
        // the pull indicator on failure.
        pageNum = page_num;
        HotPartyApi api = new HotPartyApi();
        api.requestPartyList(pageNum, tagGroupId, areaId, chargeFilter, tagId, vipType, timeFilter, sorting, new RequestCallback() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String type) {
                // 网络连接失败
                recyclerView.refreshComplete();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // 请求错误
                recyclerView.refreshComplete();
                DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
            }

            @Override
            public void onComplete(List<HotPartyEntity> entityList, String pageflag) {
                pageFlag = pageflag;
                if (entityList.size() > 0) {
                    // 有数据
                    headerLayout.setVisibility(View.GONE);
                    adapter.setData(entityList);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    loadHotParties();
                }
                // The refresh indicator is closed after the list is updated but before the no-more
                // state is set.
                recyclerView.refreshComplete();
                if ("1".equals(pageflag)) {//有数据 且 下一页有数据
                    // With page_num fixed at 1, a flag of "1" sets the next page to 2, the same as
                    // after loadFirstPage.
                    pageNum = page_num + 1;
                    recyclerView.setNoMore(false);
                } else {//有数据 且 下一页无数据

                    recyclerView.setNoMore(true);
                    pageNum = 1;
                }
            }

        });
    }

    /**
     * Fallback for an empty first page or refresh: it asks HotPartyService for recommended parties
     * using the tag, sorting, time and charge filters, with no area or vip type and no page
     * number.
     */
    private void loadHotParties() {
        HotPartyService hotPartyService = new HotPartyService();
        hotPartyService.requestHotParties(tagGroupId, tagId, sorting+"", timeFilter,chargeFilter,new ResultCallbackAdapter<HotPartyEntity>() {

            @Override
            public void onBeginConnect() {

            }
            @Override
            public void onNetError(String type) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
                DialogUtils.showErrorHintNew(activity, error, "我知道了");
            }

            @Override
            public void onComplete(List<HotPartyEntity> partyEntities) {
                // The list is replaced even when the result is empty, so stale filtered items
                // never stay under the empty layout.
                adapter.setData(partyEntities);
                if(partyEntities.size()>0){
                    // With items, the recommendation header is shown above them so they are not
                    // mistaken for filter matches.
                    headerLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    headerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // This is where the loading layout from loadFirstPage's empty-result path is
                // finally hidden.
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    // 加载更多
    private void loadMore() {
        // Requests pageNum with the current filters and appends the result; on error pageNum is
        // unchanged, so the next attempt asks for the same page.
        HotPartyApi api = new HotPartyApi();
        // The ids of the parties already held by the adapter are sent with the page request.
        api.setLoadedIds(adapter.getPartyIds());
        api.requestPartyList(pageNum, tagGroupId, areaId, chargeFilter, tagId, vipType, timeFilter, sorting, new RequestCallback() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String type) {
                // 网络连接失败
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreFailed();
            }

            @Override
            public void onDataError(ResultErrorEntity errorMessage) {
                // 请求错误
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreFailed();
                DialogUtils.showErrorHintNew(activity, errorMessage, "我知道了");
            }

            @Override
            public void onComplete(List<HotPartyEntity> entities, String pageflag) {

                pageFlag = pageflag;
                if (entities.size() > 0) {
                    // 有数据
                    adapter.appendData(entities);
                }
                // 通知完成
                recyclerView.loadMoreComplete();
                // Example: after page 2 returns "1", pageNum becomes 3; if page 3 returns "0", the
                // footer switches to no-more and pageNum stays 3. A flag that is neither "0" nor
                // "1" changes neither.
                if ("0".equals(pageflag)) {    // 全部加载完 隐藏footer
                    recyclerView.setNoMore(true);
                }
                if ("1".equals(pageflag)) {//有数据 且下一页有数据
                    pageNum++;
                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        // The net-error layout is the only view given this listener, so every click here is a
        // retry of the first page.
        loadFirstPage();
    }

}
