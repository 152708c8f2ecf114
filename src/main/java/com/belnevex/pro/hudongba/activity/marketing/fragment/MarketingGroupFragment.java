/*
 * Shows a paged list of the signed-in user's group-buy promotions and routes each row action to
 * another screen or to a server request. Each load goes through loadPromotions, which sends the
 * shared pageIndex, keyword and statusFilter fields and merges the result into promotionList. That
 * same list is handed to the adapter, so row callbacks can index it by position. Pull-to-refresh,
 * load-more, the search box, the status filter panel, the reload button and incoming broadcasts
 * all reset or advance pageIndex and then call loadPromotions. Deleting a promotion or changing
 * its state sends UPDATE_ALL_PARTY, and this fragment's own receiver catches it and reloads page
 * 1.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.InputUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.activity.marketing.GroupBookDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupFissionManageActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupPosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingGroupAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团
 */
public class MarketingGroupFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MarketingGroupFragment";

    private View rootView;

    private LoadingLayout loadingLayout;

    private XRecyclerView recyclerView;

    private MyMarketingGroupAdapter adapter;

    /**
     * Holds every promotion loaded so far across pages, in display order; page 1 replaces its
     * contents and later pages append to it.
     */
    private List<LuckDrawBean.PromotionListBean> promotionList;
    private LinearLayout filterLayout;
    private ClearEditText searchInput;
    /**
     * Last page number requested; it starts at 1, is reset to 1 before every fresh load and is
     * only increased by load-more.
     */
    private int pageIndex = 1;
    /**
     * Search term sent with each list request; an empty string means no search, and onComplete
     * checks for exactly "" when it picks the empty-list message.
     */
    private String keyword = "";
    /**
     * Status id sent with each list request; "-1" is the default and matches the first filter
     * entry, and onComplete treats "-1" as no filter.
     */
    private String statusFilter = "-1";
    private ScrollListView screenListView;
    private PartyScreenAdapter screenAdapter;
    private List<PartyScreenEntity> screenEntries;
    private LinearLayout partyScreenLayout;
    private CheckBox screenCheckBox;
    /**
     * Created in onCreateView, so fetchShareInfo can use it only after the view exists.
     */
    private ActivityHelper shareHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so keyword and statusFilter survive
        // with it; the rebuilt view loads from page 1 again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marketing_luck_draw_layout, null);
        // initViews receives rootView as a parameter, but initLoadingLayout and initScreenFilter
        // read the field, so the field has to be assigned first, as it is on the previous line.
        initViews(rootView);
        //分享帮助类
        shareHelper = new ActivityHelper();
        shareHelper.init(getActivity());
        return rootView;
    }

    /**
     * Wiring order matters: promotionList must exist before any load can complete, and the adapter
     * must be created before the bind and init helpers at the end, because each of them calls a
     * setter on it.
     */
    private void initViews(View rootView) {
        promotionList = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        //登录状态
        filter.addAction("isLogin.action");
        //删除活动成功之后更新列表
        filter.addAction("UPDATE_ALL_PARTY");
        // Registered on the host activity and unregistered in onDestroyView through getActivity();
        // both calls must use the same activity.
        getActivity().registerReceiver(refreshReceiver, filter);
        initLoadingLayout();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        searchInput = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, or leaving only spaces, drops the search and reloads page 1 at
                // once; typing text does not search by itself.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    keyword = "";
                    pageIndex = 1;
                    loadPromotions(4, pageIndex);
                }
            }
        });
        // A search runs only when the keyboard's search action fires; see onSearchAction.
        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        // The first load runs only when a user id is stored; otherwise the list stays empty until
        // a login broadcast or the reload button starts a load.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageIndex = 1;
            loadPromotions(4, pageIndex);
        }

        adapter = new MyMarketingGroupAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<LuckDrawBean.PromotionListBean>() {
            @Override
            public void onItemClick(View v, int position, LuckDrawBean.PromotionListBean object) {
                // The row is read from promotionList by position, not from the object argument;
                // this holds together because the adapter was given this same list in
                // loadPromotions.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", promotionList.get(position).getPromotionUrl());
                intent.putExtra("from", "10");
                intent.putExtra("title", promotionList.get(position).getTitle());
                intent.putExtra("promotionId36", promotionList.get(position).getPromotionId36());
                intent.putExtra("promotionUrl", promotionList.get(position).getPromotionUrl());
                intent.putExtra("editUrl", promotionList.get(position).getState());
                intent.putExtra("join", promotionList.get(position).getJoin());
                intent.putExtra("posterImage", promotionList.get(position).getPosterImage());
                intent.putExtra("joinSuccessType", promotionList.get(position).getJoinSuccessType());
                intent.putExtra("date", promotionList.get(position).getDate());
                startActivity(intent);
                startAnimLeftIn();
            }
        });


        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1 and resets pageIndex so that the next load-more
                // asks for page 2.
                pageIndex = 1;
                loadPromotions(4, 1);
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, so pages go 2, 3, and so on; it is not
                // lowered again when a request fails.
                pageIndex++;
                loadPromotions(4, pageIndex);
            }
        });
        // Each of these helpers attaches its callbacks to the adapter created above.
        initRecyclerListeners();
        bindMoreListener();
        bindCauseListener();
        bindActionListener();
        bindEditListener();
        initScreenFilter();
    }

    /**
     * Returning true consumes the search action so the keyboard does not handle it too; any other
     * action returns false and is left to the default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPromotions();
            return true;
        }
        return false;
    }

    /**
     * 筛选
     */
    private void initScreenFilter() {
        // Builds the status filter: the checkbox shows or hides the panel, and choosing an entry
        // stores its id in statusFilter and reloads.
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    partyScreenLayout.setVisibility(View.VISIBLE);

                } else {
                    partyScreenLayout.setVisibility(View.GONE);
                }
            }
        });
        partyScreenLayout.setOnClickListener(this);
        screenEntries = new ArrayList<>();
        // Each entry pairs a label with the id sent as statusFilter; the first one, "-1", is also
        // the field's default, so choosing it restores the unfiltered list.
        PartyScreenEntity allEntity = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity noPublishEntity = new PartyScreenEntity("待发布", "6");
        PartyScreenEntity noStartEntity = new PartyScreenEntity("未开始", "5");
        PartyScreenEntity startEntity = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity endEntity = new PartyScreenEntity("已结束", "2");
        PartyScreenEntity blockEntity = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity closeEntity = new PartyScreenEntity("已关闭", "3");
        screenEntries.add(allEntity);
        screenEntries.add(noPublishEntity);
        screenEntries.add(noStartEntity);
        screenEntries.add(startEntity);
        screenEntries.add(endEntity);
        screenEntries.add(blockEntity);
        screenEntries.add(closeEntity);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenEntries);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox label takes the chosen title and is unchecked, which hides the
                // panel through the checked listener above; then the list reloads from page 1 with
                // the new statusFilter.
                screenCheckBox.setText(screenEntries.get(position).getTitle());
                screenCheckBox.setChecked(false);
                statusFilter = screenEntries.get(position).getId();
                loadingLayout.setState(4);
                pageIndex = 1;
                loadPromotions(4, pageIndex);
            }
        });
    }

    /**
     * 搜索活动
     */
    private void searchPromotions() {
        // The emptiness check runs on the untrimmed text, so input made only of spaces passes it
        // and is trimmed to an empty keyword below, which behaves like no search.
        if (CommonUtils.isEmpty(searchInput.getText().toString())) {
            ToastUtils.showTip(getActivity(), "请输入搜索内容");
            return;
        }
        InputUtils.hideKeyboard(getActivity());
        keyword = searchInput.getText().toString().trim();
        if (null != loadingLayout)
            loadingLayout.setState(4);
        pageIndex = 1;
        loadPromotions(4, pageIndex);
    }

    /**
     * The edit button opens the creation screen with type "4" only when the row's status is "1";
     * for any other status the tap does nothing.
     */
    public void bindEditListener() {
        adapter.setOnEditClickListener(new MyMarketingGroupAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View v, int position) {
                if (promotionList.get(position).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                    startAnimLeftIn();
                }
            }
        });
    }

    public void bindActionListener() {
        adapter.setOnDeleteClickListener(new MyMarketingGroupAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                // Status "1" turns this button into delete with a confirm dialog; any other status
                // turns it into a link to the booking data screen for that promotion.
                if (promotionList.get(position).getStatus().equals("1")) {
                    // Any dialog that is already showing is closed before the confirm dialog
                    // opens.
                    DialogUtils.dismiss();
                    DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletePromotion(promotionList.get(position));
                            DialogUtils.dismiss();
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), GroupBookDataActivity.class, bundle);
                    startAnimLeftIn();
                    DialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * 屏蔽原因的监听事件
     */
    private void bindCauseListener() {
        adapter.setOnCauseClickListener(new MyMarketingGroupAdapter.OnCauseClickListener() {
            @Override
            public void onCauseClick(final View v, int position, final ImageView causeIv, final LinearLayout causeLl, final LuckDrawBean.PromotionListBean luckDrawDetail) {
                // causeRect holds the icon's on-screen position, and popRect holds the height of
                // the reason layout, taken from its hit rectangle.
                final Rect causeRect = new Rect();
                causeIv.getGlobalVisibleRect(causeRect);
                //屏蔽原因的高度
                final Rect popRect = new Rect();
                causeLl.getHitRect(popRect);
                // If the space below the icon, less an 80-pixel margin, cannot fit the reason
                // popup, the list is scrolled up by the popup's height and the popup is placed
                // that much higher. For example, with a 1920-pixel display, an icon top of 1700
                // and a popup 300 high, 1920 - 1700 - 80 = 140 < 300, so the list scrolls by 300
                // and the popup goes at 1400. With an icon top of 1000 there are 840 pixels free,
                // so the popup goes at 1000.
                if (getActivity().getWindowManager().getDefaultDisplay().getHeight() - causeRect.top - 80 < popRect.bottom - popRect.top) {
                    recyclerView.smoothScrollBy(0, (popRect.bottom - popRect.top));
                    DialogUtils.showCausePopup(getActivity(), causeRect.top - (popRect.bottom - popRect.top), luckDrawDetail.getCause());
                } else {
                    DialogUtils.showCausePopup(getActivity(), causeRect.top, luckDrawDetail.getCause());
                }
            }
        });
    }

    /**
     * 更多的弹窗
     */
    private void bindMoreListener() {
        adapter.setOnMoreClickListener(new MyMarketingGroupAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(View v, int position, RelativeLayout rootRl, TextView cancelTv, TextView tvBook, final LuckDrawBean.PromotionListBean luckDrawBean) {
                // The dialog gets the title, the state and eleven listeners passed by position, so
                // their order must match showMoreDialog's parameters: share, edit, copy, ticket
                // code, open or close, delete, poster, second share, share settings, booking data
                // and fission management.
                DialogUtils.showMoreDialog(getActivity(), luckDrawBean.getTitle(),
                        luckDrawBean.getState(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A poster path containing "http" is used as is; otherwise
                                // ApiConfig.imageHost is prefixed, e.g. IMAGE_HOST + "/a.jpg" for
                                // "/a.jpg". This call differs from sharePromotion only in the
                                // fifth argument, "1" here and "0" there.
                                CommonUtils.showShareDialog(getActivity(), luckDrawBean.getTitle(),
                                        luckDrawBean.getPromotionId36(), "4", "1", luckDrawBean.getPosterImage().contains("http") ? luckDrawBean.getPosterImage() : ApiConfig.imageHost + luckDrawBean.getPosterImage(), luckDrawBean.getDate());
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type "2" is sent for this creation-screen entry, unlike "3" for
                                // the copy action below and "4" for the row edit button.
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "2");
                                bundle.putString("promotionId36", luckDrawBean.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                                startAnimLeftIn();
                                DialogUtils.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The copy action asks for confirmation first; only the confirm
                                // button starts the creation screen with type "3".
                                DialogUtils.showConfirmDialog(getActivity(),
                                        "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "3");
                                                bundle.putString("promotionId36", luckDrawBean.getPromotionId36());
                                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                                                startAnimLeftIn();
                                                DialogUtils.dismiss();
                                            }
                                        });
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The promotion id goes out under the extra key "activityId", not
                                // "promotionId36" as on the other screens.
                                Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                                intent.putExtra("activityId", luckDrawBean.getPromotionId36());
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // A state of "0" offers to open the promotion and sends "1"; any
                                // other state offers to close it and sends "0", so each confirm
                                // sets the opposite of the current state.
                                if (luckDrawBean.getState().equals("0")) {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            "确定要开启拼团活动吗？",
                                            "开启后，用户可继续参与活动",
                                            "取消",
                                            "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    updatePromotionState("1", luckDrawBean);
                                                    DialogUtils.dismiss();
                                                }
                                            });
                                } else {
                                    DialogUtils.showConfirmDialog(getActivity(), "确定要关闭拼团活动吗？", "关闭后，用户将无法参与活动", "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            updatePromotionState("0", luckDrawBean);
                                            DialogUtils.dismiss();
                                        }
                                    });
                                }

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same confirm-then-delete flow as the row delete button, but it
                                // is offered for every status.
                                DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                deletePromotion(luckDrawBean);
                                                DialogUtils.dismiss();
                                            }
                                        });
                            }
                        },
                        v1 -> openPoster(luckDrawBean, v1),
                        //分享
                        v12 -> sharePromotion(luckDrawBean, v12),
                        v13 -> openShareSettings(luckDrawBean, v13),
                        v14 -> openBookData(luckDrawBean, v14),
                        v15 -> openFissionManage(luckDrawBean, v15));
            }

            // Opens the poster screen without the slide animation and without dismissing the menu
            // dialog, unlike the other navigation actions.
            private void openPoster(LuckDrawBean.PromotionListBean luckDrawBean, View v1) {
                Bundle posterBundle = new Bundle();
                posterBundle.putString("promotionId36", luckDrawBean.getPromotionId36());
                ActivityNavigator.startActivityWithBundle(getActivity(), GroupPosterActivity.class, posterBundle);
            }

            private void sharePromotion(LuckDrawBean.PromotionListBean luckDrawBean, View v12) {
                CommonUtils.showShareDialog(getActivity(), luckDrawBean.getTitle(),
                        luckDrawBean.getPromotionId36(), "4", "0", luckDrawBean.getPosterImage().contains("http") ? luckDrawBean.getPosterImage() : ApiConfig.imageHost + luckDrawBean.getPosterImage(), luckDrawBean.getDate());
            }

            // Sends the same bundle as the settings button in initRecyclerListeners, but this one
            // also closes the menu dialog before navigating.
            private void openShareSettings(LuckDrawBean.PromotionListBean luckDrawBean, View v13) {
                Bundle bundle = new Bundle();
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", luckDrawBean.getPromotionId36());
                bundle.putString("jump_marketing", "3");
                startAnimLeftIn();
                DialogUtils.dismiss();
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }

            // Same destination and extras as the row button for rows whose status is not "1".
            private void openBookData(LuckDrawBean.PromotionListBean luckDrawBean, View v14) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", luckDrawBean.getPromotionId36());
                ActivityNavigator.startActivityWithBundle(getActivity(), GroupBookDataActivity.class, bundle);
                startAnimLeftIn();
                DialogUtils.dismiss();
            }

            // Starts the fission management screen through the host activity, with no transition
            // animation.
            private void openFissionManage(LuckDrawBean.PromotionListBean luckDrawBean, View v15) {
                Intent intent = new Intent(getActivity(), GroupFissionManageActivity.class);
                intent.putExtra("promotionId36", luckDrawBean.getPromotionId36());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 删除活动
     */
    private void deletePromotion(final LuckDrawBean.PromotionListBean detail) {
        // Deletes a promotion by sending its id through PromotionDetailRequest2. Success does not
        // remove the row locally: the UPDATE_ALL_PARTY broadcast makes this fragment's receiver
        // reload page 1 from the server.
        PromotionDetailRequest2 request = new PromotionDetailRequest2();
        request.requestPromotionDetail(detail.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object value) {
                String response = (String) value;
                super.onComplete(response);
                LogUtil.log(TAG, "onComplete" + response);
                // The broadcast goes to every receiver registered for UPDATE_ALL_PARTY, including
                // refreshReceiver here, which resets pageIndex and reloads.
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                ToastUtils.show(getActivity(), "删除成功");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(error));
                try {
                    // The error is turned into JSON so its errorDescribe text can be shown in a
                    // dialog with a single acknowledge button; the left button label is left
                    // empty.
                    JSONObject errorObject = new JSONObject(CommonUtils.errorToJson(error));
                    DialogUtils.showConfirmDialog(getActivity(), "删除提示", errorObject.optString("errorDescribe"), "", "我知道了",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtils.dismiss();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String message) {
                // A network failure is only logged; no message is shown and the list is not
                // changed.
                LogUtil.log(TAG, "onNetError" + message);
            }

            @Override
            public void onBeginConnect() {
            }
        });

    }

    /**
     * 分享信息
     */
    public void fetchShareInfo(String promotionId36) {
        // Asks the server for a promotion's share data and passes it to shareHelper. Missing
        // fields default to empty strings, and the image path always gets ApiConfig.imageHost in
        // front, with no check for a full URL as in the more menu.
        PromotionQueryRequest2 request = new PromotionQueryRequest2();
        request.requestPromotionQuery(promotionId36, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object value) {
                String response = (String) value;
                super.onComplete(response);
                LogUtil.log(TAG, "onComplete" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String shareTitle = object.optString("shareTitle", "");
                    String shareLink = object.optString("shareUrl", "");
                    String shareImage = object.optString("shareImage", "");
                    String shareContent = object.optString("shareDesc", "");
                    dismissLoadingDialog();
                    // The arguments go in the order title, description, link, image, so shareDesc
                    // comes before shareUrl even though it is read after it.
                    shareHelper.share(getActivity(), shareTitle, shareContent, shareLink, ApiConfig.imageHost + shareImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(error));
                // Both failure paths only close the loading dialog, so the caller gets no share
                // sheet and no message.
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String message) {
                LogUtil.log(TAG, "onNetError" + message);
                dismissLoadingDialog();
            }

            @Override
            public void onBeginConnect() {
            }
        });
    }

    /**
     * 更新活动状态
     */
    private void updatePromotionState(final String state, final LuckDrawBean.PromotionListBean detail) {
        // Sends the new state ("0" or "1" from the more menu) for one promotion. On success it
        // broadcasts UPDATE_ALL_PARTY so the list reloads with the new state, then shows a toast
        // chosen by the state that was sent.
        PromotionStateRequest request = new PromotionStateRequest();
        request.queryPromotionByState(state, detail.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object value) {
                String response = (String) value;
                super.onComplete(response);
                LogUtil.log(TAG, "onComplete" + response);
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                adapter.notifyDataSetChanged();

                // The toast depends on the requested state, not on anything in the response: "0"
                // reports closed and any other value reports opened.
                if (state.equals("0")) {//关闭状态
                    ToastUtils.show(getActivity(), "已关闭拼团活动");
                } else {
                    ToastUtils.show(getActivity(), "已开启拼团活动");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                // Errors are only logged, so a failed change leaves the list and dialogs as they
                // were.
                LogUtil.log(TAG, "onDataError" + CommonUtils.errorToJson(error));
            }

            @Override
            public void onNetError(String message) {
                LogUtil.log(TAG, "onNetError" + message);
            }

            @Override
            public void onBeginConnect() {
            }
        });
    }

    /**
     * The settings button takes status "1" rows to the creation screen with type "4", the same as
     * the edit button, and all other rows to the share settings screen.
     */
    private void initRecyclerListeners() {
        adapter.setOnSettingsClickListener(new MyMarketingGroupAdapter.OnSettingsClickListener() {
            @Override
            public void onSettingsClick(View view, int position, LuckDrawBean.PromotionListBean detail) {
                if (detail.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", detail.getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationGroupPartyActivity.class, bundle);
                    startAnimLeftIn();
                } else {
                    // Same extras as openShareSettings; the transition animation is requested
                    // before the activity starts.
                    Bundle bundle = new Bundle();
                    bundle.putString("shareSetting", "1");
                    bundle.putString("promotionId36", detail.getPromotionId36());
                    bundle.putString("jump_marketing", "3");
                    startAnimLeftIn();
                    ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                }
            }
        });
    }

    private void initLoadingLayout() {
        // Sets state 4 at once, the same state that searches and filter changes set before they
        // reload.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (null != loadingLayout)
            loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                // A reload starts only for a signed-in user; otherwise the layout stays in state 4
                // and no request is sent.
                if (null != loadingLayout)
                    loadingLayout.setState(4);
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageIndex = 1;
                    loadPromotions(4, pageIndex);
                }
            }
        });
    }

    /**
     * Reloads page 1 on UPDATE_ALL_PARTY and on the login action; each branch resets pageIndex
     * first so the response replaces the list.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("UPDATE_ALL_PARTY".equals(action)) {
                pageIndex = 1;
                loadPromotions(4, pageIndex);
                return;
            }
            // The login action is expected to carry an "isLogin" string extra, because equals is
            // called on it directly. A value of "3" also scrolls back to the top; any other value
            // only reloads.
            if (intent.getStringExtra("isLogin").equals("3")) {
                pageIndex = 1;
                loadPromotions(4, pageIndex);
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                pageIndex = 1;
                loadPromotions(4, pageIndex);
            }
        }
    };

    /**
     * Fetches one page with the current keyword and statusFilter and updates the list and loading
     * layout. type is always 4 at every call site here. Data errors set state 2, network errors
     * set state 3, an empty result sets state 1 and a non-empty one sets state 0. Every path
     * except a JSON parse failure also ends the refresh and load-more indicators.
     */
    private void loadPromotions(final int type, final int page) {
        PromotionListRequest request = new PromotionListRequest();
        request.queryPromotionList(type, page, keyword, statusFilter, new ResultCallbackAdapter() {
            @Override
            public void onBeginConnect() {
                LogUtil.log(TAG, "--onBeginConnect");
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                LogUtil.log(TAG, "--onDataError" + error.toString());
                // On either error the refresh and load-more spinners are stopped and the list is
                // reset, and the filter bar is hidden until a later load succeeds.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                filterLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String message) {
                LogUtil.log(TAG, "--onNetError" + message);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                filterLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(Object value) {
                String response = (String) value;
                LogUtil.log(TAG, "onComplete--" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // hasNextPage is read as a string; if the key is missing, getString throws and
                    // the catch below skips every later step, including clearing the spinners.
                    String hasNextPage = object.getString("hasNextPage");
                    LuckDrawBean bean = new Gson().fromJson(response, LuckDrawBean.class);
                    // Page 1 means a fresh query, so earlier results are dropped; any other page
                    // is appended. For example, refresh then two load-mores yields pages 1, 2 and
                    // 3 concatenated.
                    if (page == 1) {
                        promotionList.clear();
                        promotionList.addAll(bean.getPromotionList());
                    } else {
                        promotionList.addAll(bean.getPromotionList());
                    }
                    // The adapter receives the same list object each time, which keeps positions
                    // in the row callbacks in step with promotionList.
                    adapter.setData(promotionList);
                    if (promotionList.size() == 0) {
                        // With no search and the "-1" filter, an empty list means the user has no
                        // promotions, so a publish button is offered and the filter bar is hidden.
                        // With a search or filter, the "no results" text is shown and the filter
                        // bar stays visible so it can be changed.
                        if ("".equals(keyword) && "-1".equals(statusFilter)) {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            filterLayout.setVisibility(View.GONE);
                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserUtils.publishSource = "1";
                                    new PublishActivityDialog(getActivity(),
                                            rootView, -1, "1").setOnDismissListener(di -> {
                                    }).show();
                                }
                            });
                        } else {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            filterLayout.setVisibility(View.VISIBLE);
                        }
                        // The empty state and image are set after both branches, so either empty
                        // text goes with the same image.
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);
                    } else {
                        filterLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                    // Only the string "0" ends load-more; any other value keeps it enabled.
                    if (hasNextPage.equals("0")) {
                        // 没有更多信息
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews; since a retained instance gets a new view on
        // each recreation, registering per view and unregistering per view keeps one registration
        // at a time.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        // Clicks reach this handler from partyScreenLayout, which is registered in
        // initScreenFilter.
        switch (v.getId()) {
            case R.id.ll_party_screen:
                // A tap on the panel's backdrop hides it and unchecks the filter checkbox, so the
                // two stay in step.
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    partyScreenLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, the filter checkbox is unchecked, which also hides the panel.
        // The null check covers calls that come before onCreateView has found the checkbox.
        if (!isVisibleToUser) {
            if (screenCheckBox != null)
                screenCheckBox.setChecked(false);
        }
    }
}
