/*
 * Shows a grid of collected items, fetched ten per page through queryPromotionPage with "3" as the
 * first argument, with the same delete-mode selection and bulk cancel flow as H5CollectFragment.
 * initViews binds the views, requests page 1, registers modeHandler with MyCollectionActivity as
 * its tab 2 handler and gives countHandler to the adapter. Page replies go to a ListLoadCallback
 * built with the requested page, item taps to a CollectItemClickListener, cancel replies to a
 * CancelCallback, and paging to LucyRefreshListener, which moves the package-visible page field.
 * Unlike H5CollectFragment, setAllTags here does not redraw, so the click handler redraws after
 * it.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.MyCollectionAdapter;
import com.belnevex.pro.hudongba.activity.mycollect.MyCollectionActivity;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest;

import java.util.ArrayList;
import java.util.List;

public class LucyCollectFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = "y";
    XRecyclerView recyclerView;
    MyCollectionAdapter adapter;
    List<MyCollectionListBean.ListBean> items;

    /**
     * 1-based: the last page requested, or the one before it after a later page failed.
     */
    int page = 1;

    LinearLayout cancelLayout;
    LoadingLayout loadingLayout;
    TextView checkNumText;
    CheckBox checkAll;
    TextView cancelText;
    GradientDrawable cancelBackground = null;
    /**
     * Field initialisers run when the fragment is constructed, so both handlers exist before
     * onCreateView binds any view.
     */
    Handler countHandler = new CheckCountHandler(this);

    private MyCollectionActivity activity;
    private View rootView;
    private List<MyCollectionListBean.ListBean> checkedItems;

    /**
     * Both start in edit mode with no data; they are package-visible so the mode handler and
     * callback classes can change them.
     */
    boolean editable = true;
    boolean hasData = false;
    private Handler modeHandler = new EditModeHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 当系统配置发生改变时，Activity会重新启动而Fragment不会重新启动，而是保持实例到新的Activity实例
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lucy_draw_layout, null);
        initViews(rootView);
        initData();
        return rootView;
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews(View view) {
        items = new ArrayList<>();
        // initLoading looks views up in rootView, so onCreateView must set rootView before calling
        // initViews.
        initLoading();
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        cancelLayout = (LinearLayout) view.findViewById(R.id.linearLayout_cancel_collect);
        checkNumText = (TextView) view.findViewById(R.id.check_num);
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        checkAll.setOnClickListener(this);
        cancelText = (TextView) view.findViewById(R.id.text_cancel_collect);
        cancelText.setOnClickListener(this);
        // 默认情况下取消收藏不可点击
        cancelText.setClickable(false);
        cancelBackground = (GradientDrawable) cancelText.getBackground();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Pull-to-refresh is off; new pages arrive through load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new LucyRefreshListener(this));
        adapter = new MyCollectionAdapter(getActivity(), "");
        recyclerView.setAdapter(adapter);
        // 点击收藏的进入详情
        adapter.setOnItemClickListener(new CollectItemClickListener(this));
        page = 1;
        loadPage(page);
        // The host must be MyCollectionActivity; any other activity makes this cast throw.
        activity = (MyCollectionActivity) getActivity();
        activity.setTab2Handler(modeHandler);
        adapter.setHandler(countHandler);
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new ReloadListener(this));
    }

    //查询收藏列表
    void loadPage(int page) {
        // Each call builds a fresh request and a callback bound to this page, so overlapping
        // requests report to separate callbacks.
        PromotionQueryRequest request = new PromotionQueryRequest("2509");
        request.queryPromotionPage("3", page, 10, new ListLoadCallback(this, page));
    }

    /**
     * Sets every adapter item's tag to "1" or "0" without redrawing, so any caller must call
     * notifyDataSetChanged afterwards, as onClick does.
     */
    void setAllTags(String tag) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setTag(tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:
                if (checkAll.isChecked()) {
                    setAllTags("1");
                } else {
                    setAllTags("0");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_cancel_collect:
                // Builds a comma-separated id list and strips the last comma, so ids 7 and 9 give
                // "7,9". An empty selection leaves ids empty.
                String idString = "";
                checkedItems = adapter.getSelectedItems();
                for (MyCollectionListBean.ListBean item : checkedItems) {
                    idString += item.getId() + ",";
                }
                String ids;
                if (idString.length() > 1) {
                    ids = idString.substring(0, idString.length() - 1);
                } else {
                    ids = idString;
                }
                showLoadingDialog(true);
                new PromotionQueryRequest("2511").queryTemplatesByIds(ids, new CancelCallback(this));
                break;
            default:
                break;
        }
    }

    private void initData() {

    }
}
