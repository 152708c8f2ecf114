/*
 * Detail screen for one prop card type, chosen by the propId extra: "1001", "1002", or any other
 * value. The chosen type sets the title, labels, backgrounds, which records screen opens and which
 * use screen opens. Card details come from PropDetailRequest through a callback built with this
 * activity, which reaches back through package-visible fields such as cardNumView, userPropList
 * and loadingLayout and methods such as showIntroduce. The use button opens a use screen for
 * result 101, and a returned refresh extra reloads the details.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.PropDetailRequest;
import app.api.service.result.entity.RecommendationCardEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.LoadWechatCodeActivity;
import com.belnevex.hudongba.adapter.VipCardAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendationCardActivity extends BaseActivity implements View.OnClickListener {


    private ScrollListView listView;

    TextView cardNumView;
    TextView usedView;
    private LinearLayout descLayout;
    private TextView titleView;

    LinearLayout buttonLayout;
    LinearLayout getCardLayout;


    private ScrollView scrollView;

    LoadingLayout loadingLayout;

    private VipCardAdapter adapter;
    /**
     * Starts empty; the same list instance is given to the adapter, so rows appear only when this
     * list is filled and the adapter is notified.
     */
    private List<RecommendationCardEntity.AppDescListBean.AcquireMapBean> acquireMapList;
    private TextView cardTypeView;
    private TextView cardHintView;
    private TextView getCardView;
    private TextView noUsedView;
    private LinearLayout bgLayout;
    private ImageView bgImage;

    /**
     * Searched by the use button for the first card whose state is "1"; when null or empty, the
     * button does nothing.
     */
    List<RecommendationCardEntity.UserPropListBean> userPropList;
    /**
     * Defaults to "1001", but without a propId extra no title bar is set and the labels keep their
     * layout text.
     */
    String propId = "1001";
    /**
     * Passed unchanged to whichever use screen opens; it stays "" when the intent has no infoId
     * extra.
     */
    private String infoId = "";

    int currentIndex = 0;

    static final String TAG = HomeRecommendationCardActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recommendation_card);

        initViews();
        initLoadingLayout();
        // Runs after initViews so the request uses the propId from the intent.
        loadCardInfo(propId);
    }

    private void initViews() {
        cardTypeView = (TextView) findViewById(R.id.text_card_type);
        cardHintView = (TextView) findViewById(R.id.text_get);
        noUsedView = (TextView) findViewById(R.id.noused_card);
        getCardView = (TextView) findViewById(R.id.tv_get_card);
        getCardView.setOnClickListener(this);
        bgLayout = (LinearLayout) findViewById(R.id.ll_recommend_bg);
        bgImage = (ImageView) findViewById(R.id.iv_recommend_bg);

        Intent intent = getIntent();
        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }

        if (intent.hasExtra("propId")) {
            propId = intent.getStringExtra("propId");
            if (propId.equals("1001")) {
                initTitleBar("", "首页推荐卡", "推荐记录");
                cardTypeView.setText("首页推荐卡介绍");
                cardHintView.setText("获取首页推荐卡");
                getCardView.setText("获取首页推荐卡");
                noUsedView.setText("剩余首页推荐卡");
            } else if (propId.equals("1002")) {
                initTitleBar("", "首页banner卡", "推荐记录");
                cardTypeView.setText("首页banner卡介绍");
                cardHintView.setText("获取首页banner卡");
                getCardView.setText("获取首页banner卡");
                noUsedView.setText("剩余首页banner卡");
                bgLayout.setBackgroundResource(R.drawable.recommend_brill_iv);
                bgImage.setImageResource(R.drawable.recommend_brill_bg);
            } else {
                initTitleBar("", "列表推荐卡", "推荐记录");
                cardTypeView.setText("列表推荐卡介绍");
                cardHintView.setText("获取列表推荐卡");
                getCardView.setText("获取列表推荐卡");
                noUsedView.setText("剩余列表推荐卡");
                bgLayout.setBackgroundResource(R.drawable.list_recommend_1);
                bgImage.setImageResource(R.drawable.list_recommend_2);
            }
        }

        scrollView = (ScrollView) findViewById(R.id.scroll);
        listView = (ScrollListView) findViewById(R.id.lv_sort);
        listView.setFocusable(false);
        getCardLayout = (LinearLayout) findViewById(R.id.ll_get);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        titleView = (TextView) findViewById(R.id.text_title);
        descLayout = (LinearLayout) findViewById(R.id.ll_desc);
        cardNumView = (TextView) findViewById(R.id.card_num);
        usedView = (TextView) findViewById(R.id.tv_used);
        usedView.setOnClickListener(this);
        findViewById(R.id.online_consultation).setOnClickListener(this);

        //列表展示
        acquireMapList = new ArrayList<>();
        // The adapter is created after propId is final for this screen, so it gets the chosen
        // type.
        adapter = new VipCardAdapter(acquireMapList, this, propId);
        listView.setAdapter(adapter);
    }

    void loadCardInfo(String propId) {
        new PropDetailRequest().requestPropDetail(propId, new HomeRecommendationCardCallback(this));
    }

    /**
     * Rebuilds the description rows from the equity list: old rows are removed first so a reload
     * does not duplicate them, and each entry gets its own inflated row, so ["A", "B"] gives "* A"
     * and "* B". A null or empty list leaves the current rows as they are.
     */
    void showIntroduce(RecommendationCardEntity.AppDescListBean.IntroduceMapBean introduceMap) {
        titleView.setText(introduceMap.getTitle());
        if (introduceMap.getEquityList() != null && introduceMap.getEquityList().size() != 0) {
            if (descLayout.getChildCount() != 0) {
                descLayout.removeAllViews();
            }
            for (int i = 0; i < introduceMap.getEquityList().size(); i++) {
                View v = View.inflate(this, R.layout.desc_textview_layout, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_desc);
                TextView tvPrice = (TextView) v.findViewById(R.id.tv_price);
                tvTitle.setText("* " + introduceMap.getEquityList().get(i));
                descLayout.addView(v);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change, gained or lost, posts a ScrollToTopRunnable built with this activity
        // to run 1000 ms later on a new Handler.
        Handler handler = new Handler();
        handler.postDelayed(new ScrollToTopRunnable(this), 1000);
    }

    @Override
    protected void rightClick() {
        // Type "1002" records open in DrillCardRecordActivity; all other types use
        // RecommendationRecordActivity. Both get the propId.
        if (propId.equals("1002")) {
            Intent intent = new Intent(this, DrillCardRecordActivity.class);
            intent.putExtra("propId", propId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RecommendationRecordActivity.class);
            intent.putExtra("propId", propId);
            startActivity(intent);
        }
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new HomeCardReloadListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_card:
                // Opens a web page under ApiConfig.wwwRealm; the query string is the same for
                // every card type.
                HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/pages/vip?sales=android_event_tuijian_card&currentPage=2", "successzqb");
                break;
            case R.id.tv_used:
                String userPropId = "";
                if (userPropList != null && userPropList.size() != 0) {
                    // Takes the first card in state "1", so for states ["0", "1", "1"] the card at
                    // index 1 is used.
                    for (int i = 0; i < userPropList.size(); i++) {
                        if (userPropList.get(i).getState().equals("1")) {
                            userPropId = userPropList.get(i).getUserPropId();
                            break;
                        }
                    }
                }
                // When no card is in state "1", nothing opens.
                if (HudongbaUtils.isNullOrEmpty(userPropId)) {
                    return;
                }

                if (propId.equals("1002")) {
                    Intent intent = new Intent(this, UsedDrillCardActivity.class);
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("propId", propId);
                    intent.putExtra("userPropId", userPropId);
                    // Both use screens are started with request code 101, which onActivityResult
                    // checks for.
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(this, UsedRecommendCardActivity.class);
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("propId", propId);
                    intent.putExtra("userPropId", userPropId);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.online_consultation:
                Intent intent = new Intent(this, LoadWechatCodeActivity.class);
                // Each type sends its own tracking event and passes a matching "_save" event name
                // to LoadWechatCodeActivity.
                if (propId.equals("1001")) {
                    HudongbaUtils.trackEvent("app_homepage_adviser");
                    intent.putExtra("event", "app_homepage_adviser_save");
                } else if (propId.equals("1002")) {
                    HudongbaUtils.trackEvent("app_banner_adviser");
                    intent.putExtra("event", "app_banner_adviser_save");
                } else {
                    HudongbaUtils.trackEvent("app_list_adviser");
                    intent.putExtra("event", "app_list_adviser_save");
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 from the use screens count. A missing intent or blank
        // refresh extra leaves the details as they are; otherwise they are requested again for the
        // same propId.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            if (HudongbaUtils.isNotBlank(data.getStringExtra("refresh"))) {
                loadCardInfo(propId);
            }
        }
    }
}
