/*
 * Shows one paged list on the home screen, with the data source chosen by the "type" argument:
 * types 3 and 4 page through the PlusVip requests, type 1 through HomeHotInfoRequest, and any
 * other type through RecommendListLoader. Three entry points share the pageIndex field:
 * loadFirstPage when the view is first built or retried, refreshData on pull-to-refresh, and
 * loadMoreData or loadMoreBx on scroll-to-end. When a non-PlusVip list reports no next page, the
 * fragment sets isLoadingMore and continues with bx recommendations appended after the existing
 * items. Refresh results are held back so the refresh animation lasts about one second.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.HomeDataService2;
import app.api.service.PlusVipListRequest;
import app.api.service.HomeHotInfoRequest;
import app.api.service.RecommendListLoader;
import app.api.service.PlusVipListRequest2;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeMoreListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.util.List;

/**
 * 首页-更多的Fragment
 */
public class HomeMoreFragment extends BaseFragment {
    /**
     * Cached across onCreateView calls, so a recreated view reuses the same list, adapter and
     * loaded data instead of inflating and requesting again.
     */
    private View rootView;
    private Context context;

    private XRecyclerView recyclerView;
    private HomeMoreListAdapter listAdapter;
    private LoadingLayout loadingLayout;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; only the refresh callbacks use it, for their delayed completion.
     */
    private Handler handler = new Handler();

    /**
     * Holds the next page to request rather than the last page shown: after a first page with more
     * data it becomes 2, and each successful load-more adds one.
     */
    private int pageIndex;

    private String modelName = "";//列表标题
    /**
     * Read from the arguments on every onCreateView call, but the adapter receives it only once,
     * in setupList.
     */
    private int contentType;    //tab的类型，3、4 请求 PlusVip 列表
    private boolean firstLoad = true;
    private String channelId = "";
    private String channelName = "";
    private String tagGroupId = "";

    /**
     * Set to 1 after the first refresh response of any kind; nothing in this class clears it, so
     * the one-second hold applies only to that first response.
     */
    private int hasDelayed = 0;
    /**
     * Stamped at the start of refreshData and compared with the response time to work out how much
     * of the one-second hold is left.
     */
    long requestStartTime = 0;

    /**
     * Copied from each PlusVip response on the first page and on load-more.
     */
    private String searchLevel = "";
    private String searchIndex = "";

    /**
     * Decides which loader onLoadMore calls: loadMoreBx when true, otherwise loadMoreData.
     */
    private boolean isLoadingMore = false;//是否已转为加载bx推荐内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from another screen.
        CommonUtils.onPageResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        Bundle data = getArguments();

        // Without arguments, contentType stays 0 and the channel fields stay empty, so the list
        // falls through to RecommendListLoader with an empty channel id.
        if (data != null) {
            contentType = data.getInt("type");
            // The saved channel falls back to "201" when nothing is stored under "app_channel_id".
            channelId = PrefUtils.getString(getActivity(), "app_channel_id", "201");
            channelName = PrefUtils.getString(getActivity(), "app_channel_name", "北京");
            modelName = data.getString("model_name");
            tagGroupId = data.getString("tagGroupId");
        }

        // Only the first call inflates and starts loading; later calls just return the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_more, null);

