/*
 * Fragment that shows one page of play templates in a two-column grid, with two horizontal filter
 * rows for sub-industries and tags. Each row exists twice, once inside the list header and once in
 * a layout outside the list. Both copies share one adapter and one backing list, so their
 * selection stays in step. Taps on either row rebuild the TemplateListRequest query from
 * selectedIndustryId, selectedTagId and exampleId and restart at pageNo 1. The callback objects
 * receive this fragment so they can reach its fields.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PlayIndustryAdapter;
import com.belnevex.pro.hudongba.adapter.PlayTagAdapter;
import com.belnevex.pro.hudongba.adapter.PlayTypeListAdapter2;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.request.IndustryTagRequest;
import com.belnevex.pro.hudongba.request.TemplateListRequest;
import com.belnevex.pro.hudongba.utils.HorizontalListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayTemplateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Two-column grid layout manager, also read by PlayTemplateScrollListener to find the first
     * visible position.
     */
    GridLayoutManager layoutManager;

    LoadingLayout loadingLayout;
    LinearLayout industryLayout;
    HorizontalListView industryList;
    private HorizontalListView headerIndustryList;
    /**
     * Backing list of industryAdapter for both industry rows. updateSubIndustries fills it with a
     * leading 全部 entry when the current industry has children.
     */
    List<PlayTwoIndustryEntity> subIndustries;
    XRecyclerView recyclerView;
    PlayTypeListAdapter2 templateAdapter;
    List<TemplateListEntity> templates;
    private PlayIndustryAdapter industryAdapter;

    private HorizontalListView tagList;
    private HorizontalListView headerTagList;
    PlayTagAdapter tagAdapter;
    /**
     * Backing list of tagAdapter for both tag rows. refreshCategory replaces its contents, and
     * onTagClick rewrites its isSelect flags.
     */
    List<PlayTwoIndustryEntity> tagEntities;

    private LinearLayout headerLayout;
    private View rootView;
    private NestedScrollView scrollView;
    LinearLayout employLayout;
    private TextView emptyText;
    /**
     * Top-level industries taken from the arguments; currentItem is an index into this list.
     */
    private List<PlayOneIndustryEntity> industries;
    private String selectedIndustryId = "";
    private ViewPager viewPager;
    String exampleId = "";
    private int currentItem = 0;
    /**
     * Every load method clears this flag, and only onCreateView reads it, so a view recreated
     * after any load does not start the initial load again.
     */
    private boolean firstLoad = true;
    String playType = "";
    /**
     * Page number sent with the next request. loadTemplates and reloadTemplates reset it to 1,
     * while loadMoreTemplates sends it unchanged.
     */
    int pageNo = 1;
    String selectedTagId = "";
    /**
     * Index of the selected entry in subIndustries. Index 0 is the 全部 entry that
     * updateSubIndustries marks as selected.
     */
    private int selectedIndustryIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists are created before loadArguments because it adds to industries, and
        // loadArguments runs before initViews because initViews reads playType. The order of these
        // calls therefore matters.
        rootView = inflater.inflate(R.layout.play_template_fragment, null);
        templates = new ArrayList<>();
        industries = new ArrayList<>();
        loadArguments(getArguments());
        initViews(rootView);
        // Only the page at index 0 starts its own load on creation. On other pages nothing is
        // loaded here, which leaves the first load to refreshCategory or to the list gestures.
        if (currentItem == 0) {
            if (firstLoad) {
                loadIndustries();
                loadTemplates(selectedTagId, "");
            }
        }
        return rootView;
    }

    /**
     * The arguments must carry an industryList with an entry at currentItem. The initial
     * selectedIndustryId is that entry's first child id, or the entry's own id when it has no
     * children. For example, currentItem 1 with children [a, b] selects a's id.
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            exampleId = arguments.getString("exampleId");
            currentItem = arguments.getInt("currentItem", 0);
            playType = arguments.getString("playType");
            ArrayList<PlayOneIndustryEntity> arrayList = arguments.getParcelableArrayList("industryList");
            industries.addAll(arrayList);
            selectedIndustryId = industries.get(currentItem).children.size() > 0 ? industries.get(currentItem).children.get(0).id : industries.get(currentItem).id;
        }
    }

    public void initViews(View view) {
        tagEntities = new ArrayList<>();
        subIndustries = new ArrayList<>();
        loadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        employLayout = (LinearLayout) view.findViewById(R.id.employ);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        recyclerView = (XRecyclerView) view.findViewById(R.id.play_recy);
        industryLayout = (LinearLayout) view.findViewById(R.id.industry_layout);
        scrollView = (NestedScrollView) view.findViewById(R.id.industry_scrollView);

        // The adapter is given playType, so playType must already be set from the arguments at
        // this point.
        templateAdapter = new PlayTypeListAdapter2(getActivity(), playType);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The header is inflated with the recycler as parent but not attached, so it gets layout
        // params; addHeaderView adds it further down.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_layout_header, recyclerView, false);
        headerIndustryList = (HorizontalListView) header.findViewById(R.id.industry_type);
        headerLayout = (LinearLayout) header.findViewById(R.id.header_layout);
        industryList = (HorizontalListView) view.findViewById(R.id.industry_type1);
        // One adapter serves both industry rows and another serves both tag rows. A change to a
        // shared list followed by notifyDataSetChanged therefore updates the header copy and the
        // pinned copy together.
        industryAdapter = new PlayIndustryAdapter(subIndustries, getActivity());
        headerIndustryList.setAdapter(industryAdapter);
        industryList.setAdapter(industryAdapter);
        industryAdapter.notifyDataSetChanged();

        headerTagList = (HorizontalListView) header.findViewById(R.id.tag_list);
        tagList = (HorizontalListView) view.findViewById(R.id.tag_list1);
        headerTagList.setOnItemClickListener(this);
        tagList.setOnItemClickListener(this);
        headerIndustryList.setOnItemClickListener(this);
        industryList.setOnItemClickListener(this);
        tagAdapter = new PlayTagAdapter(tagEntities, getActivity());
        headerTagList.setAdapter(tagAdapter);
        tagList.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

        // playType "5" hides both tag rows, which leaves industries as the only filter.
        if (playType.equals("5")) {
            tagList.setVisibility(View.GONE);
            headerTagList.setVisibility(View.GONE);
        }
        recyclerView.addHeaderView(header);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(templateAdapter);

        // This uses the ViewPager that setViewPager stored before the view was created; if none
        // was stored, null is passed.
        bindViewPager(viewPager);
        bindListeners();
    }


    public void bindViewPager(ViewPager viewPager) {
        headerIndustryList.setViewPager(viewPager);
        industryList.setViewPager(viewPager);
        headerTagList.setViewPager(viewPager);
        tagList.setViewPager(viewPager);
    }

    public void bindListeners() {
        recyclerView.addOnScrollListener(new PlayTemplateScrollListener(this));
        // Two scroll listeners are registered. One toggles industryLayout by first visible
        // position, and the other hides and shows industryList by scroll direction.
        recyclerView.setOnScrollListener(new PlayTemplateHeaderScrollListener(this));
        templateAdapter.setOnItemClickListener(new TemplateItemClickListener(this));
        recyclerView.setLoadingListener(new RefreshLoadListener(this));
        loadingLayout.setOnReloadListener(new ReloadListener(this));
    }

    public void onTagClick(int position) {
        // The tap stores the tag id, posts a RecordData carrying the tapped position on the
        // default EventBus, and reloads from page 1 without a toast. It then marks only the tapped
        // tag with isSelect "1".
        selectedTagId = tagEntities.get(position).id;
        RecordData data = new RecordData();
        data.count = position;
        EventBus.getDefault().post(data);
        reloadTemplates(selectedTagId, exampleId, false);
        tagEntities.get(position).isSelect = "1";
        for (int i = 0; i < tagEntities.size(); i++) {
            if (i != position) {
                tagEntities.get(i).isSelect = "0";
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    public void onIndustryClick(int position) {
        // A tap on the entry that is already selected does nothing. Otherwise the old entry is
        // cleared, the new one is marked, and its id becomes the industry filter for a reload from
        // page 1. The index is stored after the reload call, which does not read it.
        if (position == selectedIndustryIndex) return;
        subIndustries.get(selectedIndustryIndex).isSelect = "0";
        subIndustries.get(position).isSelect = "1";
        selectedIndustryId = subIndustries.get(position).id;
        reloadTemplates(selectedTagId, exampleId, false);
        selectedIndustryIndex = position;
        industryAdapter.notifyDataSetChanged();
    }

    //重新设置示例，更新模板列表
    public void refreshCategory(ViewPager viewPager, String exampleId, int currentItem
            , List<PlayOneIndustryEntity> industries, List<PlayTwoIndustryEntity> tagList, String selectedIndustryId) {
        // The parameter selectedIndustryId shadows the field. The parameter becomes selectedTagId
        // here and is also the channel id passed to loadTemplates below, while the field is set
        // from industries at currentItem.
        this.exampleId = exampleId;
        this.currentItem = currentItem;
        this.selectedTagId = selectedIndustryId;
        // Reset to 0 to match the 全部 entry that updateSubIndustries puts first.
        selectedIndustryIndex = 0;
        this.industries.clear();
        this.industries.addAll(industries);
        bindViewPager(viewPager);

        tagEntities.clear();
        tagEntities.addAll(tagList);
        tagAdapter.notifyDataSetChanged();
        // currentItem must be a valid index into the new industries list, both here and in
        // updateSubIndustries.
        this.selectedIndustryId = industries.get(currentItem).id;
        loadTemplates(selectedIndustryId, "");
        if (playType.equals("5")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
        updateSubIndustries(currentItem);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void loadTemplates(String channelId, String exampleId) {
        // Starts a first-page query with the current playType and selectedIndustryId plus the
        // given channel and example ids; FirstLoadCallback receives the result.
        firstLoad = false;
        pageNo = 1;
        new TemplateListRequest("2606")
                .queryTemplateList(playType, pageNo + ""
                        , selectedIndustryId, channelId, exampleId, new FirstLoadCallback(this));
    }

    public void onTemplatesLoaded(String count, String promotionId, List<TemplateListEntity> promotions) {
        // Only a count of exactly "0" ends paging. For playType "5" that case also appends a blank
        // entry when promotionId parses above 3, so "4" adds one and "3" does not. A promotionId
        // that is not a number makes Integer.valueOf throw NumberFormatException. Any other count
        // re-enables paging, and the count string is passed to the adapter in both cases.
        if (count.equals("0")) {
            if (playType.equals("5")) {
                if (Integer.valueOf(promotionId) > 3) {
                    promotions.add(promotions.size(), new TemplateListEntity());
                }
            }
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
        }
        templateAdapter.setTag(count);
    }

    public void loadMoreTemplates(String channelId, String exampleId) {
        // pageNo is left unchanged here, so the caller must advance it before calling.
        firstLoad = false;
        new TemplateListRequest("2606").queryTemplateList(playType, pageNo + "", selectedIndustryId, channelId, exampleId, new LoadMoreCallback(this));
    }

    public void reloadTemplates(String channelId, String exampleId, boolean hasToast) {
        firstLoad = false;
        // Runs the same query as loadTemplates but through RefreshCallback, which also receives
        // hasToast.
        pageNo = 1;
        new TemplateListRequest("2606").queryTemplateList(playType, pageNo + "", selectedIndustryId, channelId, exampleId, new RefreshCallback(this, hasToast));
    }

    public void loadIndustries() {
        new IndustryTagRequest().queryIndustryTags(new IndustryListCallback(this));
    }

    public void updateSubIndustries(int position) {
        // If the industry has children, they are copied in with every isSelect cleared, and a
        // selected 全部 entry carrying the parent's id goes first, so choosing 全部 filters by the
        // whole parent. The children are the same objects held in industries, so their flags
        // change there as well. Without children, both industry rows are hidden.
        subIndustries.clear();
        if (industries.get(position).children.size() > 0) {
            subIndustries.addAll(industries.get(position).children);
            for (int i = 0; i < subIndustries.size(); i++) {
                subIndustries.get(i).isSelect = "0";
            }
            PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
            entity.isSelect = "1";
            entity.name = "全部";
            entity.id = industries.get(position).id;
            subIndustries.add(0, entity);
            headerIndustryList.setVisibility(View.VISIBLE);
            industryList.setVisibility(View.VISIBLE);
        } else {
            headerIndustryList.setVisibility(View.GONE);
            industryList.setVisibility(View.GONE);
        }
        industryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header copy and the pinned copy of each row share one case by id, so taps behave the
        // same on either copy.
        switch (parent.getId()) {
            case R.id.industry_type:
            case R.id.industry_type1:
                onIndustryClick(position);
                break;
            case R.id.tag_list:
            case R.id.tag_list1:
                onTagClick(position);
                break;
        }
    }
}
