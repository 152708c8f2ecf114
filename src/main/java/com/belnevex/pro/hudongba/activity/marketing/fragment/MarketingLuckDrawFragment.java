/*
 * Shows a paged, searchable and filterable list of the user's lottery promotions, and sends each
 * per-item action (open, share, edit, copy, delete, open or close sign-up, poster, data, settings)
 * to another screen or a request. The fields pageNo, keyword and screenId hold the query. Refresh,
 * load more, search, filter pick, reload and broadcast each set these fields and call
 * loadPartyList, whose callback refills promotionList and the adapter. Deletes and sign-up changes
 * send the UPDATE_ALL_PARTY broadcast, which this fragment's own receiver catches to reload from
 * page 1. The receiver is registered in initViews and removed in onDestroyView.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import com.belnevex.hudongba.utils.KeyboardUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.MiniProgramUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.HistoryLuckdrawPartyActivity;
import com.belnevex.pro.hudongba.activity.marketing.LuckDrawDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.PosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingLuckDrawAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.entity.PartyScreenEntity;
import com.belnevex.pro.hudongba.utils.ActivityHelper;
import com.belnevex.pro.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖活动管理列表
 */

public class MarketingLuckDrawFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MarketingLuckDrawFragment.class.getSimpleName();
    private View rootView;
    private XRecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private LinearLayout screenLayout;
    private ClearEditText searchEdit;
    private MyMarketingLuckDrawAdapter adapter;
    /**
     * One list that is handed to the adapter and indexed by the position argument of the adapter
     * callbacks. It is cleared on page 1 and appended to on later pages.
     */
    private List<LuckDrawBean.PromotionListBean> promotionList;
    /**
     * Next page to request. Every fresh load resets it to 1, and load more increments it before
     * the request, so after a refresh and two load-more scrolls it holds 3.
     */
    private int pageNo = 1;
    private String keyword = "";
    /**
     * Together with keyword, the defaults "" and "-1" mark an unfiltered query. loadPartyList
     * compares against exactly these values to tell an account with no activities from a search or
     * filter with no matches.
     */
    private String screenId = "-1";
    private ActivityHelper popupHelper;
    private LinearLayout historyLayout;
    private TextView historyText;


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the fragment instance across configuration changes, so keyword and screenId
        // survive while the views are rebuilt; the list loads from page 1 again.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews runs, because initLoadingLayout and
        // initScreenFilter look up their views through this field, not through the passed view.
        rootView = inflater.inflate(R.layout.marketing_luck_draw_layout, null);
        initViews(rootView);

        popupHelper = new ActivityHelper();
        popupHelper.init(getActivity());

        return rootView;
    }

    /**
     * Handles both registered actions. Every branch reloads page 1 with the current keyword and
     * filter. Only an isLogin extra equal to "2" also scrolls the list back to the top.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
                //更新全部活动列表
                pageNo = 1;
                loadPartyList(3, pageNo);

            } else if (intent.getStringExtra("isLogin").equals("2")) {
                // Reached for any action other than UPDATE_ALL_PARTY. The isLogin extra is read as
                // a string and compared with "2".
                pageNo = 1;
                loadPartyList(3, pageNo);

                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                pageNo = 1;
                loadPartyList(3, pageNo);
            }
        }
    };

    private void initViews(View view) {
        // Created before the first loadPartyList call, so the response handler has a list to clear
        // and fill.
        promotionList = new ArrayList<>();
        //注册监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isLogin.action");
        intentFilter.addAction("UPDATE_ALL_PARTY");
        // Registered against the host activity, and unregistered in onDestroyView.
        getActivity().registerReceiver(updateReceiver, intentFilter);

        //加载配置
        initLoadingLayout();

        historyLayout = view.findViewById(R.id.ll_msg_tip);
        historyText = view.findViewById(R.id.tv_msg_tip);
        // A tap on the history banner is handled in onClick, which opens the history screen.
        historyLayout.setOnClickListener(this);

        //设置RecyclerView
        recyclerView = view.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        screenLayout = view.findViewById(R.id.layout_screen);
        searchEdit = view.findViewById(R.id.et_find_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only clearing the box triggers a load. When the trimmed text becomes empty, the
                // keyword is dropped and page 1 reloads without a text filter. Typing non-empty
                // text does nothing until the keyboard's search action fires.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    keyword = "";
                    pageNo = 1;
                    loadPartyList(3, pageNo);
                }
            }

        });
        // Returning true for IME_ACTION_SEARCH consumes the action. Other actions fall through to
        // default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchParties();
                return true;
            }
            return false;
        });

        // The first load runs only when a user id is stored. Without one, the loading view stays
        // in state 4, as set by initLoadingLayout.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageNo = 1;
            loadPartyList(3, pageNo);
        }

        adapter = new MyMarketingLuckDrawAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Opens the tapped promotion using fields read from promotionList at pos, not from bean.
        // Both branches of the status check pass the same arguments.
        adapter.setItemListener((view1, pos, bean) -> {
            if (bean.getStatus().equals("1") || bean.getStatus().equals("2") || bean.getStatus().equals("9")) {
                CommonUtils.openPromotion(getActivity(), promotionList.get(pos).getPromotionUrl(), "5", promotionList.get(pos).getTitle(),
                        promotionList.get(pos).getPromotionId36(), promotionList.get(pos).getPromotionUrl(),
                        promotionList.get(pos).getState());
            } else {
                CommonUtils.openPromotion(getActivity(), promotionList.get(pos).getPromotionUrl(), "5", promotionList.get(pos).getTitle(),
                        promotionList.get(pos).getPromotionId36(), promotionList.get(pos).getPromotionUrl(),
                        promotionList.get(pos).getState());
            }
        });

        //分享
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<LuckDrawBean.PromotionListBean>() {
            @Override
            public void onItemClick(View view, int position, LuckDrawBean.PromotionListBean item) {

                // Sharing goes through a WeChat mini program, so without the WeChat client a toast
                // is shown and nothing opens.
                if (!MiniProgramUtils.isWeChatInstalled(getActivity())) {
                    com.belnevex.hudongba.utils.ToastUtils.show("未安装微信客户端，无法发布最新版本抽奖活动");
                    return;
                }

                // Opens the mini program at MiniProgramUtils.MINI_PROGRAM_PATH. The tapped item
                // and position are not passed on.
                MiniProgramUtils.openMiniProgram(getActivity(), "MINI_PROGRAM_ORIGINAL_ID", MiniProgramUtils.MINI_PROGRAM_PATH);
            }
        });

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // Refresh restarts at page 1, which makes loadPartyList replace the list. Load more
        // advances pageNo first, so its response is appended.
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadPartyList(3, pageNo);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadPartyList(3, pageNo);
            }
        });

        //更多设置
        setupMoreSettings();

        //管理
        setupItemActions();

        //未通过原因
        setupCauseDialog();

        //活动数据
        setupDataListener();

        //活动编辑功能
        setupEditListener();

        //初始化筛选控制器和筛选数据
        initScreenFilter();

        //历史抽奖活动的数量
        loadHistoryCount();
    }

    /**
     * 加载历史抽奖活动的数量
     */
    private void loadHistoryCount() {
        // Requests page 1 of the unfiltered query (empty keyword, screenId "-1") only to read
        // totalCount. The returned items are ignored, and the failure callbacks leave the banner
        // as it is.
        new PromotionListRequest().queryPromotionList(3, 1, "", "-1", new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onComplete(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String count = object.optString("totalCount");

                    // An absent or empty totalCount leaves the banner visibility untouched. A
                    // count of "5" shows the banner with the text 历史抽奖活动(5), and "0" hides it.
                    if (CommonUtils.isNotEmpty(count)) {
                        if (Integer.valueOf(count) > 0) {
                            historyLayout.setVisibility(View.VISIBLE);
                            historyText.setText("历史抽奖活动(" + count + ")");
                        } else {
                            historyLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }
        });
    }

    /**
     * State of the filter drop-down, wired up in initScreenFilter.
     */
    private CheckBox screenCheckBox;
    private ScrollListView screenListView;
    private LinearLayout screenPanel;
    private PartyScreenAdapter screenAdapter;
    private List<PartyScreenEntity> screenEntities;

    /**
     * 初始化活动筛选数据
     */
    private void initScreenFilter() {
        screenListView = rootView.findViewById(R.id.listView);
        screenPanel = rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = rootView.findViewById(R.id.tv_screen);
        // The check box drives the panel: checked shows it and unchecked hides it. So every
        // setChecked call elsewhere also changes panel visibility through this listener.
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    screenPanel.setVisibility(View.VISIBLE);
                } else {
                    screenPanel.setVisibility(View.GONE);
                }
            }
        });

        // A tap on the panel outside the list collapses it through onClick.
        screenPanel.setOnClickListener(this);

        // Fixed filter choices, each a title plus the id sent as screenId. The first, "-1", is the
        // unfiltered choice and matches the field's default.
        screenEntities = new ArrayList<>();
        PartyScreenEntity allParty = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity waitOpen = new PartyScreenEntity("待发布", "6");
        PartyScreenEntity unOpen = new PartyScreenEntity("未开奖", "8");
        PartyScreenEntity opened = new PartyScreenEntity("已开奖", "7");
        PartyScreenEntity hidden = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity closed = new PartyScreenEntity("已关闭", "3");
        screenEntities.add(allParty);
        screenEntities.add(waitOpen);
        screenEntities.add(unOpen);
        screenEntities.add(opened);
        screenEntities.add(hidden);
        screenEntities.add(closed);
        screenAdapter = new PartyScreenAdapter(getActivity(), screenEntities);

        screenListView.setAdapter(screenAdapter);
        // Picking an entry shows its title on the check box and collapses the panel through the
        // check listener. It then stores the entry's id as screenId and reloads page 1, keeping
        // the current keyword.
        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenCheckBox.setText(screenEntities.get(position).getTitle());
                screenCheckBox.setChecked(false);
                screenId = screenEntities.get(position).getId();
                loadingLayout.setState(4);
                pageNo = 1;
                loadPartyList(3, pageNo);
            }
        });
    }

    /**
     * 搜索活动
     */
    private void searchParties() {
        // An empty box only shows a hint. Otherwise the keyboard is hidden, the trimmed text
        // becomes keyword, and page 1 reloads with the current filter kept.
        if (CommonUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showHint(getActivity(), "请输入搜索内容");
        } else {
            KeyboardUtils.hideKeyboard(getActivity());
            keyword = searchEdit.getText().toString().trim();
            if (loadingLayout != null) {
                loadingLayout.setState(4);
            }
            pageNo = 1;
            loadPartyList(3, pageNo);
        }
    }

    /**
     * 活动编辑功能
     */
    public void setupEditListener() {
        // Only items with status "1" react: they open the creation screen with type "4" for that
        // promotion. Taps on items with any other status are ignored.
        adapter.setGeneralizeListener(new MyMarketingLuckDrawAdapter.OnGeneralizeListener() {

            @Override
            public void onGeneralizeClick(View viewItem, int position) {
                if (promotionList.get(position).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 活动数据功能
     */
    public void setupDataListener() {
        adapter.setApplyListener(new MyMarketingLuckDrawAdapter.OnApplyListener() {

            @Override
            public void onApplyClick(View viewItem, int position) {
                // For status "1" this button means delete, behind a confirmation. For any other
                // status it opens the data screen for the promotion.
                if (promotionList.get(position).getStatus().equals("1")) {
                    // Any open dialog is closed before the confirmation is shown.
                    DialogUtils.dismiss();
                    DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteParty(promotionList.get(position));
                            DialogUtils.dismiss();
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), LuckDrawDataActivity.class, bundle);
                    DialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * 未通过原因
     */
    private void setupCauseDialog() {
        // Shows the item's cause text in a dialog placed by the icon's on-screen position. When
        // the tip would not fit below the icon, the list scrolls first.
        adapter.setCauseListener(new MyMarketingLuckDrawAdapter.OnCauseListener() {
            @Override
            public void onCauseClick(View viewItem, int position, ImageView imageView, LinearLayout tipLayout, LuckDrawBean.PromotionListBean itemBean) {
                Rect rect = new Rect();
                imageView.getGlobalVisibleRect(rect);
                Rect rect1 = new Rect();
                tipLayout.getHitRect(rect1);

                // Space left below the icon: display height minus the icon's top minus a fixed
                // margin of 80. With a 1920 display, an icon top of 1700 and a 300-high tip, this
                // gives 140, which is less than 300.
                int bottom = getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect.top - 80;
                int height = rect1.bottom - rect1.top;


                // 判断是否需要上移
                if (bottom < height) {
                    // In that case the list scrolls up by the tip height, and the dialog is placed
                    // that height above the icon: 1700 - 300 = 1400 in the example.
                    recyclerView.smoothScrollBy(0, (rect1.bottom - rect1.top));
                    DialogUtils.showCauseDialog(getActivity(), rect.top - (rect1.bottom - rect1.top), itemBean.getCause());
                } else {

                    DialogUtils.showCauseDialog(getActivity(), rect.top, itemBean.getCause());
                }
            }
        });
    }

    /**
     * 管理
     */
    private void setupItemActions() {
        // The manage dialog takes eleven callbacks in a fixed order: share, edit, copy, ticket
        // code, sign-up toggle, delete, poster, share, more settings, data and an empty one. Which
        // button fires which callback depends on this position order in
        // DialogUtils.showManageDialog.
        adapter.setManageListener(new MyMarketingLuckDrawAdapter.OnManageListener() {
            @Override
            public void onManageClick(View viewItem, int position, RelativeLayout layout_item, TextView
                    tv_openSing, TextView tv_closeSing, LuckDrawBean.PromotionListBean itemBean) {
                DialogUtils.showManageDialog(getActivity(), itemBean.getTitle(), itemBean.getState(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Poster paths that already contain "http" are used as given. Others get
                        // ApiConfig.imageHost prepended, so "/p/a.jpg" becomes imageHost +
                        // "/p/a.jpg". This share passes "1" where the later share callback passes
                        // "0".
                        CommonUtils.showShare(getActivity(), itemBean.getTitle(), itemBean.getPromotionId36(), "3",
                                "1", itemBean.getPosterImage().contains("http") ? itemBean.getPosterImage() : ApiConfig.imageHost + itemBean.getPosterImage(), itemBean.getDate());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑
                        Bundle bundle = new Bundle();
                        // Type "2" opens the creation screen to edit this promotion. The copy path
                        // below uses type "3" with the same id.
                        bundle.putString("type", "2");
                        bundle.putString("promotionId36", itemBean.getPromotionId36());
                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);

                        DialogUtils.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //复制

                        DialogUtils.showConfirmDialog(getActivity(), "以相同内容发布一个新活动，\n确定吗？",
                                "", "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 点击确定
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "3");
                                        bundle.putString("promotionId36", itemBean.getPromotionId36());
                                        ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                                        DialogUtils.dismiss();
                                    }
                                });


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //兑换码设置
                        Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                        // The ticket code screen is told it was opened from the lottery list and
                        // gets the promotion id as activityId.
                        intent.putExtra("from", "luckDraw");
                        intent.putExtra("activityId", itemBean.getPromotionId36());
                        MarketingLuckDrawFragment.this.startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A state of "0" asks to reopen sign-up and sends "1". Any other state
                        // asks to close it and sends "0". Both paths go through a confirmation
                        // first.
                        if (itemBean.getState().equals("0")) { //从关闭报名变成开启报名
                            DialogUtils.showConfirmDialog(getActivity(), "确定要开启报名吗？", "", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //开启报名
                                    changeSignupStatus("1", itemBean);
                                    DialogUtils.dismiss();
                                }
                            });

                        } else { //开启报名变成关闭报名
                            DialogUtils.showConfirmDialog(getActivity(), "确定关闭报名吗？", "关闭后，参与者将无法继续报名", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //关闭报名
                                    changeSignupStatus("0", itemBean);
                                    DialogUtils.dismiss();
                                }
                            });
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除
                        DialogUtils.showConfirmDialog(getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 点击确定
                                deleteParty(itemBean);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }, v -> {
                    //海报
                    Bundle bundle = new Bundle();
                    // The poster screen gets the promotion id and a fixed tag.
                    bundle.putString("promotionId36", itemBean.getPromotionId36());
                    bundle.putString("tag", "抽奖");
                    ActivityNavigator.startActivityWithBundle(getActivity(), PosterActivity.class, bundle);
                }, v -> {
                    // Same share as the first manage callback, except the flag is passed as "0".
                    CommonUtils.showShare(getActivity(), itemBean.getTitle(), itemBean.getPromotionId36(), "3", "0",
                            itemBean.getPosterImage().contains("http") ? itemBean.getPosterImage() : ApiConfig.imageHost + itemBean.getPosterImage(), itemBean.getDate());

                }, v -> {
                    //更多设置
                    Bundle bundle2 = new Bundle();
                    // Same bundle as the non-status-"1" branch of setupMoreSettings.
                    bundle2.putString("shareSetting", "1");
                    bundle2.putString("promotionId36", itemBean.getPromotionId36());
                    bundle2.putString("jump_marketing", "2");
                    ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle2);
                }, v -> {
                    //活动数据
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("promotionId36", itemBean.getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), LuckDrawDataActivity.class, bundle1);
                    DialogUtils.dismiss();
                }, v -> {
                });
            }
        });
    }

    /**
     * 删除活动
     */
    private void deleteParty(LuckDrawBean.PromotionListBean itemBean) {
        // Sends the request for this promotion id and treats a completed call as a successful
        // delete.
        new PromotionDetailRequest2().requestPromotionDetail(itemBean.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtil.debug(TAG, "onNetError" + errorMsg);
            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.debug(TAG, "onComplete" + result);
                // The broadcast reaches this fragment's own receiver, which reloads page 1 and
                // replaces promotionList. notifyDataSetChanged only redraws the list as it stands
                // at that moment.
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                ToastUtils.showToast(getActivity(), "删除成功");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug(TAG, "onDataError" + CommonUtils.errorToJson(errorEntity));
                try {
                    // The error entity is turned into JSON, and its errorDescribe is shown in a
                    // dialog with a single acknowledge button. A JSON parse failure only prints
                    // the stack trace.
                    JSONObject object = new JSONObject(CommonUtils.errorToJson(errorEntity));
                    DialogUtils.showConfirmDialog(getActivity(), "删除提示", object.optString("errorDescribe"), "", "我知道了",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.dismiss();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开启或者关闭报名
     */
    private void changeSignupStatus(final String status, LuckDrawBean.PromotionListBean itemBean) {
        // Sends the requested state for the promotion. status is final so the completion callback
        // can choose the toast text from it.
        new PromotionStateRequest().queryPromotionByState(status, itemBean.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtil.debug(TAG, "onNetError" + errorMsg);
            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.debug(TAG, "onComplete" + result);
                // As with deletes, the list reloads through the UPDATE_ALL_PARTY broadcast caught
                // by this fragment. Failures are only logged, and no toast is shown.
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                adapter.notifyDataSetChanged();

                if (status.equals("0")) {
                    ToastUtils.showToast(getActivity(), "已关闭报名");
                } else {
                    ToastUtils.showToast(getActivity(), "已开启报名");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug(TAG, "onDataError" + CommonUtils.errorToJson(errorEntity));
            }
        });
    }


    /**
     * 更多设置
     */
    private void setupMoreSettings() {
        // Status "1" opens the creation screen with type "4". Every other status opens more
        // settings with shareSetting "1" and jump_marketing "2".
        adapter.setShareListener(new MyMarketingLuckDrawAdapter.OnShareListener() {

            @Override
            public void onShareClick(View viewItem, int position, LuckDrawBean.PromotionListBean itemBean) {
                if (itemBean.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", itemBean.getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationLotteryPartyActivity.class, bundle);
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("shareSetting", "1");
                    bundle.putString("promotionId36", itemBean.getPromotionId36());
                    bundle.putString("jump_marketing", "2");
                    ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Puts the loading view into state 4 and makes reload repeat the first load from page 1, again
     * only when a user id is stored.
     */
    private void initLoadingLayout() {
        loadingLayout = rootView.findViewById(R.id.layout_loading);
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
                    pageNo = 1;
                    loadPartyList(3, pageNo);
                }

            }

        });
    }

    /**
     * The page argument is passed as 3 at every call here and sent as the list request's first
     * parameter. pageNo shadows the field, so the callback tests the page this call asked for, not
     * the field's current value.
     */
    private void loadPartyList(int page, final int pageNo) {
        new PromotionListRequest().queryPromotionList(page, pageNo, keyword, screenId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                LogUtil.debug(TAG, "--onBeginConnect");
            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtil.debug(TAG, "--onNetError" + errorMsg);
                // A network failure sets state 3 and a data failure sets state 2. Both stop the
                // refresh and load-more indicators, reset the list view and hide the filter bar.
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(String result) {
                LogUtil.debug(TAG, "onComplete--" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // hasNextPage is read as a string: "0" turns off further load more, and any
                    // other value turns it on.
                    String isNext = object.getString("hasNextPage");
                    Gson gson = new Gson();
                    LuckDrawBean partyBean = gson.fromJson(result, LuckDrawBean.class);

                    // Page 1 replaces the list and later pages append, so a refresh after
                    // scrolling drops the older pages.
                    if (pageNo == 1) {
                        promotionList.clear();
                        promotionList.addAll(partyBean.getPromotionList());
                    } else {
                        promotionList.addAll(partyBean.getPromotionList());
                    }

                    // Hands over the accumulated list, so the adapter shows every page loaded
                    // since the last page-1 load.
                    adapter.setData(promotionList);

                    if (promotionList.size() == 0) {
                        // With no keyword and the unfiltered choice, an empty result means nothing
                        // has been published, so the filter bar is hidden and a publish button is
                        // offered. With a search or filter active, the bar stays visible so the
                        // user can change it.
                        if ("".equals(keyword) && "-1".equals(screenId)) {
                            loadingLayout.setEmptyText("你还没有发布活动");

                            screenLayout.setVisibility(View.GONE);

                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sets the publish source before opening the publish dialog
                                    // anchored on rootView.
                                    UserUtils.publishFrom = "1";
                                    new PublishActivityDialog(getActivity(), rootView, -1, "1").setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    }).show();
                                }
                            });
                        } else {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            screenLayout.setVisibility(View.VISIBLE);
                        }

                        // Empty results set state 1 with the empty image. Non-empty ones set state
                        // 0.
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);
                    } else {
                        screenLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }

                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                    if (isNext.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.debug(TAG, "--onDataError" + errorEntity.toString());
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in initViews. Because initViews runs on every
        // onCreateView, each view lifecycle gets one registration.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick(View view) {
        // Handles the filter check box, the filter panel background and the history banner.
        switch (view.getId()) {
            case R.id.tv_screen:
                //显示隐藏筛选的列表
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    screenPanel.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    screenPanel.setVisibility(View.GONE);
                }
                break;

            // A tap on the panel background hides it and unchecks the box, so box and panel stay
            // in step.
            case R.id.ll_party_screen:
                screenPanel.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;

            case R.id.ll_msg_tip:
                //查看历史抽奖活动
                startActivity(new Intent(getActivity(), HistoryLuckdrawPartyActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is reported as not visible, the filter box is unchecked, which hides
        // the panel through its check listener. The null check covers calls made before the views
        // exist.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }
}
