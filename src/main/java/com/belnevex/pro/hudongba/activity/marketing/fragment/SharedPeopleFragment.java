/*
 * Shows a paged, searchable list of the people who shared one item, identified by the dataId36 and
 * dataType arguments. onCreateView reads the arguments, builds the views and requests page 1.
 * loadSharerList fills the shared sharerList on each response, either replacing it or appending to
 * it depending on pageNo. Pull-to-refresh, load-more, search, reload and a saved note each set
 * pageNo and then call loadSharerList again. When the list is empty, the loading layout shows
 * empty-state text that depends on the keyword and dataType. onResume shows or hides the upgrade
 * area from the stored VIP and member flags.
 */
package com.belnevex.pro.hudongba.activity.marketing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.callback.ResultCallback;
import app.api.service.SharerListService;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.SharerNoteService;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.EditDialogUtils;
import com.belnevex.hudongba.utils.UserPrefs;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.RefreshListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.activity.marketing.SignUpMsgDetailsActivity;
import com.belnevex.pro.hudongba.adapter.SharedPeopleListAdapter;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.VipDialogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的人群fragment
 */
public class SharedPeopleFragment extends BaseFragment implements View.OnClickListener {

    private LoadingLayout loadingLayout;
    private EditText searchEditText; //搜索编辑框
    private SharedPeopleListAdapter adapter;
    private XRecyclerView recyclerView;

    /**
     * Both values are set from the arguments in initViews. They are sent with every list request,
     * and dataType also picks the empty-state text and where the promote button leads.
     */
    private String dataId = "";
    private String dataType = "";
    /**
     * The page to request next, starting at 1. Refresh, search, clearing the search box, reload
     * and a saved note all reset it to 1, and load-more increments it before requesting.
     */
    private int pageNo = 1;
    /**
     * An empty string means no filter. It is also the first test when choosing the empty-state
     * message.
     */
    private String searchKeyword = "";
    private View rootView;
    private String partyTitle = "";
    private String partyPoster = "";
    private String partyStartDate = "";

