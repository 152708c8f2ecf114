/*
 * Lists a promotion's promotion-data records and lets them be exported. onCreate builds the list
 * and export options, then initViews wires the views and listeners before the first load.
 * loadFirstPage, loadMore and refresh send the same request for the current pageNumber and differ
 * only in their callback, each of which holds this activity. exportData sends the chosen type and
 * e-mail through SendEmailRequest.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.GeneralizeListAdapter;
import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.GeneralizeListRequest;
import com.belnevex.pro.hudongba.request.SendEmailRequest;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeFormActivity extends BaseActivity implements View.OnClickListener {


    private String promotionId;
    List<GeneralizeFormDataEnity> dataList;
    XRecyclerView recyclerView;
    GeneralizeListAdapter dataAdapter;
    TextView exportButton;
    LoadingLayout loadingLayout;
    private List<String> exportOptions;
    private LinearLayout tagLayout;

    /**
     * Sent as a string, so page 2 goes as "2". The methods shown here only read it.
     */
    int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generalize_form);
        dataList = new ArrayList<>();
        exportOptions = new ArrayList<>();
        exportOptions.add("复制下载链接");
        exportOptions.add("发送到邮箱");

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        initTitleBar("", "推广数据", "");
        // getStringExtra returns null when the extra is missing.
        promotionId = getIntent().getStringExtra("promotionId36");
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        exportButton = (TextView) findViewById(R.id.export);
        exportButton.setOnClickListener(this);
        tagLayout = (LinearLayout) findViewById(R.id.tag);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dataAdapter = new GeneralizeListAdapter(this);
        recyclerView.setAdapter(dataAdapter);
        recyclerView.setLoadingListener(new GeneralizeRefreshListener(this));
        loadingLayout.setOnReloadListener(new GeneralizeReloadListener(this));
    }

    final void loadFirstPage() {
        // "" + pageNumber turns the int into the request's string page argument.
        new GeneralizeListRequest().loadGeneralizeList(promotionId, "" + pageNumber, new GeneralizeFormListCallback(this));
    }

    public void loadMore() {
        // Same request as loadFirstPage, but the result goes to the append callback.
        new GeneralizeListRequest().loadGeneralizeList(promotionId, "" + pageNumber, new GeneralizeFormAppendCallback(this));
    }

    public void refresh() {
        new GeneralizeListRequest().loadGeneralizeList(promotionId, "" + pageNumber, new GeneralizeFormRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.export) {
            SelectDialog.show(this, new GeneralizeFormItemClickListener(this), exportOptions);
        }
    }

    public void exportData(String type, String email) {
        // The callback is also given the export type.
        new SendEmailRequest(type).sendEmail(promotionId, email, new GeneralizeFormExportCallback(this, type));
    }
}
