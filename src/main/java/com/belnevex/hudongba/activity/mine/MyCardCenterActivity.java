/*
 * Shows the user's card and coupon center as three stacked lists: owned prop cards, coupons and a
 * shop list. onCreate tints the status bar, inflates the layout, wires the three XRecyclerViews to
 * their adapters, prepares the loading layout and requests app info. The two list requests are
 * sent from onResume, so they run on first display and again whenever the user comes back from a
 * screen opened by the tabs. Each request reports back through a callback object built with this
 * activity, which is how the adapters, lists and loading layout get filled.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.AppInfoRequest;
import app.api.service.CouponListRequest;
import app.api.service.PropListRequest;
import app.api.service.result.entity.MyCouponListEntity;
import app.api.service.result.entity.MyPropEntity;
import app.api.service.result.entity.PropShopaEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CouponAdapter;
import com.belnevex.hudongba.adapter.PropCardAdapter;
import com.belnevex.hudongba.adapter.PropCardAdapter2;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCardCenterActivity extends BaseAppCompatActivity implements View.OnClickListener {

    TextView allCardTab;

    TextView allCouponTab;

    XRecyclerView propRecyclerView,couponRecyclerView,shopRecyclerView;

    PropCardAdapter propAdapter;

    CouponAdapter couponAdapter;

    PropCardAdapter2 shopAdapter;

    LinearLayout noCouponLayout;

    LoadingLayout loadingLayout;

    /**
     * Page number sent as the first argument of every prop list request from onResume.
     */
    int pageNum=1;

    /**
     * Sent as the cardType argument of the prop list request.
     */
    String cardType="-1";

    /**
     * Passed to loadCards as its showRecord argument, not as a coupon filter.
     */
    String couponType="1";

    /**
     * These three lists stay null until initGlobalMonitor assigns empty ArrayLists, so that setup
     * must run before anything reads them.
     */
    List<MyPropEntity.UserPropListBean> propList=null;
    List<MyCouponListEntity.CouponShopListBean> couponList = null;
    List<PropShopaEntity.PropListBean> shopList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏黑色文字
        StatusBarUtil.setColor(this,getResources().getColor(R.color.man_click),0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_my_card_center);

        // Order matters: views are looked up only after setContentView, and the adapters must
        // exist before loadCardCenterInfo's callback can arrive.
        initGlobalMonitor();
        initLoadingLayout();
        loadCardCenterInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the lists load the first time
        // as well as on every return to the screen.
        loadCards(pageNum,cardType,couponType);
        loadShopList();
    }

    //初始化页面中的控件,设置监听器
    private void initGlobalMonitor() {
        //标题栏
        initTitleBar("","卡券中心","");

        //tab标题
        allCardTab = (TextView) findViewById(R.id.tv_all_card);
        allCardTab.setOnClickListener(this);

        allCouponTab = (TextView) findViewById(R.id.tv_all_coupon);
        allCouponTab.setOnClickListener(this);

        //优惠券为空
        noCouponLayout = (LinearLayout) findViewById(R.id.ll_noCoupon);

        //初始化卡券列表
        propRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        couponRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView2);
        shopRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView3);

        //设置卡券列表的布局方向为Linear
        propRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are off for all three lists, so each shows a single
        // fetched page and only onResume refreshes them.
        propRecyclerView.setPullRefreshEnabled(false);
        propRecyclerView.setLoadingMoreEnabled(false);

        //设置Adapter,设置监听器,添加空的卡券属性列表
        propAdapter = new PropCardAdapter(this);
        propRecyclerView.setAdapter(propAdapter);
        propAdapter.setOnItemClickListener(new CardItemClickListener(this));
        propList=new ArrayList<>();

        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponRecyclerView.setPullRefreshEnabled(false);
        couponRecyclerView.setLoadingMoreEnabled(false);

        couponAdapter = new CouponAdapter(this);
        couponRecyclerView.setAdapter(couponAdapter);
        couponList = new ArrayList<>();
        couponAdapter.setOnItemClickListener(new CouponItemClickListener(this));

        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopRecyclerView.setPullRefreshEnabled(false);
        shopRecyclerView.setLoadingMoreEnabled(false);

        shopAdapter = new PropCardAdapter2(this);
        shopRecyclerView.setAdapter(shopAdapter);
        shopList = new ArrayList<>();
    }

    final void loadCardCenterInfo(){
        // The app info result is handled by PropListCallback, which receives this activity.
        new AppInfoRequest().requestAppInfo(new PropListCallback(this));
    }

    //加载卡券列表
    final void loadCards(int page,String cardType,String showRecord){
        // The page is handed to the callback too, so the response can be matched to the page that
        // was asked for.
        new PropListRequest().requestPropList(page,cardType,showRecord,new MyPropListCallback(this,page));
    }

    final void loadShopList(){
        // The shop list is filled through a coupon list request with fixed arguments, and its
        // result goes to MyCouponListCallback.
        new CouponListRequest().loadCouponList("0","1",1,new MyCouponListCallback(this));
    }

    //初始化加载页面
    private void initLoadingLayout() {
        loadingLayout= (LoadingLayout) findViewById(R.id.loading_layout);
        if(loadingLayout != null) loadingLayout.setState(4);
        // Reload taps on the loading layout are routed to MyCardReloadListener, bound to this
        // activity.
        loadingLayout.setOnReloadListener(new MyCardReloadListener(this));
    }

    //点击需要监听的控件,进行相应的操作
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //卡券的tab标题
            case R.id.tv_all_card:
                // The card tab does not switch lists in place; it opens MyPropActivity, and the
                // lists reload in onResume when the user returns.
                startActivity(new Intent(this,MyPropActivity.class));
                break;
            //优惠券的tab标题
            case R.id.tv_all_coupon:
                // The coupon tab opens a web page under ApiConfig.wwwRealm rather than a native
                // screen.
                HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/pages/coupon","propCardPay");
                break;
        }
    }
}
