/*
 * Shows the signed-in user's marketing form promotions as a paged, pull-to-refresh list that can
 * be filtered by status and searched by keyword. Every reload goes through loadPromotions, which
 * reads the shared pageIndex, searchKeyword and statusFilter fields and either replaces or extends
 * promotionList before handing it to the adapter. Row buttons lead to edit, copy, open or close,
 * delete, poster, settings and form-data screens, or call the server through small request
 * helpers. After a change succeeds, the fragment sends the "UPDATE_ALL_PARTY" broadcast, and its
 * own receiver catches it and reloads page 1. initView must create the adapter before the
 * init*Listener methods run, because each of them attaches callbacks to it.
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
import com.belnevex.hudongba.utils.KeyboardUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.FormDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.PosterActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingFormAdapter;
import com.belnevex.pro.hudongba.adapter.PartyScreenAdapter;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest2;
import com.belnevex.pro.hudongba.request.PromotionListRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest2;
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

public class MarketingFormFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MarketingFormFragment";
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    /**
     * Rows currently shown, in adapter order. Every row callback looks up its item here by adapter
     * position.
     */
    private List<LuckDrawBean.PromotionListBean> promotionList;
    private MyMarketingFormAdapter adapter;
    private LinearLayout screenLayout;
    /**
     * Next page to request. The loaders set it to 1 to start over, and load-more raises it by one.
     */
    private int pageIndex = 1;
    private View rootView;
    private ScrollListView listView;
    private CheckBox screenCheckBox;
    private LinearLayout screenContainer;
    /**
     * Status filter choices shown in the drop-down. Each entry pairs a title with the id that is
     * stored in statusFilter.
     */
    private List<PartyScreenEntity> screenEntities;
    private PartyScreenAdapter screenAdapter;
    /**
     * Share helper that is set up in onCreateView and used only by shareParty.
     */
    private ActivityHelper shareHelper;
    /**
     * Status id sent with every list query. "-1" matches the first filter entry, and together with
     * an empty searchKeyword it marks the list as unfiltered.
     */
    private String statusFilter = "-1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so searchKeyword and statusFilter
        // keep their values. onCreate and onDestroy run once per instance, while onCreateView
        // runs again for every new view, with a new promotionList loaded from page 1.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so rootView is the standalone root that initLoadingLayout and
        // initScreenFilter search for their views.
        rootView = inflater.inflate(R.layout.marketing_form_layout, null);
        initView(rootView);
        //分享
        shareHelper = new ActivityHelper();
        // Bound to the hosting activity, which shareParty later passes again when it shares.
        shareHelper.init(getActivity());
        return rootView;
    }

    private void initView(View view) {

        // A new list for each view. loadPromotions later gives it to the adapter by reference
        // through setData, so the adapter and the row callbacks read the same list.
        promotionList = new ArrayList<>();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isLogin.action");
        intentFilter.addAction("UPDATE_ALL_PARTY");
        // Listens for login and list-update broadcasts. Registered here with the activity and
        // unregistered in onDestroyView, so the two calls must stay paired on the same activity.
        getActivity().registerReceiver(updateReceiver, intentFilter);

        // Must run before any load, because the load callbacks and the reload button use
        // loadingLayout.
        initLoadingLayout();

        recyclerView = view.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        screenLayout = view.findViewById(R.id.layout_screen);
        searchEditText = view.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, or leaving only spaces in it, drops the keyword and reloads
                // page 1 at once, so the full list comes back without pressing search.
                if (CommonUtils.isEmpty(s.toString().trim())) {
                    searchKeyword = "";
                    pageIndex = 1;
                    loadPromotions(5, pageIndex);
                }
            }
        });
        // Only the keyboard's search action starts a search. Returning true consumes it, and any
        // other action is left to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
        // The list loads only when a user id is stored. Otherwise loadingLayout stays in the state
        // that initLoadingLayout set.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            pageIndex = 1;
            loadPromotions(5, pageIndex);
        }
        adapter = new MyMarketingFormAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Tapping the promotion part of a row opens it through CommonUtils.openPromotion. The URL,
        // title, id and state are read from promotionList at the tapped position, with the type
        // fixed at "9".
        adapter.setOnPromotionClickListener(new MyMarketingFormAdapter.OnPromotionClickListener() {
            @Override
            public void onPromotionClick(View view, int position, LuckDrawBean.PromotionListBean item) {
                // Both branches make the same openPromotion call, so a row opens the same way
                // whatever its status.
                if (item.getStatus().equals("1") || item.getStatus().equals("2") || item.getStatus().equals("9")) {
                    CommonUtils.openPromotion(getActivity(), promotionList.get(position).getPromotionUrl()
                            , "9"
                            , promotionList.get(position).getTitle(),
                            promotionList.get(position).getPromotionId36(),
                            promotionList.get(position).getPromotionUrl(),
                            promotionList.get(position).getState());
                } else {
                    CommonUtils.openPromotion(getActivity(), promotionList.get(position).getPromotionUrl()
                            , "9"
                            , promotionList.get(position).getTitle(),
                            promotionList.get(position).getPromotionId36(),
                            promotionList.get(position).getPromotionUrl(),
                            promotionList.get(position).getState());
                }
            }
        });
        // A tap on the row itself opens the promotion in the same way as the promotion click
        // above, using the same arguments.
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<LuckDrawBean.PromotionListBean>() {
            @Override
            public void onItemClick(View view, int position, LuckDrawBean.PromotionListBean item) {
                if (promotionList.get(position).getStatus().equals("1") || promotionList.get(position).getStatus().equals("2") || promotionList.get(position).getStatus().equals("9")) {
                    CommonUtils.openPromotion(getActivity(), promotionList.get(position).getPromotionUrl()
                            , "9"
                            , promotionList.get(position).getTitle(),
                            promotionList.get(position).getPromotionId36(),
                            promotionList.get(position).getPromotionUrl(),
                            promotionList.get(position).getState());
                } else {
                    CommonUtils.openPromotion(getActivity(), promotionList.get(position).getPromotionUrl()
                            , "9"
                            , promotionList.get(position).getTitle(),
                            promotionList.get(position).getPromotionId36(),
                            promotionList.get(position).getPromotionUrl(),
                            promotionList.get(position).getState());
                }
            }
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and loadPromotions clears promotionList when
                // page is 1.
                pageIndex = 1;
                loadPromotions(5, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so the next load asks for the
                // following page and its rows are appended.
                pageIndex++;
                loadPromotions(5, pageIndex);
            }
        });


        // All five listener setups attach to the adapter created above, so they must stay after
        // setAdapter.
        initSettingListener();
        initMoreActionListener();
        initCauseListener();
        initFormListener();
        initEditListener();
        //筛选
        initScreenFilter();

    }

    /**
     * Returns true only for IME_ACTION_SEARCH, after starting performSearch, so other keyboard
     * actions keep their normal effect.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void initScreenFilter() {

        // The filter views come from rootView, so this runs only after onCreateView has assigned
        // it.
        listView = rootView.findViewById(R.id.listView);
        screenContainer = rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = rootView.findViewById(R.id.tv_screen);
        // The checkbox acts as a drop-down toggle. Checked shows the filter panel and unchecked
        // hides it, so every setChecked call elsewhere also changes the panel.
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
        // A tap on the panel outside the list reaches onClick, which closes the drop-down.
        screenContainer.setOnClickListener(this);

        //筛选
        screenEntities = new ArrayList<>();
        // Entry order sets the drop-down order. The ids "-1", "4", "1" and "3" are sent to the
        // server as they are through statusFilter.
        PartyScreenEntity from = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity to = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity pendingReview = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity preheat = new PartyScreenEntity("已关闭", "3");

        screenEntities.add(from);
        screenEntities.add(to);
        screenEntities.add(pendingReview);
        screenEntities.add(preheat);

        screenAdapter = new PartyScreenAdapter(getActivity(), screenEntities);
        listView.setAdapter(screenAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry puts its title on the toggle, closes the panel through the
                // checkbox listener, stores its id and reloads from page 1. For example, the
                // second entry sets statusFilter to "4".
                screenCheckBox.setText(screenEntities.get(position).getTitle());
                screenCheckBox.setChecked(false);
                statusFilter = screenEntities.get(position).getId();
                loadingLayout.setState(4);
                pageIndex = 1;
                loadPromotions(5, pageIndex);
            }
        });

    }

    /**
     * Empty means no keyword filter. It is set by performSearch and by clearing the search box,
     * and every list query sends it.
     */
    private String searchKeyword = "";
    private ClearEditText searchEditText;

    private void performSearch() {
        // The check uses the untrimmed text, so input of only spaces passes it, is trimmed to an
        // empty keyword and loads the unfiltered list.
        if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showHint(getActivity(), "请输入搜索内容");
            return;
        }
        // Hides the keyboard before the reload so that the list and the loading state can be seen.
        KeyboardUtils.hideKeyboard(getActivity());
        searchKeyword = searchEditText.getText().toString().trim();
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        pageIndex = 1;
        loadPromotions(5, pageIndex);
    }

    public void initEditListener() {
        adapter.setOnEditClickListener(new MyMarketingFormAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View v, int position) {
                // Only status "1" rows can be edited here. They open CreationFormPartyActivity
                // with type "4", the same target as the settings button for that status, and other
                // statuses ignore the tap.
                if (promotionList.get(position).getStatus().equals("1")) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "4");
                    bundle2.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle2);
                }
            }
        });
    }

    public void initFormListener() {
        adapter.setOnDeleteClickListener(new MyMarketingFormAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                // The same button behaves differently by status. For status "1" it asks for
                // confirmation and then deletes, and for any other status it opens
                // FormDataActivity with from set to "form".
                if (promotionList.get(position).getStatus().equals("1")) {
                    // Closes any dialog still open before the confirm dialog is shown.
                    DialogUtils.dismiss();
                    DialogUtils.showConfirmDialog(getActivity()
                            , "\u786e\u5b9a\u5220\u9664\u6d3b\u52a8\uff1f"
                            , "\u5220\u9664\u540e\u5c06\u4e0d\u53ef\u6062\u590d\uff0c\u4f60\u786e\u5b9a\u7ee7\u7eed\u5220\u9664\u5417\uff1f"
                            , "\u53d6\u6d88"
                            , "\u786e\u5b9a"
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The row is looked up again by position when the user
                                    // confirms, so the item deleted is whatever promotionList
                                    // holds at that index at that moment.
                                    deletePromotion(promotionList.get(position));
                                    DialogUtils.dismiss();
                                }
                            });
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    mBundle.putString("from", "form");
                    ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, mBundle);
                    DialogUtils.dismiss();
                }
            }
        });
    }

    private void initCauseListener() {
        adapter.setOnCauseClickListener(new MyMarketingFormAdapter.OnCauseClickListener() {
            @Override
            public void onCauseClick(View v, int position, ImageView ivList, LinearLayout llDialog, LuckDrawBean.PromotionListBean item) {
                // The icon's on-screen rectangle gives the y position where the cause popup is
                // anchored.
                Rect appRect = new Rect();
                ivList.getGlobalVisibleRect(appRect);

                Rect frame = new Rect();
                // The hit rectangle of the row's dialog layout is used only for its height, which
                // stands for the popup's height.
                llDialog.getHitRect(frame);
                //获取屏幕的高度 px
                if (getActivity().getWindowManager().getDefaultDisplay().getHeight() - appRect.top - 80 < frame.bottom - frame.top) {
                    //将列表上移弹窗的高度
                    recyclerView.smoothScrollBy(0, frame.bottom - frame.top);
                    DialogUtils.showCausePopup(getActivity(), appRect.top - (frame.bottom - frame.top), item.getCause());
                } else {
                    DialogUtils.showCausePopup(getActivity(), appRect.top, item.getCause());
                }
            }
        });
    }

    private void initMoreActionListener() {
        adapter.setOnOperationClickListener(new MyMarketingFormAdapter.OnOperationClickListener() {
            @Override
            public void onOperationClick(View v, int position, RelativeLayout rlMenu
                    , TextView tvMenu, TextView tvMenuText, LuckDrawBean.PromotionListBean mData) {
                // The listeners are passed by position, so their order must match the parameter
                // order of DialogUtils.showOperationDialog: edit, copy, open or close, delete,
                // poster, more settings, form data.
                DialogUtils.showOperationDialog(getActivity()
                        , mData.getTitle()
                        , mData.getState()
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Edit opens CreationFormPartyActivity with type "2" for this
                                // promotion.
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "2");
                                bundle.putString("promotionId36", mData.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                                DialogUtils.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Copying first asks for confirmation to publish a new activity
                                // with the same content, then opens the creation screen with type
                                // "3".
                                DialogUtils.showConfirmDialog(getActivity()
                                        , "以相同内容发布一个新活动，\n确定吗？"
                                        , ""
                                        , "取消"
                                        , "确定"
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "3");
                                                bundle.putString("promotionId36", mData.getPromotionId36());
                                                // The scene is added only when it is not empty, so
                                                // the creation screen gets no "scene" key for
                                                // promotions without one.
                                                if (CommonUtils.isNotEmpty(mData.getScene())) {
                                                    bundle.putString("scene", mData.getScene());
                                                }
                                                ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle);
                                                DialogUtils.dismiss();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The open or close item flips the state. A promotion in state "0"
                                // is sent "1", and any other state is sent "0", each after its own
                                // confirm dialog.
                                if (mData.getState().equals("0")) {
                                    DialogUtils.showConfirmDialog(getActivity()
                                            , "确定要开启表单吗？"
                                            , "开启后，用户可继续填写表单信息"
                                            , "取消"
                                            , "确定"
                                            , new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    updateFormStatus("1", mData);
                                                    DialogUtils.dismiss();
                                                }
                                            });
                                } else {
                                    DialogUtils.showConfirmDialog(getActivity()
                                            , "确定关闭表单吗？"
                                            , "关闭后，用户将无法继续填写表单信息"
                                            , "取消"
                                            , "确定"
                                            , new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    updateFormStatus("0", mData);
                                                    DialogUtils.dismiss();
                                                }
                                            });
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.showConfirmDialog(getActivity()
                                        , "确定删除活动？"
                                        , "删除后将不可恢复，你确定继续删除吗？"
                                        , "取消"
                                        , "确定"
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Shares deletePromotion with the status "1" delete
                                                // button, so both paths refresh the list in the same
                                                // way.
                                                deletePromotion(mData);
                                                DialogUtils.dismiss();
                                            }
                                        });
                            }
                        }, item -> showPoster(mData, item),
                        item -> openMoreSettings(mData, item),
                        item -> openFormData(mData,item));
            }

            // Builds the same bundle as the delete button's non-"1" branch, then closes the
            // operation dialog.
            private void openFormData(LuckDrawBean.PromotionListBean promotion,View item) {
                //前往表单
                Bundle  bundle=new Bundle();
                bundle.putString("promotionId36", promotion.getPromotionId36());
                bundle.putString("from","form");
                ActivityNavigator.startActivityWithBundle(getActivity(), FormDataActivity.class, bundle);
                DialogUtils.dismiss();
            }

            // Uses the same extras as the settings button for rows whose status is not "1". Keep
            // the two in step if the extras change.
            private void openMoreSettings(LuckDrawBean.PromotionListBean promotion,View item) {
                //前往更多设置
                Bundle bundle=new Bundle();
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", promotion.getPromotionId36());
                bundle.putString("jump_marketing", "4");
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }

            // Opens the poster screen for this promotion, with the tag set to the form label.
            private void showPoster(LuckDrawBean.PromotionListBean promotion,View item) {
                //前往海报
                Bundle bundle=new Bundle();
                bundle.putString("promotionId36", promotion.getPromotionId36());
                bundle.putString("tag", "表单");
                ActivityNavigator.startActivityWithBundle(getActivity(), PosterActivity.class, bundle);
            }
        });
    }

    /**
     * Sends the promotion id through PromotionDetailRequest2. The row goes away only when the page
     * 1 reload triggered by the success broadcast arrives.
     */
    private void deletePromotion(LuckDrawBean.PromotionListBean bean) {
        PromotionDetailRequest2 deletePromotionRequest = new PromotionDetailRequest2();

        deletePromotionRequest.requestPromotionDetail(bean.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String info) {
                super.onComplete(info);

                LogUtil.d(TAG, "onComplete" + info);
                //删除成功
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                ToastUtils.showToast(getActivity(), "删除成功");
                // Redraws the current list at once, before the reload replaces it.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.d(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
                try {
                    // The error entity is turned into JSON so that its "errorDescribe" field can
                    // be read. optString gives an empty message if the field is missing.
                    JSONObject jsonObject2 = new JSONObject(CommonUtils.toJson(errorEntity));
                    DialogUtils.showConfirmDialog(getActivity()
                            , "删除提示"
                            , jsonObject2.optString("errorDescribe")
                            , ""
                            , "我知道了"
                            , new View.OnClickListener() {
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
            public void onNetError(String error) {
                LogUtil.d(TAG, "onNetError" + error);
            }
        });
    }

    /**
     * Public entry point that fetches a promotion's share data and opens the share sheet. It is
     * not called inside this class.
     */
    public void shareParty(String promotionId36) {
        PromotionQueryRequest2 request = new PromotionQueryRequest2();
        request.requestPromotionQuery(promotionId36, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String response) {
                super.onComplete(response);

                LogUtil.d(TAG, "onComplete" + response);
                // 成功
                try {
                    // Throws if the response is not a JSON object. The catch below only logs the
                    // error, so nothing is shared.
                    JSONObject jsonObject = new JSONObject(response);
                    // Each field defaults to an empty string, so missing keys still produce a
                    // share call with blank parts.
                    String shareTitle = jsonObject.optString("shareTitle", "");
                    String shareLink = jsonObject.optString("shareUrl", "");
                    String shareIcon = jsonObject.optString("shareImage", "");
                    String shareContent = jsonObject.optString("shareDesc", "");

                    //分享
                    dismissLoadingDialog();
                    shareHelper.share(getActivity()
                            , shareTitle
                            , shareContent
                            , shareLink
                            , ApiConfig.imageHost + shareIcon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.d(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
                // The loading dialog is closed on data and network errors as well, so it does not
                // stay on screen after a failed query.
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String errorMessage) {
                LogUtil.d(TAG, "onNetError" + errorMessage);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the new open or closed state, "1" or "0", for one promotion. On success it broadcasts
     * the update so the list reloads, and errors are only logged.
     */
    private void updateFormStatus(String status, LuckDrawBean.PromotionListBean bean) {
        PromotionStateRequest request = new PromotionStateRequest();
        request.queryPromotionByState(status, bean.getPromotionId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String response) {
                super.onComplete(response);

                LogUtil.d(TAG, "onComplete" + response);
                // 成功
                getActivity().sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                adapter.notifyDataSetChanged();
                // The toast follows the value that was sent: "0" reports the form as closed and
                // anything else as opened.
                if (status.equals("0")) {
                    ToastUtils.showToast(getActivity(), "已关闭表单");
                } else {
                    ToastUtils.showToast(getActivity(), "已开启表单");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                LogUtil.d(TAG, "onDataError" + CommonUtils.toJson(errorEntity));
            }

            @Override
            public void onNetError(String errorMessage) {
                LogUtil.d(TAG, "onNetError" + errorMessage);
            }
        });
    }

    /**
     * MoreSettingsListener
     */
    private void initSettingListener() {
        adapter.setOnSettingClickListener(new MyMarketingFormAdapter.OnSettingClickListener() {
            @Override
            public void onSettingClick(View v, int position, LuckDrawBean.PromotionListBean bean) {
                // Rows with status "1" go to the creation screen with type "4". All other rows
                // open MoreSettingsActivity with share settings turned on.
                if (bean.getStatus().equals("1")) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "4");
                    bundle2.putString("promotionId36", bean.getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationFormPartyActivity.class, bundle2);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareSetting", "1");
                    bundle.putString("promotionId36", bean.getPromotionId36());
                    bundle.putString("jump_marketing", "4");
                    ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                }
            }
        });

    }


    private void initLoadingLayout() {
        // Looked up in rootView, so it needs onCreateView to have run.
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // 重新加载事件
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                // Reloading again requires a signed-in user, the same rule initView uses for the
                // first load.
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    pageIndex = 1;
                    loadPromotions(5, pageIndex);
                }
            }
        });
    }


    /**
     * 加载活动列表数据
     *
     * @param page          int 页码
     */
    private void loadPromotions(int bussinessType, final int page) {
        // 列表展示
        PromotionListRequest groupListRequest = new PromotionListRequest();
        // Every query sends the current searchKeyword and statusFilter, so a change to either
        // field applies to all later loads, including load-more. In this class bussinessType is
        // always 5.
        groupListRequest.queryPromotionList(bussinessType, page, searchKeyword, statusFilter, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                LogUtil.d(TAG, "--onBeginConnect");
            }

            @Override
            public void onComplete(String info) {
                LogUtil.d(TAG, "onComplete--" + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // getString throws if "hasNextPage" is missing, which makes the catch block
                    // skip every list and state update below.
                    String hasNextPage = jsonObject.getString("hasNextPage");

                    Gson gson = new Gson();
                    LuckDrawBean luckDrawBean = gson.fromJson(info, LuckDrawBean.class);
                    // The captured page argument, not pageIndex, decides whether to replace or
                    // append. A page 1 response always clears the old rows, even if it arrives
                    // late.
                    if (page == 1) {
                        promotionList.clear();
                        promotionList.addAll(luckDrawBean.getPromotionList());
                    } else {
                        promotionList.addAll(luckDrawBean.getPromotionList());
                    }
                    adapter.setData(promotionList);
                    // An empty result is told apart by whether any filter is on. With no keyword
                    // and status "-1", the user has no forms, so the publish button is shown and
                    // the filter bar hidden; otherwise the bar stays visible so the filter can be
                    // changed.
                    if (promotionList.size() == 0) {
                        if ("".equals(searchKeyword) && "-1".equals(statusFilter)) {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            screenLayout.setVisibility(View.GONE);
                            loadingLayout.setEmptyButton("马上发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserUtils.publishSource = "1";
                                    // Sets the shared publishSource before opening the publish
                                    // dialog anchored on rootView.
                                    new PublishActivityDialog(getActivity(), rootView, -1, "1").setOnDialogListener(di -> onDialogDismiss(di)).show();
                                }

                                private void onDialogDismiss(DialogInterface di) {

                                }
                            });
                        } else {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            screenLayout.setVisibility(View.VISIBLE);
                        }
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);
                    } else {
                        // A non-empty list shows the filter bar and the content state. This also
                        // holds when a later page adds no rows but earlier rows remain.
                        screenLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }
                    // Both indicators are stopped after every successful load, because the same
                    // method serves refresh and load-more.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // "0" means no further pages, so load-more is turned off until a later
                    // response sends another value.
                    if (hasNextPage.equals("0")) {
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
                LogUtil.d(TAG, "--onDataError" + errorEntity.toString());

                // Data errors use loadingLayout state 2 and network errors use state 3, so each
                // failure gets its own view. Both stop the indicators, reset the list view and
                // hide the filter bar.
                loadingLayout.setState(2);

                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String error) {
                LogUtil.d(TAG, "--onNetError" + error);

                loadingLayout.setState(3);

                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Receives both actions registered in initView. Each reload asks for page 1 with the current
     * filters, whatever page was shown before.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
                pageIndex = 1;
                loadPromotions(5, 1);
            } else if (intent.getStringExtra("isLogin").equals("4")) {
                // loadPromotions is passed 1 directly, so setting pageIndex after the call does
                // not change this request.
                loadPromotions(5, 1);
                pageIndex = 1;
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                loadPromotions(5, 1);
                pageIndex = 1;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView. Because the instance is retained, each new
        // view registers again, and this keeps a single registration at a time.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    screenContainer.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    screenContainer.setVisibility(View.GONE);
                }
                break;
            // A tap on the panel around the filter list closes it and unchecks the toggle, so both
            // stay in step.
            case R.id.ll_party_screen:
                screenContainer.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, the drop-down is closed by unchecking the toggle.
        // The null check covers calls that come before onCreateView has found the checkbox.
        if (!isVisibleToUser) {
            if (screenCheckBox != null) {
                screenCheckBox.setChecked(false);
            }
        }
    }
}