            bindViews(rootView);
            if (loadingLayout != null)
                loadingLayout.setState(4);
            setupList();
        }

        // Called on every onCreateView, not only when the view is first inflated.
        registerHomeKeyListener();
        return rootView;
    }

    /**
     * 点击回到首页Tab后，滑动到顶部并刷新
     */
    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        // Scrolls first so the list is at its head before the refresh begins.
        scrollToHead();
        recyclerView.refresh();
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void scrollToHead() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * 显示内容列表
     */
    private void showHomeList(List<HomeDataEntity> list, String hasNextDay) {
        // The adapter's contents are replaced, not appended, so any bx items from an earlier pass
        // are dropped.
        listAdapter.setData(list);
        if (list.size() > 0) {
            loadingLayout.setState(0);
        }

        // "1" means the source has another page. Any other value, including null, is treated as
        // the last page.
        if ("1".equals(hasNextDay)) {
            isLoadingMore = false;
            recyclerView.setNoMore(false);
            // Page 1 was just shown, so the next load-more asks for page 2.
            pageIndex = 2;
        } else {
            // Reset to 1 because the bx fallback starts its own paging at page 1.
            pageIndex = 1;
            if (contentType == 3) {
                recyclerView.setNoMore(true);
            } else {//没有下一页时，转为加载bx推荐内容
                // Set before loadMoreBx so later scroll-to-end events keep calling the bx loader
                // rather than loadMoreData.
                isLoadingMore = true;
                loadMoreBx();
            }
        }
    }

    /**
     * 显示PlusVip列表数据
     */
    private void showPlusVipList(PlusVipEntity plusVipEntity) {
        listAdapter.setData(plusVipEntity.infoList);
        // An empty PlusVip page switches the loading layout to state 3 with its own text,
        // replacing the "网络不给力哦" text set in loadFirstPage.
        if (plusVipEntity.infoList.size() > 0) {
            loadingLayout.setState(0);
        } else {
            loadingLayout.setState(3);
            loadingLayout.setNoNetworkText("木有啊~");
        }

        searchLevel = plusVipEntity.searchLevel;
        searchIndex = plusVipEntity.searchIndex;
        // PlusVip lists have no bx fallback, so load-more stays on loadMoreData.
        isLoadingMore = false;

        // Only "1" counts as a next page here, while loadMoreData stops only on "0"; a value that
        // is neither ends paging on the first page but keeps it going on later pages.
        if ("1".equals(plusVipEntity.hasNextPage)) {
            recyclerView.setNoMore(false);
            pageIndex = 2;
        } else {
            pageIndex = 1;
            recyclerView.setNoMore(true);
        }
    }

    private void bindViews(View rootView) {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyler_view);
        // The layout manager is set here, before setupList attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
    }


    private void setupList() {
        listAdapter = new HomeMoreListAdapter(context);
        listAdapter.setSource("app_custom_list");
        listAdapter.setListTitle(modelName);
        listAdapter.setTabType(contentType);
        // Passes the recycler's header count so the adapter can offset its positions by the header
        // rows.
        listAdapter.setOffset(recyclerView.getHeaderCount());
        recyclerView.setAdapter(listAdapter);

        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Chooses between the normal source and the bx fallback using the flag set by
                // showHomeList and loadMoreData.
                if (isLoadingMore) {
                    loadMoreBx();
                } else {
                    loadMoreData();
                }
            }
        });
        listAdapter.setListTitle(modelName);

        recyclerView.addOnScrollListener(new ChannelScrollListener(modelName) {
        });
        // The retry listener goes through onRetryClick, which shows state 4 again before
        // requesting page 1.
        loadingLayout.setOnReloadListener(this::onRetryClick);

        // Runs only on the first inflate, because setupList is called only when rootView was null.
        loadFirstPage();
    }


    private void onRetryClick(View v) {
        if (loadingLayout != null)
            loadingLayout.setState(4);
        // Retries from page 1 with the same contentType branch as the first load.
        loadFirstPage();
    }


    /**
     * 请求第一页数据
     */
    public void loadFirstPage() {
        // 首次进来，加载第一页的数据
        firstLoad = false;
        // A first load always starts from page 1; the response handler then moves pageIndex to the
        // next page.
        pageIndex = 1;


        // Resets the text that showPlusVipList may have replaced after an empty PlusVip page.
        loadingLayout.setNoNetworkText("网络不给力哦");

        if (contentType == 3 || contentType == 4) {
            // Each error callback here only switches the layout to state 3; the list keeps
            // whatever the adapter already holds.
            ResultCallbackAdapter<PlusVipEntity> loadTicketCallBack = new ResultCallbackAdapter<PlusVipEntity>() {
                @Override
                public void onBeginConnect() {
                    // Both first-load callbacks scroll to the top as the connection starts, so the
                    // new first page is seen from its head.
                    if (recyclerView != null)
                        recyclerView.scrollToPosition(0);
                }

                @Override
                public void onNetError(String errcode) {
                    loadingLayout.setState(3);
                }

                @Override
                public void onDataError(ResultErrorEntity errorEntity) {
                    loadingLayout.setState(3);
                }

                @Override
                public void onComplete(PlusVipEntity data) {
                    showPlusVipList(data);
                }
            };

            // Type 3 pages through PlusVipListRequest2 and type 4 through PlusVipListRequest, both with 20
            // items per page.
            if (contentType == 3) {
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", pageIndex + "", "", "", loadTicketCallBack);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", pageIndex + "", "", "", loadTicketCallBack);
            }
        } else {
            ResultCallbackAdapter<HomeDataEntity> loadDataCallback = new ResultCallbackAdapter<HomeDataEntity>() {
                @Override
                public void onBeginConnect() {
                    if (recyclerView != null)
                        recyclerView.scrollToPosition(0);
                }

                @Override
                public void onComplete(List<HomeDataEntity> list, String... data) {
                    // Relies on the callback passing at least one extra string, since data[0] is
                    // read without a length check.
                    showHomeList(list, data[0]);
                }

                @Override
                public void onNetError(String errorCode) {
                    loadingLayout.setState(3);
                }

                @Override
                public void onDataError(ResultErrorEntity resultErrorEntity) {
                    loadingLayout.setState(3);
                }
            };

            // The non-PlusVip branch sends only the channel and page; tagGroupId and the 20-item
            // page size are used only for types 3 and 4.
            if (contentType == 1) {
                HomeHotInfoRequest customListService = new HomeHotInfoRequest();
                customListService.requestHotInfo(channelId, pageIndex + "", loadDataCallback);
            } else {
                RecommendListLoader hotListService = new RecommendListLoader();
                hotListService.loadRecommendList(channelId, pageIndex + "", loadDataCallback);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Refresh restarts paging, and setRecommendStart(0) clears where bx items begin, because
        // showHomeList will replace the whole list.
        pageIndex = 1;

        listAdapter.setRecommendStart(0);
        // Example: a response after 300 ms gives leftTime = 1000 - 300 = 700, so the result is
        // shown 700 ms later; after 1200 ms leftTime is -200 and the result is shown at once.
        requestStartTime = System.currentTimeMillis();

        if (contentType == 3 || contentType == 4) {
            ResultCallbackAdapter<PlusVipEntity> refreshTicketCallBack = new ResultCallbackAdapter<PlusVipEntity>() {
                @Override
                public void onBeginConnect() {
                }

                @Override
                public void onComplete(PlusVipEntity data) {
                    // Routes through the inner showPlusVip so the minimum delay applies before
                    // showPlusVipList replaces the list.
                    showPlusVip(data);
                }

                @Override
                public void onNetError(final String errcode) {
                    // A network error on refresh only ends the animation; the current list and
                    // loading state stay as they were.
                    recyclerView.refreshComplete();
                }

                @Override
                public void onDataError(ResultErrorEntity errorEntity) {
                    final long requestEndTime = System.currentTimeMillis();
                    long leftTime = 1000 - (requestEndTime - requestStartTime);
                    // The hold is skipped once hasDelayed is 1 or the second has already passed.
                    if (hasDelayed == 0 && leftTime > 0)
                        handler.postDelayed(() -> retryLoad(), leftTime);
                    else {
                        recyclerView.refreshComplete();
                    }
                    hasDelayed = 1;
                }

                /**
                 * 结束刷新动画
                 */
                private void retryLoad() {
                    recyclerView.refreshComplete();
                }

                public void showPlusVip(PlusVipEntity plusVipEntity) {
                    // An empty refresh result ends the animation and switches to state 3 without
                    // clearing the adapter, so old rows can remain under that state.
                    if (plusVipEntity.infoList.size() > 0) {
                        final long requestEndTime = System.currentTimeMillis();

                        long leftTime = 1000 - (requestEndTime - requestStartTime);
                        if (hasDelayed == 0 && leftTime > 0)
                            handler.postDelayed(() -> showPlusVipDelayed(plusVipEntity), leftTime);
                        else {
                            recyclerView.refreshComplete();
                            loadingLayout.setState(0);
                            // The loading state is set to 0 before the list is shown;
                            // showPlusVipList may then change it again if the list is empty.
                            showPlusVipList(plusVipEntity);
                        }
                    } else {
                        recyclerView.refreshComplete();
                        loadingLayout.setState(3);
                    }
                    hasDelayed = 1;
                }

                private void showPlusVipDelayed(PlusVipEntity plusVipEntity) {
                    recyclerView.refreshComplete();
                    loadingLayout.setState(0);
                    showPlusVipList(plusVipEntity);
                }
            };

            if (contentType == 3) {
                // The same requests and the same 20-item size as loadFirstPage, with pageIndex
                // just reset to 1.
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", pageIndex + "", "", "", refreshTicketCallBack);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", pageIndex + "", "", "", refreshTicketCallBack);
            }
        } else {
            ResultCallbackAdapter<HomeDataEntity> refreshCallback = new ResultCallbackAdapter<HomeDataEntity>() {
                @Override
                public void onBeginConnect() {
                }

                @Override
                public void onComplete(List<HomeDataEntity> list, String... data) {
                    if (list.size() > 0) {
                        final long requestEndTime = System.currentTimeMillis();
                        long leftTime = 1000 - (requestEndTime - requestStartTime);

                        if (hasDelayed == 0 && leftTime > 0)
                            handler.postDelayed(() -> showList(list, data), leftTime);
                        else {
                            recyclerView.refreshComplete();
                            loadingLayout.setState(0);
                            // Same as showList but done at once when no hold is needed.
                            showHomeList(list, data[0]);
                        }

                    } else {
                        recyclerView.refreshComplete();
                        loadingLayout.setState(3);
                    }
                    hasDelayed = 1;
                }

                @Override
                public void onNetError(String errcode) {
                    // As with the PlusVip branch, a network error only stops the refresh
                    // animation.
                    recyclerView.refreshComplete();
                }

                @Override
                public void onDataError(ResultErrorEntity errorEntity) {
                    final long requestEndTime = System.currentTimeMillis();
                    long leftTime = 1000 - (requestEndTime - requestStartTime);
                    if (hasDelayed == 0 && leftTime > 0)
                        handler.postDelayed(() -> retryLoad(), leftTime);
                    else {
                        recyclerView.refreshComplete();
                    }
                    hasDelayed = 1;
                }

                /**
                 * 结束刷新动画
                 */
                private void retryLoad() {
                    recyclerView.refreshComplete();
                }

                private void showList(List list, String[] data) {
                    recyclerView.refreshComplete();
                    loadingLayout.setState(0);
                    // The raw List is passed into showHomeList, which replaces the adapter's data.
                    showHomeList(list, data[0]);
                }
            };

            if (contentType == 1) {
                HomeHotInfoRequest customListService = new HomeHotInfoRequest();
                customListService.requestHotInfo(channelId, pageIndex + "", refreshCallback);
            } else {
                RecommendListLoader hotListService = new RecommendListLoader();
                hotListService.loadRecommendList(channelId, pageIndex + "", refreshCallback);
            }
        }
    }


    /*加载更多数据*/
    private void loadMoreData() {
        // Requests the page in pageIndex, which the first-page and refresh handlers left pointing
        // at the next page.
        if (contentType == 3 || contentType == 4) {
            ResultCallbackAdapter<PlusVipEntity> loadMoreTicketCallBack = new ResultCallbackAdapter<PlusVipEntity>() {
                @Override
                public void onBeginConnect() {
                }

                @Override
                public void onComplete(PlusVipEntity data) {
                    showPlusVip(data);
                }

                @Override
                public void onNetError(String errcode) {
                    // Both error callbacks end the footer's loading and mark the load-more as
                    // failed; pageIndex is not advanced, so the next attempt asks for the same
                    // page.
                    recyclerView.loadMoreComplete();
                    recyclerView.loadMoreError();
                }

                @Override
                public void onDataError(ResultErrorEntity errorEntity) {
                    recyclerView.loadMoreComplete();
                    recyclerView.loadMoreError();
                }

                public void showPlusVip(PlusVipEntity plusVipEntity) {
                    //添加数据时，处理空数据情况
                    if (plusVipEntity.infoList.size() > 0) {
                        // Items are appended only when the page is non-empty, but the paging
                        // fields below are still updated.
                        listAdapter.appendData(plusVipEntity.infoList);
                    }
                    searchLevel = plusVipEntity.searchLevel;
                    searchIndex = plusVipEntity.searchIndex;

                    recyclerView.loadMoreComplete();
                    isLoadingMore = false;
                    // Only "0" stops paging; any other value, including null, advances to the next
                    // page.
                    if ("0".equals(plusVipEntity.hasNextPage)) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                        pageIndex++;
                    }
                }
            };

            if (contentType == 3) {
                new PlusVipListRequest2().requestPlusVipList(channelId, tagGroupId, "20", pageIndex + "", "", "", loadMoreTicketCallBack);
            } else {
                new PlusVipListRequest().requestPlusVips(channelId, tagGroupId, "20", pageIndex + "", "", "", loadMoreTicketCallBack);
            }
        } else {
            ResultCallbackAdapter<HomeDataEntity> loadMoreDataCallback = new ResultCallbackAdapter<HomeDataEntity>() {
                @Override
                public void onBeginConnect() {
                }

                @Override
                public void onComplete(List<HomeDataEntity> list, String... data) {
                    //添加数据时，处理空数据情况
                    if (list.size() > 0) {
                        listAdapter.appendData(list);
                    }

                    recyclerView.loadMoreComplete();
                    // On the last page the list switches to bx paging: pageIndex restarts at 1 and
                    // loadMoreBx is called at once without waiting for another scroll.
                    if ("0".equals(data[0])) {
                        // This branch handles only types other than 3 and 4, so the bx path below
                        // is the one that runs here.
                        if (contentType == 3) {
                            recyclerView.setNoMore(true);
                        } else {
                            isLoadingMore = true;
                            pageIndex = 1;
                            loadMoreBx();
                        }
                    } else {
                        isLoadingMore = false;
                        recyclerView.setNoMore(false);
                        // Advances only after a successful page, so a failed page is requested
                        // again.
                        pageIndex++;
                    }
                }

                @Override
                public void onNetError(String errcode) {
                    recyclerView.loadMoreComplete();
                    recyclerView.loadMoreError();
                }

                @Override
                public void onDataError(ResultErrorEntity errorEntity) {
                    recyclerView.loadMoreComplete();
                    recyclerView.loadMoreError();
                }
            };

            if (contentType == 1) {
                HomeHotInfoRequest customListService = new HomeHotInfoRequest();

                //第一页不传过滤infoId
                if (pageIndex > 1) {
                    customListService.setExcludedIds(listAdapter.getInfoIds());
                }

                customListService.requestHotInfo(channelId, pageIndex + "", loadMoreDataCallback);
            } else {
                RecommendListLoader hotListService = new RecommendListLoader();

                //第一页不传过滤infoId
                if (pageIndex > 1) {
                    // Same exclusion rule as the hot-info source, through RecommendListLoader's
                    // setter.
                    hotListService.setExcludeIds(listAdapter.getInfoIds());
                }

                hotListService.loadRecommendList(channelId, pageIndex + "", loadMoreDataCallback);
            }
        }
    }


    /*加载bx推荐数据*/
    private void loadMoreBx() {
        // Records the adapter size as the index where bx items start. Example: with 15 items
        // shown, the start is 15, and on bx page 1 the blank entry added below lands at index 15.
        listAdapter.setRecommendStart(listAdapter.getData().size());

        HomeDataService2 service = new HomeDataService2();
        // Sends every id already in the adapter, including those from the normal source, on every
        // bx page.
        service.setExcludeIds(listAdapter.getInfoIds());
        // Reads the channel id again from preferences rather than using channelId, with the same
        // "201" default.
        service.requestHomeData(pageIndex, "-1", PrefUtils.getString(getActivity(), "app_channel_id", "201"),
                "2", "-1", "0", "bx", "0", new ResultCallbackAdapter<HomeDataEntity>() {
                    @Override
                    public void onBeginConnect() {
                    }

                    @Override
                    public void onComplete(List<HomeDataEntity> list, String... giveType) {
                        if (list.size() > 0) {
                            loadingLayout.setState(0);
                            // The blank HomeDataEntity is added only on bx page 1 and only when
                            // earlier items exist, so a list made only of bx items has no blank
                            // entry at the top.
                            if (pageIndex == 1) {//bx第一页且列表已有数据时，在前面插入一个空项
                                if (listAdapter.getData().size() > 0)
                                    list.add(0, new HomeDataEntity());
                            }
                            listAdapter.appendData(list);
                        } else {
                            // An empty bx page switches to state 3 only when the adapter is also
                            // empty; otherwise the rows already shown stay visible.
                            if (listAdapter.getData().size() <= 0)
                                loadingLayout.setState(3);
                        }
                        recyclerView.loadMoreComplete();
                        // "0" ends paging for good, because isLoadingMore stays true and bx is the
                        // last source; other values advance pageIndex for the next bx page.
                        if ("0".equals(giveType[0])) {
                            recyclerView.setNoMore(true);
                        } else {
                            recyclerView.setNoMore(false);
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onNetError(String errcode) {
                        // Failures leave pageIndex unchanged, so the next load-more retries the
                        // same bx page.
                        recyclerView.loadMoreComplete();
                        recyclerView.loadMoreError();
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        recyclerView.loadMoreComplete();
                        recyclerView.loadMoreError();
                    }
                });
    }
}
