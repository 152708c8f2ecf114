/*
 * The first page of the collection screen: a two-column grid of collected templates, loaded ten
 * per page, with a bottom bar for cancelling collections. bindViews builds the list, wires the
 * listeners, starts loading page 1, registers modeHandler as the activity's tab-0 handler and
 * hands countHandler to the adapter. Tapping cancel joins the selected items' ids with commas and
 * sends them in a single request, showing a loading dialog until the callback replies.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.annotation.SuppressLint;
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
import com.belnevex.pro.hudongba.request.PromotionQueryRequest;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的模板收藏
 */
public class MyCollectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * TAG
     */
    static final String TAG = "";
    /**
     * 返回界面
     */
    private View rootView;

    /**
     * These fields have package access so the listener and callback classes in this package can
     * update them.
     */
    XRecyclerView recyclerView;

    MyCollectionAdapter adapter;
    /**
     * the page.
     */
    int page = 1;

    /**
     * Created in bindViews, so it stays null until onCreateView has run.
     */
    List<MyCollectionListBean.ListBean> items;

    boolean itemClickable = true;

    boolean hasItems = false;

    private MyCollectionActivity hostActivity;

    /**
     * 接收返回信息的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler modeHandler = new BaseModeHandler(this);


    /**
     * 取消收藏的布局
     */
    LinearLayout cancelLayout;

    /**
     * 已选择文本框
     */
    TextView checkNumText;

    TextView cancelText;
    /**
     * 全选好像单选按钮
     */
    CheckBox checkAllBox;

    /**
     * Taken from the cancel text's background in bindViews. That background must be a
     * GradientDrawable, otherwise the cast there throws.
     */
    GradientDrawable cancelBackground = null;
    /**
     * 界面加载
     */
    LoadingLayout loadingLayout;


    /**
     * 成功获取到数据之后设置文字的数量
     */
    @SuppressLint("HandlerLeak")
    Handler countHandler = new BaseCountHandler(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, but onCreateView still runs again.
        // bindViews then rebuilds items and reloads page 1.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout params are not applied
        // to the root view.
        rootView = inflater.inflate(R.layout.my_collect_form_layout, null);
        bindViews(rootView);
        initHooks();
        return rootView;
    }

    /**
     * 绑定数据
     */
    private void bindViews(View rootView) {
        items = new ArrayList<MyCollectionListBean.ListBean>();
        // This relies on the rootView field, which must be assigned before bindViews is called.
        initLoadingLayout();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_cancel_collect);
        checkNumText = (TextView) rootView.findViewById(R.id.check_num);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.check_all);
        checkAllBox.setOnClickListener(this);
        cancelText = (TextView) rootView.findViewById(R.id.text_cancel_collect);
        cancelText.setOnClickListener(this);
        // Cancelling starts disabled and is turned on by the count handler once items are
        // selected.
        cancelText.setClickable(false);
        cancelBackground = (GradientDrawable) cancelText.getBackground();
        // The grid has two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        //加载更多
        recyclerView.setLoadingListener(new BaseRefreshListener(this));
        adapter = new MyCollectionAdapter(getActivity(), "");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemClickListener(this));
        // The load starts before modeHandler is registered, so a mode message sent before
        // registration does not reach this page.
        page = 1;
        loadPage(page);


        // The host must be MyCollectionActivity, otherwise this cast throws.
        hostActivity = (MyCollectionActivity) getActivity();
        hostActivity.setTab0Handler(modeHandler);
        adapter.setHandler(countHandler);

    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new BaseReloadListener(this));
    }

    /**
     * 加载数据
     */
    void loadPage(final int page) {
        /**
         * 获取用户模板收藏数据列表
         */
        PromotionQueryRequest promotionQueryRequest = new PromotionQueryRequest("2509");
        // Requests the given page with a page size of 10. The reply is handled by a callback built
        // around this fragment and the same page number.
        promotionQueryRequest.queryPromotionPage("5", page, 10, new BaseListCallback(this, page));
    }

    /**
     * 全选或者全不选
     */
    void setTagForAll(String tag) {
        // Sets the same tag on every item the adapter holds. Callers must redraw the adapter
        // afterwards.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setTag(tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:
                // Both branches pass the same tag, then the adapter is redrawn.
                if (checkAllBox.isChecked()) {
                    setTagForAll("");
                } else {
                    setTagForAll("");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_cancel_collect:
                // Ids are joined with trailing commas and the last comma is removed: ids 7 and 9
                // give "7,9," and then "7,9". With no selection the string stays empty and is
                // still sent.
                String templateId = "";
                selectedItems = adapter.getSelectedItems();
                for (MyCollectionListBean.ListBean bean : selectedItems) {
                    templateId = templateId + bean.getId() + ",";
                }
                if (templateId.length() > 1) {
                    templateId = templateId.substring(0, templateId.length() - 1);
                }
                // The dialog is shown before the cancel request, and the request's callback is
                // left to close it.
                showLoadingDialog(true);
                //通过ids取消收藏
                PromotionQueryRequest request = new PromotionQueryRequest("2511");
                request.queryTemplatesByIds(templateId, new BaseCancelCallback(this));
                break;

        }
    }


    private void initHooks() {
    }

    /**
     * Holds the items collected for the most recent cancel request.
     */
    private List<MyCollectionListBean.ListBean> selectedItems;
}
