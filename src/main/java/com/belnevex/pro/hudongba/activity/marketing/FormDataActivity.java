/*
 * Lists the sign-up or form records of one promotion in a pull-to-refresh, load-more list, with
 * keyword search and export. initViews reads promotionId and the "from" source from the extras,
 * sets the title, fires the first page-1 request, then wires the recycler, adapter, search box and
 * export button. Every load goes through loadData, which passes its paging and filter arguments to
 * FormDataCallback. Each text change re-requests page 1 with the trimmed keyword. Export opens a
 * two-option chooser, and exportData sends the chosen type and e-mail together with the current
 * keyword.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.H5ListAdapter;
import com.belnevex.pro.hudongba.entity.H5DataBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.RewardListRequest;
import com.belnevex.pro.hudongba.request.SignUpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class FormDataActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    static final String TAG = "FormDataActivity";
    private View rootView;
    /**
     * Overwritten by the extras lookup, which may give null; the isNotBlank check below handles
     * that.
     */
    String fromSource="";
    String promotionId;
    XRecyclerView recyclerView;
    LoadingLayout loadingLayout;
    H5ListAdapter dataAdapter;
    List<H5DataBean.JoinListBean> joinList = null;
    TextView exportButton;
    private List<String> exportOptions;
    int pageNumber = 1;

    TextView firstTab;
    TextView secondTab;
    TextView thirdTab;

    EditText searchEdit;

    LinearLayout tagLayout;
    LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_form_data, null);
        setContentView(rootView);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        promotionId = bundle.getString("promotionId36");
        fromSource=bundle.getString("from");
        // Only the exact value "form" gives the form title; any other, blank or missing source
        // shows the sign-up title.
        if (AppUtils.isNotBlank(fromSource)){
            if ("form".equals(fromSource)){
                initTitleBar("", "表单数据", "");
            }else {
                initTitleBar("", "报名数据", "");
            }

        }else {
            initTitleBar("", "报名数据", "");
        }



        // This first request is sent before the recycler and adapter are created below.
        loadData(promotionId, 1, "-1", "", "");
        initLoading();
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new FormRefreshListener(this));
        joinList = new ArrayList<>();
        dataAdapter = new H5ListAdapter(this);
        recyclerView.setAdapter(dataAdapter);
        exportButton = (TextView) findViewById(R.id.export);
        exportButton.setOnClickListener(this);
        exportOptions = new ArrayList<>();
        exportOptions.add("复制下载链接");
        exportOptions.add("发送到邮箱");

        tagLayout = (LinearLayout) findViewById(R.id.tag);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        firstTab = (TextView) findViewById(R.id.tab1);
        secondTab = (TextView) findViewById(R.id.tab2);
        thirdTab = (TextView) findViewById(R.id.tab3);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new FormSearchEditorActionListener(this));
        dataAdapter.setOnItemClickListener(new FormItemClickListener(this));
    }

    final void loadData(String promotionId, int page, String payStatus, String beginTime, String keyword) {
        // The callback gets page, payStatus and keyword as well as this activity.
        new SignUpDataRequest().querySignUpList(promotionId, page, payStatus, beginTime, keyword, new FormDataCallback(this, page, payStatus, keyword));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new FormReloadListener(this));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.export) {
            SelectDialog.show(this, new FormExportDialogListener(this), exportOptions);
        }
    }

    final void exportData(String type, String email) {
        // Uses the trimmed search text, so the export carries the same keyword filter as the list.
        new RewardListRequest(type).requestRewardList(email, promotionId, "", "", searchEdit.getText().toString().trim(), new FormExportCallback(this));
    }
    /*编辑框TextWatcher,必须实现的三个方法*/

    //在什么输入之前（空方法）
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //正在输入时按关键字刷新列表
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke sends a new page-1 request with the whole current text.
        loadData(promotionId, 1, "-1", "", searchEdit.getText().toString().trim());
    }


    //输入结束后（空方法）
    @Override
    public void afterTextChanged(Editable s) {

    }

}
