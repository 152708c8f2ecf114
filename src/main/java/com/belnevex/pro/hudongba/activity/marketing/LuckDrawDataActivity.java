/*
 * Lists the sign-up entries of one lottery promotion, filtered by lottery status, win filter and
 * search text, and lets the user export them. The promotion id comes from the "promotionId36"
 * intent extra. Each reload shown here goes through loadData, which starts a SignUpDataRequest
 * with a JoinListCallback built from the same page and filters. The lotteryStatus and winFilter
 * fields hold the drawer's current choice, and the search, reload, broadcast and export paths all
 * read them. A receiver registered in initViews and unregistered in onDestroy reloads the first
 * page when a write-off broadcast arrives.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtil;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.DrawerTagAdapter;
import com.belnevex.pro.hudongba.adapter.SignUpListAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.RewardListRequest;
import com.belnevex.pro.hudongba.request.SignUpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawDataActivity extends BaseActivity implements TextWatcher,View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    RadioButton allRadio;
    LinearLayout filterLayout;

    EditText searchEdit;
    static final String TAG = LuckDrawDataActivity.class.getSimpleName();
    private LinearLayout rightPanel;

    private TextView screenButton;

    String promotionId;
    int pageNo = 1;
    /**
     * "-1" means no status filter. It matches the first drawer tag, because the tag's position 0
     * maps to 0 - 1 = -1, and reset sets it back to this value.
     */
    String lotteryStatus = "-1";
    XRecyclerView recyclerView;
    SignUpListAdapter signUpAdapter;
    List<SignUpDataBean.JoinListBean> joinList = null;

    LoadingLayout loadingLayout;

    private TextView resetButton;
    private TextView confirmButton;
    private TextView closeButton;

    private DrawerLayout drawerLayout;

    TextView exportButton;

    RadioGroup radioGroup;
    /**
     * An empty string sends no win filter. It is set to "-1", "0" or "1" only while status "0"
     * shows the radio group.
     */
    String winFilter = "";
    /**
     * Filled by initShareOptions and handed to SelectDialog from the export click.
     */
    private List<String> shareOptions;
    private DrawerTagAdapter filterAdapter;
    GridView filterGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_data);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "报名数据", "");
        IntentFilter filter = new IntentFilter("isWriteOff.action");
        registerReceiver(writeOffReceiver, filter);
        // getExtras() must be non-null because the call is chained. A missing key gives a null
        // promotionId, which is passed on to every request unchanged.
        promotionId = getIntent().getExtras().getString("promotionId36");
        // The first request runs before the views below are bound, using the default filters: page
        // 1, status "-1", no win filter and an empty query.
        loadData(promotionId, 1, "-1", "", "");
        initLoadingLayout();
        joinList = new ArrayList<>();
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        signUpAdapter = new SignUpListAdapter(this);
        recyclerView.setAdapter(signUpAdapter);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        // Every edit triggers a page-1 reload through onTextChanged, so typing sends one request
        // per change.
        searchEdit.addTextChangedListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action and reloads with the current filters; any
                // other action returns false and gets the default handling.
                if(actionId == KeyEvent.KEYCODE_ENDCALL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    loadData(promotionId, 1, lotteryStatus, winFilter, searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        // Pull-to-refresh and load-more events go to RefreshLoadMoreListener, which is given this
        // activity.
        recyclerView.setLoadingListener(new RefreshLoadMoreListener(this));
        exportButton = (TextView) findViewById(R.id.export);

        screenButton = (TextView) findViewById(R.id.screen);

        exportButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);

        signUpAdapter.setOnItemClickListener(new JoinItemClickListener3(this));

        initShareOptions();
        initDrawer();
    }

    /**
     * Whenever an "isWriteOff.action" broadcast arrives, this refetches page 1 with the current
     * filters and the trimmed search text.
     */
    private BroadcastReceiver writeOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData(promotionId, 1, lotteryStatus, winFilter, searchEdit.getText().toString().trim());
        }
    };

    /**
     * The parameters shadow the fields of the same names, so the values passed in reach the
     * request and the callback, not the fields. The pageNo field is not changed here, and win goes
     * only to the request, not to JoinListCallback.
     */
    final void loadData(String promotionId, final int pageNo, final String lotteryStatus, String win, final String query) {

        new SignUpDataRequest().querySignUpList(promotionId, pageNo, lotteryStatus, win, query, new JoinListCallback(this, pageNo, lotteryStatus, query));
    }


    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // A reload from the loading layout refetches page 1 with the current filters and search
        // text.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData(promotionId, 1, lotteryStatus, winFilter, searchEdit.getText().toString().trim());
            }
        });

    }

    private void initShareOptions() {
        shareOptions = new ArrayList<>();
        shareOptions.add("复制下载链接");
        shareOptions.add("发送到邮箱");
    }

    private void initDrawer() {
        closeButton = (TextView) findViewById(R.id.textView2);
        closeButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        resetButton = (TextView) findViewById(R.id.reset);
        confirmButton = (TextView) findViewById(R.id.confirm);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        rightPanel = (LinearLayout) findViewById(R.id.right);

        ViewGroup.LayoutParams layoutParams = rightPanel.getLayoutParams();
        // The drawer panel takes four fifths of the screen width, using integer math. For example,
        // a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        rightPanel.setLayoutParams(layoutParams);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        filterGrid = (GridView) findViewById(R.id.gridView);

        // Tag order sets the status code: in the grid's click handler, positions 0 to 3 become
        // "-1", "0", "1" and "2".
        List<String> filterList = new ArrayList<>();
        filterList.add("全部");
        filterList.add("未开奖");
        filterList.add("未中奖");
        filterList.add("已中奖");
        filterAdapter = new DrawerTagAdapter(this, filterList);
        filterGrid.setAdapter(filterAdapter);
        allRadio = (RadioButton) findViewById(R.id.rb1);

        filterGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the clicked tag shows its chosen view; every other tag shows its plain
                // view.
                for (int i = 0; i < filterGrid.getCount(); i++) {
                    TextView textView1 = (TextView) filterGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
                    TextView textView2 = (TextView) filterGrid.getChildAt(i).findViewById(R.id.text_tag);
                    if (i == position) {
                        textView1.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.GONE);
                    } else {
                        textView2.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                    }

                }

                // For example, tapping position 1 sets lotteryStatus to "0". Only that status
                // reveals the radio group, checks the first radio and sets winFilter to "-1". Any
                // other tag hides the group and clears winFilter. No request is sent until confirm
                // is pressed.
                lotteryStatus = String.valueOf(position - 1);
                if ("0".equals(lotteryStatus)) {
                    radioGroup.setVisibility(View.VISIBLE);
                    allRadio.setChecked(true);
                    winFilter = "-1";
                } else {
                    radioGroup.setVisibility(View.INVISIBLE);
                    winFilter = "";
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen:
                // The keyboard is hidden so it does not stay over the drawer.
                AppUtil.hideSoftInput(this);
                drawerLayout.openDrawer(rightPanel);
                break;
            case R.id.textView2:
                drawerLayout.closeDrawer(rightPanel);
                break;
            case R.id.reset:
                // Reset restores the first tag, status "-1", the first radio and an empty win
                // filter. It sends no request, so the list changes only after confirm.
                for (int i = 0; i < filterGrid.getCount(); i++) {
                    TextView textView1 = (TextView) filterGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
                    TextView textView2 = (TextView) filterGrid.getChildAt(i).findViewById(R.id.text_tag);
                    if (i == 0) {
                        textView1.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.GONE);
                    } else {
                        textView1.setVisibility(View.GONE);
                        textView2.setVisibility(View.VISIBLE);
                    }

                }

                lotteryStatus = "-1";
                allRadio.setChecked(true);
                radioGroup.setVisibility(View.INVISIBLE);
                winFilter = "";
                break;
            case R.id.confirm:
                // Confirm restarts at page 1 with the drawer's filters and the current search
                // text, then closes the drawer.
                pageNo = 1;
                loadData(promotionId, pageNo, lotteryStatus, winFilter, searchEdit.getText().toString().trim());
                drawerLayout.closeDrawer(rightPanel);
                break;
            case R.id.export:
                SelectDialog.show(LuckDrawDataActivity.this, new SelectDialogItemListener(this), shareOptions);
                break;
            default:
                break;
        }
    }

    /**
     * The promotionId parameter goes to the RewardListRequest constructor, while the promotionId
     * field goes to requestRewardList. The filters come from the fields, so an export uses the
     * same status, win filter and search as the list.
     */
    final void exportData(String promotionId, String method) {

        new RewardListRequest(promotionId).requestRewardList(method, this.promotionId, lotteryStatus, winFilter, searchEdit.getText().toString().trim(), new ExportCallback(this));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than the checkedId argument. It maps rb1, rb2 and
        // rb3 to "-1", "0" and "1"; any other id leaves winFilter unchanged. No reload happens
        // until confirm.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb1:
                winFilter = "-1";
                break;
            case R.id.rb2:
                winFilter = "0";
                break;
            case R.id.rb3:
                winFilter = "1";
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initViews, so the receiver does not outlive the
        // activity.
        unregisterReceiver(writeOffReceiver);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the editor's full trimmed text rather than s, with the current filters, and always
        // restarts at page 1.
        loadData(promotionId, 1, lotteryStatus, winFilter, searchEdit.getText().toString().trim());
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
