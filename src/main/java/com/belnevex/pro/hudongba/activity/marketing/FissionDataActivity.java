/*
 * Shows a paged, searchable and filterable list of sign-up entries for the promotion named by the
 * "promotionId36" extra. The filter state lives in payStatus and checkStatus, both "-1" at start.
 * The drawer's status grid and radio group change these values, and the reset button puts them
 * back. Every query goes through loadJoinList, which passes the page, both status values and the
 * keyword to PaymentListRequest, along with a callback built from the same arguments. Export sends
 * the current filters and search text to a request built from a given URL. A receiver for
 * "isWriteOff.action" is registered in initViews and unregistered in onDestroy.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.DrawerTagAdapter;
import com.belnevex.pro.hudongba.adapter.FissionListAdapter;
import com.belnevex.pro.hudongba.entity.FissionDataBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.PaymentListRequest;
import com.belnevex.pro.hudongba.request.RewardListRequest;

import java.util.ArrayList;
import java.util.List;

public class FissionDataActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Pages are numbered from 1, which matches the literal 1 that onTextChanged passes when the
     * search text changes.
     */
    int pageIndex = 1;
    FissionListAdapter dataAdapter;
    /**
     * "-1" is the unfiltered value: it is set at start and again by reset.
     */
    String payStatus = "-1";//支付状态
    List<FissionDataBean.JoinListBean> joinList = null;

    private DrawerLayout drawerLayout;
    private LinearLayout drawerContent;
    private TextView filterButton;//筛选
    TextView exportView;//导出
    private TextView screenView;

    private TextView resetView, confirmView;
    private List<String> exportOptions;

    LinearLayout filterLayout;
    XRecyclerView recyclerView;
    EditText searchEdit;

    LoadingLayout loadingLayout;
    Activity activity;
    /**
     * Set from the radio group: rb1 gives "-1", rb2 gives "0" and rb3 gives "1"; reset returns it
     * to "-1".
     */
    String checkStatus = "-1";
    /**
     * joinSuccessType stays empty unless the launching intent carries that extra.
     */
    String promotionId, joinSuccessType = "";

    TextView writeOffView;//核销报名
    /**
     * Created when the field is initialized, registered in initViews and unregistered in
     * onDestroy; the two calls must stay paired, or unregisterReceiver throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver writeOffReceiver = new RefreshReceiver(this);

    GridView statusGrid;
    private DrawerTagAdapter statusAdapter;
    RadioGroup radioGroup;
    RadioButton allRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fission);

        initViews();
    }


    private void initViews() {
        activity = this;
        initTitleBar("", "报名数据", "");
        IntentFilter writeOffFilter = new IntentFilter("isWriteOff.action");
        FissionDataActivity.this.registerReceiver(this.writeOffReceiver, writeOffFilter);

        Bundle bundle = getIntent().getExtras();
        // Every list request and every export reuses this promotion id.
        promotionId = bundle.getString("promotionId36");
        if (getIntent().hasExtra("joinSuccessType")) {
            joinSuccessType = bundle.getString("joinSuccessType");
        }

        // The first load asks for page 1 with pay status "-1" and passes an empty check status and
        // keyword, not the field value "-1".
        loadJoinList(promotionId, pageIndex, payStatus, "", "");
        initLoading();
        joinList = new ArrayList<>();
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//LayoutManager
        // Pull-to-refresh and load-more are both enabled; JoinListLoadListener, set below,
        // receives this activity to handle them.
        recyclerView.setPullRefreshEnabled(true);//pulldown
        recyclerView.setLoadingMoreEnabled(true);//上拉load
        dataAdapter = new FissionListAdapter(activity);
        recyclerView.setAdapter(dataAdapter);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        recyclerView.setLoadingListener(new JoinListLoadListener(this));
        exportView = (TextView) findViewById(R.id.export);
        screenView = (TextView) findViewById(R.id.screen);
        exportView.setOnClickListener(this);
        screenView.setOnClickListener(this);
        dataAdapter.setOnItemClickListener(new JoinItemClickListener(this));
        initOptions();
        initFilterViews();
    }


    /**
     * 加载报名条数，传多个不同的parameter
     */
    final void loadJoinList(String promotionId, int pageIndex, String payStatus, String checkStatus, String keyword) {
        PaymentListRequest request = new PaymentListRequest();
        // Besides this activity, the callback receives this query's page, pay status and keyword.
        request.requestPaymentList(promotionId, pageIndex, payStatus, checkStatus, keyword, new FissionDataCallback(this, pageIndex, payStatus, keyword));
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null)
            loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(new ReloadClickListener(this));
    }

    /**
     * Entries appear in the SelectDialog in this order: copy the download link first, then send by
     * email.
     */
    private void initOptions() {
        exportOptions = new ArrayList<>();
        exportOptions.add("复制下载链接");
        exportOptions.add("发送到邮箱");
    }

    /**
     * 筛选菜单
     */
    private void initFilterViews() {
        filterButton = (TextView) findViewById(R.id.textView2);
        filterButton.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        resetView = (TextView) findViewById(R.id.reset);
        confirmView = (TextView) findViewById(R.id.confirm);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        drawerContent = (LinearLayout) findViewById(R.id.right);
        ViewGroup.LayoutParams params = drawerContent.getLayoutParams();
        // The drawer panel takes four fifths of the screen width; multiplying before dividing
        // keeps integer math from turning 4/5 into 0. For example, a 1080-pixel-wide screen gives
        // 1080*4/5 = 864 pixels.
        params.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        drawerContent.setLayoutParams(params);
        writeOffView = (TextView) findViewById(R.id.tv_write_off);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        statusGrid = (GridView) findViewById(R.id.gridView);
        List<String> statusList = new ArrayList<>();
        // "全部" sits at position 0, which reset treats as the default selected tag; the other two
        // entries are the pending and paid pay states.
        statusList.add("全部");
        statusList.add("待支付");
        statusList.add("已支付");
        statusAdapter = new DrawerTagAdapter(activity, statusList);
        statusGrid.setAdapter(statusAdapter);
        allRadio = (RadioButton) findViewById(R.id.rb1);
        statusGrid.setOnItemClickListener(new TagItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.export:
                SelectDialog.show(activity, new DialogItemClickListener(this), exportOptions);
                break;
            case R.id.reset:
                // Reset redraws the grid selection by hand: position 0 shows its chosen label and
                // hides its plain tag, and every other position does the opposite.
                for (int i = 0; i < statusGrid.getCount(); i++) {
                    TextView chooseTextView = (TextView) statusGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
                    TextView tagTextView = (TextView) statusGrid.getChildAt(i).findViewById(R.id.text_tag);
                    if (i == 0) {//默认选择"全部"
                        chooseTextView.setVisibility(View.VISIBLE);
                        tagTextView.setVisibility(View.GONE);
                    } else {
                        chooseTextView.setVisibility(View.GONE);
                        tagTextView.setVisibility(View.VISIBLE);
                    }
                }
                // Both filters go back to "-1", the check-status radio row and the write-off label
                // are hidden, and no request is sent here.
                payStatus = "-1";
                allRadio.setChecked(true);
                radioGroup.setVisibility(View.INVISIBLE);
                writeOffView.setVisibility(View.INVISIBLE);
                checkStatus = "-1";
                break;
            case R.id.confirm:
                // Confirm only closes the drawer; this method starts no reload.
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.screen:
                // Hides the soft keyboard so it does not stay over the drawer once the drawer
                // opens.
                DialogUtils.hideSoftInput(activity);
                drawerLayout.openDrawer(drawerContent);
                break;
        }
    }

    /**
     * 导出统计数据 export this list data info.
     */
    final void exportJoinList(String url, String mail) {
        RewardListRequest request = new RewardListRequest(url);
        // The export request carries the same promotion, pay status, check status and trimmed
        // search text that the list queries use.
        request.requestRewardList(mail, promotionId, payStatus, checkStatus, searchEdit.getText().toString().trim(), new ExportUrlResultCallback(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from the group instead of using the parameter i; ids other than rb1
        // to rb3 leave checkStatus unchanged.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb1:
                checkStatus = "-1";
                break;
            case R.id.rb2:
                checkStatus = "0";
                break;
            case R.id.rb3:
                checkStatus = "1";
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(writeOffReceiver);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change sends a new page-1 request with the current filters and the trimmed
        // text, whether it is typed, deleted or pasted.
        loadJoinList(promotionId
                , 1
                , payStatus
                , checkStatus
                , searchEdit.getText().toString().trim());//only for search
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
