/*
 * Shows the confirmation screen after joining a party. It sends a confirm-join request with the
 * current user id and the intent's infoId and joinPartyId, with the reply going to an
 * OkJoinCallback bound to this activity, and shows a recommended trip list below. The
 * network-error, empty and loading layouts, the content ScrollView and the adapter are kept as
 * package-visible fields. Tapping the network-error layout repeats the same request; back closes
 * the screen with a slide-out animation.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.ConfirmJoinPartyRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.TripListAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;

public class OkJoinActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout netErrorLayout, emptyLayout, loadingLayout;
    TextView emptyText;
    TripListAdapter adapter;
    ScrollView contentLayout;
    private RecyclerView recommendList;
    /**
     * Value of the optional "from" extra; stays empty when the extra is absent.
     */
    String fromSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okjoin);
        initViews();
        //加入派对信息
        loadJoinInfo();
        // The "from" extra is read after the request has already been sent.
        if (getIntent().hasExtra("from")) {
            fromSource = getIntent().getStringExtra("from");
        }
        // Slide-in transition applied after the content and request are set up.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

    }

    private void loadJoinInfo() {
        // getStringExtra gives null for a missing extra, and such values are passed to the request
        // as they are.
        String infoId = getIntent().getStringExtra("infoId");
        String joinPartyId = getIntent().getStringExtra("joinPartyId");
        new ConfirmJoinPartyRequest().confirmJoinParty(AppConfig.getUserId(), infoId,
                joinPartyId, new OkJoinCallback(this));
    }

    private void initViews() {
        LinearLayout back_bar = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        back_bar.setVisibility(View.VISIBLE);
        back_bar.setOnClickListener(this);
        TextView back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
        back_text.setText("返回");
        Button btn_skip = (Button) findViewById(R.id.btn_title_bar_skip);
        btn_skip.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
        title.setText("确认成功");
        /**推荐列表*/
        recommendList = (RecyclerView) findViewById(R.id.lv_recommend_trip);
        // The layout manager is built with this activity for both arguments; the list is not
        // focusable, so it does not take focus when the page opens.
        recommendList.setLayoutManager(new OkJoinLayoutManager(this, this));
        recommendList.setFocusable(false);
        adapter = new TripListAdapter(this);
        // Marks the adapter as showing trips on the join-confirmed screen.
        adapter.setJoinStatus("okJoin");
        recommendList.setAdapter(adapter);
        /**内容区域**/
        contentLayout = (ScrollView) findViewById(R.id.contentLayout);
        // Starts the content at the top.
        contentLayout.scrollTo(0, 0);
        //初始化 缓冲
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        ImageView imageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The cast requires the loading image's drawable to be an AnimationDrawable; the loading
        // layout itself is hidden at the end of this method.
        AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
        ad.start();
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        emptyText = (TextView) findViewById(R.id.tv_init_data_empty);
        netErrorLayout.setOnClickListener(this);
        back_bar.setOnClickListener(this);

        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.layout_init_net_error:
                // Retrying re-reads the same intent extras, so the request is identical to the
                // first one.
                loadJoinInfo();
                break;
            default:
                break;
        }
    }
}
