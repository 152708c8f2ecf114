/*
 * Shows the current user's invoice history as a paged list fetched with InvoiceListRequest. The
 * first page is requested on start and again when the network-error panel is tapped. refreshList
 * asks for page one again, and loadNextPage asks for pageNum unless hasNextPage is "0". Each
 * request gets its own callback object built with this activity.
 */
package com.belnevex.hudongba.activity.pay;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.InvoiceListRequest;
import app.api.service.result.entity.HistoryInvoiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.InvoiceAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 历史发票
 */
public class HistoryInvoiceActivity extends BaseAppCompatActivity implements View.OnClickListener {

    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    RelativeLayout emptyLayout;

    StepLoadListLayout listLayout;
    UpDownListView listView;

    InvoiceAdapter invoiceAdapter;
    /**
     * Page sent by loadNextPage as a string; it starts at 1 and is not changed in this class.
     */
    public int pageNum = 1;

    /**
     * "0" means there is no further page, and loadNextPage then shows the finished footer instead
     * of requesting. It starts as "0", so load-more requests nothing until it holds another value.
     */
    String hasNextPage = "0";
    /**
     * Handed to the adapter in initList before the first request is sent.
     */
    List<HistoryInvoiceEntity> invoiceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_invoice);

        initGlobalMonitor();
        initList();
        playEnterAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initGlobalMonitor() {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText("返回");
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("历史发票");

        // 初始化控制UI
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        ImageView loadingView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        // Starts the loading animation; this method does not change any panel's visibility.
        animationDrawable.start();

        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        listLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
        listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
    }


    /**
     * 初始化数据列表
     */
    private void initList() {
        invoiceAdapter = new InvoiceAdapter(this);
        invoiceAdapter.setInvoices(invoiceList);
        listView.setBaseAdapter(invoiceAdapter);

        loadFirstPage();

        //设置下拉刷新监听
        listView.setPullListener(new HistoryInvoiceLoadMoreListener(this));
        //加载更多
        listView.setLoadMoreListener(new HistoryInvoiceRefreshListener(this));
        //进入详情监听
        listView.setOnItemClickListener(new HistoryInvoiceItemClickListener(this));
    }


    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        InvoiceListRequest invoiceListRequest = new InvoiceListRequest();
        // Page one is requested as the literal "1", independent of pageNum.
        invoiceListRequest.requestInvoiceList(AppConfig.getUserId(), "1", new HistoryInvoiceRefreshCallback(this));
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        if ("0".equals(hasNextPage)) {
            listView.resetFooter();
            listView.showFooterFinished();

        } else {
            InvoiceListRequest invoiceListRequest = new InvoiceListRequest();
            invoiceListRequest.requestInvoiceList(AppConfig.getUserId(), pageNum + "",  new HistoryInvoiceLoadMoreCallback(this));
        }
    }

    /**
     * 刷新数据
     */
    final void refreshList() {
        InvoiceListRequest invoiceListRequest = new InvoiceListRequest();
        // Same page-one request as loadFirstPage, but with a different callback class receiving
        // the reply.
        invoiceListRequest.requestInvoiceList(AppConfig.getUserId(), "1", new HistoryInvoiceFirstLoadCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.layout_title_bar_back:
                closePage();
                break;

            // 网络错误，重新加载
            case R.id.layout_init_net_error:
                // Retrying after a network error repeats the page-one request.
                loadFirstPage();
                break;

            default:
                break;
        }
    }

    private void closePage() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onBackPressed() {
        // Routes the back press through closePage so the exit animation matches the title-bar back
        // button.
        closePage();
    }
}
