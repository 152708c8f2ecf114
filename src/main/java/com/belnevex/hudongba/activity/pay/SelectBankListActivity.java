/*
 * Lists the banks fetched from the server and reacts to taps and the Back key. onCreate reads the
 * optional account from the intent first, then builds the views and fires the first load. The
 * adapter is handed bankList once in initViews, and loadBankList empties that same list before
 * each request. Tapping the network-error layout starts a new load, and Back leaves through
 * finishAnimRightOut.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.api.service.BankListRequest;
import app.api.service.result.entity.AccountBankEntity;
import app.api.service.result.entity.SelectBankEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BankListAdapter;
import com.belnevex.hudongba.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收款银行：lists the banks; a choice opens card binding, or Alipay binding for an Alipay
 * entry (BankItemClickListener), carrying the account the caller handed in ("accountInfo").
 */
public class SelectBankListActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout contentLayout;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    BankListAdapter adapter;
    List<SelectBankEntity> bankList = new ArrayList<>();
    /** The account being set up; null when the caller sends none. Handed on unchanged. */
    AccountBankEntity accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_bank_select);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initViews and loadBankList run, so the value is in place whenever
            // BankItemClickListener passes it on. A missing extra makes getSerializableExtra
            // return null, and the cast keeps it null.
            accountInfo = (AccountBankEntity) intent.getSerializableExtra("accountInfo");
        }
        initViews();
        loadBankList();
        startAnimLeftIn();
    }

    private void initViews() {
        initTitleBar("", getString(R.string.select_bank), "");
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        ((AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
        // Tapping the error layout reaches onClick, which calls loadBankList again.
        netErrorLayout.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_bank);
        adapter = new BankListAdapter(this);
        adapter.setEntities(bankList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    private void loadBankList() {
        // BankListCallback appends, so a retry starts from an empty list.
        bankList.clear();
        new BankListRequest().loadBankList(new BankListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                loadBankList();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps super.onKeyDown from handling Back, so finishAnimRightOut alone
            // decides how the page leaves.
            finishAnimRightOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
