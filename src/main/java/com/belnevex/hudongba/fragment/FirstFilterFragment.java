/*
 * Drives a drawer panel for filtering bills: a left grid picks an account subject, a right grid
 * picks a bill type, and one of four paged lists picks a single party or promotion item. The
 * screening lists and the first page of parties come from fragment arguments, while the three
 * promotion lists are fetched page by page from the network once the views are built. Choosing
 * account id "4", "8" or "7" trims the type grid and shows the matching promotion list, and any
 * other id shows the party list. The confirm button hands account id, bill type and item id to the
 * host's PayResultListener and closes the drawer.
 */
package com.belnevex.hudongba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.PartyListListener;
import app.api.service.BillListRequest;
import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.pay.PayResultListener;
import com.belnevex.hudongba.activity.pay.MyBillActivity;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.pro.hudongba.request.PromotionTypeListRequest;
import com.belnevex.pro.hudongba.entity.ProPartyBillEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner adapters read the fragment's list fields directly, so a new page appears only by
 * appending to that field and then calling notifyDataSetChanged on the matching adapter. Selection
 * state is kept in the string fields selectedAccountId, billType and selectedItemId, where "-1"
 * stands for no specific choice.
 */
public class FirstFilterFragment extends BaseFilterFragment implements View.OnClickListener {
    private static final String TAG = FirstFilterFragment.class.getSimpleName();

    /**
     * Both drawer views belong to the host activity's layout, not to this fragment's root view;
     * tv_sure closes drawerContent through drawerLayout after delivering the result.
     */
    private DrawerLayout drawerLayout;
    private LinearLayout drawerContent;
    private TextView tvReset;
    private TextView tvSure;
    private UpDownListView lvPartyList;
    private UpDownListView lvProPartyList;
    private UpDownListView lvCloud;
    private UpDownListView lvDistribution;
    private PartyListAdapter partyListAdapter;
    private ProPartyAdapter proPartyAdapter;
    private CloudAdapter cloudAdapter;
    private DistributionAdapter distributionAdapter;
    //所有默认为-1
    //被选中活动的ID
    private String selectedItemId = "-1";
    /**
     * The same FilterAdapter instance backs both gvBillProperty and gvPartyType, so a selection
     * made in one grid also shows in the other.
     */
    private FilterAdapter accountAdapter;
    //类型适配器
    private FilterAdapter typeAdapter;
    private ScrollGridView gvBillProperty;
    private ScrollGridView gvBillType;
    private ScrollGridView gvPartyType;
    private TextView tvChange;
    private LinearLayout layoutParty;
    private LinearLayout layoutProperty;
    /**
     * Assigned in onAttach and called exactly once per successful confirm with the account id,
     * bill type and item id.
     */
    public PayResultListener callback;
    private View rootView;

    /**
     * "0" means the server has no further party page; it starts from the arguments and is
     * overwritten by each party page response, and loadPartyList skips the request while it is
     * "0".
     */
    private String nextState;
    /**
     * The plain lists and the partyBill lists form two pairs; onChangeClick and setSelection swap
     * the adapters' source lists between the pairs depending on whether the party layout is shown.
     */
    private ArrayList<ScreeningEntity> billAccountList;
    private ArrayList<ScreeningEntity> billSourceList;// 所有类型筛选列表
    private ArrayList<ScreeningEntity> partyBillSourceList;
    private ArrayList<ScreeningEntity> partyBillAccountList;
    /**
     * Starts as the page passed in the arguments and only grows by appending later pages; the
     * three promotion lists below start empty in initViews and are filled the same way.
     */
    private ArrayList<PartyListEntity> partyList;
    private ArrayList<ProPartyBillEntity.DataListBean> proPartyList;
    private ArrayList<ProPartyBillEntity.DataListBean> cloudList;
    private ArrayList<ProPartyBillEntity.DataListBean> distributionList;
    //所有默认为-1
    //分账类型
    private String billType = "-1";

    private List<String> names = new ArrayList<>();
    /**
     * Holds the objectId of the chosen account entry; on confirm it is forced to "-1" whenever the
     * party layout is hidden.
     */
    private String selectedAccountId = "-1";//默认为-1

    /**
     * Recorded at the end of initViews and again on each confirm, so setSelection can restore the
     * layout state of the last confirmed filter and undo toggles that were never confirmed.
     */
    private int partyLayoutVisibility; // 左边活动列表显示状态

