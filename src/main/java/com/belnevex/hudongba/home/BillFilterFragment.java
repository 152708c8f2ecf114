/*
 * Drives a filter drawer for a bill list in which the user picks an account (bill property), a
 * bill source type and one party, then hands the three ids to the host activity through
 * PayResultListener.onResult and closes the drawer. The choices arrive as serialized lists in the
 * fragment arguments, while three further party lists are paged in with PromotionTypeListRequest
 * for account ids "4", "8" and "7". updateFilterByType ties these pieces together: the chosen
 * account id decides which source types are offered and which of the four party lists is visible.
 * A switch link toggles between the ordinary bill lists and the party-bill lists, and
 * restoreSelection replays an earlier result using the panel visibility saved when that result was
 * confirmed.
 */
package com.belnevex.hudongba.home;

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

import app.api.service.BillListRequest;
import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.pay.MyBillActivity;
import com.belnevex.hudongba.activity.pay.PayResultListener;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.pro.hudongba.entity.ProPartyBillEntity;
import com.belnevex.pro.hudongba.request.PromotionTypeListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the reset and confirm buttons; grid clicks go through
 * lambdas and party rows through per-row listeners set in each adapter's getView.
 */
public class BillFilterFragment extends BaseFilterFragment implements View.OnClickListener {
    static final String TAG = "h";
    /**
     * When this is "0" the ordinary party list has no further page, so load-more only shows the
     * finished footer.
     */
    String nextState;
    /**
     * Ordinary party list from the arguments; PartyAdapter reads it directly and restoreSelection
     * matches against its partyId values.
     */
    ArrayList<PartyListEntity> partyList;
    UpDownListView partyListView, proPartyListView;
    /**
     * One list per account id: "4" for proPartyList, "8" for cloudPartyBills and "7" for
     * distributionBills. Each backs its own adapter and list view, and initViews creates all three
     * before their first page request starts.
     */
    ArrayList<ProPartyBillEntity.DataListBean> proPartyList, cloudPartyBills, distributionBills;
    private ScrollGridView billTypeGrid, partyTypeGrid, propertyGrid;
    ProPartyAdapter proPartyAdapter;
    PartyAdapter partyAdapter;
    CloudAdapter cloudAdapter;
    DistributionAdapter distributionAdapter;
    private TextView switchText;

    UpDownListView cloudPartyList, distributionPartyList;

    /**
     * Assigned in onAttach; receives the confirmed account, bill type and party ids.
     */
    public PayResultListener billActivity;

    private View rootView;
    /**
     * accountAdapter feeds both the property grid and the party-type grid, so one selection shows
     * in both; sourceAdapter feeds the bill-type grid.
     */
    private FilterAdapter accountAdapter, sourceAdapter;

    private List<String> pendingNames = new ArrayList<String>();
    /**
     * "-1" serves throughout as the no-filter id; onCreateView overwrites billType with the value
     * from the arguments.
     */
    private String billType = "-1", selectedAccountId = "-1", selectedPartyId = "-1";
    /**
     * Counts pages of the ordinary party list and is pre-incremented before each load-more
     * request, so the first such request asks for page 2.
     */
    int pageIndex = 1;
    /**
     * Page numbers passed to the three promotion-type requests, one per account id.
     */
    int proPage = 1, cloudPage = 1, distributionPage = 1;
    /**
     * The visibility of partyLayout acts as the mode flag: VISIBLE means party-bill mode and GONE
     * means ordinary mode. The switch, reset, confirm and restore code all branch on it.
     */
    private LinearLayout partyLayout, propertyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because initViews looks up every widget from rootView. Every filter list
        // and the starting bill type come from the arguments, which must be present.
        rootView = inflater.inflate(R.layout.fragment_first_filter, container, false);

