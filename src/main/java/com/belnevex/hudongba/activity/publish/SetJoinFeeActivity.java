/*
 * Lets the user edit an event's list of join fee items and its refund rule, then hands the result
 * back. Intent extras supply the fee list as a JSON array and the refund state. parsePayItems
 * derives the hasPaidFee and hasJoinedFee flags from them, initViews builds the list and refund
 * views, and initFeeList fills the adapter, so these three must run in that order. Rows are edited
 * in SetJoinFeeItemActivity and the refund rule in SetRefundActivity; both return through
 * onActivityResult, which updates the shared adapter list and refund state and redraws the screen.
 * On completion submitFees validates and serializes the rows, then either sends them to the server
 * through InfoOptionModifier when showInfo is set or returns them to the caller with result code
 * 10024.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.InfoOptionModifier;
import app.api.service.RefundStateModifier;
import app.api.service.result.entity.JoinFeeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinFeeAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.xrecylerview.DragItemCallback;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetJoinFeeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper bound on rows, read in onCreate from the copywriter config. If that value is not a
     * number it stays 0, and since any list size is at least 0, the add button is hidden whenever
     * loadFeeItems or refreshFeeState runs.
     */
    private int maxFeeCount;
    /**
     * Price format accepted by submitFees is whole digits with an optional dot and one or two
     * decimals, so "12", "12.5" and "12.50" pass while "12.345", ".5" and "12." fail.
     */
    private final String pricePattern = "^\\d+($|(\\.\\d{1,2}$))";
    private Context context = this;
    private int screenHeight;
    private ScrollView contentScrollView;
    private LinearLayout refundSetLayout;
    private TextView joinSetText;
    private LinearLayout refundTipLayout;
    private TextView refundTipText;

    /**
     * Refund rule in the form read by refreshRefundUi: "-1" or blank means no refunds, "0" means
     * refundable until the event ends, and any other value is a number of days before the end. It
     * is set from the intent and replaced by SetRefundActivity's result.
     */
    String refundState = "0";
    /**
     * Keeps the refund state as first received from the intent; later changes go only to
     * refundState.
     */
    String originalRefundState = "0";

    private TextView addFeeButton;
    private RecyclerView feeRecyclerView;

    private JoinFeeAdapter joinFeeAdapter;
    private TextView refundSettingText;

    // 活动报名费用
    private String payItemJson = "";
    /**
     * Event id and type, sent with both server updates.
     */
    private String infoId;
    private String infoType;
    /**
     * When true the screen edits an existing event: the title and statistics use the modify
     * wording, and submitFees sends the rows to the server instead of returning them.
     */
    private boolean showInfo;

    private Handler handler = new Handler();
    /**
     * Set only by parsePayItems, when the page was opened from "party_update" and some item has a
     * positive join_num and a positive price. While it is true refundSetLayout stays disabled. Row
     * edits never recompute it.
     */
    private Boolean hasJoinedFee = false;
    /**
     * True when at least one item has a positive price. parsePayItems sets it at start, and
     * updateHasPaidFee recomputes it after each row edit.
     */
    private Boolean hasPaidFee = false;

    /**
     * Upper price limit as a string, read from the cache when the activity object is constructed
     * and defaulting to "50000". submitFees compares prices against it as doubles.
     */
    private String maxPrice = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");

    private String fromPage = "";


    /**
     * Either "modify" or "release", chosen in initViews and prepended to every statistics event
     * name, such as "release_party_cost_add".
     */
    private String actionPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_joinfee);
        try {
            maxFeeCount = Integer.valueOf(CopywriterConfig.getCopywriter(CopywriterConfig.publishJoinFeeNum));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // initIntentData sets the fee flags and refund state that refreshRefundUi reads inside
        // initViews, and initViews creates the adapter and add button that initFeeList uses.
        initIntentData();
        initViews();
        initFeeList();
        // Entry animation; exitPage plays the mirrored pair on the way out.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // A missing string extra comes back as null. With a null payItem, parsePayItems returns
        // early and initFeeList builds the default item.
        if (intent != null) {
            payItemJson = intent.getStringExtra("payItem");
            refundState = intent.getStringExtra("refund_state");
            originalRefundState = intent.getStringExtra("refund_state");
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            showInfo = intent.getBooleanExtra("showInfo", false);
            fromPage = intent.getStringExtra("from");
            parsePayItems(payItemJson);
        }
    }

    /**
     * Scans the fee JSON only to set hasJoinedFee and hasPaidFee. The entities built per element
     * are not stored, and the rows shown come from loadFeeItems. A blank string changes nothing,
     * and a JSONException stops the scan, keeping whichever flags were already set.
     */
    private void parsePayItems(String payItems) {
        if (StringHelper.isBlankOrNull(payItems)) {
            return;
        }
        try {
            JSONArray feeJsonArray = new JSONArray(payItems);
            for (int i = 0; i < feeJsonArray.length(); i++) {
                JSONObject feeJsonData = feeJsonArray.getJSONObject(i);
                JoinFeeEntity feeEntity = new JoinFeeEntity();
                // join_num counts only on the "party_update" path. For example, join_num "3" with
                // price "20" sets hasJoinedFee, while join_num "0" or price "0" does not.
                if (feeJsonData.has("join_num") && fromPage.equals("party_update") &&
                        feeJsonData.has("price")) {
                    feeEntity.join_num = feeJsonData.getString("join_num");
                    feeEntity.price = feeJsonData.getString("price");
                    if (StringHelper.isInteger(feeEntity.join_num) && Integer.parseInt(feeEntity.join_num) > 0 &&
                            StringHelper.isFloat(feeEntity.price) && Float.parseFloat(feeEntity.price) > 0) {
                        hasJoinedFee = true;
                    }
                }
                // Any price that parses as a positive float sets hasPaidFee; "0" or a non-numeric
                // price leaves the flag as it was.
                if (feeJsonData.has("price")) {
                    feeEntity.price = feeJsonData.getString("price");
                    if (StringHelper.isFloat(feeEntity.price) && Float.parseFloat(feeEntity.price) > 0) {
                        hasPaidFee = true;
                    }
                }
                if (feeJsonData.has("isAudit")) {
                    feeEntity.isAudit = feeJsonData.getString("isAudit");
                }

                if (feeJsonData.has("plusPrice")) {
                    feeEntity.plusPrice = feeJsonData.getString("plusPrice");
                }

                if (feeJsonData.has("minLimit")) {
                    feeEntity.minLimit = feeJsonData.getString("minLimit");
                }
                if (feeJsonData.has("maxLimit")) {
                    feeEntity.maxLimit = feeJsonData.getString("maxLimit");
                }
                if (feeJsonData.has("saleTimeLimit")) {
                    feeEntity.saleTimeLimit = feeJsonData.getString("saleTimeLimit");
                }
                /// 门票开始时间
                if (feeJsonData.has("payItemStartDate")) {
                    feeEntity.setTicketStartTime(feeJsonData.getString("payItemStartDate"));
                }
                /// 门票结束时间
                if (feeJsonData.has("payItemOverDate")) {
                    feeEntity.setTicketEndTime(feeJsonData.getString("payItemOverDate"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the title bar, fee list and refund views, and picks the title and statistics prefix
     * from showInfo. It calls refreshRefundUi before any row is loaded, so the refund section
     * first reflects the flags and refund state taken from the intent.
     */
    private void initViews() {
        LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button finishButton = findViewById(R.id.btn_title_bar_skip);
        finishButton.setText(R.string.complete);
        finishButton.setVisibility(View.VISIBLE);
        TextView titleText = findViewById(R.id.tv_title_bar_title);
        if (showInfo) {
            actionPrefix = "modify";
            titleText.setText("修改报名费用");
        } else {
            actionPrefix = "release";
            titleText.setText(R.string.setting_join_fee);
        }
        contentScrollView = findViewById(R.id.sv_content);

        findViewById(R.id.layout_refund_rule).setOnClickListener(this);

        feeRecyclerView = findViewById(R.id.lv_sort);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        feeRecyclerView.setLayoutManager(layoutManager);
        feeRecyclerView.setNestedScrollingEnabled(false);
        joinFeeAdapter = new JoinFeeAdapter(this);
        feeRecyclerView.setAdapter(joinFeeAdapter);
        // ItemTouchHelper routes row gestures to DragItemCallback, which is built on the same
        // adapter whose list submitFees reads.
        DragItemCallback dragCallback = new DragItemCallback(joinFeeAdapter);
        // Tapping a row opens the editor at that row's position, so the editor's result replaces
        // that row in onActivityResult.
        joinFeeAdapter.setOnItemClickListener((v, position, joinFeeItem) -> {
            onFeeItemEdit(v, position, joinFeeItem);
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(feeRecyclerView);

        refundSetLayout = findViewById(R.id.layout_refund_set);
        joinSetText = findViewById(R.id.tv_join_set);
        refundSetLayout.setOnClickListener(this);
        addFeeButton = findViewById(R.id.ib_joinfee_add);
        refundSettingText = findViewById(R.id.tv_refund_setting);

        refundTipLayout = findViewById(R.id.ll_refund_tip);
        refundTipText = findViewById(R.id.tv_refund_tip);
        refreshRefundUi();
        backLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        addFeeButton.setOnClickListener(this);
        refundSettingText.setOnClickListener(this);
        findViewById(R.id.tv_audit_hint).setOnClickListener(this);
    }

    private void onFeeItemEdit(View v, int position, JoinFeeEntity joinFeeItem) {
        openFeeEditor(position, joinFeeItem);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent(actionPrefix + "_party_cost_back");
                exitPage();
                break;
            case R.id.ib_joinfee_add:
                StatisticsUtils.onEvent(actionPrefix + "_party_cost_add");
                // A new row is edited at a position equal to the current size, which
                // onActivityResult treats as an append. Nothing is added unless the editor returns
                // result code 10011.
                JoinFeeEntity joinFeeItem = new JoinFeeEntity();
                int newPosition = joinFeeAdapter.getItems().size();
                openFeeEditor(newPosition, joinFeeItem);
                break;
            case R.id.tv_refund_setting:
            case R.id.layout_refund_set:
                StatisticsUtils.onEvent(actionPrefix + "_party_cost_refund");
                // Request code 100 pairs with the refund branch in onActivityResult, which accepts
                // only result code 100.
                Intent intent = new Intent(SetJoinFeeActivity.this, SetRefundActivity.class);
                intent.putExtra("refund_state", refundState);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_title_bar_skip:
                StatisticsUtils.onEvent(actionPrefix + "_party_cost_finish");
                submitFees();
                break;
            case R.id.layout_refund_rule:
                StatisticsUtils.onEvent(actionPrefix + "_party_cost_shuoming");
                HudongbaUtils.openWebDetails(this, WebUrls.cashUrl, "");
                break;
            case R.id.tv_audit_hint:
                // The dialog text comes from shared preferences under "acache.joinaudit_hint",
                // with a built-in fallback.
                DialogUtils.showOneButtonDialog(this,
                        SharedPrefsUtils.getString(this, "acache.joinaudit_hint", "App发布的活动，费用项默认不需要审核，如需设置为需要审核，请在电脑端events.example进行修改"),
                        "如何设置报名审核", "我知道了", Gravity.CENTER, null);
                break;
        }
    }

    /**
     * Validates rows in list order and stops at the first problem with a hint dialog, leaving the
     * page open. Rows with neither a name nor a price are skipped, and each accepted row becomes
     * one JSON object. If no row is accepted, an empty string rather than "[]" is sent or
     * returned.
     */
    private void submitFees() {
        hideKeyboard();
        String paramString = "";
        JSONArray convertBeans = new JSONArray();
        try {
            for (int i = 0; i < joinFeeAdapter.getItems().size(); i++) {
                JoinFeeEntity entity = joinFeeAdapter.getItems().get(i);
                if (HudongbaUtils.isNullOrEmpty(entity.price)
                        && HudongbaUtils.isNullOrEmpty(entity.name)) {
                    continue;
                }
                // A row with only one of name or price is rejected and flagged through hasEmpty.
                // For example, name "VIP" with no price on the second row gives "第2项填写不完整".
                if ((!HudongbaUtils.isNullOrEmpty(entity.name) && HudongbaUtils.isNullOrEmpty(entity.price)) ||
                        (!HudongbaUtils.isNullOrEmpty(entity.price) && HudongbaUtils.isNullOrEmpty(entity.name))) {
                    showHintDialog("第" + (i + 1) + "项填写不完整");
                    entity.hasEmpty = true;
                    return;
                }
                // Rejected when getStringLength reports more than 40 for the name.
                if (getStringLength(entity.name) > 40) {
                    showHintDialog("费用名称20字以内");
                    return;
                }
                // Compares this row's name only with later rows, so each duplicate pair is
                // reported once, at the earlier index; for example, rows 1 and 3 both named "A"
                // give "第1和第3项报名费用名称相同". The later row's own checks have not run yet at this
                // point.
                for (int j = i + 1; j < joinFeeAdapter.getItems().size(); j++) {
                    if (joinFeeAdapter.getItems().get(i).name.equals(joinFeeAdapter.getItems().get(j).name)) {
                        showHintDialog("第" + (i + 1) + "和第" + (j + 1) + "项报名费用名称相同");
                        return;
                    }
                }

                if (HudongbaUtils.isNullOrEmpty(entity.price)) {
                    showHintDialog("请输入第" + (i + 1) + "项报名项的金额");
                    return;
                } else if (!entity.price.matches(pricePattern)) {
                    showHintDialog("第" + (i + 1) + "项金额格式不正确");
                    return;
                } else if (Double.valueOf(entity.price) > Double.valueOf(maxPrice)) {
                    showHintDialog("报名费用不得高于" + maxPrice + "元");
                    return;
                }
                // The quota is optional. When it is set, it must not exceed 100000, compared as a
                // double.
                if (!HudongbaUtils.isNullOrEmpty(entity.num) && Double.valueOf(entity.num) > 100000) {
                    showHintDialog("名额限制请在100000以内");
                    return;
                }
                JSONObject json = new JSONObject();

                json.put("id", entity.id);
                json.put("name", entity.name);
                json.put("price", entity.price);
                // The quota goes out under "inventory", the key loadFeeItems reads back into num.
                json.put("inventory", entity.num);
                json.put("join_num", entity.join_num);
                json.put("isAudit", entity.isAudit);
                json.put("hideState", entity.hideState);
                json.put("plusPrice", entity.plusPrice);
                json.put("minLimit", entity.minLimit);
                json.put("maxLimit", entity.maxLimit);
                json.put("saleTimeLimit", entity.saleTimeLimit);
                // 门票开始时间
                json.put("payItemStartDate", entity.payItemStartDate);
                json.put("payItemOverDate", entity.payItemOverDate);
                // The key is written only when the value is "1"; any other value leaves it out of
                // the object.
                if ("1".equals(entity.isAutoCreateFromFree)) {
                    json.put("isAutoCreateFromFree", entity.isAutoCreateFromFree);
                }
                convertBeans.put(json);

            }
        } catch (JSONException e) {
            // A JSONException ends the loop, but the rows already put in convertBeans are still
            // used below.
            e.printStackTrace();
        }
        if (convertBeans.length() > 0) {
            paramString = convertBeans.toString();
        }
        if (showInfo) {
            modifyFees(paramString);
        } else {
            finishWithResult(paramString);
        }
    }

    /**
     * Sends the serialized rows for infoId to the server through InfoOptionModifier. What happens
     * after the call is left to SetJoinFeeCallback, which receives this activity.
     */
    private void modifyFees(final String feeValue) {
        InfoOptionModifier modifier = new InfoOptionModifier();
        modifier.modifyPayItem(AppConfig.getUserId(), infoId, infoType, infoType, feeValue,
                new SetJoinFeeCallback(this));
    }

    /**
     * Sends the current refundState for infoId through RefundStateModifier and passes feeValue and
     * this activity to SetJoinFeeRefundCallback. It is package-private, so other classes in this
     * package can call it.
     */
    final void queryPayItems(final String feeValue) {
        RefundStateModifier refundStateModifier = new RefundStateModifier();
        refundStateModifier.modifyRefundState(AppConfig.getUserId(), infoId, infoType, refundState,
                new SetJoinFeeRefundCallback(this, feeValue));
    }

    /**
     * Turns the fee JSON array into entities and replaces the adapter list with them. name, price
     * and inventory are required: if any element lacks one, getString throws and the whole load is
     * abandoned, leaving the adapter unchanged. A blank input also returns without change.
     */
    final void loadFeeItems(String payItemsString) {
        if (StringHelper.isBlankOrNull(payItemsString)) {
            return;
        }
        try {
            List<JoinFeeEntity> convertBeans = new ArrayList<>();
            JSONArray feeJsonArray = new JSONArray(payItemsString);
            for (int i = 0; i < feeJsonArray.length(); i++) {
                JSONObject feeJsonData = feeJsonArray.getJSONObject(i);
                JoinFeeEntity feeEntity = new JoinFeeEntity();
                feeEntity.num = feeJsonData.getString("inventory");
                feeEntity.price = feeJsonData.getString("price");
                feeEntity.name = feeJsonData.getString("name");
                // 1为自动创建, 0为手动创建
                feeEntity.isAutoCreateFromFree = feeJsonData.optString("isAutoCreateFromFree", "1");
                if (feeJsonData.has("id")) {
                    feeEntity.id = feeJsonData.getString("id");
                }
                if (feeJsonData.has("hideState")) {
                    feeEntity.hideState = feeJsonData.getString("hideState");
                }
                // join_num and isUpdate are set only when the page was opened from "party_update".
                if (feeJsonData.has("join_num") && fromPage.equals("party_update")) {
                    feeEntity.join_num = feeJsonData.getString("join_num");
                }
                feeEntity.isUpdate = fromPage.equals("party_update");

                if (feeJsonData.has("isAudit")) {
                    feeEntity.isAudit = feeJsonData.getString("isAudit");
                }
                if (feeJsonData.has("plusPrice")) {
                    feeEntity.plusPrice = feeJsonData.getString("plusPrice");
                }
                if (feeJsonData.has("minLimit")) {
                    feeEntity.minLimit = feeJsonData.getString("minLimit");
                }
                if (feeJsonData.has("maxLimit")) {
                    feeEntity.maxLimit = feeJsonData.getString("maxLimit");
                }
                if (feeJsonData.has("saleTimeLimit")) {
                    feeEntity.saleTimeLimit = feeJsonData.getString("saleTimeLimit");
                }
                // 门票开始时间
                if (feeJsonData.has("payItemStartDate")) {
                    feeEntity.setTicketStartTime(feeJsonData.getString("payItemStartDate"));
                }
                /// 门票结束时间
                if (feeJsonData.has("payItemOverDate")) {
                    feeEntity.setTicketEndTime(feeJsonData.getString("payItemOverDate"));
                }
                convertBeans.add(feeEntity);
            }
            try {
                // With maxFeeCount 5, five loaded items hide the add button and four show it.
                if (convertBeans.size() >= maxFeeCount) {
                    addFeeButton.setVisibility(View.GONE);
                } else {
                    addFeeButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            joinFeeAdapter.setItems(convertBeans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no fee JSON, the list starts with one default item priced "0" and marked as
     * auto-created. hasPaidFee stays false, so the refund section shows the zero-fee text.
     */
    private void initFeeList() {
        if (!StringHelper.isBlankOrNull(payItemJson)) {
            loadFeeItems(payItemJson);
        } else {
            List<JoinFeeEntity> convertBeans = new ArrayList<>();
            JoinFeeEntity feeEntity = new JoinFeeEntity();
            feeEntity.name = "默认票种";
            feeEntity.price = "0";
            feeEntity.isAutoCreateFromFree = "1";
            convertBeans.add(feeEntity);
            joinFeeAdapter.setItems(convertBeans);
        }
    }


    /**
     * Starts the row editor with request code 10011, passing the row, its position, and every
     * current name followed by the "[HDB￥~-~￥HDB]" marker. For example, names A and B give
     * "A[HDB￥~-~￥HDB]B[HDB￥~-~￥HDB]". A null name is appended as the text "null".
     */
    private void openFeeEditor(int position, JoinFeeEntity joinFeeItem) {
        StringBuilder titles = new StringBuilder();
        for (JoinFeeEntity item : joinFeeAdapter.getItems()) {
            titles.append(item.name);
            titles.append("[HDB￥~-~￥HDB]");
        }
        Intent i = new Intent(this, SetJoinFeeItemActivity.class);
        i.putExtra("position", position);
        i.putExtra("joinFeeItem", joinFeeItem);
        i.putExtra("titles", titles.toString());
        startActivityForResult(i, 10011);
    }

    /**
     * Runs after each row edit. It recomputes hasPaidFee from the current rows, redraws the refund
     * section, and shows the add button only while the row count is below maxFeeCount.
     * hasJoinedFee keeps its parsed value.
     */
    public void refreshFeeState() {
        updateHasPaidFee();
        refreshRefundUi();
        try {
            if (joinFeeAdapter.getItems().size() >= maxFeeCount) {
                addFeeButton.setVisibility(View.GONE);
            } else {
                addFeeButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drives the refund section from hasPaidFee, hasJoinedFee and refundState. Children 0 and 2 of
     * the tip layout, and the clickability of refundSetLayout, are turned on only when some price
     * is positive and no paid sign-up is recorded.
     */
    private void refreshRefundUi() {
        if (hasPaidFee && !hasJoinedFee) {
            // 收费且暂无付费报名，可设置退款
            refundTipLayout.getChildAt(0).setVisibility(View.VISIBLE);
            refundTipLayout.getChildAt(2).setVisibility(View.VISIBLE);
            refundSetLayout.setClickable(true);
            refundSetLayout.setEnabled(true);
        } else {
            // 免费或已有付费报名，不可设置退款
            refundTipLayout.getChildAt(0).setVisibility(View.GONE);
            refundTipLayout.getChildAt(2).setVisibility(View.GONE);
            refundSetLayout.setClickable(false);
            refundSetLayout.setEnabled(false);
        }
        if (hasPaidFee) {
            refundSetLayout.setVisibility(View.VISIBLE);
            joinSetText.setVisibility(View.VISIBLE);
            // For example, refundState "3" shows "活动结束前3天可退款", "0" shows the until-the-end text,
            // and "-1" or blank shows the no-refund text.
            if (refundState.equals("-1") || StringHelper.isBlankOrNull(refundState)) {
                refundTipText.setText("不支持退款");
            } else {
                if (refundState.equals("0")) {
                    refundTipText.setText("活动结束前均可退款");
                } else {
                    refundTipText.setText("活动结束前" + refundState + "天可退款");
                }
            }
        } else {
            // With no paid item, the whole refund row is hidden and disabled, whatever refundState
            // holds.
            refundSetLayout.setVisibility(View.GONE);
            joinSetText.setVisibility(View.GONE);
            refundSetLayout.setClickable(false);
            refundSetLayout.setEnabled(false);
            refundTipLayout.getChildAt(0).setVisibility(View.GONE);
            refundTipLayout.getChildAt(2).setVisibility(View.GONE);
            refundTipText.setText("活动费用为0不需要设置");
        }
    }

    /**
     * Sums every price that parses as a positive float. For example, prices "0", "abc" and "12.5"
     * sum to 12.5, so hasPaidFee becomes true. Returns the new value.
     */
    private boolean updateHasPaidFee() {
        double payPrice = 0;
        for (int i = 0; i < joinFeeAdapter.getItems().size(); i++) {
            JoinFeeEntity item = joinFeeAdapter.getItems().get(i);
            if (StringHelper.isFloat(item.price) && Float.parseFloat(item.price) > 0) {
                payPrice += Double.valueOf(item.price);
            }
        }
        hasPaidFee = payPrice > 0;
        return hasPaidFee;
    }

    /**
     * Returns the rows and the current refund state to the caller with result code 10024, then
     * closes the page. It is package-private, so other classes in this package can call it.
     */
    final void finishWithResult(String paramString) {
        Intent data = new Intent();
        data.putExtra("payItem", paramString);
        data.putExtra("refund_state", refundState);
        setResult(10024, data);
        exitPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the refund editor. Only result code 100 updates refundState, so leaving
        // that screen any other way keeps the previous rule.
        if (requestCode == 100) {
            if (resultCode == 100) {
                refundState = data.getStringExtra("refund_state");
                refreshRefundUi();
            }
        } else if (requestCode == 10011) {
            if (resultCode == 10011) {
                JoinFeeEntity item = (JoinFeeEntity) data.getSerializableExtra("joinFeeItem");
                // A missing position extra defaults to 0, which replaces the first row.
                int position = data.getIntExtra("position", 0);
                // Adding opens the editor with position = list size, where set() would be out of
                // range, so such a row is appended and its isAutoCreateFromFree set to "1". Any
                // other position replaces the row in place.
                if (position >= joinFeeAdapter.getItems().size()) {
                    item.isAutoCreateFromFree = "1";
                    joinFeeAdapter.getItems().add(item);
                } else {
                    joinFeeAdapter.getItems().set(position, item);
                }
                // The whole list is redrawn, then refreshFeeState recomputes hasPaidFee and the
                // add button from the updated rows.
                joinFeeAdapter.notifyDataSetChanged();
                refreshFeeState();
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Records the default display height each time window focus changes.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; with no focused view it does
     * nothing.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exitPage like the title-bar back button. No result is set on
        // this path, so the caller gets the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit path: hides the keyboard, finishes, and plays the reverse of the entry
     * animation.
     */
    private void exitPage() {
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
