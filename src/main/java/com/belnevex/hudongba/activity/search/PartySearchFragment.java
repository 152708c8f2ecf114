/*
 * Shows a paged list of parties for one combination of filters: tag group, tag, area, sorting, VIP
 * type, time and charge. Filters arrive through the fragment arguments or through updateFilter.
 * requestPage loads page 1 through PartySearchCallback2, and refreshList reloads page 1 through
 * PartyRefreshCallback. loadMore requests the current page, excluding ids already shown, through
 * PartyLoadMoreCallback. Those callbacks write page and cursor back and switch the shared layouts;
 * an empty result falls back to loadPartyTags and PartyListCallback.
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

import app.api.service.HotPartyListService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.HotPartyAdapter2;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.request.HotPartyListRequest;

public class PartySearchFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * The views, adapter, page and cursor are package-private so the callback classes in this
     * package can change them directly.
     */
    LinearLayout headerLayout;
    RelativeLayout emptyLayout;
    private TextView emptyText;
    RelativeLayout errorLayout;
    RelativeLayout loadingLayout;
    XRecyclerView recyclerView;
    HotPartyAdapter2 adapter;
    
    private View rootView;
    Activity activity;
    
    /**
     * Next page to request. requestPage and refreshList set it to 1, and the callbacks move it to
     * 2 or beyond when the cursor is "1".
     */
    int page = 0;
    private String areaId = "", sorting = "0", vipType = "";
    private String tagGroupId = "-1";
    private String tagId = "-1";
    private String timeFilter = "bx";
    private String chargeFilter = "";
    /**
     * Stays true until the first requestPage, which lets updateFilter query once even when the
     * filters equal the current values.
     */
    private boolean firstLoad = true;
    /**
     * This fragment's index in the pager, from the "curItem" argument; only index 0 loads as soon
     * as it is created.
     */
    private int currentItem;
    
    // 分页标记，"1" 表示还有下一页
    String cursor;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        // The root view is built once and returned again when the view is recreated, so arguments
        // are read and the list initialised only on the first call.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_party, null);
            loadArguments(getArguments());
            initViews(rootView);
            initList();
        }
        return rootView;
    }
    
    private void loadArguments(Bundle args) {
        if (args != null) {
            // Each getString overwrites a default, and a missing key makes the field null, so
            // callers must supply every key.
            currentItem = args.getInt("curItem");
            tagGroupId = args.getString("tag_group_Id");
            tagId = args.getString("tag_Id");
            areaId = args.getString("area_Id");
            sorting = args.getString("sorting");
            vipType = args.getString("vipType");
            timeFilter = args.getString("time");
            chargeFilter = args.getString("ischarge");
        }
    }
    
    private void initList() {
        adapter = new HotPartyAdapter2(activity);
        adapter.setSourceType("list_type_subtype");
        // initViews must run before this, because it adds the header whose count the adapter uses
        // to offset its positions.
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        // The type code is the two ids concatenated, e.g. "-1" and "-1" give "-1-1".
        adapter.setTypeCode(tagGroupId + tagId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new PartyListLoadListener(this));
        // Other pager pages stay empty until updateFilter, which still queries them because
        // firstLoad is true.
        if (currentItem == 0 && firstLoad) requestPage();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        HudongbaUtils.clearInfoViewCache();// 清除缓存
    }
    
    private void initViews(View view) {
        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        // The loading image must carry an AnimationDrawable; it is started once here.
        ImageView loadingView = (ImageView) view.findViewById(R.id.pb_vote_details_loading);
        
        ((AnimationDrawable) loadingView.getDrawable()).start();
        
        this.errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_init_data_empty);
        this.emptyText = (TextView) view.findViewById(R.id.tv_init_data_empty);
        this.emptyText.setText("没有找到符合条件的活动\n可以换换其他筛选条件");
        // Tapping the error layout calls onClick, which retries requestPage with the current
        // filters.
        this.errorLayout.setOnClickListener(this);
        
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        
        // Keyed with the same tagGroupId + tagId as the adapter's type code, using the values read
        // from the arguments.
        recyclerView.addOnScrollListener(new PartyScrollListener(this, tagGroupId + tagId));
        
        // The header is added to the list here, but its inner layout is made visible only by
        // PartyListCallback's tag-based results and is hidden by real search results.
        View headView = LayoutInflater.from(activity).inflate(R.layout.layout_search_header, null);
        this.headerLayout = (LinearLayout) headView.findViewById(R.id.layout_header);
        ((TextView) headView.findViewById(R.id.itb_header_hint)).setText(CopywriterConfig.getCopywriter("kv_recommend"));
        recyclerView.addHeaderView(headView);
    }
    
    /**
     * The parameters map onto fields under different names: areaId becomes tagGroupId, areaSubId
     * becomes areaId, filter becomes sorting, time becomes timeFilter, ischarge becomes
     * chargeFilter and vipFilter becomes vipType.
     */
    public void updateFilter(String areaId, String tagId, String areaSubId, String filter, String time, String ischarge, String vipFilter) {
        
        // The request is skipped only when all seven values match and the list counts as loaded:
        // no adapter yet, items present, or a query already made. For example, with unchanged
        // filters, an empty adapter and firstLoad still true, a request is made.
        if (this.tagGroupId.equals(areaId)
                && this.tagId.equals(tagId)
                && this.areaId.equals(areaSubId)
                && this.sorting.equals(filter)
                && this.timeFilter.equals(time)
                && this.chargeFilter.equals(ischarge)
                && this.vipType.equals(vipFilter)
                && (adapter == null || adapter.getItems().size() > 0 || !firstLoad)) {
            // 无变化且不是第一次加载不进行查询
        } else {
            this.tagGroupId = areaId;
            this.tagId = tagId;
            this.areaId = areaSubId;
            this.sorting = filter;
            this.vipType = vipFilter;
            this.timeFilter = time;
            this.chargeFilter = ischarge;
            requestPage();
        }
    }
    
    private void requestPage() {
        // firstLoad is cleared first, so later updateFilter calls with unchanged filters do not
        // query again.
        firstLoad = false;
        page = 1;
        // Asks for page 1; PartySearchCallback2 then sets page to 2 or 1 from the cursor.
        new HotPartyListRequest().loadHotParties(page,
                tagGroupId,
                areaId,
                chargeFilter,
                tagId,
                vipType,
                timeFilter,
                sorting, new PartySearchCallback2(this));
    }
    
    /**
     * Same query as requestPage, but PartyRefreshCallback only stops the refresh spinner on
     * failure instead of showing the error layout; firstLoad is left untouched.
     */
    final void refreshList() {
        page = 1;
        new HotPartyListRequest().loadHotParties(page,
                tagGroupId,
                areaId,
                chargeFilter,
                tagId,
                vipType,
                timeFilter,
                sorting, new PartyRefreshCallback(this));
    }
    
    final void loadPartyTags() {
        // This fallback sends only the tag group, tag, sorting, time and charge filters, not the
        // area or VIP type.
        new HotPartyListService().loadHotPartiesByTag(tagGroupId, tagId, "" + sorting, timeFilter, chargeFilter, new PartyListCallback(this));
    }
    
    final void loadMore() {
        HotPartyListRequest req = new HotPartyListRequest();
        // Ids already in the adapter are excluded from the next page. Page is not advanced here
        // but by PartyLoadMoreCallback when the cursor is "1".
        req.setExcludedIds(adapter.getInfoIds());
        req.loadHotParties(page,
                tagGroupId,
                areaId,
                chargeFilter,
                tagId,
                vipType,
                timeFilter,
                sorting, new PartyLoadMoreCallback(this));
    }
    
    /**
     * 重试按钮
     */
    @Override
    public void onClick(View v) {
        // A retry restarts from page 1 with the current filters and the full loading flow.
        requestPage();
    }
    
}
