/*
 * Shows a two-column grid of collected entries loaded ten per page, lets the user select entries
 * and send their ids in one request, then reloads from page 1. TemplateListCallback fills
 * collectList and sets the empty and loading states. TemplateRefreshListener and
 * TemplateReloadListener move pageNum and call loadPage. TemplateModeHandler takes mode switches
 * from MyCollectionActivity, and TemplateCountHandler takes selection counts from the adapter. All
 * of them work directly on this fragment's package-private fields.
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

public class CollectionTemplateFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = "";

    XRecyclerView recyclerView;
    LinearLayout cancelLayout;
    TextView checkNumText;
    CheckBox checkAllBox;
    TextView cancelText;
    MyCollectionAdapter adapter;
    /**
     * Every item loaded so far. A page 1 reply replaces it and later pages append to it; item taps
     * index into it and the select-all check compares against its size.
     */
    List<MyCollectionListBean.ListBean> collectList;
    /**
     * Page most recently requested. Load-more increments it, refresh, reload and a successful
     * cancel reset it to 1, and a failed later page steps it back.
     */
    int pageNum = 1;
    LoadingLayout loadingLayout;
    /**
     * True in edit mode, when taps open entries in a web view; TemplateModeHandler clears it for
     * delete mode.
     */
    boolean editable = true;
    /**
     * Whether the last list reply left any items; TemplateModeHandler shows the cancel bar in
     * delete mode only when this is true.
     */
    boolean hasData = false;

    @SuppressLint("HandlerLeak")
    private Handler modeHandler = new TemplateModeHandler(this);
    private MyCollectionActivity activity;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive while
        // onCreateView runs again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned first, because initLoadingLayout looks up the loading layout
        // through it.
        rootView = inflater.inflate(R.layout.sign_up_layout, null);
        initViews(rootView);
        initData();
        return rootView;
    }

    private void initViews(final View v) {

        collectList = new ArrayList<>();

        initLoadingLayout();

        recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerView);
        cancelLayout = (LinearLayout) v.findViewById(R.id.linearLayout_cancel_collect);
        checkNumText = (TextView) v.findViewById(R.id.check_num);
        checkAllBox = (CheckBox) v.findViewById(R.id.check_all);
        checkAllBox.setOnClickListener(this);
        cancelText = (TextView) v.findViewById(R.id.text_cancel_collect);
        cancelText.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable again.
        // TemplateCountHandler re-enables cancelling only while the selected count is above zero.
        cancelText.setClickable(false);
        // The cast requires a GradientDrawable background; TemplateCountHandler recolours it to
        // theme_color_3 when cancelling is enabled and to theme_color_2 when it is not.
        cancelBackground = (GradientDrawable) cancelText.getBackground();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setLoadingMoreEnabled(true);
        // TemplateListCallback calls setLoadingMoreEnabled(true) again whenever a reply's
        // hasNextPage is not "0".
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new TemplateRefreshListener(this));
        adapter = new MyCollectionAdapter(getActivity(),"");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TemplateItemClickListener(this));

        pageNum = 1;
        loadPage(pageNum);
        activity = (MyCollectionActivity) getActivity();
        // countHandler is created by a field initializer at construction, so it is non-null when
        // handed to the adapter here although it is declared further down.
        activity.setTab4Handler(modeHandler);
        adapter.setHandler(countHandler);
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new TemplateReloadListener(this));
    }

    void loadPage(final int page) {
        // The callback keeps the page number to decide between replacing and appending, and
        // whether to roll pageNum back on failure.
        new PromotionQueryRequest("2509").queryPromotionPage("2",page,10,
                new TemplateListCallback(this,page));
    }

    private List<MyCollectionListBean.ListBean> checkedItems;

    GradientDrawable cancelBackground = null;

    /**
     * Sets one tag on every item the adapter holds; callers redraw afterwards.
     */
    void setItemsTag(String tag){
        for(int i=0;i< adapter.getItems().size();i++){
            adapter.getItems().get(i).setTag(tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:

                // Ticking tags every item "1" and unticking tags every item "0", the same values
                // TemplateListCallback gives to items from later pages.
                if (checkAllBox.isChecked()) {
                    setItemsTag("1");
                } else {
                    setItemsTag("0");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_cancel_collect:

                // Joins the selected ids with commas and trims the trailing comma. Ids 7 and 9
                // give "7,9," and then "7,9". With nothing selected, ids stays empty.
                checkedItems = adapter.getSelectedItems();
                String ids = "";
                for (MyCollectionListBean.ListBean checkedItem : checkedItems) {
                    ids += checkedItem.getId() + ",";
                }
                if (ids.length() > 1) {
                    String subString = ids.substring(0, ids.length() - 1);
                    ids = subString;
                }

                // TemplateCancelCallback closes this dialog on every outcome and reloads page 1 on
                // success.
                showLoadingDialog(true);
                new PromotionQueryRequest("2511").queryTemplatesByIds(ids,
                        new TemplateCancelCallback(this));
                break;
        }
    }

    //选择状态
    @SuppressLint("HandlerLeak")
    Handler countHandler = new TemplateCountHandler(this);

    private void initData() {

    }
}