        billAccountList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("billAccountList");
        billSourceList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("billSourceList");
        partyBillSourceList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("partyBillSourceList");
        partyBillAccountList = (ArrayList<ScreeningEntity>) getArguments().getSerializable("partyBillAccountList");
        partyList = (ArrayList<PartyListEntity>) getArguments().getSerializable("partyList");
        // A bill type of "0" opens the party-only layout in initViews and is kept unchanged by
        // sureFilter.
        billType = getArguments().getString("billType");
        nextState = getArguments().getString("nextState");
        initViews();
        return rootView;
    }

    private ArrayList<ScreeningEntity> billAccountList, billSourceList;

    private ArrayList<ScreeningEntity> partyBillSourceList, partyBillAccountList;

    private DrawerLayout drawerLayout;
    private LinearLayout drawerContent;
    private TextView resetView, sureView;

    /**
     * Order matters here. The lists the adapters read are created first and the views are located
     * next. Only then are the adapters bound and updateFilterByType run, because that method
     * toggles the list views found above. The drawer and its content view come from the host
     * activity's layout, not from this fragment's.
     */
    private void initViews() {
        proPartyList = new ArrayList<>();
        cloudPartyBills = new ArrayList<>();
        distributionBills = new ArrayList<>();

        // Each call starts the first page request for its account id using the current page
        // counter.
        loadProParties();
        loadCloudParties();
        loadDistributionParties();

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (LinearLayout) getActivity().findViewById(R.id.drawer_content);
        resetView = (TextView) rootView.findViewById(R.id.tv_reset);
        resetView.setOnClickListener(this);
        sureView = (TextView) rootView.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);
        // 账单性质
        propertyGrid = (ScrollGridView) rootView.findViewById(R.id.gv_bill_property);
        // 账单类型
        billTypeGrid = (ScrollGridView) rootView.findViewById(R.id.gv_bill_type);
        // 活动类型
        partyTypeGrid = (ScrollGridView) rootView.findViewById(R.id.gv_party_type);
        partyLayout = (LinearLayout) rootView.findViewById(R.id.layout_party);
        propertyLayout = (LinearLayout) rootView.findViewById(R.id.layout_property);
        LinearLayout type = (LinearLayout) rootView.findViewById(R.id.layout_type);
        switchText = (TextView) rootView.findViewById(R.id.tv_change);
        partyListView = (UpDownListView) rootView.findViewById(R.id.lv_party_list);
        proPartyListView = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list);
        cloudPartyList = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list_cloud);
        distributionPartyList = (UpDownListView) rootView.findViewById(R.id.lv_pro_party_list_distribution);

        accountAdapter = new FilterAdapter();
        sourceAdapter = new FilterAdapter();
        // Account choices start from the ordinary lists. The account adapter's shown items are set
        // only here, while the source adapter's shown items are always derived by
        // updateFilterByType from its full list.
        accountAdapter.setAllItems(billAccountList);
        sourceAdapter.setAllItems(billSourceList);
        accountAdapter.setFilteredItems(billAccountList);
        // Filters the source types for the starting bill type and shows the matching party list;
        // the source selection is reset to the first entry.
        updateFilterByType(billType);

        propertyGrid.setAdapter(accountAdapter);
        partyTypeGrid.setAdapter(accountAdapter);
        billTypeGrid.setAdapter(sourceAdapter);

        propertyGrid.setOnItemClickListener((adapterView, view, i, l) -> onBillItemClick(adapterView, view, i, l));
        partyTypeGrid.setOnItemClickListener((adapterView, view, i, l) -> onBillItemClick(adapterView, view, i, l));

        billTypeGrid.setOnItemClickListener((adapterView, view, i, l) -> onBillTypeItemClick(adapterView, view, i, l));

        proPartyAdapter = new ProPartyAdapter();
        proPartyListView.setBaseAdapter(proPartyAdapter);
        proPartyListView.setLoadMoreListener(new FirstRefreshListener(this));

        cloudAdapter = new CloudAdapter();
        cloudPartyList.setBaseAdapter(cloudAdapter);
        cloudPartyList.setLoadMoreListener(new SecondRefreshListener(this));

        distributionAdapter = new DistributionAdapter();
        distributionPartyList.setBaseAdapter(distributionAdapter);
        distributionPartyList.setLoadMoreListener(new ThirdRefreshListener(this));
        partyAdapter = new PartyAdapter();
        partyListView.setBaseAdapter(partyAdapter);

        // The ordinary party list pages through loadMoreParties, which checks nextState before
        // asking for more.
        partyListView.setLoadMoreListener((UpDownListView.LoadMoreListener) () -> loadMoreParties());

        // The server reported no next page, so the footer shows as finished from the start.
        if ("0".equals(nextState)) {
            partyListView.resetFooter();
            partyListView.showFooterFinished();
        }
        // Bill type "0" opens straight into party mode: the party panel is shown and the property
        // grid, the type block and the switch link are hidden, which leaves the user no way to
        // switch back.
        if (TextUtils.equals("0", billType)) {
            partyLayout.setVisibility(View.VISIBLE);
            propertyLayout.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            switchText.setVisibility(View.GONE);
        }

        switchText.setOnClickListener(view -> onSwitchClick(view));
        // Captured after the layout has settled, so restoreSelection has a visibility to return to
        // even before the first confirm.
        savedPartyVisibility = partyLayout.getVisibility();
    }

    /**
     * Choosing an account resets every party list to its first row. Only when the account id
     * actually changes does it mark the account and recompute the source types and the visible
     * party list for it. For example, tapping an entry with objectId "8" while "-1" is selected
     * hides the ordinary list, shows the cloud list and drops the sources whose names mention
     * refunds or commissions. Both visibility branches make the same call.
     */
    private void onBillItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        proPartyAdapter.setSelectedIndex(0);
        cloudAdapter.setSelectedIndex(0);
        distributionAdapter.setSelectedIndex(0);
        partyAdapter.setSelectedIndex(0);

        // The entity is looked up in billAccountList by grid position.
        ScreeningEntity screeningEntity = billAccountList.get(i);
        if (!TextUtils.equals(selectedAccountId, screeningEntity.objectId)) {
            accountAdapter.setSelectedIndex(i);
            selectedAccountId = screeningEntity.objectId;
            if (partyLayout.getVisibility() == View.GONE) {
                updateFilterByType(selectedAccountId);
            } else {
                updateFilterByType(selectedAccountId);
            }
        }
    }

    /**
     * The bill type id is read from the filtered items, because grid positions match the filtered
     * list rather than the full one.
     */
    private void onBillTypeItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        sourceAdapter.setSelectedIndex(i);
        billType = sourceAdapter.getFilteredItems().get(i).objectId;
    }

    /**
     * Resets the selection to the first account and the first party rows, then toggles the mode.
     * Entering party mode swaps both adapters to the party-bill lists and shows the party and
     * property panels. Leaving it restores the ordinary lists and clears the source filter with
     * "-1". setAllItems must run before updateFilterByType because the filter copies the adapter's
     * full list.
     */
    private void onSwitchClick(View view) {
        accountAdapter.setSelectedIndex(0);
        // Read after the reset, so this is the id of the first shown account, or "-1" when the
        // shown list is empty.
        selectedAccountId = accountAdapter.getSelectedId();
        partyAdapter.setSelectedIndex(0);
        proPartyAdapter.setSelectedIndex(0);
        cloudAdapter.setSelectedIndex(0);
        distributionAdapter.setSelectedIndex(0);
        if (partyLayout.getVisibility() == View.GONE) {
            accountAdapter.setAllItems(partyBillAccountList);
            sourceAdapter.setAllItems(partyBillSourceList);
            updateFilterByType(selectedAccountId);
            partyLayout.setVisibility(View.VISIBLE);
            switchText.setText("切换至普通账单查询 >");
            propertyLayout.setVisibility(View.VISIBLE);
        } else {
            accountAdapter.setAllItems(billAccountList);
            sourceAdapter.setAllItems(billSourceList);
            updateFilterByType("-1");
            switchText.setText("切换至活动账单查询 >");
            partyLayout.setVisibility(View.GONE);
            propertyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility of the party panel when the filter was last confirmed, or when the view was
     * built; restoreSelection puts the panel back to this state.
     */
    private int savedPartyVisibility;

    /**
     * Replays an earlier result on a view that is already built. It marks the account whose
     * objectId matches, then marks the party row in the list that belongs to that account id. Next
     * it restores the panel mode from savedPartyVisibility and finally marks the source type.
     * acountId must not be null, since equals is called on it. An id with no match leaves that
     * adapter's selection unchanged.
     */
    public void restoreSelection(String billType, String acountId, String partyId) {
        this.billType = billType;
        this.selectedAccountId = acountId;

        for (int i = 0; i < billAccountList.size(); i++) {
            ScreeningEntity filter = billAccountList.get(i);
            if (TextUtils.equals(filter.objectId, acountId)) {
                accountAdapter.setSelectedIndex(i);
                break;
            }
        }

        // Account ids "4", "8" and "7" each own a promotion list matched by getDataId; any other
        // id searches the ordinary partyList by partyId.
        if (acountId.equals("4")) {
            for (int j = 0; j < proPartyList.size(); j++) {
                ProPartyBillEntity.DataListBean filter = proPartyList.get(j);
                if (TextUtils.equals(partyId, filter.getDataId())) {
                    proPartyAdapter.setSelectedIndex(j);
                    break;
                }
            }
        } else if (acountId.equals("8")) {
            for (int j = 0; j < cloudPartyBills.size(); j++) {
                ProPartyBillEntity.DataListBean filter = cloudPartyBills.get(j);
                if (TextUtils.equals(partyId, filter.getDataId())) {
                    cloudAdapter.setSelectedIndex(j);
                    break;
                }
            }

        } else if (acountId.equals("7")) {
            for (int j = 0; j < distributionBills.size(); j++) {
                ProPartyBillEntity.DataListBean filter = distributionBills.get(j);
                if (TextUtils.equals(partyId, filter.getDataId())) {
                    distributionAdapter.setSelectedIndex(j);
                    break;
                }
            }
        } else {
            for (int j = 0; j < partyList.size(); j++) {
                PartyListEntity filter = partyList.get(j);
                if (TextUtils.equals(partyId, filter.partyId)) {
                    partyAdapter.setSelectedIndex(j);
                    break;
                }
            }
        }

        // The mode comes from the saved visibility, not from the ids passed in.
        partyLayout.setVisibility(savedPartyVisibility);
        if (savedPartyVisibility == View.GONE) {
            accountAdapter.setAllItems(billAccountList);
            sourceAdapter.setAllItems(billSourceList);
            // Rebuilds the source types for the restored account, which also switches the visible
            // party list to match it.
            updateFilterByType(acountId);

            switchText.setText("切换至活动账单查询 >");
            partyLayout.setVisibility(View.GONE);
            propertyLayout.setVisibility(View.GONE);
        } else {
            accountAdapter.setAllItems(partyBillAccountList);
            sourceAdapter.setAllItems(partyBillSourceList);
            updateFilterByType(acountId);

            partyLayout.setVisibility(View.VISIBLE);
            switchText.setText("切换至普通账单查询 >");
            propertyLayout.setVisibility(View.VISIBLE);
        }

        // Must run after updateFilterByType, which resets the source selection to 0. The match is
        // made against the filtered items, so a bill type that was filtered out for this account
        // leaves the first entry selected.
        for (int k = 0; k < sourceAdapter.getFilteredItems().size(); k++) {
            ScreeningEntity filter = sourceAdapter.getFilteredItems().get(k);
            if (TextUtils.equals(billType, filter.objectId)) {
                sourceAdapter.setSelectedIndex(k);
                break;
            }
        }
    }

    /**
     * Rebuilds the shown list of sourceAdapter from a fresh copy of its full list, so removals
     * never touch the full list. It then resets the selection to the first entry and shows exactly
     * one party list. The rules by account id are: "4" and "8" drop names containing "活动退款" (party
     * refund) and "分销佣金" (distribution commission); "7" drops only refunds; "0" drops only
     * commissions; any other id, "-1" included, keeps everything. Example: a full list of A, a
     * refund name, a commission name and B gives A, B for "4", and A, the commission name, B for
     * "7".
     */
    private void updateFilterByType(String type) {
        if ("4".equals(type) || "8".equals(type) || "7".equals(type)) {
            ArrayList<ScreeningEntity> filteredItems = new ArrayList<ScreeningEntity>();
            filteredItems.addAll(sourceAdapter.getAllItems());
            for (int i = 0; i < filteredItems.size(); i++) {
                ScreeningEntity screeningEntity = filteredItems.get(i);
                if (screeningEntity.objectName.contains("活动退款")) {
                    // Stepping i back keeps the element shifted into slot i from being skipped.
                    // For example, removing index 1 of four items moves the old index 2 down to 1,
                    // and the next pass checks it.
                    filteredItems.remove(i);
                    i--;
                }
            }

            if ("4".equals(type) || "8".equals(type)) {
                for (int i = 0; i < filteredItems.size(); i++) {
                    ScreeningEntity screeningEntity = filteredItems.get(i);
                    if (screeningEntity.objectName.contains("分销佣金")) {
                        filteredItems.remove(i);
                        i--;
                    }
                }
            }

            sourceAdapter.setFilteredItems(filteredItems);
            sourceAdapter.setSelectedIndex(0);
            // 更新状态
            if ("4".equals(type)) {
                // Account "4" shows the promotion list, "8" the cloud list and "7" the
                // distribution list. The null checks cover any list view that findViewById did not
                // find.
                if (proPartyListView != null)
                    proPartyListView.setVisibility(View.VISIBLE);
                if (partyListView != null)
                    partyListView.setVisibility(View.GONE);
                if (cloudPartyList != null)
                    cloudPartyList.setVisibility(View.GONE);
                if (distributionPartyList != null)
                    distributionPartyList.setVisibility(View.GONE);
            }
            if ("8".equals(type)) {
                if (proPartyListView != null)
                    proPartyListView.setVisibility(View.GONE);
                if (partyListView != null)
                    partyListView.setVisibility(View.GONE);
                if (cloudPartyList != null)
                    cloudPartyList.setVisibility(View.VISIBLE);
                if (distributionPartyList != null)
                    distributionPartyList.setVisibility(View.GONE);
            }
            if ("7".equals(type)) {
                if (proPartyListView != null)
                    proPartyListView.setVisibility(View.GONE);
                if (partyListView != null)
                    partyListView.setVisibility(View.GONE);
                if (cloudPartyList != null)
                    cloudPartyList.setVisibility(View.GONE);
                if (distributionPartyList != null)
                    distributionPartyList.setVisibility(View.VISIBLE);
            }
        } else {
            ArrayList<ScreeningEntity> filteredItems = new ArrayList<ScreeningEntity>();
            filteredItems.addAll(sourceAdapter.getAllItems());
            // For "0" only the commission entries are dropped; every other id here keeps the full
            // list.
            if ("0".equals(type)) {
                for (int i = 0; i < filteredItems.size(); i++) {
                    ScreeningEntity screeningEntity = filteredItems.get(i);
                    if (screeningEntity.objectName.contains("分销佣金")) {
                        filteredItems.remove(i);
                        i--;
                    }
                }
            }
            sourceAdapter.setFilteredItems(filteredItems);
            sourceAdapter.setSelectedIndex(0);

            // Any account id other than "4", "8" or "7" shows the ordinary party list.
            if (proPartyListView != null)
                proPartyListView.setVisibility(View.GONE);
            if (partyListView != null)
                partyListView.setVisibility(View.VISIBLE);
            if (cloudPartyList != null)
                cloudPartyList.setVisibility(View.GONE);
            if (distributionPartyList != null)
                distributionPartyList.setVisibility(View.GONE);
        }
    }

    /**
     * When nextState is "0" there is no next page, so the footer is reset and shown as finished.
     * Otherwise the next page of the ordinary list is requested with "-1" as the second argument
     * and a callback holding this fragment. pageIndex is incremented before the request goes out,
     * so it counts pages already requested whether or not the request succeeds.
     */
    private void loadMoreParties() {
        if ("0".equals(nextState)) {
            partyListView.resetFooter();
            partyListView.showFooterFinished();
        } else {
            new BillListRequest().requestBillList(
                    "" + ++pageIndex,
                    "-1",
                    new PartyListCallback2(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PayResultListener; if it does not, this cast throws
        // ClassCastException during attach.
        billActivity = (PayResultListener) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetFilter();
                break;
            case R.id.tv_sure:
                sureFilter();
                break;
        }
    }

    /**
     * Puts every list back on its first row and reads the first account id, or "-1" when there is
     * none. It then recomputes the sources with "-1", so all source types are offered again and
     * the ordinary party list is shown whichever panel mode is active. The mode itself stays
     * unchanged.
     */
    private void resetFilter() {
        partyAdapter.setSelectedIndex(0);
        accountAdapter.setSelectedIndex(0);
        proPartyAdapter.setSelectedIndex(0);
        cloudAdapter.setSelectedIndex(0);
        distributionAdapter.setSelectedIndex(0);
        selectedAccountId = accountAdapter.getSelectedId();

        if (partyLayout.getVisibility() == View.GONE) {
            updateFilterByType("-1");
        } else {
            updateFilterByType("-1");
        }
    }

    /**
     * Commits the drawer's choices. The panel visibility is saved first for restoreSelection, and
     * a statistics event chosen by MyBillActivity.pageType is sent. The account, bill type and
     * party ids are then read and passed to onResult in that order before the drawer closes. The
     * branches that show a toast return before onResult, which leaves the drawer open.
     */
    private void sureFilter() {
        savedPartyVisibility = partyLayout.getVisibility();

        if (MyBillActivity.pageType == 6) {
            StatisticsUtils.onEvent("party_income_pending_filt_sure");
        } else {
            StatisticsUtils.onEvent("sponsor_income_account_pending_bill_sure");
        }

        selectedAccountId = accountAdapter.getSelectedId();
        // A bill type of "0" is kept as given; in every other case the selected source type
        // replaces it, or "-1" when the filtered list is empty.
        if (!("0".equals(billType))) {
            billType = sourceAdapter.getSelectedId();
        }
        // The party id is taken from whichever party list is visible, checked in this order. The
        // empty-list toast guards getSelectedId, which would index into an empty list; with the
        // party panel hidden an empty list filters all events.
        if (partyListView.getVisibility() == View.VISIBLE) {
            if (partyList.size() == 0) {
                if (partyLayout.getVisibility() != View.GONE) {
                    ToastUtils.showCenterToast(getActivity(), "当前没有可筛选的活动");
                    return;
                }
                selectedPartyId = "-1";
            } else {
                selectedPartyId = partyAdapter.getSelectedId();
            }
        } else if (proPartyListView.getVisibility() == View.VISIBLE) {
            if (proPartyList.size() == 0) {
                ToastUtils.showCenterToast(getActivity(), "当前没有可筛选的活动");
                return;
            }
            selectedPartyId = proPartyAdapter.getSelectedId();
        } else if (cloudPartyList.getVisibility() == View.VISIBLE) {
            if (cloudPartyBills.size() == 0) {
                ToastUtils.showCenterToast(getActivity(), "当前没有可筛选的活动");
                return;
            }
            selectedPartyId = cloudAdapter.getSelectedId();
        } else if (distributionPartyList.getVisibility() == View.VISIBLE) {
            if (distributionBills.size() == 0) {
                ToastUtils.showCenterToast(getActivity(), "当前没有可筛选的活动");
                return;
            }
            selectedPartyId = distributionAdapter.getSelectedId();
        }
        // Outside party mode the account filter is always sent as "-1", whatever the grid shows.
        if (partyLayout.getVisibility() == View.GONE) {
            selectedAccountId = "-1";
        }
        billActivity.onResult(selectedAccountId, billType, selectedPartyId);
        // The drawer closes only after the host has received the result.
        drawerLayout.closeDrawer(drawerContent);
    }

    /**
     * Grid adapter that keeps a full list and a shown, filtered list. The grid displays and
     * indexes only the shown list, and selectedIndex is a position within it. Both lists are held
     * by reference, as the setters assign them directly.
     */
    private class FilterAdapter extends BaseAdapter {
        private int selectedIndex = 0;
        private ArrayList<ScreeningEntity> allItems = new ArrayList<>();
        private ArrayList<ScreeningEntity> filteredItems = new ArrayList<>();

        /**
         * Repaints so that the highlight moves. The index must lie within the shown list for
         * getSelectedId to succeed.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public void setFilteredItems(ArrayList<ScreeningEntity> filteredItems) {
            this.filteredItems = filteredItems;
        }

        public ArrayList<ScreeningEntity> getFilteredItems() {
            return filteredItems;
        }

        /**
         * Returns "-1" for an empty shown list so callers never index into it; otherwise returns
         * the id at selectedIndex.
         */
        public String getSelectedId() {
            if (filteredItems.size() <= 0) {
                return "-1";
            }
            return filteredItems.get(selectedIndex).objectId;
        }

        public void setAllItems(ArrayList<ScreeningEntity> allItems) {
            this.allItems = allItems;
        }

        public ArrayList<ScreeningEntity> getAllItems() {
            return allItems;
        }

        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call. The selected position gets the checked
            // background with color_0099e9 text, and every other row gets the normal background
            // with theme_color_one text.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gv_filter_fragment, null);
            TextView filter = (TextView) convertView.findViewById(R.id.tv_filter);
            if (i == selectedIndex) {
                filter.setBackgroundResource(R.drawable.iv_allparty_check_down);
                filter.setTextColor(getActivity().getResources().getColor(R.color.color_0099e9));
            } else {
                filter.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                filter.setTextColor(getActivity().getResources().getColor(R.color.theme_color_one));
            }
            filter.setText(filteredItems.get(i).objectName);
            return convertView;
        }
    }

    /**
     * The three loaders share one request type and differ only in page counter, account id and
     * callback.
     */
    final void loadProParties() {
        new PromotionTypeListRequest().loadPromotionTypeList(proPage, "4", new FirstBillPageCallback(this));
    }

    final void loadCloudParties() {
        new PromotionTypeListRequest().loadPromotionTypeList(cloudPage, "8", new SecondBillPageCallback(this));
    }

    final void loadDistributionParties() {
        new PromotionTypeListRequest().loadPromotionTypeList(distributionPage, "7", new ThirdBillPageCallback(this));
    }

    /**
     * Single-choice list over distributionBills, the list for account "7". Row 0 counts as the
     * "all" entry for statistics. getSelectedId indexes directly, so it needs a non-empty list,
     * which sureFilter checks before calling it.
     */
    class DistributionAdapter extends BaseAdapter {
        private int selectedIndex = 0;

        private DistributionAdapter() {
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return distributionBills.get(selectedIndex).getDataId();
        }

        @Override
        public int getCount() {
            return distributionBills == null ? 0 : distributionBills.size();
        }

        @Override
        public Object getItem(int i) {
            return distributionBills.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused through ViewHolder, and the click listener is rebound on every call
            // so it carries the current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (i == selectedIndex) {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            holder.title.setText(distributionBills.get(i).getTitle());
            convertView.setOnClickListener(view -> onItemChosen(i, view));
            return convertView;
        }

        /**
         * Sends the "all" event for row 0 and the "one" event for any other row, with event names
         * picked by whether pageType is 6. It then stores the row and writes its data id straight
         * into the fragment's selectedPartyId before repainting.
         */
        private void onItemChosen(int position, View view) {
            if (position == 0) {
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

            selectedIndex = position;
            selectedPartyId = distributionBills.get(position).getDataId();
            notifyDataSetChanged();
        }
    }

    /**
     * Same single-choice behaviour as DistributionAdapter, applied to cloudPartyBills, the list
     * for account "8".
     */
    class CloudAdapter extends BaseAdapter {
        private int selectedIndex = 0;

        private CloudAdapter() {
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return cloudPartyBills.get(selectedIndex).getDataId();
        }

        @Override
        public int getCount() {
            return cloudPartyBills == null ? 0 : cloudPartyBills.size();
        }

        @Override
        public Object getItem(int i) {
            return cloudPartyBills.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (i == selectedIndex) {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            holder.title.setText(cloudPartyBills.get(i).getTitle());
            convertView.setOnClickListener(view -> onItemChosen(i, view));
            return convertView;
        }

        /**
         * Logs the same events as the other party adapters, then records the cloud bill's data id
         * as the selected party.
         */
        private void onItemChosen(int position, View view) {
            if (position == 0) {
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

            selectedIndex = position;
            selectedPartyId = cloudPartyBills.get(position).getDataId();
            notifyDataSetChanged();
        }
    }

    /**
     * Same single-choice behaviour, applied to proPartyList, the list for account "4".
     */
    class ProPartyAdapter extends BaseAdapter {
        private int selectedIndex = 0;

        private ProPartyAdapter() {
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return proPartyList.get(selectedIndex).getDataId();
        }

        @Override
        public int getCount() {
            return proPartyList == null ? 0 : proPartyList.size();
        }

        @Override
        public Object getItem(int i) {
            return proPartyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (i == selectedIndex) {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            holder.title.setText(proPartyList.get(i).getTitle());
            convertView.setOnClickListener(view -> onItemChosen(i, view));
            return convertView;
        }

        /**
         * Logs the same events as the other party adapters, then records the promotion bill's data
         * id as the selected party.
         */
        private void onItemChosen(int position, View view) {
            if (position == 0) {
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

            selectedIndex = position;
            selectedPartyId = proPartyList.get(position).getDataId();
            notifyDataSetChanged();
        }
    }

    /**
     * Single-choice list over the ordinary partyList, keyed by partyId and titled by partyTitle.
     * partyList must be non-null, since getCount reads its size directly.
     */
    class PartyAdapter extends BaseAdapter {
        private int selectedIndex = 0;

        private PartyAdapter() {
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return partyList.get(selectedIndex).partyId;
        }

        @Override
        public int getCount() {
            return partyList.size();
        }

        @Override
        public Object getItem(int i) {
            return partyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mybill_party_list, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (i == selectedIndex) {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_checked);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.pay_uncheck);
            }
            holder.title.setText(partyList.get(i).partyTitle);
            convertView.setOnClickListener(view -> onItemChosen(i, view));
            return convertView;
        }

        /**
         * Logs the same events as the other party adapters, then records the party's partyId as
         * the selected party.
         */
        private void onItemChosen(int position, View view) {
            if (position == 0) {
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

            selectedIndex = position;
            selectedPartyId = partyList.get(position).partyId;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's title and check icon so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        ImageView checkIcon;
    }
}