    /**
     * Rows collected across all pages loaded so far. It is created in initViews, so a response
     * that arrives before initViews has run would have nothing to fill.
     */
    private ArrayList<SharedPeopleListEntity.SharerListBean> sharerList;
    private ScrollView scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept when the host activity is recreated, so fields such as
        // searchKeyword carry over. onCreateView still runs again, rebuilds the views and
        // reloads the sharers from page 1.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so rootView is the fragment's whole view and
        // initLoadingLayout finds the loading layout through it.
        rootView = inflater.inflate(R.layout.share_people_fragment_layout, null);
        initViews(rootView);
        // A retained instance may still hold a page number from earlier loading, so the first
        // request after the views are rebuilt starts from page 1 again.
        pageNo = 1;
        // Runs after initViews because the callback uses sharerList, adapter, recyclerView and
        // loadingLayout.
        loadSharerList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // scrollView is assigned only in initViews, so the visibility check is skipped until the
        // views exist.
        if (scrollView == null) {
            return;
        }
        // A VIP flag of "1" or a member flag of "1" hides the sl_bg area, and any other
        // combination shows it. The check runs on every resume, so a status stored while another
        // screen was open takes effect when the user comes back.
        if ("1".equals(UserPrefs.getVipStatus())) {
            scrollView.setVisibility(View.GONE);
        } else if ("1".equals(UserPrefs.getMemberStatus())) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载分享的人群
     */
    private void loadSharerList() {
        // A new service is made for each request. The callback reads pageNo, searchKeyword and
        // dataType when the response arrives, not when it was sent.
        SharerListService service = new SharerListService();
        service.getSharerList(dataId, pageNo, dataType, searchKeyword, new ResultCallback() {

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // A data error sets state 2 and a network error sets state 3. Both stop the
                // refresh and load-more indicators and call reset on the list view.
                loadingLayout.setState(2);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
            }

            @Override
            public void onNetError(String errorCode) {
                loadingLayout.setState(3);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                recyclerView.reset();
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(Object result) {
                handleResponse((String) result);
            }

            // Called from onComplete with the raw response text. It runs the base onComplete
            // first, then parses the text twice: once as a JSONObject for the paging flag and once
            // with Gson for the rows.
            public void handleResponse(String result) {
                super.onComplete(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" when the key is absent. Because only "0" ends paging, a
                    // missing flag keeps load-more enabled.
                    String hasNextPage = object.optString("hasNextPage");
                    Gson gson = new Gson();
                    SharedPeopleListEntity entity = gson.fromJson(result, SharedPeopleListEntity.class);
                    // Page 1 replaces the collected rows and later pages are appended. For
                    // example, 10 rows on page 1 and then 10 on page 2 leave 20 rows.
                    if (pageNo == 1) {
                        sharerList.clear();
                        sharerList.addAll(entity.getSharerList());

                    } else {
                        sharerList.addAll(entity.getSharerList());

                    }

                    // The adapter is given the same list instance after every response.
                    adapter.setData(sharerList);

                    // An empty result with a keyword gets a search-miss text with no image and no
                    // button. Type "3" gets plain text with no image. Every other type gets the
                    // promote image, text and button.
                    if (sharerList.size() == 0) {
                        if (!"".equals(searchKeyword)) {
                            loadingLayout.setEmptyText("没有搜索到相关信息");
                            loadingLayout.setEmptyImageSize(0, 0);
                            loadingLayout.setState(1);
                            loadingLayout.setButtonVisibility(View.GONE);

                        } else if ("3".equals(dataType)) {
                            loadingLayout.setEmptyImageSize(0, 0);
                            loadingLayout.setEmptyText("暂无数据");
                            loadingLayout.setState(1);
                        } else {
                            loadingLayout.setState(1);
                            loadingLayout.setEmptyImage(R.drawable.icon_empty_share);
                            loadingLayout.setEmptyImageSize(76, 76);
                            loadingLayout.setEmptyText("推广活动，让更多客户看见");
                            // The button's target depends on dataType. "0" opens
                            // TabManageActivity, and "3", "4" and "7" open MoreSettingsActivity
                            // with jump_marketing set to 2, 3 and 5. Any other type does nothing
                            // on click.
                            loadingLayout.setEmptyButton("去推广", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if ("0".equals(dataType)) {
                                        Intent intent = new Intent(getActivity(), TabManageActivity.class);
                                        // StringUtils.decodeId36 turns dataId back into a number,
                                        // which is passed on as a string.
                                        intent.putExtra("id",String.valueOf(StringUtils.decodeId36(dataId)));
                                        intent.putExtra("infoType", "party");
                                        intent.putExtra("pageTitle", partyTitle);
                                        intent.putExtra("startDate", partyStartDate);
                                        intent.putExtra("fromWhere", "manageParty");
                                        intent.putExtra("info_image", partyPoster);
                                        intent.putExtra("form_type", "2");
                                        startActivity(intent);
                                    } else if ("3".equals(dataType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shareSetting", "1");
                                        bundle.putString("promotionId36", dataId);
                                        bundle.putString("jump_marketing", "2");
                                        ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                                    } else if ("4".equals(dataType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shareSetting", "1");
                                        bundle.putString("promotionId36", dataId);
                                        bundle.putString("jump_marketing", "3");
                                        ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                                    } else if ("7".equals(dataType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shareSetting", "1");
                                        bundle.putString("promotionId36", dataId);
                                        bundle.putString("jump_marketing", "5");
                                        bundle.putString("isFissionParty", "1");
                                        // Only the "7" branch calls startAnimLeftIn before it
                                        // starts the next screen.
                                        startAnimLeftIn();
                                        ActivityNavigator.startActivityWithBundle(getActivity(), MoreSettingsActivity.class, bundle);
                                    }

                                }
                            });
                        }
                    } else {
                        // State 0 is set whenever at least one row is present.
                        loadingLayout.setState(0);
                    }

                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // Only "0" turns off load-more. Any other value, the empty string included,
                    // leaves it on.
                    if (hasNextPage.equals("0")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }

                } catch (JSONException e) {
                    // A parse failure is only printed, so the list and the loading state keep
                    // whatever they showed before.
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // The fragment expects its arguments to be set, and these five keys are read from them.
        Bundle bundle = getArguments();
        dataId = bundle.getString("dataId36");
        dataType = bundle.getString("dataType");
        partyTitle = bundle.getString("partyTitle");
        partyPoster = bundle.getString("partyPoster");
        partyStartDate = bundle.getString("partyStartDate");

        // Kept in a field so that onResume can toggle it.
        scrollView = view.findViewById(R.id.sl_bg);
        // 点击  成为vip 展现  暴光量
        view.findViewById(R.id.tv_gotoVip).setOnClickListener(this);

        //搜索框监听
        searchEditText = (EditText) view.findViewById(R.id.et_find_search);

        searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			// Only an empty or all-whitespace box triggers a request here: the keyword is cleared
			// and the unfiltered page 1 is loaded. Typing text starts no search; a search runs
			// only from the keyboard action.
			@Override
			public void afterTextChanged(Editable s) {
				if(StringUtils.isEmpty(s.toString().trim())){
                    searchKeyword = "";
                    if(loadingLayout!=null){
                        loadingLayout.setState(4);
                    }
                    pageNo = 1;
                    loadSharerList();
				}
			}
		});

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        //列表初始化
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manger = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manger);

        // Each time the views are rebuilt, a new list and a new adapter are created.
        sharerList = new ArrayList<>();
        adapter = new SharedPeopleListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        initLoadingLayout();

        // Refresh starts again from page 1. Load-more raises pageNo first, so the request fetches
        // the next page and the response appends to the list.
        recyclerView.setLoadingListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadSharerList();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadSharerList();
            }
        });
        adapter.setItemClickListener(new SharedPeopleListAdapter.ShareItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SharedPeopleListEntity.SharerListBean shareBean) {
                // One listener serves both buttons in a row, and the tapped view's id decides
                // which action runs.
                switch (view.getId()) {
                    case R.id.iv_edit_name://修改备注
                        FragmentActivity activity = getActivity();
                        // The dialog starts with the row's current note, or empty text when there
                        // is none.
                        EditDialogUtils.showEditDialog(activity, "设置备注", "取消", "确认", StringUtils.isEmpty(shareBean.getNoteName()) ? "" : shareBean.getNoteName(), view1 -> {
                            saveNoteFromDialog(shareBean, view1);
                        }, null);
                        break;
                    case R.id.tv_details://查看详情

                        Intent intent = new Intent(getActivity(), SignUpMsgDetailsActivity.class);
                        intent.putExtra("partyTitle", partyTitle);
                        intent.putExtra("dataId36", dataId);
                        intent.putExtra("dataType", dataType);
                        intent.putExtra("sharerId", shareBean.getSharerId());
                        startActivity(intent);
                        break;
                }
            }

