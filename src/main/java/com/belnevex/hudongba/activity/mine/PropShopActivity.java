/*
 * Shows the prop shop as a single list with no paging. Pull-to-refresh and load-more are both off,
 * and the items come from one AppInfoRequest whose result goes to PropListCallback2. onCreate sets
 * up the title bar and list, puts the LoadingLayout into state 4, wires its reload listener and
 * then sends the request. The title bar's right button, labelled "我的道具", opens MyPropActivity.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.AppInfoRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PropCardAdapter2;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

/**
 * 道具商店
 */
public class PropShopActivity extends BaseActivity {


    final static String TAG = PropShopActivity.class.getSimpleName();
    LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    PropCardAdapter2 shopAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_shop);
        initViews();
        initLoadingLayout();
        loadProps();
    }

    @Override
    protected void rightClick() {
        // Right title-bar button handler inherited from the base class.
        startActivity(new Intent(this, MyPropActivity.class));
    }

    private void initViews() {
        initTitleBar("", "道具商城", "我的道具");
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both gestures are disabled, so the list changes only through loadProps.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        shopAdapter = new PropCardAdapter2(this);
        recyclerView.setAdapter(shopAdapter);
    }


    final void loadProps() {
        // Every call sends a fresh request, with this activity given to the callback.
        new AppInfoRequest().requestAppInfo(new PropListCallback2(this));
    }


    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (null != loadingLayout) {
            loadingLayout.setState(4);
        }
        // The reload listener is attached outside the null check, so the layout has to contain
        // loading_layout.
        loadingLayout.setOnReloadListener(new PropShopReloadListener(this));
    }

}
