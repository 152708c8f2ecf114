/*
 * Shows a two-column, paged grid of templates for one play type, filtered by a tag row and a
 * sub-industry row. Each row is drawn twice, once in the list header and once as a bottom copy,
 * and both copies share one adapter. The arguments give the play type, the top-level industry list
 * and the current pager position, and updateIndustryData can later replace them from outside. Each
 * list request sends playType, pageNum, selectedTwoId, a type id and a tag id, and loadFirstPage,
 * refreshList and loadMore all write into templateList before handing it to the adapter. For play
 * types 3 and 5 an empty entity at index 0 acts as a create card, and clicking it opens creation
 * or login instead of a template.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.adapter.PlayIndustryAdapter;
import com.belnevex.pro.hudongba.adapter.PlayTypeListAdapter2;
import com.belnevex.pro.hudongba.adapter.PlayTagAdapter;
import com.belnevex.pro.hudongba.request.IndustryTagRequest;
import com.belnevex.pro.hudongba.request.TemplateListRequest;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.utils.HorizontalListView;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the item-click listener for all four filter rows, which onItemClick tells apart by
 * view id.
 */
public class PlayTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;

    private LoadingLayout loadingLayout;
    private LinearLayout emptyLayout;
    private XRecyclerView recyclerView;

    private PlayTypeListAdapter2 templateAdapter;

    /**
     * Shared by all three loaders; for play types 3 and 5, index 0 holds an empty entity that
     * serves as the create card.
     */
    private List<TemplateListEntity> templateList;//模板列表

    /**
     * The header copy is found in the inflated header view, while the bottom copy is looked up in
     * the fragment's own layout and is shown or hidden by the scroll listeners.
     */
    private HorizontalListView headerIndustryList;
    private HorizontalListView bottomIndustryList;

    private HorizontalListView headerTagList;
    private HorizontalListView bottomTagList;

    private PlayTagAdapter tagAdapter;
    private PlayIndustryAdapter industryAdapter;

    /**
     * Tag row data, filled by loadTwoIndustries or updateIndustryData; the id of the chosen entry
     * becomes selectedOneId.
     */
    private List<PlayTwoIndustryEntity> twoIndustryList;
    /**
     * Rebuilt by showSubIndustries with a leading 全部 entry; the id of the chosen entry becomes
     * selectedTwoId.
     */
    private List<PlayTwoIndustryEntity> subIndustryList; //一级分类下面的子项
    /**
     * Indexed by currentItem when the starting and sub-industry ids are picked.
     */
    private List<PlayOneIndustryEntity> oneIndustryList; //一级分类

    private GridLayoutManager gridLayoutManager;
    private NestedScrollView industryScrollView;

    /**
     * Sent with every list request; it starts in readArguments and changes on sub-industry clicks
     * and in updateIndustryData.
     */
    private String selectedTwoId = "";
    /**
     * Passed as the tag id by refresh and load-more, while loadFirstPage always passes an empty
     * tag id instead.
     */
    private String exampleId = "";
    /**
     * Sent as the type id; set by selectTag and updateIndustryData.
     */
    private String selectedOneId = "";

    private StaggeredGridLayoutManager layoutManager;
    private ViewPager viewPager;
    /**
     * Only position 0 loads data by itself in onCreateView.
     */
    private int currentItem = 0;   //标记当前页
    /**
     * Cleared by every loader, so onCreateView loads only while no request has been made yet.
     */
    private boolean firstLoad = true;

    private String playType = "";//2：报名，3：抽奖，5：表单
    private LinearLayout headerLayout;
    private LinearLayout industryLayout;
    private TextView emptyText;

    /**
     * 1-based page sent to the server; onLoadMore raises it before the request and loadMore lowers
     * it again on failure.
     */
    private int pageNum = 1;
    /**
     * Must stay a valid index into subIndustryList, since selectSubIndustry clears the flag at
     * this index.
     */
    private int selectedSubIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.play_template_fragment, null);
        // The lists are created before readArguments runs, because it adds to oneIndustryList.
        templateList = new ArrayList<>();
        oneIndustryList = new ArrayList<>();
        readArguments(getArguments());
        initViews(rootView);

        // Other pager positions load nothing here and fill only when one of the loaders is called
        // on them later.
        if (currentItem == 0 && firstLoad) {
            loadTwoIndustries();
            loadFirstPage(selectedOneId, "");
        }
        return rootView;
    }

    /**
     * Expects industryList to be present and to hold an entry at currentItem. The starting
     * selectedTwoId is that entry's first child id, or its own id when it has no children; for
     * example, an entry at currentItem with children a and b gives a.
     */
    private void readArguments(Bundle intent) {
        if (intent != null) {
            exampleId = intent.getString("exampleId");
            currentItem = intent.getInt("currentItem", 0);
            playType = intent.getString("playType");
            ArrayList<PlayOneIndustryEntity> oneList = intent.getParcelableArrayList("industryList");
            oneIndustryList.addAll(oneList);
            selectedTwoId = oneIndustryList.get(currentItem).children.size() > 0 ? oneIndustryList.get(currentItem).children.get(0).id : oneIndustryList.get(currentItem).id;
        }
    }

    public void initViews(View view) {
        twoIndustryList = new ArrayList<>();
        subIndustryList = new ArrayList<>();
        loadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        emptyLayout = (LinearLayout) view.findViewById(R.id.employ);

        emptyText = (TextView) view.findViewById(R.id.empty_text);

        recyclerView = (XRecyclerView) view.findViewById(R.id.play_recy);
        industryLayout = (LinearLayout) view.findViewById(R.id.industry_layout);
        industryScrollView = (NestedScrollView) view.findViewById(R.id.industry_scrollView);

        templateAdapter = new PlayTypeListAdapter2(getActivity(), playType);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Inflated against the recycler for its layout params but not attached; XRecyclerView
        // shows it through addHeaderView below.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_layout_header, recyclerView, false);
        headerIndustryList = (HorizontalListView) header.findViewById(R.id.industry_type);
        headerLayout = (LinearLayout) header.findViewById(R.id.header_layout);
        bottomIndustryList = (HorizontalListView) view.findViewById(R.id.industry_type1);


        // One adapter backs both sub-industry rows and another backs both tag rows, so a selection
        // made in one copy also shows in the other.
        industryAdapter = new PlayIndustryAdapter(subIndustryList, getActivity());

        headerIndustryList.setAdapter(industryAdapter);
        bottomIndustryList.setAdapter(industryAdapter);
        industryAdapter.notifyDataSetChanged();

        headerTagList = (HorizontalListView) header.findViewById(R.id.tag_list);
        bottomTagList = (HorizontalListView) view.findViewById(R.id.tag_list1);
        headerTagList.setOnItemClickListener(this);
        bottomTagList.setOnItemClickListener(this);

        headerIndustryList.setOnItemClickListener(this); //二级
        bottomIndustryList.setOnItemClickListener(this); //二级

        tagAdapter = new PlayTagAdapter(twoIndustryList, getActivity());
        headerTagList.setAdapter(tagAdapter);
        bottomTagList.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

        if (playType.equals("5")) {
            bottomTagList.setVisibility(View.GONE);
            headerTagList.setVisibility(View.GONE);
        }

        recyclerView.addHeaderView(header);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(templateAdapter);
        // Uses whatever pager setViewPager stored before this runs; updateIndustryData binds again
        // with the pager it is given.
        bindViewPager(viewPager);
        setListeners();
    }

    public void bindViewPager(ViewPager viewPager) {
        headerIndustryList.setViewPager(viewPager);
        bottomIndustryList.setViewPager(viewPager);
        headerTagList.setViewPager(viewPager);
        bottomTagList.setViewPager(viewPager);
    }

    public void setListeners() {
        // Shows industryLayout once the grid has scrolled past its first positions and hides it
        // near the top. Type 1 and the other non-5 types switch at the same point: shown above
        // position 1, hidden at 1 or below. Type 5 shows only above 2 and hides at 1 or below, so
        // at position 2 the layout keeps its current state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (playType.equals("1")) {
                    if (gridLayoutManager != null) {
                        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItem > 1) {
                            industryLayout.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem <= 1) {
                            industryLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (gridLayoutManager != null) {
                        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if (playType.equals("5")) {
                            if (firstVisibleItem > 2) {
                                industryLayout.setVisibility(View.VISIBLE);
                            } else if (firstVisibleItem <= 1) {
                                industryLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (firstVisibleItem > 1) {
                                industryLayout.setVisibility(View.VISIBLE);
                            } else if (firstVisibleItem <= 1) {
                                industryLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });

        // A second listener, set with setOnScrollListener instead of being added, reacts to scroll
        // direction. Moves within 5 pixels either way change nothing. A dy above 5 hides the
        // bottom row, and a dy below -5 shows it only when subIndustryList has entries.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 5) {
                    //向下滑动
                    bottomIndustryList.setVisibility(View.GONE);
                } else if (dy < -5) {
                    //向上滑动
                    if (subIndustryList.size() > 0) {
                        bottomIndustryList.setVisibility(View.VISIBLE);
                    } else {
                        bottomIndustryList.setVisibility(View.GONE);
                    }
                }
            }
        });

        templateAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<TemplateListEntity>() {
            @Override
            public void onItemClick(View view, int position, TemplateListEntity templateListEntity) {
                // Repeat clicks on the same view id are dropped by ClickGuard before anything
                // opens.
                if (ClickGuard.isDuplicateCall(view.getId())) {
                    return;
                }
                if (playType.equals("3") || playType.equals("5")) {
                    // Position 0 is the create card at the head of templateList for types 3 and 5,
                    // and opening creation requires a login.
                    if (position == 0) {
                        //创建活动
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", "");
                        // A guest is sent to login with an empty from value, and nothing else
                        // opens.
                        if (!CommonUtils.isLogin()) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from", "");
                            ActivityNavigator.startActivityWithBundle(getActivity(), LoginByWechatActivity.class, bundle1);
                        } else {
                            if (playType.equals("2")) {
                                bundle.putString("type", "1");
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationApplyPartyActivity.class, bundle);
                            } else if (playType.equals("3")) {
                                CommonUtils.trackEvent("选择抽奖活动模板-【创建抽奖活动】点击量");
                                bundle.putString("type", "1");
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                            } else if (playType.equals("5")) {
                                bundle.putString("type", "6");
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                            }
                        }
                        return;
                    } else if (position == templateAdapter.getItems().size() - 1 && playType.equals("5")) {
                        if (!CommonUtils.isLogin()) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from", "");
                            ActivityNavigator.startActivityWithBundle(getActivity(), LoginByWechatActivity.class, bundle1);
                            return;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("promotionId36", "");
                            bundle.putString("type", "6");
                            ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                            return;
                        }
                    }
                }

                // Type 4 opens WebViewActivity for a result with request code 20020 and skips
                // items that have no appUrl. Every other type goes through CommonUtils.openWebView
                // with the same url, name and dataId. In both cases the position is used directly
                // as an index into templateList.
                if ("4".equals(playType)) {
                    if (CommonUtils.isEmpty(templateList.get(position).appUrl)) {
                        return;
                    }

                    Intent intentWeb = new Intent(getActivity(), WebViewActivity.class);
                    intentWeb.putExtra("url", templateList.get(position).appUrl);
                    intentWeb.putExtra("from", "1");
                    intentWeb.putExtra("title", templateList.get(position).name);
                    intentWeb.putExtra("dataId", templateList.get(position).dataId);
                    startActivityForResult(intentWeb, 20020);
                } else {
                    //用户选择模板
                    CommonUtils.openWebView(getActivity(), templateList.get(position).appUrl, "1",
                            templateList.get(position).name, templateList.get(position).dataId);
                }

            }
        });


        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                //1.刷新
                refreshList(selectedOneId, exampleId, true);
            }

            @Override
            public void onLoadMore() {
                //2.加载
                ++pageNum;
                loadMore(selectedOneId, exampleId);
            }
        });

        // Reload starts over at page 1 with the current type id and an empty tag id.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadFirstPage(selectedOneId, "");
            }
        });
    }

    /**
     * Selects entry selectedPostion of the tag row. Its id becomes selectedOneId, the position is
     * posted over EventBus inside a RecordData, and the grid reloads page 1, replacing its
     * content. Afterwards exactly one entry is flagged 1.
     */
    public void selectTag(int selectedPostion) {
        selectedOneId = twoIndustryList.get(selectedPostion).id;
        RecordData messageEvent = new RecordData();
        messageEvent.count = selectedPostion;
        EventBus.getDefault().post(messageEvent);
        // The refresh is asynchronous, so the flags below are updated before its result arrives.
        refreshList(selectedOneId, exampleId, false);
        twoIndustryList.get(selectedPostion).isSelect = "1";
        for (int i = 0; i < twoIndustryList.size(); i++) {
            if (i != selectedPostion) {
                twoIndustryList.get(i).isSelect = "0";
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * A click on the already selected position is ignored, so the grid doesn't reload. Otherwise
     * the flag moves from selectedSubIndex to position, selectedTwoId follows, and the grid
     * reloads page 1, replacing its content.
     */
    public void selectSubIndustry(int position) {
        if (position == selectedSubIndex)
            return;
        subIndustryList.get(selectedSubIndex).isSelect = "0";
        subIndustryList.get(position).isSelect = "1";
        selectedTwoId = subIndustryList.get(position).id;
        refreshList(selectedOneId, exampleId, false);
        selectedSubIndex = position;
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces this page's filter state from outside. It stores exampleId, the pager position and
     * typeId as selectedOneId, swaps in new top-level and tag lists, reloads page 1 and rebuilds
     * the sub-industry row. Unlike readArguments, it sets selectedTwoId to the top-level entry's
     * own id, which matches the 全部 entry that showSubIndustries puts at index 0 and
     * selectedSubIndex 0.
     */
    public void updateIndustryData(ViewPager viewPager, String id, int currentItem, List<PlayOneIndustryEntity> list, List<PlayTwoIndustryEntity> oneIndustries, String typeId) {
        exampleId = id;
        this.currentItem = currentItem;
        selectedOneId = typeId;
        selectedSubIndex = 0;
        oneIndustryList.clear();
        oneIndustryList.addAll(list);
        bindViewPager(viewPager);
        twoIndustryList.clear();
        twoIndustryList.addAll(oneIndustries);
        tagAdapter.notifyDataSetChanged();
        selectedTwoId = list.get(currentItem).id;
        loadFirstPage(typeId, "");
        // Type 5 also returns the grid to its first position.
        if (playType.equals("5")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
        showSubIndustries(this.currentItem);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Requests page 1 and, unlike the other two loaders, updates the LoadingLayout state at the
     * start of the request, on either failure and on completion. All three loaders build their
     * request with the same fixed code 2606.
     */
    public void loadFirstPage(String typeId, String tagId) {
        firstLoad = false;
        pageNum = 1;
        TemplateListRequest request = new TemplateListRequest("2606");
        request.queryTemplateList(playType, pageNum + "", selectedTwoId, typeId, tagId, new ResultCallbackAdapter<TemplateListEntity>() {
            @Override
            public void onDataError(ResultErrorEntity resultError) {
                ToastUtils.showToast(getActivity(), resultError.errorContext);
                loadingLayout.setState(3);
            }

            @Override
            public void onBeginConnect() {
                loadingLayout.setState(4);
            }

            @Override
            public void onNetError(String errorDesc) {
                loadingLayout.setState(3);
            }

            @Override
            public void onComplete(String errorCode, String tipDesc, List<TemplateListEntity> customModels) {
                loadingLayout.setState(0);

                // For types 3 and 5 the list is rebuilt as the create card followed by this page,
                // even when the page is empty. updateListState runs before the items are added, so
                // any trailing entity it appends lands at the end. Other types call
                // updateListState only when results came back; an empty result turns load-more off
                // and shows the empty layout without calling setNoMore.
                templateList.clear();
                if (playType.equals("3") || playType.equals("5")) {
                    updateListState(errorCode, tipDesc, customModels);
                    templateList.add(0, new TemplateListEntity());
                } else {
                    if (customModels.size() > 0) {
                        updateListState(errorCode, tipDesc, customModels);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setLoadingMoreEnabled(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                templateList.addAll(customModels);

                templateAdapter.setItems(templateList);
            }
        });
    }

    /**
     * Sets the recycler's no-more flag from errorCode and passes errorCode to the adapter as its
     * tag. For type 5 on the last page it parses tipDesc as an integer, so a non-numeric tipDesc
     * throws NumberFormatException. A value over 3 appends an empty entity to customModels; for
     * example, errorCode 0 with tipDesc 7 after loadFirstPage gives [create card, items…, empty
     * entity].
     */
    public void updateListState(String errorCode, String tipDesc, List<TemplateListEntity> customModels) {
        if (errorCode.equals("0")) {
            if (playType.equals("5")) {
                if (Integer.valueOf(tipDesc) > 3) {
                    customModels.add(customModels.size(), new TemplateListEntity());
                }
            }
            // errorCode "0" marks the last page.
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
        }
        templateAdapter.setTag(errorCode);

    }

    /**
     * Requests the page that pageNum already points to and appends it to templateList, without
     * touching the loading state or the empty layout. On either failure pageNum drops back by one
     * and the footer is released; for example, a failed page 3 returns pageNum to 2, and the next
     * load-more asks for 3 again.
     */
    public void loadMore(String typeId, String tagId) {
        firstLoad = false;

        TemplateListRequest request = new TemplateListRequest("2606");
        request.queryTemplateList(playType, pageNum + "", selectedTwoId, typeId, tagId, new ResultCallbackAdapter<TemplateListEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity resultError) {
                --pageNum;
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onNetError(String errorDesc) {
                --pageNum;
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onComplete(String errorCode, String tipDesc, List<TemplateListEntity> customModels) {
                recyclerView.loadMoreComplete();

                updateListState(errorCode, tipDesc, customModels);
                templateList.addAll(customModels);
                templateAdapter.setItems(templateList);
            }
        });
    }

    /**
     * Reloads page 1 with the given ids, for pull-to-refresh (more true) and for filter changes
     * (more false). With more true, pageNum is checked again when the result arrives, and old
     * items are cleared only if it is still 1. So if a load-more raised it to 2 meanwhile, the
     * refreshed page is appended instead of replacing the list. With more false the list is always
     * cleared.
     */
    public void refreshList(String typeId, String tagId, final boolean more) {
        firstLoad = false;

        pageNum = 1;

        TemplateListRequest request = new TemplateListRequest("2606");
        request.queryTemplateList(playType, pageNum + "", selectedTwoId, typeId, tagId, new ResultCallbackAdapter<TemplateListEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity resultError) {
                recyclerView.refreshComplete();
            }

            @Override
            public void onNetError(String errorDesc) {
                recyclerView.refreshComplete();
            }

            @Override
            public void onComplete(String errorCode, String tipDesc, List<TemplateListEntity> customModels) {
                recyclerView.refreshComplete();

                // Hides industryLayout after every successful refresh, whatever the scroll
                // position; the first scroll listener can show it again on a later scroll.
                industryLayout.setVisibility(View.GONE);

                if (more) {
                    if (pageNum == 1) {
                        templateList.clear();
                        if (playType.equals("3") || playType.equals("5")) {
                            templateList.add(0, new TemplateListEntity());
                        }
                    }
                } else {
                    templateList.clear();
                    if (playType.equals("3") || playType.equals("5")) {
                        templateList.add(0, new TemplateListEntity());
                    }
                }

                // updateListState runs only when the page is non-empty, so an empty page leaves
                // the no-more flag unchanged.
                if (customModels.size() > 0) {
                    updateListState(errorCode, tipDesc, customModels);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                //更新数据
                templateList.addAll(customModels);
                // The final empty-layout choice is based on the whole list, so for types 3 and 5
                // the create card always keeps it hidden.
                if (templateList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                templateAdapter.setItems(templateList);

            }
        });

    }

    /**
     * Fetches the tag row, and failures are ignored so the current list stays. On success the row
     * becomes the server list with a 全部 entry at index 0, flagged as selected, while server
     * entries keep the flags they arrived with.
     */
    public void loadTwoIndustries() {
        IndustryTagRequest listRequest = new IndustryTagRequest();
        listRequest.queryIndustryTags(new ResultCallbackAdapter<PlayTwoIndustryEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity resultError) {

            }

            @Override
            public void onNetError(String errorDesc) {

            }

            @Override
            public void onComplete(List<PlayTwoIndustryEntity> classifyEntities) {
                twoIndustryList.clear();
                twoIndustryList.addAll(classifyEntities);
                PlayTwoIndustryEntity defaultEntity = new PlayTwoIndustryEntity();
                defaultEntity.id = "";
                defaultEntity.isSelect = "1";
                defaultEntity.name = "全部";
                twoIndustryList.add(0, defaultEntity);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the sub-industry row from top-level entry i: its children, all unflagged, after a
     * selected 全部 entry that carries the parent's id, so choosing that entry sets selectedTwoId to
     * the parent's id. With no children both copies of the row are hidden and the list stays
     * empty, which also stops the direction listener from showing the bottom copy.
     */
    public void showSubIndustries(int i) {
        subIndustryList.clear();
        if (oneIndustryList.get(i).children.size() > 0) {
            subIndustryList.addAll(oneIndustryList.get(i).children);
            for (int j = 0; j < subIndustryList.size(); j++) {
                // These flags are reset on the same child objects that oneIndustryList holds,
                // because addAll copies only the references.
                subIndustryList.get(j).isSelect = "0";
            }
            PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
            entity.isSelect = "1";
            entity.name = "全部";
            entity.id = oneIndustryList.get(i).id;
            subIndustryList.add(0, entity);
            headerIndustryList.setVisibility(View.VISIBLE);
            bottomIndustryList.setVisibility(View.VISIBLE);
        } else {
            headerIndustryList.setVisibility(View.GONE);
            bottomIndustryList.setVisibility(View.GONE);
        }
        industryAdapter.notifyDataSetChanged();
    }


    /**
     * The header and bottom copies of a row carry different ids but route to the same handler, and
     * position counts within that row's shared adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.tag_list:
            case R.id.tag_list1:
                selectTag(position);
                break;
            case R.id.industry_type:
            case R.id.industry_type1:
                selectSubIndustry(position);
                break;
        }
    }
}
