/*
 * Lets the organizer choose which of a participant's tickets to sign in. The ticket list, phone
 * number, activity id and a hint text arrive as intent extras under the same keys that
 * PhoneSignInActivity puts when the check result has type "2". Tapping a row flips its isSelect
 * flag, and the select-all button passes a flipped flag to the adapter for every row. Both paths
 * keep selectAll and the button icon in line with the adapter's selected count. The sign button
 * joins the selected joinActivityId36 values with commas and hands them to CheckResultActivity,
 * then asks ActivityStack to finish PhoneSignInActivity and finishes this screen.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.CheckResultListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CheckResultAdapter2;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要签到的票
 */
public class OrganizerScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * xRecyclerView
     */
    private XRecyclerView recyclerView;
    private CheckResultAdapter2 adapter;


    /**
     * 顶部提示
     */
    private TextView hintText;

    /**
     * 全选按钮
     */
    private ImageTextButton selectButton;

    /**
     * 手机号
     */
    private String phoneNum = "";
    /**
     * 活动ID
     */
    private String activityId = "";
    /**
     * 顶部提示要填充的内容
     */
    private String joinCount = "";

    /**
     * Replaced by the intent's list in readIntent.
     */
    private List<CheckResultListEntity> dataList = new ArrayList<>();
    /**
     * 是否选中了全部的item
     */
    private boolean selectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_scan);
        readIntent(getIntent());
        initViews();
        initAdapter();
        startAnimLeftIn();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            //noinspection unchecked
            dataList = (List<CheckResultListEntity>) intent.getSerializableExtra("dataList");
            // phoneNum keeps its empty default unless the extra exists, while activityId and
            // joinCount are assigned even when their extras are missing.
            if (intent.hasExtra("phoneNum") != false) {
                phoneNum = intent.getStringExtra("phoneNum");
            }
            activityId = intent.getStringExtra("activityId36");
            joinCount = intent.getStringExtra("joinActivityListCount");
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        initTitleBar("", getString(R.string.sign_in_partner), "");

        hintText = (TextView) findViewById(R.id.tv_hint);
        hintText.setText(joinCount);
        selectButton = (ImageTextButton) findViewById(R.id.tv_select);
        selectButton.setOnClickListener(this);
        // The counter starts at "0" because nothing is selected yet.
        updateSelectedCount("0");
        View signButton = findViewById(R.id.btn_signin);
        signButton.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull refresh and load-more are off, so the list holds exactly what the intent carried.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void initAdapter() {
        adapter = new CheckResultAdapter2(this);
        recyclerView.setAdapter(adapter);
        // The header count is read from the recycler view after the adapter has been attached to
        // it.
        adapter.setHeaderCount(recyclerView.getHeaderCount());
        adapter.setItems(dataList);
        adapter.setOnItemClickListener((view, pos, entity) -> onItemSelected(view, pos, entity));
    }

    private void onItemSelected(View view, int pos, CheckResultListEntity entity) {
        entity.isSelect = !entity.isSelect;

        adapter.refreshItem(pos);

        int count = adapter.getSelectedCount();
        // Compares the selected count with the total: with 3 items and 2 selected, selecting the
        // third gives 3 == 3, so selectAll becomes true and the checked icon shows, and
        // deselecting any one switches both back.
        if (count == adapter.getItems().size()) {
            selectAll = true;
            selectButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
        } else {
            selectButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));
            selectAll = false;
        }
        updateSelectedCount(count + "");
    }

    /**
     * 更新已经选中的数量
     *
     * @param count 数量
     */
    private void updateSelectedCount(String count) {
        String text = "" + count + "";
        HudongbaUtils.setTextSizeSpan(selectButton, text, 12, 2, text.length());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                onBackPressed();
                break;
            case R.id.btn_signin://签到
                String ids = "";
                for (CheckResultListEntity entity : adapter.getItems()) {
                    if (entity.isSelect) {
                        // For two selected ids a and b this builds "a,b,"; the trailing comma is
                        // cut below, which gives "a,b".
                        ids += entity.joinActivityId36 + ",";
                    }
                }
                // An empty string means no row was selected.
                if (!HudongbaUtils.isNullOrEmpty(ids)) {
                    ids = ids.substring(0, ids.length() - 1);
                    Intent intent = new Intent(this, CheckResultActivity.class);
                    intent.putExtra("selectJoinActivityId36", ids);
                    intent.putExtra("activityId36", activityId);
                    intent.putExtra("phoneNum", phoneNum);
                    startActivity(intent);
                    // Asks ActivityStack to finish PhoneSignInActivity; this screen then finishes
                    // with its exit animation.
                    ActivityStack.finishActivityOfClass(PhoneSignInActivity.class);
                    finishAnimRightOut();
                } else {
                    showToast("请选择要签到的票", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_select:
                // The flag is flipped first and then passed to the adapter, and the count is read
                // afterwards so the label matches the adapter's state.
                selectAll = !selectAll;
                adapter.selectAll(selectAll);
                int count = adapter.getSelectedCount();
                updateSelectedCount(count + "");
                if (selectAll) {
                    selectButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_checked));
                } else {
                    selectButton.setLeftDrawable(getResources().getDrawable(R.drawable.pay_uncheck));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        leftClick();
    }
}
