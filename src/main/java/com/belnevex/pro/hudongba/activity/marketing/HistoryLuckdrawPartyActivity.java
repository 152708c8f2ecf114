/*
 * Shows the signed-in user's lucky-draw promotions as a paged, pull-to-refresh list that can be
 * narrowed by a search keyword and a status filter. Every reload path sets pageNum back to 1 and
 * calls loadParties, which sends the current keyword and screenStatus fields with the request.
 * handleParties then replaces or extends promotionList and hands it to the adapter, and it also
 * switches the loading, empty and filter-bar views. A deletion does not edit the list directly: on
 * success it broadcasts "UPDATE_ALL_PARTY", which this activity's own receiver catches and answers
 * with a fresh first-page load.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.pro.hudongba.adapter.HistoryLuckDrawAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLuckdrawPartyActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = HistoryLuckdrawPartyActivity.class.getSimpleName();
    private View rootView;
    /**
     * Rows accumulated across every loaded page; adapter positions index straight into this list,
     * so it must stay the same list that is passed to adapter.setData.
     */
    private List<LuckDrawBean.PromotionListBean> promotionList;
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    private HistoryLuckDrawAdapter adapter;
    private WeChatShare partyHelper;
    private LinearLayout screenLayout;
    private ClearEditText searchEdit;
    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    private List<PartyScreenEntity> screenList;
    private LinearLayout screenContainer;
    private CheckBox screenCheckBox;
    /**
     * One-based number of the last page requested; onLoadMore increments it, and every other
     * reload resets it to 1.
     */
    private int pageNum = 1;
    /**
     * An empty keyword means no search, and a screenStatus of "-1" is the "全部" filter;
     * handleParties reads the two together to pick the empty-list message.
     */
    private String keyword = "";
    private String screenStatus = "-1";
    private Context context = null;
    /**
     * Handles both actions registered in initViews, and every branch reloads from page 1. A login
     * broadcast whose "isLogin" extra is "2" also scrolls the list back to the top.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
                pageNum = 1;
                loadParties(3, pageNum);
            } else {
                String isLogin = intent.getStringExtra("isLogin");
                if (isLogin.equals("2")) {
                    pageNum = 1;
                    loadParties(3, pageNum);
                    recyclerView.setFocusable(true);
                    recyclerView.scrollToPosition(0);
                } else {
                    pageNum = 1;
                    loadParties(3, pageNum);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar, and the light-status-bar flag asks for dark status icons so
        // they stay visible on the white background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The root view is kept in a field because the publish dialog opened from the empty state
        // uses it as its anchor.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_history_luckdraw_party, null);
        setContentView(rootView);
        initViews();

        // This runs after initViews because initViews is what sets context; before that, context
        // is still null.
        partyHelper = new WeChatShare();
        partyHelper.register(context);
    }

    //初始化
    private void initViews() {
        initTitleBar("", "抽奖活动", "");
        // Set first, because the receiver, adapter and dialogs created below all take this
        // context.
        context = this;
        promotionList = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isLogin.action");
        intentFilter.addAction("UPDATE_ALL_PARTY");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(refreshReceiver, intentFilter);
        // Must run before any load, since both load callbacks and the search code change
        // loadingLayout's state.
        initLoading();
        recyclerView = (XRecyclerView) findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        screenLayout = (LinearLayout) findViewById(R.id.layout_screen);
        searchEdit = (ClearEditText) findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing text does not start a search; only clearing the box, leaving nothing
                // after trimming, resets the keyword and reloads the unfiltered first page.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    keyword = "";
                    pageNum = 1;
                    loadParties(3, pageNum);
                }
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));


        // The first page is requested only when a user id is present; otherwise the list stays
        // empty until a broadcast or a reload arrives.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            loadParties(3, 1);
        }

        adapter = new HistoryLuckDrawAdapter(context);
        recyclerView.setAdapter(adapter);
        // A manage-click handler with an empty body is registered; the item-click handler below is
        // set through a separate overload.
        adapter.setOnItemClickListener(new HistoryLuckDrawAdapter.OnManageClickListener() {
            @Override
            public void onManageClick(View v, int position) {
            }
        });
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                openPromotion(itemView, position, (LuckDrawBean.PromotionListBean) data);
            }

            public void openPromotion(View itemView, int position, LuckDrawBean.PromotionListBean data) {
                // Each value passed is read from promotionList at the tapped position, with "5" as
                // the fixed type argument, so the position must match the current list contents.
                if (promotionList.get(position).getStatus().equals("1") || promotionList.get(position).getStatus().equals("2") || promotionList.get(position).getStatus().equals("9")) {
                    CommonUtils.openPromotion(context, promotionList.get(position).getPromotionUrl(), "5", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getState());
                } else {
                    CommonUtils.openPromotion(context, promotionList.get(position).getPromotionUrl(), "5", promotionList.get(position).getTitle(), promotionList.get(position).getPromotionId36(), promotionList.get(position).getPromotionUrl(), promotionList.get(position).getState());
                }
            }
        });

        // Pull-down reloads page 1, while scrolling to the end asks for the next page. For
        // example, after pages 1 and 2 have loaded, pageNum is 2 and onLoadMore requests page 3.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadParties(3, pageNum);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                loadParties(3, pageNum);
            }
        });
        // These bind calls have to come after the adapter is created, because each one calls a
        // setter on adapter.
        bindDeleteListeners();
        bindItemPositionListeners();
        bindItemClickListeners();
        bindAdapterListeners();
        initScreen();
    }


    private void initScreen() {
        screenListView = (ScrollListView) findViewById(R.id.listView);
        screenContainer = (LinearLayout) findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) findViewById(R.id.tv_screen);
        // The check state of the filter checkbox controls the drop-down panel: checked shows the
        // option list, unchecked hides it.
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    screenContainer.setVisibility(View.VISIBLE);
                } else {
                    screenContainer.setVisibility(View.GONE);
                }
            }
        });
        screenContainer.setOnClickListener(this);
        screenList = new ArrayList<>();
        // Each option pairs a visible title with the status code that is sent as screenStatus;
        // "-1" ("全部") matches the field's starting value.
        PartyScreenEntity screenAll = new PartyScreenEntity("全部","-1");
        PartyScreenEntity screenAwait = new PartyScreenEntity("待发布","6");
        PartyScreenEntity screenNot = new PartyScreenEntity("未开奖","8");
        PartyScreenEntity screenYes = new PartyScreenEntity("已开奖","7");
        PartyScreenEntity screenRefuse = new PartyScreenEntity("已屏蔽","1");
        PartyScreenEntity screenEnd = new PartyScreenEntity("已关闭","3");
        screenList.add(screenAll);
        screenList.add(screenAwait);
        screenList.add(screenNot);
        screenList.add(screenYes);
        screenList.add(screenRefuse);
        screenList.add(screenEnd);
        screenAdapter = new PartyScreenAdapter(context, screenList);
        screenListView.setAdapter(screenAdapter);

        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an option puts its title on the checkbox. Unchecking the box also hides
                // the panel through the listener above, and then the list reloads from page 1 with
                // the new status code.
                screenCheckBox.setText(screenList.get(position).getTitle());
                screenCheckBox.setChecked(false);
                screenStatus = screenList.get(position).getId();
                loadingLayout.setState(4);
                pageNum = 1;
                loadParties(3, pageNum);
            }
        });
    }

    /**
     * Returns true only for the keyboard's search action, which consumes the event; other editor
     * actions are left to the default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        // The empty check is made on the raw text, while the stored keyword is trimmed, so the
        // keyword that is sent never has leading or trailing spaces.
        if (CommonUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showToast(context, "请输入搜索内容");
        } else {
            DialogUtils.hideSoftInput(this);
            keyword = searchEdit.getText().toString().trim();
            if (loadingLayout != null) {
                // Uses state 4, the same state that initLoading sets and that the filter change
                // sets before its reload.
                loadingLayout.setState(4);
            }
            pageNum = 1;
            loadParties(3, pageNum);
        }
    }

    public void bindAdapterListeners() {
        // Registers a detail-click handler whose body does nothing.
        adapter.setDetailListener(new HistoryLuckDrawAdapter.OnDetailListener() {
            @Override
            public void onDetailClick(View v, int position, LuckDrawBean.PromotionListBean itemData) {
            }
        });
    }

    public void bindItemClickListeners() {
        adapter.setRegisterListener(new HistoryLuckDrawAdapter.OnRegisterClickListener() {
            @Override
            public void onRegisterClick(View view, final int position) {
                // A status of "1" turns this button into a delete action behind a confirmation
                // dialog; any other status opens LuckDrawDataActivity for the row's promotionId36.
                if (promotionList.get(position).getStatus().equals("1")) {
                    // Dismisses the current DialogHelper dialog before the confirm dialog is shown.
                    DialogHelper.dismissDialog();
                    DialogHelper.showDefineDialog(context, "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？",
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is final so this inner listener can capture it,
                                    // and the row is read from promotionList only when the user
                                    // confirms.
                                    deleteParty(promotionList.get(position));
                                    DialogHelper.dismissDialog();
                                }
                            });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", promotionList.get(position)
                            .getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(HistoryLuckdrawPartyActivity.this,
                            LuckDrawDataActivity.class, bundle);
                    DialogHelper.dismissDialog();
                }

            }
        });
    }

    /**
     * Places the cause popup next to the tapped icon and scrolls the list when there is not enough
     * room below it.
     */
    private void bindItemPositionListeners() {
        adapter.setCauseListener(new HistoryLuckDrawAdapter.OnCauseClickListener() {
            @Override
            public void onCauseClick(View view, int position, ImageView mImageView, LinearLayout mLinearLayout, LuckDrawBean.PromotionListBean promotionListBean) {

                Rect rect = new Rect();
                // rect gets the icon's visible bounds in screen coordinates, while the layout's
                // hit rect below only supplies its height, bottom minus top.
                mImageView.getGlobalVisibleRect(rect);

                Rect mRect = new Rect();
                mLinearLayout.getHitRect(mRect);

                int height = getWindowManager().getDefaultDisplay().getHeight();

                // Compares the room below the icon, minus an 80-pixel margin, with the layout
                // height. Example: on a 1920-high screen with the icon top at 1700 and a 300-high
                // layout, 1920 - 1700 - 80 = 140, which is less than 300. The list then scrolls by
                // 300, and the popup is shown at 1700 - 300 = 1400.
                if (height - rect.top - 80 < mRect.bottom - mRect.top) {
                    recyclerView.smoothScrollBy(0, mRect.bottom - mRect.top);
                    DialogHelper.showCauseDialog(context, rect.top - (mRect.bottom - mRect.top), promotionListBean.getCause());
                } else {
                    // There is enough room, so the popup is anchored at the icon's own top.
                    DialogHelper.showCauseDialog(context, rect.top, promotionListBean.getCause());
                }
            }
        });
    }

    private void bindDeleteListeners() {
        // A long-press asks for confirmation and then deletes the row object that was passed in,
        // rather than looking one up by position.
        adapter.setOnItemLongClickListener(new HistoryLuckDrawAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(View view, int position, RelativeLayout layout, TextView header, LuckDrawBean.PromotionListBean promotionListBean) {
                DialogHelper.showDefineDialog(context, "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteParty(promotionListBean);
                                DialogHelper.dismissDialog();
                            }
                        });
            }
        });
    }

    private void deleteParty(LuckDrawBean.PromotionListBean promotionListBean) {

        // The promotion's id36 is sent through PromotionDetailRequest2 together with this
        // callback, and a completed call is treated as a successful delete.
        ResultCallbackAdapter refreshCallback = new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleDeleteResult((String) o);
            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                LogUtil.i(LOG_TAG, "onDataError" + CommonUtils.toJson(result));
                try {
                    // The error entity is turned into JSON so that its "errorDescribe" text can be
                    // shown in a one-button dialog; the empty first label means no cancel text.
                    JSONObject object = new JSONObject(CommonUtils.toJson(result));
                    DialogHelper.showDefineDialog(context, "删除提示", object.optString("errorDescribe"), "",
                            "我知道了",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogHelper.dismissDialog();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String url) {
                // A network failure is only logged, and the user is not told.
                LogUtil.i(LOG_TAG, "onNetError" + url);
            }

            @Override
            public void onBeginConnect() {
            }

            public void handleDeleteResult(String o) {
                super.onComplete(o);
                LogUtil.i(LOG_TAG, "onComplete" + o);
                // This broadcast reaches this activity's own receiver, which reloads page 1 so
                // that the deleted row drops out.
                context.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                ToastUtils.showToast(context, "删除成功");
                // Redraws the current rows at once, before the reloaded page arrives.
                adapter.notifyDataSetChanged();
            }
        };
        new PromotionDetailRequest2().requestPromotionDetail(promotionListBean.getPromotionId36(), refreshCallback);
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            // Starts in state 4 until the first response moves the layout to 0, 1, 2 or 3.
            loadingLayout.setState(4);
        }

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                // The reload button only fetches data when a user id exists; otherwise the layout
                // stays in state 4.
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageNum = 1;
                    loadParties(3, pageNum);
                }
            }
        });
    }

    /**
     * Every call in this class passes 3 as the type. The callback holds on to the page it asked
     * for, so a response is still merged correctly even if pageNum has changed since the request.
     */
    private void loadParties(final int type, final int page) {
        ResultCallbackAdapter loadCallback = new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object o) {
                handleParties((String) o);
            }

            @Override
            public void onBeginConnect() {
                LogUtil.i(LOG_TAG, "--onBeginConnect");
            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                LogUtil.i(LOG_TAG, "--onDataError" + result.toString());
                // Both failure paths stop the refresh and load-more indicators, reset the list
                // view and hide the filter bar; they differ only in the layout state they set, 2
                // for a data error and 3 for a network error.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String url) {
                LogUtil.i(LOG_TAG, "--onNetError" + url);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            public void handleParties(String o) {
                LogUtil.i(LOG_TAG, "onComplete--" + o);
                try {
                    JSONObject object = new JSONObject(o);
                    // This read comes before any list change, so a response without "hasNextPage"
                    // throws, lands in the catch block, and leaves the list untouched.
                    String hasNextPage = object.getString("hasNextPage");

                    Gson gson = new Gson();
                    LuckDrawBean objBean = gson.fromJson(o, LuckDrawBean.class);
                    // Page 1 replaces all rows, and later pages are appended. For example, two
                    // pages of 10 give 20 rows, and a refresh after that brings it back down to
                    // 10.
                    if (page == 1) {
                        promotionList.clear();
                        promotionList.addAll(objBean.getPromotionList());
                    } else {
                        promotionList.addAll(objBean.getPromotionList());
                    }

                    adapter.setData(promotionList);
                    if (promotionList.size() == 0) {
                        // An empty result with no keyword and the "全部" filter means the user has
                        // nothing published yet. That case hides the filter bar and offers a
                        // publish button, while any other empty result keeps the filter bar so the
                        // search or filter can be changed.
                        if ("".equals(keyword) && "-1".equals(screenStatus)) {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            screenLayout.setVisibility(View.GONE);
                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The flag is set before the publish dialog opens, and the
                                    // dialog is given rootView as its anchor; its dismiss callback
                                    // does nothing.
                                    UserUtils.publishFlag = "1";
                                    new PublishActivityDialog(context, rootView, -1, "1").setDismissCallback((DialogInterface dialog) -> {

                                    }).show();
                                }
                            });
                        } else {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            screenLayout.setVisibility(View.VISIBLE);
                        }
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);

                    } else {
                        screenLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }

                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                    // A "0" stops further load-more requests, and any other value turns them back
                    // on, since a refresh can follow a last page.
                    if (hasNextPage.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new PromotionListRequest().queryPromotionList(type, page, keyword, screenStatus, loadCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    screenContainer.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    screenContainer.setVisibility(View.GONE);
                }
                break;
            // Tapping the panel's background closes it and unchecks the checkbox, so the checkbox
            // state and the panel's visibility stay in step.
            case R.id.ll_party_screen:
                screenContainer.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;

            default:
                break;
        }
    }
}
