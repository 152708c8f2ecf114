/*
 * Lets an organiser pick paid orders of one event and refund them in a batch. onCreate reads the
 * event id, builds the views and loads page 1 through loadData; search, pull-to-refresh and a
 * successful refund reload that page with the current keyword. Selection is kept in two places:
 * each bean's isSelect flag, and the selectedBeans list. onItemSelectClick, toggleSelectAll and
 * the reload paths keep the two in step, and updateSelectInfo redraws the count, total and refund
 * button from selectedBeans. submitReturnMoney sends the selected order numbers and reloads on
 * success.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ReturnMoneyListService;
import app.api.service.RefundService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyForSponsorEntity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ReturnMoneyForSponsorAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CacheUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款申请(主办方)
 */

public class ReturnMoneyForSponsorActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View contentView;

    private Button agreeReturnMoneyButton;
    private LinearLayout agreeReturnMoneyLayout;
    private ImageTextButton screenButton;
    private LinearLayout screenLayout;
    private ClearEditText searchEditText;
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    private ReturnMoneyForSponsorAdapter adapter;

    /**
     * Next page to request. loadData and refresh set it to 2 when more pages exist and to 1
     * otherwise, and loadMore advances it after each page that has a successor.
     */
    private int pageNum = 1;
    /**
     * Server flag copied from every list response; "0" makes loadMore mark the end and return
     * without a request.
     */
    private String hasNextPage = "0";

    private LinearLayout selectLayout;
    private TextView selectedNumText;//已选择的退款单
    private CheckBox selectAllCheckBox;

    /**
     * Beans currently checked, in click order. The count and sum shown in the footer, and the
     * orders sent for refund, are all taken from it.
     */
    private List<ReturnMoneyForSponsorEntity.ListBean> selectedBeans = new ArrayList<>();

    /**
     * Confirmation text for the refund dialog, read from the cached config; it stays empty if that
     * config cannot be parsed.
     */
    private String returnMoneyPopContent = "";//退款提示

    /**
     * Trimmed keyword sent with every list request. Only search() changes it, so refresh and
     * load-more keep the last searched term.
     */
    private String searchKeyword = "";

    private String infoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_return_money_for_sponsor, null);
        setContentView(contentView);
        readIntentExtras();
        initViews();
        initRecyclerView();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }


    /**
     * 读取intent里面传递过来的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Overwrites the empty default. If the extra is absent, getStringExtra returns null,
            // and that null is then sent as the event id with every request.
            infoId = intent.getStringExtra("info_id");
        }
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

    private void initViews() {
        initTitleBar("", "批量退款", "");
        agreeReturnMoneyButton = (Button) findViewById(R.id.btn_agree_return_money);
        screenButton = (ImageTextButton) findViewById(R.id.tv_screen);
        screenLayout = (LinearLayout) findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) findViewById(R.id.et_find_search);

        screenButton.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空搜索框时重新加载全部数据
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    search();
                }
            }
        });

        // The keyboard's search action runs the same search with the typed text. Returning false
        // for other actions leaves them to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
        loadingLayout.setEmptyText("没有可退款的数据");
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the loading layout reloads with type "0", which does not clear
                // selectedBeans.
                loadData("0");
            }
        });
        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        agreeReturnMoneyLayout = (LinearLayout) findViewById(R.id.layout_agree_return_money);
        selectedNumText = (TextView) findViewById(R.id.tv_selecter_num);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllCheckBox.setChecked(false);
        selectLayout = (LinearLayout) findViewById(R.id.layout_select);
        selectLayout.setOnClickListener(this);
        findViewById(R.id.layout_selecter).setVisibility(View.VISIBLE);

        /**
         * 退款tip
         */
        TextView refundTipText = (TextView) findViewById(R.id.refund_tip);
        // Reads the refund tip and the confirmation text from the cached config as JSON. optString
        // gives an empty string for a missing key, and a parse error leaves both the tip view and
        // returnMoneyPopContent unchanged.
        String ret = CacheUtils.getConfig("app_act_refund");
        try {
            JSONObject jsonObject = new JSONObject(ret);
            String returnMoneyTip = jsonObject.optString("returnMoneyTip");
            returnMoneyPopContent = jsonObject.optString("returnMoneyPopContent");
            refundTipText.setText(returnMoneyTip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drawn once with nothing selected, so the footer shows 0 and a greyed button that has no
        // click listener yet.
        updateSelectInfo();

    }


    @Override
    protected void goBack() {
        super.goBack();
    }


    /**
     * 底部状态栏和列表选中的状态保持一致
     *
     * @param listBean
     */
    public void onBeanSelectChanged(ReturnMoneyForSponsorEntity.ListBean listBean) {
        // remove relies on the bean's equals, so it drops the bean that was added when it was
        // checked.
        if (listBean.isSelect) {
            selectedBeans.add(listBean);
        } else {
            selectedBeans.remove(listBean);
        }
        //判断是否需要全选
        if (selectedBeans.size() == adapter.getData().size()) {
            selectAllCheckBox.setChecked(true);
            screenLayout.setVisibility(View.GONE);
        } else {
            selectAllCheckBox.setChecked(false);
            screenLayout.setVisibility(View.VISIBLE);
        }

        updateSelectInfo();

    }

    private void initRecyclerView() {
        adapter = new ReturnMoneyForSponsorAdapter(this);
        adapter.setOnItemClickListener((view, position, bean) -> onItemSelectClick(view, position, bean));
        recyclerView.setAdapter(adapter);
        recyclerView.reset();
        // After reset, the list's header count is passed to the adapter as its offset.
        adapter.setOffset(recyclerView.getHeaderCount());

        // The first load uses type "0", which replaces the rows but leaves selectedBeans as it is.
        loadData("0");
        //设置是否可以加载更多
        recyclerView.setLoadingMoreEnabled(false);
        //设置listener
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * Flips the bean's own flag first, redraws only that row, then updates selectedBeans and the
     * footer from the new flag.
     */
    private void onItemSelectClick(View view, int position, ReturnMoneyForSponsorEntity.ListBean listBean) {
        listBean.isSelect = !listBean.isSelect;
        adapter.changeItem(position);
        onBeanSelectChanged(listBean);
    }

    /**
     * type 0是进入页面首次加载数据1是点击搜索按钮刷新数据
     *
     * @param type
     */
    private void loadData(final String type) {

        ReturnMoneyListService signService = new ReturnMoneyListService();
        // Always requests page 1; the type argument only decides, on success, whether the
        // selection is reset.
        signService.requestList(infoId, "9", searchKeyword, 1, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                // Layout states used in this screen are 4 while connecting, 0 with rows, 1 for an
                // empty or missing list, 2 on a data error and 3 on a network error.
                loadingLayout.setState(4);
                agreeReturnMoneyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(Object json) {
                super.onComplete(json);
                // The response is cast to String before parsing, so the callback must deliver the
                // body as text.
                ReturnMoneyForSponsorEntity bean = new Gson().fromJson((String) json, ReturnMoneyForSponsorEntity.class);
                hasNextPage = bean.getHasNextPage();

                // Every successful first-page load schedules ClipboardActionUtil.refreshRefundCounts for infoId 2000
                // ms later on this thread's looper. Nothing removes the post.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    updateInfo();

                }, 2000);

                List<ReturnMoneyForSponsorEntity.ListBean> list = bean.getList();
                // A null list and an empty list are handled alike: the refund bar stays hidden and
                // state 1 is shown.
                if (list != null) {
                    if (list.size() > 0) {
                        adapter.setData(list);
                        agreeReturnMoneyLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    } else {
                        agreeReturnMoneyLayout.setVisibility(View.GONE);
                        loadingLayout.setState(1);
                    }
                } else {
                    agreeReturnMoneyLayout.setVisibility(View.GONE);
                    loadingLayout.setState(1);
                }
                recyclerView.refreshComplete();

                // Only "0" ends paging here, so any other flag value sets pageNum to 2 for the
                // next loadMore.
                if ("0".equals(hasNextPage)) {
                    recyclerView.setNoMore(true);
                    pageNum = 1;
                } else {
                    pageNum = 2;
                }

                // Search and post-refund reloads pass "1", so they drop the old selection and
                // redraw the footer.
                if ("1".equals(type)) {
                    selectedBeans.clear();
                    updateSelectInfo();
                }
            }

            private void updateInfo() {
                ClipboardActionUtil.refreshRefundCounts(infoId);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                agreeReturnMoneyLayout.setVisibility(View.GONE);
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                // A data error shows a dialog as well as the error state; a network error only
                // switches the state.
                DialogUtils.showErrorHintNew(ReturnMoneyForSponsorActivity.this, error, "我知道了");
            }

            @Override
            public void onNetError(String err) {
                agreeReturnMoneyLayout.setVisibility(View.GONE);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
            }

        });

    }


    /**
     * 加载更多
     */
    private void loadMore() {

        // When no further page exists, the end is marked and no request is sent.
        if ("0".equals(hasNextPage)) {
            recyclerView.setNoMore(true);
            return;
        }
        ReturnMoneyListService signService = new ReturnMoneyListService();
        signService.requestList(infoId, "9", searchKeyword, pageNum, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(Object json) {
                super.onComplete(json);
                ReturnMoneyForSponsorEntity bean = new Gson().fromJson((String) json, ReturnMoneyForSponsorEntity.class);
                hasNextPage = bean.getHasNextPage();

                List<ReturnMoneyForSponsorEntity.ListBean> list = bean.getList();
                if (list != null && list.size() > 0) {
                    // The select-all box is cleared because, with rows appended, the loaded rows
                    // can no longer all be selected. selectedBeans is kept as it is.
                    selectAllCheckBox.setChecked(false);
                    adapter.appendData(list);
                    selectAllCheckBox.setChecked(false);
                }
                recyclerView.loadMoreComplete();

                if ("0".equals(hasNextPage)) {
                    recyclerView.setNoMore(true);
                } else {
                    // pageNum advances only when another page exists; for example, after page 2
                    // arrives with the flag "1", it becomes 3.
                    pageNum++;
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
                DialogUtils.showErrorHintNew(ReturnMoneyForSponsorActivity.this, error, "我知道了");
            }

            @Override
            public void onNetError(String err) {
                recyclerView.loadMoreComplete();
                recyclerView.loadMoreError();
            }

        });

    }

    /**
     * 刷新
     */
    private void refresh() {
        // Pull-to-refresh fetches page 1 with the current keyword. Unlike loadData, it clears the
        // selection whenever a non-empty list replaces the data, leaves the refund bar as it is on
        // success and schedules no info update.
        ReturnMoneyListService signService = new ReturnMoneyListService();
        signService.requestList(infoId, "9", searchKeyword, 1, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(Object json) {
                super.onComplete(json);
                ReturnMoneyForSponsorEntity bean = new Gson().fromJson((String) json, ReturnMoneyForSponsorEntity.class);
                hasNextPage = bean.getHasNextPage();

                List<ReturnMoneyForSponsorEntity.ListBean> list = bean.getList();
                if (list != null) {
                    if (list.size() > 0) {
                        adapter.setData(list);
                        selectedBeans.clear();
                        selectAllCheckBox.setChecked(false);
                        updateSelectInfo();
                        loadingLayout.setState(0);
                    } else {
                        loadingLayout.setState(1);
                    }
                } else {
                    loadingLayout.setState(1);
                }
                recyclerView.refreshComplete();

                // Here only "1" counts as more pages, whereas loadData treats anything except "0"
                // that way.
                if ("1".equals(hasNextPage)) {
                    pageNum = 2;
                } else {
                    pageNum = 1;
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                agreeReturnMoneyLayout.setVisibility(View.GONE);
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                DialogUtils.showErrorHintNew(ReturnMoneyForSponsorActivity.this, error, "我知道了");
            }

            @Override
            public void onNetError(String err) {
                agreeReturnMoneyLayout.setVisibility(View.GONE);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认退款按钮
            case R.id.btn_agree_return_money:
                // The refund runs only after confirmation in the dialog; the cancel button gets no
                // listener.
                DialogUtils.showNoTitleTwoButtonDialog(ReturnMoneyForSponsorActivity.this, returnMoneyPopContent, "确认退款", getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitReturnMoney();
                    }
                }, null);
                break;
            case R.id.layout_init_net_error:
                loadData("0");
                break;
            case R.id.layout_select: //全选按钮
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        DialogUtils.hideSoftInput(this);
        // The trimmed text becomes the keyword for this and later requests, and loadData("1")
        // clears the selection.
        searchKeyword = searchEditText.getText().toString().trim();
        loadData("1");
    }


    /**
     * 包含全选和全不选的解决办法
     */
    private void toggleSelectAll() {
        // When everything is selected, including the 0 == 0 case of an empty list, it clears all
        // flags and selectedBeans. Otherwise it flags every loaded row and copies them all into a
        // cleared selectedBeans, so no duplicates are left from earlier clicks.
        if (selectedBeans.size() == adapter.getData().size()) {
            screenLayout.setVisibility(View.VISIBLE);
            for (ReturnMoneyForSponsorEntity.ListBean listBean : adapter.getData()) {
                listBean.isSelect = false;
            }
            selectAllCheckBox.setChecked(false);
            selectedBeans.clear();
        } else {
            screenLayout.setVisibility(View.GONE);
            selectAllCheckBox.setChecked(true);
            for (ReturnMoneyForSponsorEntity.ListBean listBean : adapter.getData()) {
                listBean.isSelect = true;
            }
            selectedBeans.clear();
            selectedBeans.addAll(adapter.getData());
        }
        // The whole list is redrawn because every row's flag may have changed.
        adapter.notifyDataSetChanged();
        updateSelectInfo();
    }


    private void updateSelectInfo() {

        //重置格式化已选择的item的个数和金额
        String selectedNum = selectedBeans.size() + "";
        // For example, two selected rows paying 12.5 and 30 give "2个退款，共42.5元". The count is
        // coloured from index 0 to its length, and the amount from just after 共 for the formatted
        // amount's length. DecimalFormat uses the default locale's pattern, so a large total can
        // carry grouping separators.
        Double selectedMoney = 0.00;
        for (ReturnMoneyForSponsorEntity.ListBean listBean : selectedBeans) {
            selectedMoney += listBean.getPayPrice();
        }
        String selectedMoneyStr = new DecimalFormat().format(selectedMoney);
        String content = selectedNum + "个退款，共" + selectedMoneyStr + "元";
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9933")), 0, selectedNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9933")), content.indexOf("共") + 1, content.indexOf("共") + 1 + selectedMoneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedNumText.setText(ss);

        //设置btn文字和颜色
        if (selectedBeans.size() > 0) {
            agreeReturnMoneyButton.setClickable(true);
            agreeReturnMoneyButton.setTextColor(Color.parseColor("#ffffff"));
            agreeReturnMoneyButton.setBackgroundColor(Color.parseColor("#0099e9"));
            agreeReturnMoneyButton.setOnClickListener(this);
        } else {
            agreeReturnMoneyButton.setClickable(false);
            agreeReturnMoneyButton.setTextColor(Color.parseColor("#999999"));
            agreeReturnMoneyButton.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }


    /**
     * 提交退款申请
     */
    private void submitReturnMoney() {
        // Joins with commas the payment order numbers of beans still flagged as selected. For
        // orders A1 and B2 the loop gives "A1,B2,", and the trailing comma is cut off below.
        String orderNum = "";
        for (ReturnMoneyForSponsorEntity.ListBean listBean : selectedBeans) {
            if (listBean.isSelect) {
                orderNum += (listBean.getPayOrderNum() + ",");
            }
        }

        // With nothing selected, the string stays empty and is sent as it is.
        if (orderNum.length() > 0) {
            orderNum = orderNum.substring(0, orderNum.length() - 1);
        }

        RefundService serviceRefund = new RefundService();
        serviceRefund.submitRefund(infoId, orderNum, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(Object json) {
                super.onComplete(json);
                dismissLoadingDialog();
                // On success the list reloads with type "1", which clears the selection, and a
                // "returnMoneySuccess" broadcast is sent.
                loadData("1");
                ReturnMoneyForSponsorActivity.this.sendBroadcast(new Intent("returnMoneySuccess"));
                ToastUtils.show("退款成功");
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                dismissLoadingDialog();
                DialogUtils.showErrorHintNew(ReturnMoneyForSponsorActivity.this, error, "我知道了");
            }


            @Override
            public void onNetError(String err) {
                dismissLoadingDialog();
                showToast("网络错误", 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the base class's goBack rather than the default back handling.
        goBack();
    }

}