            private void saveNoteFromDialog(SharedPeopleListEntity.SharerListBean shareBean, View view) {
                // The text is read from EditDialogUtils.getInputText rather than from the clicked
                // view. Empty input shows a toast and sends nothing.
                if (StringUtils.isEmpty(EditDialogUtils.getInputText())) {
                    ToastUtils.showToast(getActivity(), "请输入备注");
                    return;
                }

                saveNote(shareBean, EditDialogUtils.getInputText());

            }
        });

    }

    /**
     * Returns true only for the search action, so that action is consumed. All other editor
     * actions return false and pass through.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        //判断actionId 是否等于 EditorInfo.IME_ACTION_SEARCH
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索要执行的方法
            searchKeyword = searchEditText.getText().toString().trim();
            // searchKeyword has already been set to "" at this point, but no request is sent, so
            // the current list stays on screen.
            if (StringUtils.isEmpty(searchKeyword)) {
                showHintDialog("请输入昵称");
            } else {
                if(loadingLayout!=null){
                    loadingLayout.setState(4);
                }
                pageNo = 1;
                loadSharerList();
            }
            return true;
        }
        return false;
    }

    /**
     * 初始化loading页面
     */
    private void initLoadingLayout() {
        // Found through rootView, so onCreateView must have assigned rootView before this runs.
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.layout_loading);

        if(loadingLayout!=null){
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                if(loadingLayout!=null){
                    loadingLayout.setState(4);
                }
                // A reload sends a request only when a user id is stored; otherwise the layout
                // stays in state 4.
                if (StringUtils.isNotEmpty(UserPrefs.getUserId())) {
                    pageNo = 1;
                    loadSharerList();
                }
            }
        });
    }

    private void saveNote(SharedPeopleListEntity.SharerListBean shareBean, String note) {

        SharerNoteService socialShareService = new SharerNoteService();

        // The loading dialog is shown when the connection starts and dismissed on every outcome:
        // data error, network error and success.
        socialShareService.saveNoteName(shareBean.getSharerId(), note, new ResultCallback() {

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                ToastUtils.showToast(getActivity(), "备注填写失败！");
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String errorCode) {
                ToastUtils.showToast(getActivity(), "网络请求失败，请稍候再试");
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String result) {
                super.onComplete(result);
                // After a successful save, the list reloads from page 1 so the new note appears.
                pageNo = 1;
                loadSharerList();
                // shareBean still holds the note from before the save. A non-empty old note shows
                // the "modified" message and an empty one shows the "added" message.
                if (StringUtils.isNotEmpty(shareBean.getNoteName())) {
                    ToastUtils.showToast(getActivity(), "修改备注成功");
                } else {
                    ToastUtils.showToast(getActivity(), "添加备注成功");
                }

                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only tv_gotoVip is handled here. It opens the VIP dialog with fixed arguments.
        if (v.getId() == R.id.tv_gotoVip) {
            VipDialogUtils.showVipDialog(getActivity(), 7, "2", "android_会员弹窗_线索雷达_弹窗曝光量", "android_会员弹窗_线索雷达_查看更多点击量",
                    "android_会员弹窗_线索雷达_立即开通按钮点击量", "android_vippop_customerleads_button", "android_vippop_customerleads_more", null);
        }
    }
}
