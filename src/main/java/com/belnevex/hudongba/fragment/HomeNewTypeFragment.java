/*
 * Shows one area's list of entries in a paged, pull-to-refresh list, with loading, error and empty
 * overlays over it. onCreateView reads the arguments once, keeps the inflated view, and builds the
 * adapter and listeners through initAdapter. The first page comes from the PrefUtils cache or from
 * requestPartyList; updateData does the same when the area changes. Pull-to-refresh runs
 * refreshList and load-more runs loadNextPage. These paths share partyList, pageNo, pageState and
 * firstLoad, and the cache key joins "hot_new_type_list_cache", areaId and modelName.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.service.callback.HomeNewTypeListener;
import app.api.service.NovelListRequest;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HomeNewTypeListAdapterNew;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.ChannelScrollListener;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that a tap on the error or empty overlay retries the first-page
 * request.
 */
public class HomeNewTypeFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private View rootView;
    private Bundle arguments;
    private RelativeLayout loadingLayout;

    private HomeRecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    /**
     * Holds the same entries as the adapter: the first page replaces them and each further page is
     * appended.
     */
    List<NewTypePartyListEntity> partyList = new ArrayList<>();
    /**
     * Page number sent to loadNovels as a string; reset to 1 for a first page, raised by
     * loadNextPage and lowered again on failure, never below 1.
     */
    private int pageNo = 1;
    /**
     * Last flag returned by the server; "0" makes loadNextPage stop without a request, while the
     * initial empty value lets the first load-more go ahead.
     */
    private String pageState = "";
    /**
     * Only position 0 loads data as soon as its view is built; other positions wait for
     * updateData.
     */
    private int curItem = -1;
    private String type = "";
    private String modelName="";

    private HomeNewTypeListAdapterNew adapter;
    /**
     * Stays true until cached data is shown or a request starts; updateData uses it with an empty
     * partyList to force a load for an unchanged area.
     */
    private boolean firstLoad = true;
    private String areaId = "";
    private String areaName = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.onPageResumed();

        // Clears the "isfromweb" flag when it is set; nothing else here reads it.
        if(PrefUtils.getBoolean(getActivity(), "isfromweb", false)){
            PrefUtils.putBoolean(getActivity(), "isfromweb", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Arguments are read only once, so a later onCreateView keeps the areaId and areaName that
        // updateData may have changed since.
        if (null == arguments) {
            arguments = getArguments();
            curItem = arguments.getInt("curItem");
            type= arguments.getString("type");
            areaId = arguments.getString("areaId");
            areaName = arguments.getString("areaName");
            modelName=arguments.getString("model_name");
        }

        // The inflated view is kept across view recreation, so views, adapter and listeners are
        // built only once; a reused view only re-shows the loading overlay when the stored channel
        // id (default "201") differs from areaId.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home_newtype, null);
            initViews(rootView);
            // initViews hid the overlay, so it is shown here; with curItem other than 0 it stays
            // up until updateData loads data.
            loadingLayout.setVisibility(View.VISIBLE);
            initAdapter();
        } else {
            if (!(PrefUtils.getString(getActivity(), "app_channel_id", "201")).equals(areaId)) { // 判断是否已经切换城市，没有切换不需要显示加载页面
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        registerHomeKeyListener();

        return rootView;
    }

    /**
     * 点击Home键时的回调
     */
    @Override
    public void updateHomeKey() {
        super.updateHomeKey();
        // Returns the list to its top before starting the list view's refresh.
        scrollToHead();

        recyclerView.refresh();

    }

    @Override
    public void updateData(String areaId, String areaName) {
        // Called from outside the lifecycle, so it is skipped while the fragment is not attached.
        if (!isAdded()) return;
        // Example: areaId "201" becoming "202" reloads; the same area and name reload only when
        // nothing has been shown or requested yet.
        if (!areaId.equals(this.areaId) || !areaName.equals(this.areaName) || (partyList.size() <= 0 && firstLoad)) {
            loadingLayout.setVisibility(View.VISIBLE);
            // Set before the cache lookup and request because both read this.areaId; areaName is
            // only used for the comparison above.
            this.areaId = areaId;
            // A cached entity is shown at once and a refresh then fetches fresh data; without a
            // cache the full request runs with the loading overlay.
            HomeNewTypeEntity entity = (HomeNewTypeEntity) PrefUtils.getObject(context, "hot_new_type_list_cache"+this.areaId+modelName, (Serializable) null);
            if (null != entity) {
                showPartyList(entity, "0");
                this.recyclerView.refresh();
                firstLoad = false;
            } else {
                requestPartyList();
            }
            this.areaName = areaName;
        }
    }

    @Override
    public void scrollToHead() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void initViews(View v) {
        recyclerView = (HomeRecyclerView) v.findViewById(R.id.rv_home_hotparty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header view is added before the adapter is set in initAdapter.
        recyclerView.addHeaderView(DialogUtils.getMoreBottomView(context, type));

        loadingLayout = (RelativeLayout) v.findViewById(R.id.layout_details_loading);
        ImageView ivLoadGif = (ImageView) v.findViewById(R.id.pb_vote_details_loading);
        AnimationDrawable drawable1 = (AnimationDrawable) ivLoadGif.getDrawable();
        // Starts the frame animation of the loading image once; later calls only change the
        // overlay's visibility.
        drawable1.start();
        errorLayout = (RelativeLayout) v.findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.layout_init_data_empty);
        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }

    private void initAdapter() {
        adapter = new HomeNewTypeListAdapterNew(context);
        recyclerView.setAdapter(adapter);
        bindListeners();
        // Only the first position loads here, and only if no load has happened yet.
        if (firstLoad && curItem == 0) {
            HomeNewTypeEntity entity = (HomeNewTypeEntity) PrefUtils.getObject(context, "hot_new_type_list_cache"+this.areaId+modelName, (Serializable) null);
            if (null != entity) {
                showPartyList(entity, "0");
                recyclerView.refresh();
                firstLoad = false;
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                requestPartyList();
            }
        }
    }

    /**
     * Renders an entity the same way requestPartyList's success callback does; the callers pass
     * flag "0", so pageNo goes back to 1 and load-more is marked finished.
     */
    private void showPartyList(HomeNewTypeEntity weatherEntity, String flag) {
        List<NewTypePartyListEntity> partyListTemp = weatherEntity.newTypeList;
        if (partyListTemp.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (!"1".equals(flag)) {
                // 返回的flag不是1时重置页码
                pageNo = 1;
                recyclerView.setNoMore(true);
            }
            partyList.clear();
            partyList.addAll(partyListTemp);
            adapter.setData(partyListTemp);
            emptyLayout.setVisibility(View.GONE);
        } else {// 暂无活动
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        // Both branches end by hiding the loading overlay and stopping the refresh indicator.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
    }

    /**
     * 请求数据
     */
    private void requestPartyList() {
        // Cleared before the request so that updateData for the same area does not start a second
        // full load while this one runs.
        firstLoad = false;
        pageNo = 1;
        NovelListRequest request = new NovelListRequest();
        request.loadNovels(areaId, pageNo + "", new HomeNewTypeListener() {
            @Override
            public void onBeginConnect() {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHomeNewTypeLoaded(HomeNewTypeEntity weatherEntity, String flag) {
                // The response is stored under the area and modelName before it is shown, even
                // when its list is empty, so that later loads of this area can show it at once.
                PrefUtils.putObject(context, "hot_new_type_list_cache"+areaId+modelName, weatherEntity);
                // A flag of "1" leaves load-more enabled; any other value marks the list as having
                // no more pages.
                pageState = flag;
                List<NewTypePartyListEntity> partyListTemp = weatherEntity.newTypeList;
                if (partyListTemp.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    if (!"1".equals(flag)) {
                        // 返回的flag不是1时重置页码
                        pageNo = 1;
                        recyclerView.setNoMore(true);
                    }
                    partyList.clear();
                    partyList.addAll(partyListTemp);
                    adapter.setData(partyListTemp);
                    emptyLayout.setVisibility(View.GONE);
                } else {// 暂无活动
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                recyclerView.refreshComplete();
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // On failure the loading overlay gives way to the error overlay, whose click
                // starts this request again.
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(String info) {
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_data_empty:
            case R.id.layout_init_net_error:
                // Shows the loading overlay before retrying, since requestPartyList itself does
                // not.
                StatisticsUtils.logEvent("look_wrong");
                // The onBeginConnect callback of requestPartyList hides the error and empty
                // layouts when the request begins.
                loadingLayout.setVisibility(View.VISIBLE);
                requestPartyList();
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                showPartyDetail(view, position, (NewTypePartyListEntity) data);
            }

            // Records the tapped position under key 4: positions 0 to 4 become "1" to "5"
            // (position 2 gives "3") and later ones "其他". It then opens the entry's detail URL.
            public void showPartyDetail(View view, int position,NewTypePartyListEntity entity) {
                StatisticsUtils.logEvent("home_novel_web");
                UserUtils.emojiTextMap.put(3, "详情页");
                UserUtils.emojiTextMap.put(4, position < 5 ? (position + 1) + "" : "其他");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
                CommonUtils.openWebPage(context, entity.info_detail_url, "home");
            }
        });
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                // Each action starts its request first, then records its label under keys 3 and 4
                // of the shared map and sends event 4.
                refreshList();
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "刷新");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
                UserUtils.emojiTextMap.put(3, "刷新");
                UserUtils.emojiTextMap.put(4, "加载更多");
                StatisticsUtils.onEvent(4, UserUtils.emojiTextMap);
            }
        });
        // The adapter and the scroll listener both receive the type taken from the arguments.
        adapter.setSource(type);
        recyclerView.addOnScrollListener(new ChannelScrollListener(type) {

        });
    }


    /**
     * 下拉刷新
     */
    private void refreshList() {
        // Unlike requestPartyList, this leaves the loading overlay and the cache untouched; on
        // failure it only stops the refresh indicator, so the old list stays visible.
        pageNo = 1;
        NovelListRequest request = new NovelListRequest();
        request.loadNovels(areaId, pageNo + "", new HomeNewTypeListener() {

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onHomeNewTypeLoaded(HomeNewTypeEntity weatherEntity, String flag) {
                pageState = flag;
                List<NewTypePartyListEntity> partyListTemp = weatherEntity.newTypeList;
                if (partyListTemp.size() > 0) {
                    partyList.clear();
                    partyList.addAll(partyListTemp);
                    adapter.setData(partyListTemp);
                    recyclerView.refreshComplete();
                    emptyLayout.setVisibility(View.GONE);
                } else {// 暂无活动
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.refreshComplete();
                }
                // Checked after the list update, so load-more is closed even when the page came
                // back empty.
                if (!"1".equals(flag)) {
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                recyclerView.refreshComplete();
            }

            @Override
            public void onNetError(String info) {
                recyclerView.refreshComplete();
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Returns without a request once the server has reported the last page; an empty or "1"
        // state goes on.
        if ("0".equals(pageState)) {// pageState = 0表示没有下一页
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            return;
        }
        // Advanced before the request and rolled back on failure: from page 2, page 3 is requested
        // and an error returns pageNo to 2.
        pageNo++;
        NovelListRequest request = new NovelListRequest();
        request.loadNovels(areaId, pageNo + "", new HomeNewTypeListener() {

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onHomeNewTypeLoaded(HomeNewTypeEntity weatherEntity, String flag) {
                pageState = flag;
                List<NewTypePartyListEntity> partyListTemp = weatherEntity.newTypeList;
                if (partyListTemp.size() > 0) {
                    // An empty page appends nothing, but its flag still updates pageState.
                    partyList.addAll(partyListTemp);
                    adapter.appendData(partyListTemp);
                }
                recyclerView.loadMoreComplete();
                if ("0".equals(pageState)) {
                    NewTypePartyListEntity entity = new NewTypePartyListEntity();
                    recyclerView.setNoMore(true);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                recyclerView.loadMoreComplete();
                // Keeps pageNo at 1 or more, so the next load-more asks for the page that failed.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNetError(String info) {
                recyclerView.loadMoreComplete();
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

}