    //默认page为1
    private int partyPage = 1;
    /**
     * Each promotion counter holds the page last requested: load-more increments it before loading
     * and a failed response decrements it, so if the very first load fails the counter drops to 0
     * and the next load-more asks for page 1 again.
     */
    private int proPage = 1;
    private int cloudPage = 1;
    private int distributionPage = 1;


    /**
     * Reads every list before initViews runs because initViews hands them to the adapters. The
     * arguments must be present and the list values must be ArrayLists, or the casts fail.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_filter, container, false);

        billAccountList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("billAccountList");
        billSourceList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("billSourceList");
        partyBillSourceList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("partyBillSourceList");
        partyBillAccountList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("partyBillAccountList");
        partyList = (ArrayList<PartyListEntity>) getArguments().getSerializable("partyList");
        billType = getArguments().getString("billType");
        nextState = getArguments().getString("nextState");
        initViews();
        return rootView;
    }

    private void initViews() {
        // The promotion lists must exist before their requests are started, since the response
        // callbacks append into them. The callbacks also touch adapters and list views assigned
        // further down, so they must not run before this method finishes.
        proPartyList = new ArrayList<>();
        cloudList = new ArrayList<>();
        distributionList = new ArrayList<>();
        loadProPartyList();
        loadCloudList();
        loadDistributionList();
        // Looked up through the activity because the drawer wraps this fragment rather than being
        // part of its layout.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (LinearLayout) getActivity().findViewById(R.id.drawer_content);

        tvReset = (TextView) rootView.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(this);
        tvSure = (TextView) rootView.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        gvBillProperty = (ScrollGridView) rootView.findViewById(R.id.gv_bill_property);
        gvBillType = (ScrollGridView) rootView.findViewById(R.id.gv_bill_type);
        gvPartyType = (ScrollGridView) rootView.findViewById(R.id.gv_party_type);
        layoutParty = (LinearLayout) rootView.findViewById(R.id.layout_party);
        layoutProperty = (LinearLayout) rootView.findViewById(R.id.layout_property);
        LinearLayout layoutType = (LinearLayout) rootView.findViewById(R.id.layout_type);//分账类型
        tvChange = (TextView) rootView.findViewById(R.id.tv_change);
        lvPartyList = (UpDownListView) rootView.findViewById(R.id.lv_party_list);
        lvProPartyList = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list);
        lvCloud = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list_cloud);
        lvDistribution = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list_distribution);

        //左边分账主体。
        accountAdapter = new FilterAdapter();
        //右边分账类型
        typeAdapter = new FilterAdapter();
        // The account grid's display list is set once here; the type grid's display list is
        // instead derived from its source list by updateTypeVisibility, so its source must be set
        // before that call.
        accountAdapter.setSourceList(billAccountList);
        typeAdapter.setSourceList(billSourceList);
        accountAdapter.setDisplayList(billAccountList);
        // The bill type from the arguments is passed as the account key, so a billType of "0"
        // removes the "分销佣金" entries from the type grid and leaves the party list visible.
        updateTypeVisibility(billType);


        gvBillProperty.setAdapter(accountAdapter);
        gvPartyType.setAdapter(accountAdapter);
        gvBillType.setAdapter(typeAdapter);


        // Both account grids route to one handler because they share accountAdapter.
        gvBillProperty.setOnItemClickListener((adapterView, view, i, l) -> onAccountItemClick(adapterView, view, i, l));
        gvPartyType.setOnItemClickListener((adapterView, view, i, l) -> onAccountItemClick(adapterView, view, i, l));

        gvBillType.setOnItemClickListener((adapterView, view, i, l) -> onTypeClick(adapterView, view, i, l));
        proPartyAdapter = new ProPartyAdapter();
        lvProPartyList.setBaseAdapter(proPartyAdapter);
        // Increments first and then loads, so the request asks for the next page; the error
        // callbacks undo the increment.
        lvProPartyList.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                proPage++;
                loadProPartyList();
            }
        });

        cloudAdapter = new CloudAdapter();
        lvCloud.setBaseAdapter(cloudAdapter);
        lvCloud.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                cloudPage++;
                loadCloudList();
            }
        });
        distributionAdapter = new DistributionAdapter();
        lvDistribution.setBaseAdapter(distributionAdapter);
        lvDistribution.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
            @Override
            public void onRefresh() {
                distributionPage++;
                loadDistributionList();
            }
        });
        //加载活动列表

        partyListAdapter = new PartyListAdapter();

        lvPartyList.setBaseAdapter(partyListAdapter);

        // Unlike the promotion lists, the party counter is advanced inside loadPartyList itself.
        lvPartyList.setLoadMoreListener(() -> loadPartyList());


        // When the arguments already say no further page exists, the finished footer is shown at
        // once and load-more never triggers a request.
        if ("0".equals(nextState)) {
            lvPartyList.resetState();
            lvPartyList.showFooterFinished();
        }
        // With bill type "0" the panel opens in party mode with the type grid and the switch link
        // hidden, so the user cannot leave party mode.
        if (TextUtils.equals("0", billType)) {
            layoutParty.setVisibility(View.VISIBLE);
            layoutProperty.setVisibility(View.GONE);
            layoutType.setVisibility(View.GONE); // 进页面默认不显示"分账类型"
            tvChange.setVisibility(View.GONE);// 不需要切换其他账单的按钮
        }
        tvChange.setOnClickListener(view -> onChangeClick(view));
        // Captures the starting layout state so a later setSelection before any confirm restores
        // this same state.
        partyLayoutVisibility = layoutParty.getVisibility();
    }

    // 左边gridview的点击事件
    private void onAccountItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Every click, even on the account already chosen, moves all four item lists back to row 0
        // before the account check.
        proPartyAdapter.setSelectedPosition(0);
        cloudAdapter.setSelectedPosition(0);
        distributionAdapter.setSelectedPosition(0);
        partyListAdapter.setSelectedPosition(0);
        // The clicked position indexes billAccountList, regardless of which source list the
        // adapter was last given.
        ScreeningEntity object = billAccountList.get(i);
        // Only a different account refilters the type grid; clicking the current account leaves
        // the type selection as it was.
        if (!TextUtils.equals(selectedAccountId, object.objectId)) {
            accountAdapter.setSelectedPosition(i);
            selectedAccountId = object.objectId;

            if (layoutParty.getVisibility() == View.GONE) {
                updateTypeVisibility(selectedAccountId);
            } else {
                updateTypeVisibility(selectedAccountId);
            }
        }
    }

    // 右边gridview的点击事件
    private void onTypeClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes the filtered display list, so it matches the row the user sees, and
        // billType takes effect without waiting for confirm.
        typeAdapter.setSelectedPosition(position);
        ScreeningEntity object = typeAdapter.getDisplayList().get(position);
        billType = object.objectId;
    }

    /**
     * Toggles between the plain screening lists and the party-bill lists, resetting every
     * selection to row 0 first so no stale position survives the swap.
     */
    private void onChangeClick(View view) {
        accountAdapter.setSelectedPosition(0);
        // Reads row 0 of the current display list; an empty list yields "-1".
        selectedAccountId = accountAdapter.getSelectedObjectId();
        partyListAdapter.setSelectedPosition(0);
        proPartyAdapter.setSelectedPosition(0);
        cloudAdapter.setSelectedPosition(0);
        distributionAdapter.setSelectedPosition(0);

        // Hidden party layout means plain mode, so this branch switches into party mode and shows
        // both the party and property layouts.
        if (layoutParty.getVisibility() == View.GONE) {
            accountAdapter.setSourceList(partyBillAccountList);
            typeAdapter.setSourceList(partyBillSourceList);

            // Refilters with the row-0 id so the type grid and visible item list match the reset
            // account selection.
            updateTypeVisibility(selectedAccountId);
            layoutParty.setVisibility(View.VISIBLE);
            tvChange.setText("切换至普通账单查询 >");

            layoutProperty.setVisibility(View.VISIBLE);
        } else {
            accountAdapter.setSourceList(billAccountList);
            typeAdapter.setSourceList(billSourceList);
            // "-1" is none of "4", "8", "7" or "0", so the full type list is shown and the party
            // list becomes the visible item list.
            updateTypeVisibility("-1");

            tvChange.setText("切换至活动账单查询 >");
            layoutParty.setVisibility(View.GONE);
            layoutProperty.setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies a previous filter: the account row is matched by objectId in billAccountList, the
     * item row by id in the list chosen by the account id, and the type row by objectId in the
     * refiltered display list. selectedAccountId must not be null because equals is called on it.
     * Any id with no match leaves that adapter's selection unchanged.
     */
    public void setSelection(String billType, String selectedAccountId, String selectedPartyId) {
        this.billType = billType;
        this.selectedAccountId = selectedAccountId;
        for (int i = 0; i < billAccountList.size(); i++) {
            if (TextUtils.equals(billAccountList.get(i).objectId, selectedAccountId)) {
                accountAdapter.setSelectedPosition(i);
                break;
            }
        }
        // Ids "4", "8" and "7" select among the promotion lists, matched by getDataId; any other
        // id falls through to the party list, matched by partyId.
        if (selectedAccountId.equals("4")) {
            for (int i = 0; i < proPartyList.size(); i++) {
                if (TextUtils.equals(selectedPartyId, proPartyList.get(i).getDataId())) {
                    proPartyAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else if (selectedAccountId.equals("8")) {
            for (int i = 0; i < cloudList.size(); i++) {
                if (TextUtils.equals(selectedPartyId, cloudList.get(i).getDataId())) {
                    cloudAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else if (selectedAccountId.equals("7")) {
            for (int i = 0; i < distributionList.size(); i++) {
                if (TextUtils.equals(selectedPartyId, distributionList.get(i).getDataId())) {
                    distributionAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < partyList.size(); i++) {
                if (TextUtils.equals(selectedPartyId, partyList.get(i).partyId)) {
                    partyListAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }

        // Restores the party layout state recorded at the last confirm, then rebuilds the adapters
        // for that mode.
        layoutParty.setVisibility(partyLayoutVisibility);
        if (partyLayoutVisibility == View.GONE) {
            accountAdapter.setSourceList(billAccountList);
            typeAdapter.setSourceList(billSourceList);
            updateTypeVisibility(selectedAccountId);

            tvChange.setText("切换至活动账单查询 >");
            layoutParty.setVisibility(View.GONE);
            layoutProperty.setVisibility(View.GONE);
        } else {
            accountAdapter.setSourceList(partyBillAccountList);
            typeAdapter.setSourceList(partyBillSourceList);
            updateTypeVisibility(selectedAccountId);
            layoutParty.setVisibility(View.VISIBLE);

            tvChange.setText("切换至普通账单查询 >");

            layoutProperty.setVisibility(View.VISIBLE);
        }
        // Must run after updateTypeVisibility, which resets the type selection to row 0; matching
        // here then moves it to the saved billType, or leaves row 0 if the type is no longer
        // listed.
        for (int i = 0; i < typeAdapter.getDisplayList().size(); i++) {
            if (TextUtils.equals(billType, typeAdapter.getDisplayList().get(i).objectId)) {
                typeAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Rebuilds the type grid's display list from its source list and shows the single item list
     * that matches the account id. Example: with source names 全部, 活动退款, 分销佣金, id "7" displays 全部
     * and 分销佣金, id "4" displays only 全部, and id "0" displays 全部 and 活动退款.
     */
    private void updateTypeVisibility(String selectedAccountId) {
        if (!"4".equals(selectedAccountId) && !"8".equals(selectedAccountId)
                && !"7".equals(selectedAccountId)) {
            // Works on a copy so the source list is never shrunk and later calls can filter it
            // again from scratch.
            ArrayList<ScreeningEntity> displayList = new ArrayList<>();
            displayList.addAll(typeAdapter.getSourceList());
            if ("0".equals(selectedAccountId)) {
                for (int i = 0; i < displayList.size(); i++) {
                    if (displayList.get(i).objectName.contains("分销佣金")) {
                        // The index is stepped back after removal because the next entry shifts
                        // into slot i and would otherwise be skipped.
                        displayList.remove(i--);
                    }
                }
                for (int i = 0; i < displayList.size(); i++) {
                    if (displayList.get(i).objectName.contains("分销佣金手续费")) {
                        displayList.remove(i);
                    }
                }
            }
            typeAdapter.setDisplayList(displayList);

            // The type selection resets to row 0 because the old position may be past the end of
            // the shorter list.
            typeAdapter.setSelectedPosition(0);
            // Null checks let this run even when a list view field has not been assigned.
            if (lvProPartyList != null)
                lvProPartyList.setVisibility(View.GONE);
            if (lvPartyList != null)
                lvPartyList.setVisibility(View.VISIBLE);
            if (lvCloud != null)
                lvCloud.setVisibility(View.GONE);
            if (lvDistribution != null)
                lvDistribution.setVisibility(View.GONE);
        } else {
            // For ids "4", "8" and "7" every "活动退款" entry is removed.
            ArrayList<ScreeningEntity> displayList = new ArrayList<>();
            displayList.addAll(typeAdapter.getSourceList());
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).objectName.contains("活动退款")) {
                    displayList.remove(i--);
                }
            }
            // Only "4" and "8" also lose the "分销佣金" entries; "7" keeps them.
            if ("4".equals(selectedAccountId) || "8".equals(selectedAccountId)) {
                for (int i = 0; i < displayList.size(); i++) {
                    if (displayList.get(i).objectName.contains("分销佣金")) {
                        displayList.remove(i--);
                    }
                }
                for (int i = 0; i < displayList.size(); i++) {
                    if (displayList.get(i).objectName.contains("分销佣金手续费")) {
                        displayList.remove(i);
                    }
                }
            }

            typeAdapter.setDisplayList(displayList);
            typeAdapter.setSelectedPosition(0);

            // Exactly one of the four item lists ends up visible, chosen by the id; tv_sure later
            // relies on that visibility to decide which list supplies the item id.
            if ("4".equals(selectedAccountId)) {
                if (lvProPartyList != null)
                    lvProPartyList.setVisibility(View.VISIBLE);
                if (lvPartyList != null)
                    lvPartyList.setVisibility(View.GONE);
                if (lvCloud != null)
                    lvCloud.setVisibility(View.GONE);
                if (lvDistribution != null)
                    lvDistribution.setVisibility(View.GONE);
            }
            if ("8".equals(selectedAccountId)) {
                if (lvProPartyList != null)
                    lvProPartyList.setVisibility(View.GONE);
                if (lvPartyList != null)
                    lvPartyList.setVisibility(View.GONE);
                if (lvCloud != null)
                    lvCloud.setVisibility(View.VISIBLE);
                if (lvDistribution != null)
                    lvDistribution.setVisibility(View.GONE);
            }
            if ("7".equals(selectedAccountId)) {
                if (lvProPartyList != null)
                    lvProPartyList.setVisibility(View.GONE);
                if (lvPartyList != null)
                    lvPartyList.setVisibility(View.GONE);
                if (lvCloud != null)
                    lvCloud.setVisibility(View.GONE);
                if (lvDistribution != null)
                    lvDistribution.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the next party page unless nextState is "0". The counter is pre-incremented for the
     * request: with partyPage at 1, page "2" is requested, and a failure drops the counter back to
     * 1 so the same page is asked for again.
     */
    private void loadPartyList() {
        if ("0".equals(nextState)) {
            lvPartyList.resetState();
            lvPartyList.showFooterFinished();
        } else {
            new BillListRequest().requestBillList(++partyPage + "", "-1", new PartyListListener() {
                @Override
                public void onPartyListLoaded(String nextState, List<ScreeningEntity> billAccountList, List<ScreeningEntity> billSourceList, List<PartyListEntity> partyList) {
                    // The fresh nextState is stored so that a later load-more stops at the last
                    // page.
                    FirstFilterFragment.this.nextState = nextState;
                    // Only the party list from the response is used; the account and source lists
                    // it also returns are ignored.
                    FirstFilterFragment.this.partyList.addAll(partyList);
                    partyListAdapter.notifyDataSetChanged();
                    lvPartyList.resetState();
                    if ("0".equals(nextState)) {
                        lvPartyList.resetState();
                        lvPartyList.showFooterFinished();
                    }
                }

                @Override
                public void onNetError(String msg) {
                    // Undoes the pre-increment and clears the loading state so the user can retry.
                    partyPage--;
                    lvPartyList.resetState();
                }

                @Override
                public void onDataError(ResultErrorEntity errorData) {
                    partyPage--;
                    lvPartyList.resetState();
                }

                @Override
                public void onBeginConnect() {

                }
            });
        }
    }

    /**
     * Row selection for the party list; row 0 is the "all" entry and is selected by default.
     */
    private class PartyListAdapter extends BaseAdapter {
        private int selected = 0;

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        /**
         * Throws on an empty list; tv_sure checks the list size before calling this.
         */
        public String getSelectedId() {
            return partyList.get(selected).partyId;
        }

        @Override
        public int getCount() {
            return partyList.size();
        }

        @Override
        public Object getItem(int position) {
            return partyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their looked-up child views in a ViewHolder tag; each bind refreshes
         * the check icon and replaces the click listener so it carries the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == selected) {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            viewHolder.title.setText(partyList.get(position).partyTitle);
            convertView.setOnClickListener(v -> onItemClick(position, v));
            return convertView;
        }

        /**
         * Logs one of two statistics events depending on whether row 0 was chosen and whether
         * MyBillActivity.pageType is 6, then records the choice. selectedItemId is set here too,
         * but tv_sure reads the id again through getSelectedId.
         */
        private void onItemClick(int position, View v) {
            if (position == 0) {//全部
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_all");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_all");
                }
            } else {
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_one");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_one");
                }
            }
            selected = position;
            selectedItemId = partyList.get(position).partyId;
            notifyDataSetChanged();
        }

    }

    /**
     * Holds the full list in sourceList and the filtered list the grid shows in displayList;
     * count, items and selection all refer to displayList.
     */
    private class FilterAdapter extends BaseAdapter {
        private int selected = 0;
        private ArrayList<ScreeningEntity> sourceList = new ArrayList<>();
        private ArrayList<ScreeningEntity> displayList = new ArrayList<>();

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selected;
        }

        /**
         * Does not notify the grid; callers follow it with setSelectedPosition, which does.
         */
        public void setDisplayList(ArrayList<ScreeningEntity> displayList) {
            this.displayList = displayList;
        }

        public ArrayList<ScreeningEntity> getDisplayList() {
            return this.displayList;
        }

        /**
         * The "-1" fallback keeps an empty grid from throwing and maps to the "no choice" value
         * used elsewhere.
         */
        public String getSelectedObjectId() {
            if (displayList.size() <= 0) {
                return "-1";
            }
            return displayList.get(selected).objectId;
        }

        /**
         * Changes only the source; the grid shows nothing new until updateTypeVisibility rebuilds
         * the display list from it.
         */
        public void setSourceList(ArrayList<ScreeningEntity> sourceList) {
            this.sourceList = sourceList;
        }

        public ArrayList<ScreeningEntity> getSourceList() {
            return this.sourceList;
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row each call and colours it as selected or normal from the selected
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gv_filter_fragment, null);
            TextView filter = (TextView) convertView.findViewById(R.id.tv_filter);
            if (position == selected) {
                filter.setBackgroundResource(R.drawable.iv_allparty_check_down);
                filter.setTextColor(getActivity().getResources().getColor(R.color.color_0099e9));
            } else {
                filter.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                filter.setTextColor(getActivity().getResources().getColor(R.color.theme_color_one));
            }
            filter.setText(displayList.get(position).objectName);
            return convertView;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PayResultListener, or this cast throws.
        callback = (PayResultListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // Reset returns every selection to row 0 and shows the full type list with the
                // party list, without leaving the current mode or closing the drawer.
                partyListAdapter.setSelectedPosition(0);
                accountAdapter.setSelectedPosition(0);
                proPartyAdapter.setSelectedPosition(0);
                cloudAdapter.setSelectedPosition(0);
                distributionAdapter.setSelectedPosition(0);

                // Takes row 0's id from the account display list, or "-1" if it is empty.
                selectedAccountId = accountAdapter.getSelectedObjectId();
                if (layoutParty.getVisibility() == View.GONE) {
                    updateTypeVisibility("-1");
                } else {
                    updateTypeVisibility("-1");
                }
                break;
            case R.id.tv_sure:
                // 再次记录左边view的状态
                partyLayoutVisibility = layoutParty.getVisibility();

                // The event name depends only on MyBillActivity.pageType being 6 or not.
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_sure");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_sure");
                }

                // The account is read from the grid here, since clicks only update the field when
                // the account changes.
                selectedAccountId = accountAdapter.getSelectedObjectId();

                // 如果billType不为0， 则详细类型从gridview中取值
                if (!TextUtils.equals("0", billType)) {
                    // A billType of "0" is kept as is; any other value is replaced by the type
                    // grid's current row, or "-1" for an empty grid.
                    billType = typeAdapter.getSelectedObjectId();
                }

                // 获取具体活动的id
                if (lvPartyList.getVisibility() == View.VISIBLE) {

                    // With no parties in party mode the confirm is refused and the drawer stays
                    // open; in plain mode an empty list just means "-1".
                    if (partyList.size() == 0) {
                        if (layoutParty.getVisibility() != View.GONE) {
                            ToastUtils.showToast(getActivity(), "当前没有可筛选的活动");
                            return;
                        }
                        selectedItemId = "-1";
                    } else {
                        selectedItemId = partyListAdapter.getSelectedId();
                    }
                } else if (lvProPartyList.getVisibility() == View.VISIBLE) {
                    // Each promotion list is checked for emptiness before getSelectedId, which
                    // would otherwise index an empty list.
                    if (proPartyList.size() == 0) {
                        ToastUtils.showToast(getActivity(), "当前没有可筛选的活动");
                        return;
                    }
                    selectedItemId = proPartyAdapter.getSelectedId();
                } else if (lvCloud.getVisibility() == View.VISIBLE) {
                    if (cloudList.size() == 0) {
                        ToastUtils.showToast(getActivity(), "当前没有可筛选的活动");
                        return;
                    }
                    selectedItemId = cloudAdapter.getSelectedId();
                } else if (lvDistribution.getVisibility() == View.VISIBLE) {
                    if (distributionList.size() == 0) {
                        ToastUtils.showToast(getActivity(), "当前没有可筛选的活动");
                        return;
                    }
                    selectedItemId = distributionAdapter.getSelectedId();
                }

                // 如果左侧活动列表隐藏, 则查询全部
                if (layoutParty.getVisibility() == View.GONE) {
                    // In plain mode the account filter is always dropped to "-1", whatever the
                    // grid shows.
                    selectedAccountId = "-1";
                }
                // The result goes out before the drawer closes; an early return above skips both.
                callback.onResult(selectedAccountId, billType, selectedItemId);
                drawerLayout.closeDrawer(drawerContent);
                break;
            default:
                break;
        }
    }

    /**
     * Same selection and row pattern as the party adapter, backed by proPartyList and reading
     * getDataId and getTitle.
     */
    private class ProPartyAdapter extends BaseAdapter {
        private int selected = 0;

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        /**
         * Throws on an empty list; tv_sure checks proPartyList's size before calling this.
         */
        public String getSelectedId() {
            return proPartyList.get(selected).getDataId();
        }

        @Override
        public int getCount() {
            return proPartyList == null ? 0 : proPartyList.size();
        }

        @Override
        public Object getItem(int position) {
            return proPartyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == selected) {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            viewHolder.title.setText(proPartyList.get(position).getTitle());

            convertView.setOnClickListener(v -> onItemClick(position, v));
            return convertView;
        }

        private void onItemClick(int position, View v) {
            if (position == 0) {//全部
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_all");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_all");
                }
            } else {
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_one");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_one");
                }
            }
            selected = position;
            selectedItemId = proPartyList.get(position).getDataId();
            notifyDataSetChanged();
        }

    }

    /**
     * Requests page proPage with type "4" and appends the parsed entries. Each response clears the
     * loading state, and a hasNextPage of "0" shows the finished footer so no further pages are
     * requested.
     */
    private void loadProPartyList() {
        new PromotionTypeListRequest().loadPromotionTypeList(proPage, "4", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String errorData) {
                proPage--;
                lvProPartyList.resetState();

            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                LogUtil.log(TAG, "onDataError" + "-2526" + CommonUtils.toJson(errorData));
                proPage--;
                lvProPartyList.resetState();
            }

            @Override
            public void onComplete(String rspData) {
                super.onComplete(rspData);
                LogUtil.log(TAG, "onComplete" + "-2526" + rspData);
                Gson gson = new Gson();
                // The raw response string is parsed with Gson into ProPartyBillEntity.
                ProPartyBillEntity result = gson.fromJson(rspData, ProPartyBillEntity.class);

                // A missing data list is treated as an empty page, so the adapter is still
                // refreshed and the loading state still cleared.
                if (result.getDataList() != null) {
                    proPartyList.addAll(result.getDataList());
                }

                proPartyAdapter.notifyDataSetChanged();
                lvProPartyList.resetState();

                if ("0".equals(result.getHasNextPage())) {
                    lvProPartyList.resetState();
                    lvProPartyList.showFooterFinished();
                }
            }
        });
    }

    /**
     * Same flow as loadProPartyList, but uses type "8", cloudPage, cloudList and lvCloud.
     */
    private void loadCloudList() {
        new PromotionTypeListRequest().loadPromotionTypeList(cloudPage, "8", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String errorData) {
                cloudPage--;
                lvCloud.resetState();

            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                LogUtil.log(TAG, "onDataError" + "-2526" + CommonUtils.toJson(errorData));
                cloudPage--;
                lvCloud.resetState();
            }

            @Override
            public void onComplete(String rspData) {
                super.onComplete(rspData);
                LogUtil.log(TAG, "onComplete" + "-2526" + rspData);
                Gson gson = new Gson();
                ProPartyBillEntity result = gson.fromJson(rspData, ProPartyBillEntity.class);

                if (result.getDataList() != null) {
                    cloudList.addAll(result.getDataList());
                }

                cloudAdapter.notifyDataSetChanged();
                lvCloud.resetState();

                if ("0".equals(result.getHasNextPage())) {
                    lvCloud.resetState();
                    lvCloud.showFooterFinished();
                }
            }
        });
    }

    /**
     * Same flow as loadProPartyList, but uses type "7", distributionPage, distributionList and
     * lvDistribution.
     */
    private void loadDistributionList() {
        new PromotionTypeListRequest().loadPromotionTypeList(distributionPage, "7", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String errorData) {
                distributionPage--;
                lvDistribution.resetState();

            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                LogUtil.log(TAG, "onDataError" + "-2526" + CommonUtils.toJson(errorData));
                distributionPage--;
                lvDistribution.resetState();
            }

            @Override
            public void onComplete(String rspData) {
                super.onComplete(rspData);
                LogUtil.log(TAG, "onComplete" + "-2526" + rspData);
                Gson gson = new Gson();
                ProPartyBillEntity result = gson.fromJson(rspData, ProPartyBillEntity.class);

                if (result.getDataList() != null) {
                    distributionList.addAll(result.getDataList());
                }

                distributionAdapter.notifyDataSetChanged();
                lvDistribution.resetState();

                if ("0".equals(result.getHasNextPage())) {
                    lvDistribution.resetState();
                    lvDistribution.showFooterFinished();
                }
            }
        });
    }


    /**
     * Caches a row's title and icon views in the view tag so a recycled row needs no fresh
     * findViewById lookups; all four list adapters share it.
     */
    static class ViewHolder {
        TextView title;
        ImageView icon;
    }

    /**
     * Mirrors ProPartyAdapter for cloudList; getSelectedId throws on an empty list, so tv_sure
     * checks the size first.
     */
    private class CloudAdapter extends BaseAdapter {
        private int selected = 0;

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return cloudList.get(selected).getDataId();
        }

        @Override
        public int getCount() {
            return cloudList == null ? 0 : cloudList.size();
        }

        @Override
        public Object getItem(int position) {
            return cloudList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == selected) {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            viewHolder.title.setText(cloudList.get(position).getTitle());
            convertView.setOnClickListener(v -> onItemClick(position, v));
            return convertView;
        }

        private void onItemClick(int position, View v) {
            if (position == 0) {//全部
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_all");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_all");
                }
            } else {
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_one");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_one");
                }
            }
            selected = position;
            selectedItemId = cloudList.get(position).getDataId();
            notifyDataSetChanged();
        }

    }

    /**
     * Mirrors ProPartyAdapter for distributionList; getSelectedId throws on an empty list, so
     * tv_sure checks the size first.
     */
    private class DistributionAdapter extends BaseAdapter {
        private int selected = 0;

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return distributionList.get(selected).getDataId();
        }

        @Override
        public int getCount() {
            return distributionList == null ? 0 : distributionList.size();
        }

        @Override
        public Object getItem(int position) {
            return distributionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == selected) {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            viewHolder.title.setText(distributionList.get(position).getTitle());
            convertView.setOnClickListener(v -> onItemClick(position, v));
            return convertView;
        }

        private void onItemClick(int position, View v) {
            if (position == 0) {//全部
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_all");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_all");
                }
            } else {
                if (MyBillActivity.pageType == 6) {
                    StatisticsUtils.onEvent("party_income_pending_filt_one");
                } else {
                    StatisticsUtils.onEvent("sponsor_income_account_pending_bill_choice_one");
                }
            }
            selected = position;
            selectedItemId = distributionList.get(position).getDataId();
            notifyDataSetChanged();
        }

    }
}
