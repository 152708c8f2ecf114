/*
 * Shows the sharers of one item, identified by the dataId36 and dataType arguments, as a paged,
 * searchable list with pull-to-refresh and load-more. loadSharers sends dataId, pageIndex,
 * dataType and searchKey to InfoPageRequest. SharersResponseCallback then fills the sharers list
 * and drives the loading layout and recycler state. The listener classes in this package read and
 * write its package-private fields, and every reload path sets pageIndex before calling
 * loadSharers. Note edits go through saveNote, whose callback reloads page 1.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import app.api.service.InfoPageRequest;
import app.api.service.SharerNoteService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.SharerListAdapter;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;

/**
 * 分享人
 */
public class SharedPeopleFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView scrollView;
    private View rootView;
    private EditText searchInput;
    /**
     * Both are filled from the arguments in initViews and sent with every sharer request;
     * SharerItemClickListener also forwards them to the details screen.
     */
    String dataId = "", dataType = "";
    XRecyclerView recyclerView;
    SharerListAdapter adapter;
    /**
     * Collects rows across pages: SharersResponseCallback clears it for page 1 and appends for
     * later pages, then hands it to the adapter.
     */
    ArrayList<SharedPeopleListEntity.SharerListBean> sharers;

    /**
     * An empty string means no filter; the response callback also checks it to pick the
     * empty-result message.
     */
    String searchKey = "";
    /**
     * The 1-based page that the next loadSharers call requests.
     */
    int pageIndex = 1;
    LoadingLayout loadingLayout;
    String partyTitle = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps searchKey across configuration changes, and the reload in
        // onCreateView restarts at page 1 because the list is recreated empty.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.share_people_fragment_layout, null);
        initViews(rootView);
        // Each new view starts at page 1 because initViews has just replaced sharers with an empty
        // list.
        pageIndex = 1;
        loadSharers();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollView == null) {
            return;
        }
        // The scroll view with the VIP prompt is hidden when either VIP flag is "1" and shown
        // otherwise. The check runs again on each resume and is skipped until the view exists.
        if ("1".equals(AppConfig.getUserVip())) {
            scrollView.setVisibility(View.GONE);
        } else if ("1".equals(AppConfig.getUserVipIsDiamondBefore())) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     */
    void loadSharers() {
        new InfoPageRequest().requestInfoPage(dataId, pageIndex, dataType, searchKey, new SharersResponseCallback(this));
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        // getArguments must supply a bundle here; the request id comes from the "dataId36" key.
        dataId = bundle.getString("dataId36");
        dataType = bundle.getString("dataType");
        partyTitle = bundle.getString("partyTitle");
        scrollView = view.findViewById(R.id.sl_bg);
        TextView tv_gotoVip = view.findViewById(R.id.tv_gotoVip);
        tv_gotoVip.setOnClickListener(this);

        searchInput = view.findViewById(R.id.et_find_search);
        searchInput.addTextChangedListener(new SearchTextWatcher3(this));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard search action is where searchKey takes non-empty text; an empty
                // query shows a hint and leaves the list as it is.
                searchKey = searchInput.getText().toString().trim();
                if (HudongbaUtils.isNullOrEmpty(searchKey)) {
                    showHintDialog("请输入昵称");
                } else {
                    if (loadingLayout != null) {
                        loadingLayout.setState(4);
                    }
                    pageIndex = 1;
                    loadSharers();
                }
                return true;
            }
            return false;
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new list is created each time the view is created, so rows from an earlier view are
        // dropped.
        sharers = new ArrayList<>();
        adapter = new SharerListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        initLoadingLayout();
        recyclerView.setLoadingListener(new RefreshLoadMoreListener3(this));
        adapter.setSharerListener(new SharerItemClickListener(this));
    }

    private void initLoadingLayout() {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingReloadListener4(this));
    }

    void saveNote(SharedPeopleListEntity.SharerListBean sharer, String noteName) {
        // Submits the note for the sharer's id; NoteSaveCallback handles the loading dialog, the
        // toasts and the page-1 reload.
        SharerNoteService service = new SharerNoteService();
        service.submitSharerNote(sharer.getSharerId(), noteName, new NoteSaveCallback(this, sharer));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_gotoVip) {
            // Only the go-to-VIP text is registered with this listener, so other ids are ignored.
            DialogHelper.showOpenVipDialog(getActivity(), 15, "2", "app_share_member", "app_share_rights",
                    "app_share_adviser", "app_share_adviser_save",
                    "app_share_open", "app_share_open_sales", "app_share_rights_sales", null);
        }
    }
}
