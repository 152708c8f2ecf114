/*
 * Shows who voted for one option of a vote. onCreate reads infoId, optionId and optionName from
 * the intent, finds the header, list and status views, then binds voterAdapter to the voters list
 * and asks VoterListService for page pageNo with the current user id. The first request and the
 * retry button both go through loadVoters and VoterLoadCallback. initSessionAndShare sends the
 * same request to VoterRefreshCallback unless pageState is "0". Each callback and the list
 * listener is handed this activity.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.VoterListService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.VoterListAdapter;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票者列表
 */
public class ShowVoteVoterListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private String infoId;
    private String optionName;
    private String optionId;
    LinearLayout contentLayout;
    TextView countText;

    UpDownListView voterList;
    RelativeLayout emptyLayout, noVoterLayout, retryLayout;
    VoterListAdapter voterAdapter;
    /**
     * The same list object is handed to voterAdapter in initList.
     */
    List voters = new ArrayList();
    /**
     * Sent to the service as a decimal string by both request methods, e.g. 1 becomes "1".
     */
    int pageNo = 1;
    /**
     * Paging flag read by initSessionAndShare: "0" means no further pages; any other value,
     * including the initial "1", lets the next request go out.
     */
    String pageState = "1";

    /**
     * 获取Intent参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent the three ids stay null, and initList then sets a null title.
        if (intent != null) {
            this.infoId = intent.getStringExtra("infoId");
            this.optionId = intent.getStringExtra("optionId");
            this.optionName = intent.getStringExtra("optionName");
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.header_text_content);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.header_layout_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.header_text_back);
        backText.setText(R.string.main_back);
        ((Button) findViewById(R.id.header_btn_post)).setVisibility(View.GONE);

        contentLayout = (LinearLayout) findViewById(R.id.vote_layout_content);
        countText = (TextView) findViewById(R.id.vote_conl_tv_vote);

        voterList = (UpDownListView) findViewById(R.id.vote_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_main_wait);
        retryLayout = (RelativeLayout) findViewById(R.id.rl_main_retry);
        // The cast assumes the ImageView holds an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.rl_main_animation))
                .getDrawable();
        animationDrawable.start();
        noVoterLayout = (RelativeLayout) findViewById(R.id.vote_voter_empty_layout);
        TextView hintText = (TextView) findViewById(R.id.vote_voter_empty_text_hint);
        hintText.setText("没有人投票");

        // back
        backLayout.setOnClickListener(this);
        // retry
        retryLayout.setOnClickListener(this);
    }

    private void initList() {
        // Needs readIntentExtras and initViews to have run first, since it uses optionName,
        // titleView and voterList.
        titleView.setText(optionName);

        voterAdapter = new VoterListAdapter(this, voters);
        voterList.setListAdapter(voterAdapter);

        voterList.setUpDownListener(new ListRefreshListener2(this));
        // 加载投票者列表
        loadVoters();
    }

    private void loadVoters() {
        VoterListService voterService = new VoterListService();
        // Unlike initSessionAndShare, this ignores pageState and always sends the request.
        voterService.getVoterList(AppConfig.getUserId(), infoId, optionId, "" + pageNo, new VoterLoadCallback(this));
    }

    /**
     * 加载下一页数据
     */
    protected void initSessionAndShare() {
        // When pageState is "0" the list is told loading is finished and its load-more footer is
        // hidden, so no request is made.
        boolean endpage = "0".equals(pageState);

        if (endpage) {// 全部加载完毕
            voterList.onLoadComplete();
            voterList.hideLoadMore();
        } else {// 加载下一页数据
            VoterListService voterService = new VoterListService();
            voterService.getVoterList(AppConfig.getUserId(), infoId, optionId, "" + pageNo, new VoterRefreshCallback(this));
        }
    }

    // 返回上一页
    protected void goBack() {
        finish();
        // Called after finish so the closing animation replaces the default exit transition.
        overridePendingTransition(R.anim.close_enter_translate_y, R.anim.close_exit_alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_layout_back:
            goBack();
            break;
        case R.id.rl_main_retry:
            // Swaps the retry view for the wait layout before requesting again, so the user sees
            // loading while the request is pending.
            retryLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loadVoters();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_vloter);
        // 读取传递的参数
        readIntentExtras();
        // 加载视图控件
        initViews();
        // 初始化列表
        initList();

        // Runs after the views are built and the first request is sent; it sets only the entry
        // animation.
        overridePendingTransition(R.anim.view_show_alpha, R.anim.view_show_translate_y);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 返回键
        case KeyEvent.KEYCODE_BACK:
            goBack();
            break;
        default:
            break;
        }
        // The back key closes through goBack, and that key and every other key are still passed on
        // to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
