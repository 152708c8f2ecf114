/*
 * Searches tickets awaiting check by phone number and lists the results. The keyboard search
 * action or the search button calls searchTickets, which empties ticketList and sends the trimmed
 * text to MobileVerifyRequest with a SearchTicketsCallback holding this activity. The
 * package-private methods requestTicketState, openCheckedTicketsFailed and loadTicketDetail are
 * the entry points for the QR state query, the failure screen and the feedback request.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.api.service.MobileVerifyRequest;
import app.api.service.QrCodeVerifyService;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;
import app.api.service.result.entity.SearchTicketsCheckedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.SearchTicketsAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.request.FeedbackRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索待验票信息
 */
public class SearchTicketsCheckedActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SearchTicketsCheckedActivity.class.getSimpleName();

    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    private ClearEditText searchEditText;
    private TextView searchButton;

    SearchTicketsAdapter ticketAdapter;
    /**
     * Emptied at the start of every search in searchTickets.
     */
    List<SearchTicketsCheckedEntity.JoinListBean> ticketList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tickets);
        initView();
    }

    private void initView() {
        initTitleBar("", "待验票信息", "");
        ticketList = new ArrayList<>();
        searchEditText = (ClearEditText) findViewById(R.id.et_find_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.search_recyclerView);
        ticketAdapter = new SearchTicketsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemClickListener(new CheckedTicketItemClickListener(this));
        initLoadingLayout();
        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

    /**
     * The keyboard action calls searchTickets without the empty-text check that onClick makes,
     * then hides the keyboard. It returns true to consume the search action and false for any
     * other action.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchTickets();
            DialogUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    final void searchTickets() {
        ticketList.clear();
        new MobileVerifyRequest().requestMobileVerify(searchEditText.getText().toString().trim(), new SearchTicketsCallback(this));
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        loadingLayout.setOnReloadListener(new CheckedTicketsReloadListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The text is trimmed first, so whitespace-only input counts as empty: the hint is
                // shown and no request is sent.
                if (HudongbaUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
                    showErrorHint("请输入手机号");
                    return;
                }
                DialogUtils.hideSoftInput(this);
                searchTickets();
                break;
        }
    }

    /**
     * Passes the current user id, the ticket code and the fromSearch flag to queryQrCode;
     * QrScanCallback is given this activity to handle the reply.
     */
    final void requestTicketState(String code, Boolean fromSearch) {
        new QrCodeVerifyService().queryQrCode(AppConfig.getUserId(), code, fromSearch, new QrScanCallback(this));
    }

    /**
     * Copies five fields of the QR query result into the failure screen's intent before starting
     * it.
     */
    void openCheckedTicketsFailed(ResultQrbarCodeNewEntity resultQrbarCodeNewEntity) {
        Intent intent = new Intent(this, CheckedTicketsFailedActivity.class);
        intent.putExtra("qrcode_state_content", resultQrbarCodeNewEntity.qrcode_state_content);
        intent.putExtra("qrcode_state", resultQrbarCodeNewEntity.qrcode_state);
        intent.putExtra("infoId", resultQrbarCodeNewEntity.infoId);
        intent.putExtra("joinPartyId", resultQrbarCodeNewEntity.joinPartyId);
        intent.putExtra("isAccept", resultQrbarCodeNewEntity.isAccept);
        startActivity(intent);
    }

    /**
     * Requests feedback with the fixed first argument "2" for the given join id; WriteOffCallback
     * keeps both this activity and the join id for the reply.
     */
    void loadTicketDetail(String joinId) {
        new FeedbackRequest().requestFeedback("2", joinId, new WriteOffCallback(this, joinId));
    }
}
