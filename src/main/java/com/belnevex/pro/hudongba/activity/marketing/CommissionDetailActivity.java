/*
 * Shows one retail user's commission details for a promotion as a header plus a paged list.
 * initViews reads the ids from the intent, builds the list and its header, and wires load-more to
 * loadData. loadData requests the page held in pageNumber, and its callback parses the JSON reply
 * into the header and joinList. pageNumber and joinList are shared between the scroll listener and
 * the callback. onLoadMore raises pageNumber before each request, and the error handlers lower it
 * again. initViews must run before the first loadData, since the callback writes to the views it
 * creates.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.CommissionDetailService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtil;
import com.belnevex.hudongba.utils.ConfigUtil;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.CommissionDetailAdapter;
import com.belnevex.pro.hudongba.entity.CommissionDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionDetailActivity extends BaseActivity {
    private XRecyclerView recyclerView;
    private CommissionDetailAdapter adapter;
    private LinearLayout headMsgLayout;
    private CircleImageView headImage;
    private TextView nameView;
    private TextView commissionMoneyView;
    /**
     * Rows gathered across all pages loaded so far; the same list instance is handed to the
     * adapter after every reply.
     */
    private List<CommissionDetailEntity.JoinListBean> joinList;
    private String promotionId = "";
    private String retailUserId = "";
    /**
     * One-based page that the next loadData call asks for; it is reset to 1 on refresh.
     */
    private int pageNumber = 1;
    private String ptGoodsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);

        // Order matters: the ids from the intent and the header views must exist before the
        // request and its callback use them.
        initViews();
        loadData();
    }

    private void loadData() {
        CommissionDetailService service = new CommissionDetailService();
        // Ids missing from the intent are sent as empty strings, because the fields start as "".
        service.getCommissionDetail(promotionId, retailUserId, pageNumber, ptGoodsId, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(Object result) {
                parseCommissionResponse((String) result);

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                CommissionDetailActivity.this.showErrorDialog(errorEntity);
                restorePageAfterError();
            }

            @Override
            public void onNetError(String errorMsg) {
                CommissionDetailActivity.this.showHintDialog(R.string.send_error_later);
                restorePageAfterError();
            }

            // Undoes the increment made by onLoadMore so the next scroll asks for the same page
            // again. For example, a failed page 3 puts pageNumber back to 2, and the next
            // load-more asks for 3 again. Page 1 is never lowered, and loadMoreComplete ends the
            // footer's loading state.
            private void restorePageAfterError() {
                if (pageNumber > 1) {
                    pageNumber--;
                }
                recyclerView.loadMoreComplete();
            }

            // The body is read twice: org.json pulls hasNextPage, and Gson maps the whole object.
            // A missing key or malformed body goes to the catch, so no view is updated for that
            // reply.
            public void parseCommissionResponse(String result) {
                super.onComplete(result);
                try {
                    String hasNextPage = new JSONObject(result).getString("hasNextPage");
                    CommissionDetailEntity commissionDetailEntity = new Gson().fromJson(result, CommissionDetailEntity.class);
                    // The first page fills the header and replaces the rows, and later pages only
                    // append, so a reload from page 1 does not duplicate rows.
                    if (pageNumber == 1) {
                        commissionMoneyView.setText("总佣金：" + commissionDetailEntity.getRetailMoneyTotal() + "元(一级佣金：" + commissionDetailEntity.getRetailMoneyTotalLev1()
                                + "元；二级佣金：" + commissionDetailEntity.getRetailMoneyTotalLev2() + "元)");
                        // An empty nickname shows a fixed default name instead.
                        nameView.setText(CommonUtil.isEmpty(commissionDetailEntity.getRetailNick())? "微信网友":commissionDetailEntity.getRetailNick());
                        // Without a head-image URL, the bundled default face drawable is loaded
                        // into the same view.
                        if (CommonUtil.isNotEmpty(commissionDetailEntity.getRetailUserHead())){
                            GlideLoader.loadImage(CommissionDetailActivity.this,commissionDetailEntity.getRetailUserHead(),headImage);
                        }else {
                            GlideLoader.loadResource(CommissionDetailActivity.this,R.drawable.face_default_1,headImage);
                        }
                        joinList.clear();
                        joinList.addAll(commissionDetailEntity.getJoinList());
                    } else {
                        joinList.addAll(commissionDetailEntity.getJoinList());
                    }


                    adapter.setData(joinList);
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // Only the exact string "0" marks the last page; any other value keeps
                    // load-more available.
                    if (hasNextPage.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    private void initViews() {
        initTitleBar("", "分销详情", "");

        // The extras use the "36"-suffixed keys, and any absent extra leaves the field as an empty
        // string.
        Intent intent = getIntent();
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }
        if (intent.hasExtra("retailUserId36")) {
            retailUserId = intent.getStringExtra("retailUserId36");
        }
        if (intent.hasExtra("ptGoodsId")) {
            ptGoodsId = intent.getStringExtra("ptGoodsId");
        }

        joinList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommissionDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // Inflated against the list so its layout params resolve, but not attached; addHeaderView
        // below inserts it above the rows.
        View topView = LayoutInflater.from(this).inflate(R.layout.group_fission_top, recyclerView, false);
        headMsgLayout = topView.findViewById(R.id.ll_head_msg);
        headImage = topView.findViewById(R.id.iv_head_pic);
        nameView = topView.findViewById(R.id.tv_name);
        headMsgLayout.setVisibility(View.VISIBLE);
        commissionMoneyView = topView.findViewById(R.id.tv_commission_money);
        TextView tipText = topView.findViewById(R.id.tv_commission_tip);

        // The tip comes from a JSON config string. optString gives "" when the key is absent, and
        // unparsable config leaves the tip view's layout text unchanged.
        String conStr = ConfigUtil.getString("app_groupbugshare_text");
        try {
            JSONObject obj = new JSONObject(conStr);
            tipText.setText(obj.optString("groupPartyManageTip"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.addHeaderView(topView);
        // Pull-to-refresh is off, so no pull gesture reaches onRefresh, and paging happens only
        // through load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                loadData();
            }
        });
    }
}
