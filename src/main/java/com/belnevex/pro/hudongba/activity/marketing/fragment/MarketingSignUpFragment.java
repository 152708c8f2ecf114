/*
 * Shows the signed-in user's promotions as a paged, searchable, pull-to-refresh list and sends row
 * actions either to other screens or to server requests. These actions are opening a promotion,
 * promoting it, deleting it or viewing its data, showing the reason popup, the manage menu and
 * more settings. The list state lives in promotions, pageIndex and searchKeyword. The initial
 * load, refresh, load-more, search, clearing the search box, login broadcasts, the reload button
 * and finished delete or open/close requests each go through loadPromotions, which replaces the
 * list on page 1 and appends for later pages. initViews creates the list view, the adapter and the
 * listeners that these callbacks use, and the login receiver lives from onCreate to onDestroy.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.pro.hudongba.activity.marketing.GeneralizeFormActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.SignUpDataActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingSignUpAdapter;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.WeChatShare;
import com.belnevex.pro.hudongba.zxing.ScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a click listener only on tv_screen in initViews; row clicks go through the adapter
 * listeners instead.
 */
public class MarketingSignUpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag passed to LogUtil for every log line written by the request callbacks.
     */
    private static final String logTag = "MarketingSignUpFragment";
    private View rootView;
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    private MyMarketingSignUpAdapter adapter;
    private WeChatShare shareHelper;
    /**
     * Backing list handed to the adapter through setData; the row click handlers index it by
     * adapter position, so its order has to match the rows on screen.
     */
    private List<SignUpBean.PromotionListBean> promotions;
    /**
     * Last page requested from the server; reset to 1 for any fresh load and incremented by
     * load-more before its request is sent.
     */
    private int pageIndex = 1;
    /**
     * Search term sent with every list request; "" means no filter and also selects which
     * empty-state message loadPromotions shows.
     */
    private String searchKeyword = "";
    private ClearEditText searchEditText;
    /**
     * Filter and search bar container: visible when rows exist or a search found nothing, hidden
     * on errors and on the no-activities empty state.
     */
    private LinearLayout screenLayout;

    /**
     * Reacts to the "isLogin.action" broadcast by reloading page 1; when the "isLogin" extra is
     * "1" it also scrolls the list back to the top.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("isLogin").equals("1")) {
                pageIndex = 1;
                loadPromotions(2, pageIndex);
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                pageIndex = 1;
                loadPromotions(2, pageIndex);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so searchKeyword keeps its value.
        // onCreateView still runs again, rebuilds the views and restarts the list from page 1.
        setRetainInstance(true);

        // Registered on the application context, the same context onDestroy unregisters from; the
        // two have to match, or unregisterReceiver throws.
        IntentFilter loginFilter = new IntentFilter("isLogin.action");
        getActivity().getApplicationContext().registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied by the container.
        rootView = inflater.inflate(R.layout.marketing_sign_up_layout, null);
        initViews(rootView);
        // A new share helper is created and registered with the current activity each time the
        // view is built, so after a rebuild it is bound to the new activity.
        shareHelper = new WeChatShare();
        shareHelper.register(getActivity());
        return rootView;
    }

    /**
     * Wires the screen in this order: the list is reset to page 1, views are found, search
     * handling is installed, the first request is sent if a user id is stored, then the adapter is
     * created and every row listener attached. It runs from onCreateView, so it repeats after each
     * view rebuild.
     */
    private void initViews(View view) {

        promotions = new ArrayList<>();
        pageIndex = 1;

        initLoadingLayout();
        recyclerView = (XRecyclerView) view.findViewById(R.id.marketing_signUp_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) view.findViewById(R.id.layout_screen);
        view.findViewById(R.id.tv_screen).setOnClickListener(this);
        searchEditText = (ClearEditText) view.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, or leaving only spaces, drops the filter and reloads page 1,
                // so the full list comes back without pressing search.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    searchKeyword = "";
                    pageIndex = 1;
                    loadPromotions(2, pageIndex);
                }
            }
        });

        // Only the keyboard's search action is consumed; returning false for other actions leaves
        // them to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });


        // Nothing is requested while no user id is stored; the login receiver above reloads when
        // its broadcast arrives.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            loadPromotions(2, 1);
        }

        adapter = new MyMarketingSignUpAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Opens the tapped promotion's page with source type "3", reading its fields from
        // promotions by position; statuses "1", "2" and "9" and all other statuses lead to the
        // same call.
        adapter.setItemListener(new MyMarketingSignUpAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SignUpBean.PromotionListBean dataBean) {
                if (dataBean.getStatus().equals("1") || dataBean.getStatus().equals("2") || dataBean.getStatus().equals("9")) {
                    CommonUtils.openPromotion(getActivity(), promotions.get(position).getPromotionUrl(), "3", promotions.get(position).getTitle(), promotions.get(position).getPromotionId36(), promotions.get(position).getPromotionUrl(), promotions.get(position).getState());
                } else {
                    CommonUtils.openPromotion(getActivity(), promotions.get(position).getPromotionUrl(), "3", promotions.get(position).getTitle(), promotions.get(position).getPromotionId36(), promotions.get(position).getPromotionUrl(), promotions.get(position).getState());
                }
            }
        });
        // Same behavior registered through the base adapter's generic listener: the Object is cast
        // to PromotionListBean and passed to the typed overload below, which reads from promotions
        // by position.
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                onItemClick(view, position, (SignUpBean.PromotionListBean) data);
            }

            public void onItemClick(View view, int position, SignUpBean.PromotionListBean dataBean) {
                if (promotions.get(position).getStatus().equals("1") || promotions.get(position).getStatus().equals("2") || promotions.get(position).getStatus().equals("9")) {
                    CommonUtils.openPromotion(getActivity(), promotions.get(position).getPromotionUrl(), "3", promotions.get(position).getTitle(), promotions.get(position).getPromotionId36(), promotions.get(position).getPromotionUrl(), promotions.get(position).getState());
                } else {
                    CommonUtils.openPromotion(getActivity(), promotions.get(position).getPromotionUrl(), "3", promotions.get(position).getTitle(), promotions.get(position).getPromotionId36(), promotions.get(position).getPromotionUrl(), promotions.get(position).getState());
                }
            }
        });
        // Pull-to-refresh restarts at page 1; load-more increments pageIndex first, so the request
        // asks for the next page and its rows are appended.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPromotions(2, pageIndex);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadPromotions(2, pageIndex);
            }
        });

        initShareSettingListener();
        initMoreMenuListener();
        initPopupListener();
        initDeleteListener();
        initActionListener();
    }

    /**
     * Runs from the keyboard search action and from tv_screen. An empty box shows a prompt toast
     * and sends nothing. Otherwise the keyboard is hidden, the trimmed text is stored as
     * searchKeyword, the loading layout goes to state 4 and page 1 is reloaded. Example: typing "
     * party " stores "party".
     */
    private void search() {
        if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showToast(getActivity(), "请输入搜索内容");
            return;
        }
        DialogUtils.hideSoftInput(getActivity());
        searchKeyword = searchEditText.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageIndex = 1;
        loadPromotions(2, pageIndex);
    }

    /**
     * Handles a row's promote button. Status "1" opens CreationApplyPartyActivity with type "4".
     * For other statuses, a retailMoney of "0" or empty brings up a dialog offering to turn on
     * distribution commission, and its confirm opens the editor with type "2". Any other
     * retailMoney opens the promotion form with a left-in slide.
     */
    public void initActionListener() {
        adapter.setOnItemClickListener(new MyMarketingSignUpAdapter.GeneralizeClickListener() {
            @Override
            public void onGeneralizeClick(View view, int position) {
                if (promotions.get(position).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", promotions.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationApplyPartyActivity.class, bundle);
                } else {
                    String retailMoney = promotions.get(position).getRetailMoney();
                    if ("0".equals(retailMoney) || !CommonUtils.isNotEmpty(retailMoney)) {//未开启推广
                        DialogHelper.dismissDialog();
                        DialogHelper.showDefineDialog(getActivity(), "未开启分销推广佣金奖励", "分销推广奖励佣金是互动吧推出的帮助活动主办方拓展推广渠道的营销功能", "暂不开启", "去开启"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "2");
                                        bundle.putString("promotionId36", promotions.get(position).getPromotionId36());
                                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationApplyPartyActivity.class, bundle);
                                        DialogHelper.dismissDialog();
                                    }
                                });
                    } else {//已开启推广
                        Intent intent = new Intent(getActivity(), GeneralizeFormActivity.class);
                        intent.putExtra("promotionId36", promotions.get(position).getPromotionId36());
                        startActivity(intent);
                        startAnimLeftIn();
                    }
                }
            }
        });
    }

    /**
     * Behavior splits by status: status "1" asks for confirmation and then deletes the promotion,
     * while any other status opens the sign-up data screen for it.
     */
    public void initDeleteListener() {
        adapter.setApplyListener(new MyMarketingSignUpAdapter.ApplyClickListener() {
            @Override
            public void onApplyClick(View view, final int position) {
                if (promotions.get(position).getStatus().equals("1")) {
                    DialogHelper.dismissDialog();
                    DialogHelper.showDefineDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletePromotion(promotions.get(position));
                            DialogHelper.dismissDialog();
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", promotions.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), SignUpDataActivity.class, bundle);
                    DialogHelper.dismissDialog();
                }
            }
        });
    }

    /**
     * Places the reason popup beside the tapped row's icon. If the space below the icon, less an
     * 80 px margin, is smaller than the row height, the list scrolls up one row height and the
     * popup is raised by the same amount. Example: display height 1920, icon top 1700, row height
     * 200 gives 1920 − 1700 − 80 = 140 < 200, so the list scrolls 200 and the popup opens at 1500.
     * With the icon top at 800 the space is 1040, and the popup opens at 800.
     */
    private void initPopupListener() {
        adapter.setCauseListener(new MyMarketingSignUpAdapter.CauseClickListener() {
            @Override
            public void onCauseClick(View view, int position, ImageView imageView, LinearLayout linearLayout, SignUpBean.PromotionListBean dataBean) {
                Rect imageViewP1 = new Rect();
                // Global coordinates give the icon's position on screen, which is what the display
                // height is compared with; the row's hit rect is in its parent's coordinates and
                // is used only for its height.
                imageView.getGlobalVisibleRect(imageViewP1);
                Rect layoutP2 = new Rect();
                linearLayout.getHitRect(layoutP2);
                if (getActivity().getWindowManager().getDefaultDisplay().getHeight() - imageViewP1.top - 80 < layoutP2.bottom - layoutP2.top) {
                    recyclerView.smoothScrollBy(0, layoutP2.bottom - layoutP2.top);
                    DialogHelper.showCauseDialog(getActivity(), imageViewP1.top - (layoutP2.bottom - layoutP2.top), dataBean.getCause());
                } else {
                    DialogHelper.showCauseDialog(getActivity(), imageViewP1.top, dataBean.getCause());
                }
            }
        });
    }

    /**
     * Opens the manage dialog for a row. The seven listeners are positional arguments in this
     * order: edit, distribution settings, sign-up data, publish a copy, scan, open or close
     * sign-up, and delete. Reordering them would bind actions to the wrong buttons.
     */
    private void initMoreMenuListener() {
        adapter.setOnItemLongClickListener(new MyMarketingSignUpAdapter.ManageClickListener() {
            @Override
            public void onManageClick(View view, int position, TextView textView1, TextView textView2, TextView textView3, final SignUpBean.PromotionListBean promotion) {
                DialogHelper.showActivityActions(R.layout.manage_dialog, getActivity(), "2", new View.OnClickListener() {//编辑活动
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        bundle.putString("promotionId36", promotion.getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationApplyPartyActivity.class, bundle);
                        DialogHelper.dismissDialog();
                    }
                }, new View.OnClickListener() {//分销推广->前往分销推广
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shareSetting", "1");
                        bundle.putString("promotionId36", promotion.getPromotionId36());
                        bundle.putString("jump_marketing", "1");
                        ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                        DialogHelper.dismissDialog();
                    }
                }, new View.OnClickListener() {//报名数据
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("promotionId36", promotion.getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), SignUpDataActivity.class, bundle);//跳转报名数据页面
                        DialogHelper.dismissDialog();
                    }
                }, new View.OnClickListener() {//以此分享发布新活动
                    @Override
                    public void onClick(View view) {
                        DialogHelper.dismissDialog();
                        DialogHelper.showDefineDialog(getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "3");
                                bundle.putString("promotionId36", promotion.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationApplyPartyActivity.class, bundle);//发布新活动
                                DialogHelper.dismissDialog();
                            }
                        });
                    }
                }, new View.OnClickListener() {//打开扫描页面
                    @Override
                    public void onClick(View view) {
                        // The scanner is started for a result with request code 10011 and "from"
                        // set to "tabHome".
                        startActivityForResult(new Intent(getActivity(), ScanActivity.class).putExtra("from", "tabHome"), 10011);
                        DialogHelper.dismissDialog();
                    }
                }, new View.OnClickListener() {//开启或关闭报名
                    @Override
                    public void onClick(View view) {
                        DialogHelper.dismissDialog();
                        // State "0" asks to open sign-up and sends "1"; any other state asks to
                        // close it and sends "0".
                        if (promotion.getState().equals("0")) {
                            DialogHelper.showDefineDialog(getActivity(), "确定要开启报名吗？", "", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateSignUpState("1", promotion);
                                    DialogHelper.dismissDialog();
                                }
                            });
                        } else {
                            DialogHelper.showDefineDialog(getActivity(), "确定关闭报名吗？", "关闭后，参与者将无法继续报名", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateSignUpState("0", promotion);
                                    DialogHelper.dismissDialog();
                                }
                            });
                        }
                    }
                }, new View.OnClickListener() {//删除活动
                    @Override
                    public void onClick(View view) {
                        DialogHelper.dismissDialog();
                        DialogHelper.showDefineDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deletePromotion(promotion);
                                DialogHelper.dismissDialog();
                            }
                        });
                    }
                });
                // 按当前报名状态显示开启或关闭报名的图标和文字
                if (promotion.getState().equals("1")) {
                    // The toggle's image and text views are fetched from DialogHelper after
                    // showActivityActions, so the dialog has to be built before these lines run.
                    DialogHelper.getOffShelfImage().setImageResource(R.mipmap.shutdown);
                    DialogHelper.getOffShelfText().setText("关闭报名");
                } else {
                    DialogHelper.getOffShelfImage().setImageResource(R.mipmap.open_activity);
                    DialogHelper.getOffShelfText().setText("开启报名");
                }
            }
        });
    }

    /**
     * Fetches share fields for one promotion and opens the share UI. Missing fields default to "",
     * and the image path is appended to ApiConfig.imageHost.
     */
    public void requestShareInfo(String promotion36) {
        // The reply is parsed as JSON with every share field defaulting to ""; the share sheet
        // opens only if parsing succeeds, a parse failure only prints the stack trace, and data or
        // network errors log and close the loading dialog.
        PromotionQueryRequest2 request = new PromotionQueryRequest2();
        request.requestPromotionQuery(promotion36, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object data) {
                handleShareInfo((String) data);
            }

            public void handleShareInfo(String result) {
                super.onComplete(result);
                LogUtil.log(logTag, "onComplete" + result);
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    String shareTitle = json.optString("shareTitle", "");
                    String shareUrl = json.optString("shareUrl", "");
                    String shareImage = json.optString("shareImage", "");
                    String shareDesc = json.optString("shareDesc", "");
                    dismissLoadingDialog();
                    // The image URL is plain concatenation: with shareImage "a/b.jpg" it becomes
                    // imageHost followed directly by "a/b.jpg", with no separator added.
                    shareHelper.shareWebpageToSession(getActivity(), shareTitle, shareDesc, shareUrl, ApiConfig.imageHost + shareImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(logTag, "onDataError" + CommonUtils.toJsonString(error));
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(logTag, "onNetError" + error);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the promotion's id36 through PromotionDetailRequest2. Success shows a toast, reloads
     * page 1 and notifies the adapter. A data error is converted back to JSON and its
     * errorDescribe is shown in a dialog whose cancel label is empty, and a network error is only
     * logged.
     */
    private void deletePromotion(SignUpBean.PromotionListBean dataBean) {
        PromotionDetailRequest2 request = new PromotionDetailRequest2();
        request.requestPromotionDetail(dataBean.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object data) {
                handleDeleteResult((String) data);
            }

            public void handleDeleteResult(String result) {
                super.onComplete(result);
                LogUtil.log(logTag, "onComplete" + result);
                ToastUtils.showToast(getActivity(), "删除成功");
                // The reload replaces promotions when its own reply arrives; notifyDataSetChanged
                // here redraws the list as it stands at this point.
                loadPromotions(2, 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(logTag, "onDataError" + CommonUtils.toJsonString(error));
                try {
                    JSONObject json = new JSONObject(CommonUtils.toJsonString(error));
                    DialogHelper.showDefineDialog(getActivity(), "删除提示", json.optString("errorDescribe"), "", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogHelper.dismissDialog();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(logTag, "onNetError" + error);
            }
        });
    }

    /**
     * 开启、关闭报名
     */
    private void updateSignUpState(final String state, SignUpBean.PromotionListBean dataBean) {
        // state is "1" to open and "0" to close, as passed by the manage menu. On success page 1
        // is reloaded and the toast wording follows state; data and network errors are only
        // logged.
        PromotionStateRequest request = new PromotionStateRequest();
        request.queryPromotionByState(state, dataBean.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object data) {
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String result) {
                super.onComplete(result);
                LogUtil.log(logTag, "onComplete" + result);
                loadPromotions(2, 1);
                adapter.notifyDataSetChanged();
                if (state.equals("0")) {
                    ToastUtils.showToast(getActivity(), "已关闭报名");
                } else {
                    ToastUtils.showToast(getActivity(), "已开启报名");
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(logTag, "onDataError" + CommonUtils.toJsonString(error));
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(logTag, "onNetError" + error);
            }
        });
    }


    /**
     * 更多设置
     */
    private void initShareSettingListener() {
        // The row's share button opens MoreSettingsActivity with the same extras as the menu's
        // distribution item: shareSetting "1", the promotion id36 and jump_marketing "1".
        adapter.setShareListener(new MyMarketingSignUpAdapter.ShareClickListener() {
            @Override
            public void onShareClick(View view, int position, SignUpBean.PromotionListBean dataBean) {
                Bundle bundle = new Bundle();
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", dataBean.getPromotionId36());
                bundle.putString("jump_marketing", "1");
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }
        });
    }

    /**
     * Finds the loading layout and puts it in state 4 before the first request. Its reload button
     * does the same, but reloads page 1 only when a user id is stored.
     */
    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageIndex = 1;
                    loadPromotions(2, pageIndex);
                }
            }
        });
    }

    /**
     * Requests one page of promotions with the current searchKeyword and an empty fourth argument;
     * every caller here passes status 2. The final pageIndex parameter shadows the field, so a
     * reply is handled against the page that was asked for even if the field changed in the
     * meantime.
     */
    private void loadPromotions(int status, final int pageIndex) {
        PromotionListRequest request = new PromotionListRequest();
        request.queryPromotionList(status, pageIndex, searchKeyword, "", new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                LogUtil.log(logTag, "--onBeginConnect");
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(logTag, "--onDataError" + error.toString());
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(logTag, "--onNetError" + error);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(Object data) {
                handleList((String) data);
            }

            public void handleList(String result) {
                LogUtil.log(logTag, "onComplete--" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // hasNextPage is read with getString, so a reply without it throws
                    // JSONException and takes the catch path, which shows state 2 just as a data
                    // error does.
                    String hasNextPage = json.getString("hasNextPage");
                    Gson gson = new Gson();
                    SignUpBean bean = gson.fromJson(result, SignUpBean.class);
                    // Page 1 replaces the list and later pages append to it. Example: 10 rows are
                    // shown and page 2 returns 10 more, making 20; a refresh that returns 5 then
                    // leaves 5.
                    if (pageIndex == 1) {
                        promotions.clear();
                        promotions.addAll(bean.getPromotionList());
                    } else {
                        promotions.addAll(bean.getPromotionList());
                    }
                    adapter.setData(promotions);
                    // An empty result shows state 1 with the empty image. With a search term, the
                    // message says nothing was found and the filter bar stays visible so the
                    // search can be changed. Without one, it says no activities have been
                    // published and adds a button that sets publishEntry to "1" and opens the
                    // publish dialog.
                    if (promotions.size() == 0) {
                        if (!"".equals(searchKeyword)) {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            screenLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            screenLayout.setVisibility(View.GONE);
                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserUtils.publishEntry = "1";
                                    new PublishActivityDialog(getActivity(), rootView, -1, "1").setDismissCallback((publishDialog) -> {
                                    }).show();

                                }
                            });
                        }
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);
                    } else {
                        screenLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // Only "0" ends load-more; any other value keeps it enabled.
                    if (hasNextPage.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setState(2);
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    recyclerView.reset();
                    screenLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getActivity().getApplicationContext().unregisterReceiver(loginReceiver);
    }

    @Override
    public void startAnimLeftIn() {
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_screen:
                search();
                break;
        }
    }
}
