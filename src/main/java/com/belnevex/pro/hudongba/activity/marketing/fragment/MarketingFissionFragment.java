/*
 * Shows the signed-in user's fission marketing promotions as a paged, pull-to-refresh list with
 * keyword search and a status filter, and routes each row's actions to other screens or to server
 * requests. Every reload path sets pageNum to 1 and calls loadPromotions. That method sends the
 * current keyword and shieldStatus with the page, then replaces or appends to promotionList before
 * handing it to the adapter. Row callbacks registered on MyMarketingFissionAdapter open edit,
 * data, poster, settings and share screens, or confirm and then call deletePromotion or
 * updateRegistration. Those two broadcast UPDATE_ALL_PARTY on success, and refreshReceiver catches
 * it and reloads the first page.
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
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.hudongba.view.xrecylerview.RefreshLoadListener;
import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.FissionDataActivity;
import com.belnevex.pro.hudongba.activity.marketing.FissionPosterActivity;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.adapter.MyMarketingFissionAdapter;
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
 * 裂变营销
 */
public class MarketingFissionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MarketingFissionFragment.class.getSimpleName();
    private View rootView;
    /**
     * Current page of the list. Every reload path resets it to 1 and only onLoadMore increments
     * it. loadPromotions treats page 1 as replace and any other page as append.
     */
    private int pageNum = 1;
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    private MyMarketingFissionAdapter adapter;
    /**
     * Backing list handed to the adapter and recreated in initView. Click handlers index it by
     * adapter position, so it must hold the same rows in the same order the adapter shows.
     */
    private List<LuckDrawBean.PromotionListBean> promotionList;
    /**
     * Search text sent with every list request; empty means no keyword. loadPromotions treats an
     * empty keyword together with shieldStatus "-1" as the unfiltered case when choosing the
     * empty-list message.
     */
    private String keyword = "";
    private LinearLayout screenLayout;
    private ClearEditText searchEditText;
    private ScrollListView screenListView;//筛选列表view
    private LinearLayout partyScreenLayout;//筛选列表框
    private CheckBox screenCheckBox;//筛选按钮
    private PartyScreenAdapter screenAdapter;
    private List<PartyScreenEntity> screenList;
    // 筛选状态，-1 为全部
    private String shieldStatus = "-1";
    /**
     * Created for each view in onCreateView and used only by fetchShareInfo.
     */
    private ActivityHelper shareHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps keyword and shieldStatus across configuration changes,
        // while onCreateView still rebuilds the views and a new promotionList from page 1.
        setRetainInstance(true);
    }

    /**
     * Builds the view and wires the list, search, filter and row callbacks through initView, then
     * prepares the share helper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without the container as parent, so the root is attached by the fragment
        // machinery rather than here.
        rootView = inflater.inflate(R.layout.marketing_fission_layout, null);
        // initView may already send the first list request, but nothing it starts touches
        // shareHelper, so creating the helper afterwards is enough.
        initView(rootView);
        shareHelper = new ActivityHelper();
        shareHelper.init(getActivity());
        return rootView;
    }

    /**
     * Runs on every onCreateView. It registers the receiver, sets up the loading layout and list,
     * and sends the first request for a logged-in user. It creates the adapter before any of the
     * set*Listener calls, which all register on it.
     */
    private void initView(View rootView) {
        // A fresh list per view, so rows from an earlier view are dropped and page 1 is fetched
        // again.
        promotionList = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("UPDATE_ALL_PARTY");
        // Registered with the host activity and unregistered in onDestroyView. The actions match the
        // ones refreshReceiver checks.
        getActivity().registerReceiver(refreshReceiver, filter);
        initLoadingLayout();

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.marketing_luckDraw_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        searchEditText = (ClearEditText) rootView.findViewById(R.id.et_find_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field that holds only spaces also counts as cleared.
                String str = s.toString().trim();
                //点击输入框的清空按钮时
                if (CommonUtils.isEmpty(str)) {
                    keyword = "";
                    pageNum = 1;
                    // Reload after clearing keeps the current shieldStatus, so the status filter
                    // survives clearing the search.
                    loadPromotions(7, pageNum);
                }
            }
        });
        // The keyboard's search key runs performSearch; returning true consumes the action, and
        // other actions fall through to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
        // 判断用户登录不
        pageNum = 1;
        // Without a user id no request is sent here; the list is filled later when the
        // isLogin.action broadcast reaches refreshReceiver.
        if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
            loadPromotions(7, 1); // 默认传的是1
        }

        // Must exist before setData in loadPromotions and before the listener registrations at the
        // end of initView.
        adapter = new MyMarketingFissionAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Object data) {
                // The adapter passes the row bean as data. openDetail still reads every field from
                // promotionList by position.
                openDetail(v, pos, (LuckDrawBean.PromotionListBean) data);
            }

            // 打开详情
            public void openDetail(View v, int position, LuckDrawBean.PromotionListBean data) {
                // 裂变列表活动名称进入详情页曝光量
                CommonUtils.recordEvent("裂变列表活动名称进入详情页曝光量");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Each extra comes from promotionList.get(position), which relies on promotionList
                // and the adapter holding the same rows in the same order.
                intent.putExtra("url", promotionList.get(position).getPromotionUrl());
                intent.putExtra("from", "11");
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

        // 刷新加载更多
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Refresh restarts at page 1, and load more advances the field first. For example, after
        // pages 1 and 2 are loaded pageNum is 2, so load more requests page 3 and appends it.
        recyclerView.setLoadingListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadPromotions(7, 1);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                loadPromotions(7, pageNum);
            }
        });

        // Each of these registers a callback on the adapter created above; initPartyScreen reads
        // rootView, which onCreateView sets before calling initView.
        setShareClickListener();
        setMoreMenuListener();
        setMenuPositionListener();
        setDeleteClickListener();
        setEditClickListener();
        initPartyScreen();
    }

    /**
     * Sets up the status filter: the checkbox shows or hides the panel, and picking a list entry
     * stores its id in shieldStatus and reloads page 1.
     */
    private void initPartyScreen() {
        screenListView = (ScrollListView) rootView.findViewById(R.id.listView);
        partyScreenLayout = (LinearLayout) rootView.findViewById(R.id.ll_party_screen);
        screenCheckBox = (CheckBox) rootView.findViewById(R.id.tv_screen);
        // Visibility follows the checked state, so code that unchecks the box, such as the item
        // click and setUserVisibleHint, also hides the panel.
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

        // A click on the panel itself reaches onClick, which hides it and unchecks the box.
        partyScreenLayout.setOnClickListener(this);

        screenList = new ArrayList<>();
        // Each entry pairs a label with the id sent as shieldStatus. "-1" is added first so that
        // position 0 matches the field's default, and the add order is the display order the item
        // click indexes into.
        PartyScreenEntity screenEntity = new PartyScreenEntity("全部", "-1");
        PartyScreenEntity screenEntity1 = new PartyScreenEntity("进行中", "4");
        PartyScreenEntity screenEntity2 = new PartyScreenEntity("已结束", "2");
        PartyScreenEntity screenEntity3 = new PartyScreenEntity("已屏蔽", "1");
        PartyScreenEntity screenEntity4 = new PartyScreenEntity("已关闭", "3");
        screenList.add(screenEntity);
        screenList.add(screenEntity1);
        screenList.add(screenEntity2);
        screenList.add(screenEntity3);
        screenList.add(screenEntity4);

        screenAdapter = new PartyScreenAdapter(getActivity(), screenList);
        screenListView.setAdapter(screenAdapter);
        screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 2 sets the box text to "已结束", stores shieldStatus "2"
                // and reloads page 1 with the current keyword, so the filter and search combine.
                screenCheckBox.setText(screenList.get(position).getTitle());
                // Unchecking fires the change listener above, which hides the panel.
                screenCheckBox.setChecked(false);
                shieldStatus = screenList.get(position).getId();

                loadingLayout.setState(4);
                pageNum = 1;
                loadPromotions(7, pageNum);
            }
        });
    }

    /**
     * 搜索
     */
    private void performSearch() {
        // An empty field only shows a toast and leaves keyword, page and list unchanged.
        if (CommonUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showShortToast(getActivity(), "请输入搜索内容");
            return;
        }

        // The keyboard is hidden before the request, so the results are not covered.
        KeyboardUtils.hideKeyboard(getActivity());
        keyword = searchEditText.getText().toString().trim();

        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // A new search starts at page 1, so its results replace the list instead of being
        // appended.
        pageNum = 1;
        loadPromotions(7, pageNum);
    }


    // 编辑
    public void setEditClickListener() {
        // Only rows whose status is "1" react. They open CreationFissionPartyActivity with type
        // "4", and every other row ignores the edit click.
        adapter.setOnEditClickListener(new MyMarketingFissionAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View v, int position) {
                if (promotionList.get(position).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationFissionPartyActivity.class, bundle);
                    startAnimLeftIn();
                }
            }
        });
    }

    // 删除或查看数据
    public void setDeleteClickListener() {
        // One button with two behaviours. A status "1" row asks for confirmation and then deletes.
        // Any other row opens FissionDataActivity with the same bundle that openData builds.
        adapter.setOnDeleteClickListener(new MyMarketingFissionAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                if (promotionList.get(position).getStatus().equals("1")) {
                    DialogUtils.dismissLoading();
                    DialogUtils.showConfirmDialog(getActivity(),
                            "确定删除活动？",
                            "删除后将不可恢复，你确定继续删除吗？",
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row is looked up again when confirm is tapped, using the
                                    // position captured from the click.
                                    deletePromotion(promotionList.get(position));
                                    DialogUtils.dismissLoading();
                                }
                            });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", promotionList.get(position).getPromotionId36());
                    bundle.putString("joinSuccessType", promotionList.get(position).getJoinSuccessType());
                    ActivityNavigator.startActivityWithBundle(getActivity(), FissionDataActivity.class, bundle);
                    startAnimLeftIn();
                    DialogUtils.dismissLoading();
                }
            }
        });
    }

    /**
     * Reloads page 1 for both registered actions. UPDATE_ALL_PARTY is sent from this fragment's
     * own delete and registration calls, and isLogin.action comes from outside this file.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Handled first and returned from, so this action never reaches the isLogin extra
            // lookup below; the broadcasts sent in this file carry no extras.
            if ("UPDATE_ALL_PARTY".equals(intent.getAction())) {
                pageNum = 1;
                loadPromotions(7, pageNum);
                return;
            }

            // An isLogin value of "5" also scrolls the list back to the top; any other value only
            // reloads.
            if (intent.getStringExtra("isLogin").equals("5")) {
                pageNum = 1;
                loadPromotions(7, pageNum);

                //让刷新的recyclerView获取焦点
                recyclerView.setFocusable(true);
                recyclerView.scrollToPosition(0);
            } else {
                pageNum = 1;
                loadPromotions(7, pageNum);
            }
        }
    };


    // 菜单项位置
    private void setMenuPositionListener() {
        // Places the cause dialog next to the row's icon, and scrolls the list first when the
        // space below the icon is too small for the row's layout.
        adapter.setOnMenuPositionListener(new MyMarketingFissionAdapter.OnMenuPositionListener() {
            @Override
            public void onMenuPosition(View v, int position, ImageView imagePosition, LinearLayout linearLayout, LuckDrawBean.PromotionListBean data) {
                Rect imagePosInScreen = new Rect();
                imagePosition.getGlobalVisibleRect(imagePosInScreen);
                Rect mPosInScreen = new Rect();
                linearLayout.getHitRect(mPosInScreen);
                // Pixels from the icon's top edge to the bottom of the default display.
                int remainSpace = getActivity().getWindowManager().getDefaultDisplay().getHeight() - imagePosInScreen.top;
                // Needs the layout height plus an 80 pixel margin. Example: display 1920, icon top
                // 1700, layout height 300 gives 1700 - 300 = 1400 as the dialog top.
                if (remainSpace - 80 < mPosInScreen.bottom - mPosInScreen.top) {
                    int newTop = imagePosInScreen.top - (mPosInScreen.bottom - mPosInScreen.top);
                    // The list scrolls up by the layout height, and the dialog is placed that much
                    // higher to match.
                    recyclerView.smoothScrollBy(0, mPosInScreen.bottom - mPosInScreen.top);
                    DialogUtils.showCauseDialog(getActivity(), newTop, data.getCause());
                } else {
                    DialogUtils.showCauseDialog(getActivity(), imagePosInScreen.top, data.getCause());
                }
            }
        });
    }

    // 更多菜单
    private void setMoreMenuListener() {
        adapter.setOnMoreMenuListener(new MyMarketingFissionAdapter.OnMoreMenuListener() {
            @Override
            public void onMoreMenu(View v, int position, RelativeLayout layout, TextView posterText,
                                   TextView registrationText, LuckDrawBean.PromotionListBean data) {
                // The listeners are positional arguments to showMoreMenuDialog, so their order is
                // what ties each action to its slot; moving one changes which slot it fills. The
                // title and state are passed along with them.
                DialogUtils.showMoreMenuDialog(getActivity(), data.getTitle(), data.getState(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), FissionDataOverviewActivity.class);
                                intent.putExtra("promotionId36", data.getPromotionId36());
                                startActivity(intent);

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Poster paths without "http" are treated as relative and prefixed
                                // with ApiConfig.imageHost. For example, "/img/a.png" becomes
                                // imageHost + "/img/a.png", while a full URL is passed unchanged.
                                CommonUtils.showShareDialog(getActivity(), data.getTitle(), data.getPromotionId36(),
                                        "7", "1", data.getPosterImage().contains("http") ? data.getPosterImage() : ApiConfig.imageHost + data.getPosterImage(),
                                        data.getDate());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //分销人数
                                Bundle bundle = new Bundle();
                                // Only the promotion id is passed to the distribution users
                                // screen.
                                bundle.putString("promotionId36", data.getPromotionId36());
                                ActivityNavigator.startActivityWithBundle(getActivity(), DistributionUsersDataActivity.class, bundle);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 票码设置
                                Intent intent = new Intent(getActivity(), TicketCodeSettingForProActivity.class);
                                // The ticket code screen receives the id under "activityId" and
                                // the source as "fission".
                                intent.putExtra("from", "fission");
                                intent.putExtra("activityId", data.getPromotionId36());
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 编辑
                                Intent intent = new Intent(getActivity(), CreationFissionPartyActivity.class);
                                // Within this file CreationFissionPartyActivity is opened with
                                // type "2" from this menu, "3" for the copy below and "4" for
                                // status "1" rows.
                                intent.putExtra("type", "2");
                                intent.putExtra("promotionId36", data.getPromotionId36());
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //复制，这里弹出确认框
                                DialogUtils.showConfirmDialog(getActivity(),
                                        "以相同内容发布一个新活动，\n确定吗？",
                                        "",
                                        "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The copy is only started after the user confirms
                                                // in the second dialog.
                                                String copy = "3";
                                                // 复制
                                                Intent intent = new Intent(getActivity(), CreationFissionPartyActivity.class);
                                                intent.putExtra("type", copy);
                                                intent.putExtra("promotionId36", data.getPromotionId36());
                                                startActivity(intent);
                                                startAnimLeftIn();
                                                DialogUtils.dismissLoading();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A state of "0" offers to open registration and sends "1". Any
                                // other state offers to close it and sends "0".
                                if (data.getState().equals("0")) {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            "确定要开启报名吗？",
                                            "开启后，用户可继续参与活动",
                                            "取消", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    updateRegistration("1", data);
                                                    DialogUtils.dismissLoading();
                                                }
                                            });
                                } else {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            "确定要关闭报名吗？",
                                            "关闭后，用户将无法参与活动",
                                            "取消", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    updateRegistration("0", data);
                                                    DialogUtils.dismissLoading();
                                                }
                                            });
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.showConfirmDialog(getActivity(),
                                        "确定删除活动？",
                                        "删除后将不可恢复，你确定继续删除吗？",
                                        "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Uses the menu's data bean directly rather than
                                                // looking the row up by position.
                                                deletePromotion(data);
                                                DialogUtils.dismissLoading();
                                            }
                                        });

                            }
                        },
                        v1 -> openPoster(data, v1),
                        v1 -> sharePoster(data, v1),
                        v1 -> openMoreSettings(data, v1),
                        v1 -> openData(data, v1));
            }

            /**
             * 查看海报
             */
            private void openPoster(LuckDrawBean.PromotionListBean data, View v1) {
                // Only the id is passed; the poster screen gets nothing else from here.
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", data.getPromotionId36());
                ActivityNavigator.startActivityWithBundle(getActivity(), FissionPosterActivity.class, bundle);
            }

            /**
             * 分享海报
             */
            private void sharePoster(LuckDrawBean.PromotionListBean data, View v1) {
                // Same URL rule as the share action in the menu, but with "0" instead of "1" as
                // the fifth argument.
                CommonUtils.showShareDialog(getActivity(), data.getTitle(), data.getPromotionId36(),
                        "7", "0", data.getPosterImage().contains("http") ?
                                data.getPosterImage() : ApiConfig.imageHost + data.getPosterImage(), data.getDate());
            }

            /**
             * 跳转到更多设置界面
             */
            private void openMoreSettings(LuckDrawBean.PromotionListBean data, View v1) {
                //更多设置
                Bundle bundle = new Bundle();
                // The same bundle the share button builds for rows whose status is not "1".
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", data.getPromotionId36());
                bundle.putString("jump_marketing", "5");
                bundle.putString("isFissionParty", "1");
                startAnimLeftIn();
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }

            /**
             * 跳转到数据界面
             */
            private void openData(LuckDrawBean.PromotionListBean data, View v1) {
                // Same destination and bundle as the data branch of the delete button.
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", data.getPromotionId36());
                bundle.putString("joinSuccessType", data.getJoinSuccessType());
                ActivityNavigator.startActivityWithBundle(getActivity(), FissionDataActivity.class, bundle);
                startAnimLeftIn();
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * 删除活动接口请求
     */
    private void deletePromotion(LuckDrawBean.PromotionListBean data) {
        // Captured before the request, so the success path can broadcast and toast without going
        // through the fragment's activity.
        final Context appContext = getActivity().getApplicationContext();
        // Sends the promotion id through PromotionDetailRequest2; a completed call is reported to
        // the user as a successful delete.
        new PromotionDetailRequest2().requestPromotionDetail(data.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                super.onComplete(object);
                String json = (String) object;
                LogUtil.log(TAG, "onComplete" + json);
                // Makes refreshReceiver reload page 1, which replaces the list;
                // notifyDataSetChanged only redraws the rows already held.
                appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
                ToastUtils.showToast(appContext, "删除成功");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                LogUtil.log(TAG, "onDataError" + CommonUtils.toJson(result));
                // Skips the dialog when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The error entity is serialized back to JSON to read "errorDescribe";
                    // optString yields an empty message when that key is absent.
                    JSONObject jsonObject = new JSONObject(CommonUtils.toJson(result));
                    DialogUtils.showConfirmDialog(getActivity(), "删除提示", jsonObject.optString("errorDescribe"), "", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissLoading();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String error) {
                // Network failures are only logged, with no message to the user.
                LogUtil.log(TAG, "onNetError" + error);
            }
        });
    }

    // 获取分享信息并分享
    public void fetchShareInfo(String promotionId) {
        // Queries the promotion's share fields and hands them to shareHelper. The loading dialog
        // is dismissed on success and on both error paths.
        new PromotionQueryRequest2().requestPromotionQuery(promotionId, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                super.onComplete(object);
                String json = (String) object;
                LogUtil.log(TAG, "onComplete" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString with a default means a missing field becomes an empty string
                    // instead of throwing.
                    String shareTitle = jsonObject.optString("shareTitle", "");
                    String shareUrl = jsonObject.optString("shareUrl", "");
                    String shareIcon = jsonObject.optString("shareImage", "");
                    String shareDesc = jsonObject.optString("shareDesc", "");

                    // Dismissed before the share sheet opens, so it does not sit over it.
                    dismissLoadingDialog();
                    // The image value is always prefixed with imageHost here, with no check for an
                    // absolute URL.
                    shareHelper.share(getActivity(), shareTitle, shareDesc, shareUrl, ApiConfig.imageHost + shareIcon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                LogUtil.log(TAG, "onDataError" + CommonUtils.toJson(result));
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(TAG, "onNetError" + error);
                dismissLoadingDialog();
            }
        });
    }

    // 关闭或者开启报名
    private void updateRegistration(final String status, final LuckDrawBean.PromotionListBean data) {

        // Held for the success path, which broadcasts and toasts through the application context.
        final Context appContext = getActivity().getApplicationContext();
        new PromotionStateRequest().queryPromotionByState(status, data.getPromotionId36(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                super.onComplete(object);
                String json = (String) object;
                LogUtil.log(TAG, "onComplete" + json);
                // Triggers a page 1 reload through refreshReceiver, so the row shows the new
                // registration state.
                appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));

                adapter.notifyDataSetChanged();
                // Example: status "0" records the close event and shows "已关闭报名"; any other value
                // is reported as opened.
                if (status.equals("0")) {
                    CommonUtils.recordEvent("裂变活动列表-【关闭报名】点击量");
                    ToastUtils.showToast(appContext, "已关闭报名");
                } else {
                    CommonUtils.recordEvent("裂变活动列表-【开启报名】点击量");
                    ToastUtils.showToast(appContext, "已开启报名");
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                // Data and network errors are only logged, with no toast.
                LogUtil.log(TAG, "onDataError" + CommonUtils.toJson(result));
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(TAG, "onNetError" + error);
            }
        });
    }

    // 分享活动
    private void setShareClickListener() {
        adapter.setOnShareClickListener(new MyMarketingFissionAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(View v, int position, LuckDrawBean.PromotionListBean data) {
                // Status "1" rows go to the same creation screen as the edit button, and the
                // return skips the promotion event.
                if (data.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("promotionId36", data.getPromotionId36());
                    ActivityNavigator.startActivityWithBundle(getActivity(), CreationFissionPartyActivity.class, bundle);
                    startAnimLeftIn();
                    return;
                }
                CommonUtils.recordEvent("裂变活动列表-【推广】点击量");
                //更多设置
                Bundle bundle = new Bundle();
                bundle.putString("shareSetting", "1");
                bundle.putString("promotionId36", data.getPromotionId36());
                bundle.putString("jump_marketing", "5");
                bundle.putString("isFissionParty", "1");
                startAnimLeftIn();
                // The animation call comes before the navigation here, the same order as
                // openMoreSettings.
                ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
            }
        });
    }

    private void initLoadingLayout() {
        // Starts in state 4; the reload listener also sets it before fetching again.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }

                // 判断用户登录不
                if (CommonUtils.isNotEmpty(UserUtils.getUserId())) {
                    // A reload without a user id changes only the layout state and sends no
                    // request.
                    pageNum = 1;
                    loadPromotions(7, pageNum); // 默认传的是1
                }
            }
        });

    }

    // 获取活动列表
    private void loadPromotions(int type, final int pageNum) {
        // The final parameter shadows the field, so the callbacks compare against the page this
        // request asked for even if the field changes while it is in flight.
        new PromotionListRequest().queryPromotionList(type, pageNum, keyword, shieldStatus, new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object object) {
                String json = (String) object;
                LogUtil.log(TAG, "onComplete--" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Read first with getString, which throws JSONException when the key is
                    // absent. The catch then skips the list update and the refresh completion
                    // calls.
                    String hasNextPage = jsonObject.getString("hasNextPage");
                    LuckDrawBean drawBean = new Gson().fromJson(json, LuckDrawBean.class);
                    // Page 1 replaces the list and later pages append. Example: 10 rows loaded,
                    // then page 2 with 10 more leaves 20 rows.
                    if (pageNum == 1) {
                        promotionList.clear();
                        promotionList.addAll(drawBean.getPromotionList());
                    } else {
                        promotionList.addAll(drawBean.getPromotionList());
                    }
                    // The adapter receives the same list object that the click handlers index.
                    adapter.setData(promotionList);

                    if (promotionList.size() == 0) {
                        // An empty result with no keyword and the "-1" filter hides the filter bar
                        // and says nothing has been published. Otherwise the bar stays visible so
                        // the user can change the search or filter.
                        if ("".equals(keyword) && "-1".equals(shieldStatus)) {
                            loadingLayout.setEmptyText("你还没有发布活动");
                            screenLayout.setVisibility(View.GONE);
                        } else {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            screenLayout.setVisibility(View.VISIBLE);
                        }

                        // The state is set after the empty text is chosen, and the image is set
                        // right after.
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImage(R.drawable.empty3);
                    } else {
                        screenLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setState(0);
                    }

                    // Both are called on every result, since the request may come from a pull, a
                    // load more or neither.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // Only the exact string "0" stops load more; any other value keeps it enabled.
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
            public void onBeginConnect() {
                LogUtil.log(TAG, "--onBeginConnect");
            }

            @Override
            public void onDataError(ResultErrorEntity result) {
                LogUtil.log(TAG, "--onDataError" + result.toString());
                // Data errors and network errors set different layout states (2 and 3). Both stop
                // the indicators, reset the list view and hide the filter bar.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String error) {
                LogUtil.log(TAG, "--onNetError" + error);
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
                screenLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView so the receiver does not outlive the view.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /**
     * Handles clicks for the ids below; only the filter panel is registered with this listener in
     * the code here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen:
                if (screenCheckBox.isChecked()) {
                    screenCheckBox.setChecked(false);
                    partyScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    screenCheckBox.setChecked(true);
                    partyScreenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_party_screen:
                // Clicking the panel closes it and unchecks the box, whose listener also hides the
                // panel.
                partyScreenLayout.setVisibility(View.GONE);
                screenCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * When the page leaves view, the filter box is unchecked, and its listener hides the filter
     * panel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before onCreateView has set up the views.
        if (!isVisibleToUser && screenCheckBox != null) {
            screenCheckBox.setChecked(false);
        }
    }

}
