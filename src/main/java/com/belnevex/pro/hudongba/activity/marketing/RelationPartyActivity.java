/*
 * Manages the links between one party, identified by the infoId extra, and other parties. The
 * screen lists the links and lets the user add, rename, delete and drag-reorder them. Each add,
 * bind, rename or delete goes to a server API and, on success, ends in loadRelatedParties, so the
 * list is reloaded from the server instead of being edited locally. Reordering swaps
 * relatedParties in place while dragging and posts only the final comma-joined link ids. Adding
 * runs through chained bottom dialogs: the relation dialog, the all-party picker, then the
 * alone-or-merge dialog. These dialogs share linkInfoId, relatTitle and mergeType, so they must
 * run in that order.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.AddRelationApi;
import app.api.service.AllPartyListApi;
import app.api.service.BindRelationApi;
import app.api.service.CheckRelationApi;
import app.api.service.DeleteRelationApi;
import app.api.service.RelatedPartyListApi;
import app.api.service.SaveOrderApi;
import app.api.service.UpdateRelationApi;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtil;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.AllPartyListForRelatAdapter;
import com.belnevex.pro.hudongba.adapter.OtherRelatPartyListAdapter;
import com.belnevex.pro.hudongba.adapter.RelatPartyListAdapter;
import com.belnevex.pro.hudongba.entity.AllPartyListForRelatEntity;
import com.belnevex.pro.hudongba.entity.RelatPartyListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关联主活动 管理列表
 */
public class RelationPartyActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView orderView;
    private TextView completeView;
    /**
     * Kept as a field, unlike the other dialog views, so the all-party picker's item click can
     * write the chosen party's name into the relation dialog that is still open beneath it.
     */
    private TextView clickTitleView;
    /**
     * Row holding the add action; it is hidden while sorting and set INVISIBLE when the link list
     * fails to load, so nothing can be added on top of a list that did not arrive.
     */
    private LinearLayout addRelationLayout;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private LoadingLayout allPartyLoadingLayout;
    /**
     * Id of the party whose links are managed. It is read from the intent and sent with the
     * related-list, first-add, all-party-list and bind requests.
     */
    private String infoId = "";
    private String partyUrl = "";
    private String partyTitle = "";
    private RelatPartyListAdapter relatPartyAdapter = null;

    /**
     * Links shown in the main list. loadRelatedParties refills it from the server and drags
     * reorder it in place. Its size chooses between the first-link and add-link dialogs and
     * decides whether sorting is allowed.
     */
    private List<RelatPartyListEntity.DataBean> relatedParties = null;
    /**
     * Links already held by the party picked in the all-party dialog, as returned by the relation
     * check; a non-empty list means the alone-or-merge dialog is shown before binding.
     */
    private List<RelatPartyListEntity.DataBean> currentParties = null;
    /**
     * Backing list for the all-party picker, cleared and refilled on each load of that picker.
     */
    private List<AllPartyListForRelatEntity.DataBean> allParties = null;

    // "-1": normal mode, "1": sorting mode
    private String sortState = "-1";
    /**
     * Link ids in their order when sorting started or after the last successful save; compared
     * with currentOrder so an unchanged order is not sent again.
     */
    private List<String> originalOrder = null;
    private List<String> currentOrder = null;
    /**
     * Comma-joined link ids sent to saveOrder; rebuilt by buildLinkIds each time sorting ends.
     */
    private String linkIds = "";

    /**
     * Latest relation dialog; each showRelatDialog call replaces it with a new instance.
     */
    private Dialog relatDialog = null;
    /**
     * Title entered in the relation dialog, kept so a bind sent later, either straight after the
     * check or from the merge dialog, can reuse it.
     */
    private String relatTitle = "";
    private Dialog allPartyDialog = null;
    private AllPartyListForRelatAdapter allPartyAdapter = null;
    /**
     * Party picked in the all-party dialog. It is cleared whenever the relation dialog opens, so a
     * type "2" dialog refuses to submit until a party is picked again.
     */
    private String linkInfoId = "";

    // "0": alone, "1": merge
    private String mergeType = "0";
    /**
     * Alone-or-merge dialog; bindRelation dismisses it on success.
     */
    private Dialog mergeDialog = null;
    /**
     * Created on first use and reused by every later merge dialog, like allPartyAdapter for the
     * picker.
     */
    private OtherRelatPartyListAdapter currentPartyAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // 白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_relation_party);
        // Views and lists must exist before readIntentExtras runs, because it sets the title and
        // starts the first load, whose callbacks touch loadingLayout, addRelationLayout and the
        // adapter.
        initLoadingLayout();
        initViews();
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        partyTitle = intent.getStringExtra("partyTitle");
        infoId = intent.getStringExtra("infoId36");
        partyUrl = intent.getStringExtra("partyUrl");
        titleView.setText(partyTitle);
        // The first request is made only after the extras are read, since it is keyed by infoId.
        loadRelatedParties();
    }

    private void initViews() {
        findViewById(R.id.layout_title_bar_back).setOnClickListener(this);
        findViewById(R.id.iv_what).setOnClickListener(this);
        findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        findViewById(R.id.tv_add_relation).setOnClickListener(this);
        addRelationLayout = findViewById(R.id.ll_add_relation);
        titleView = findViewById(R.id.activity_title);
        orderView = findViewById(R.id.tv_order);
        completeView = findViewById(R.id.tv_complete);
        orderView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        // The lists are created once here and kept for the activity's life. Later loads clear and
        // refill them, so the adapter and the drag callback keep working on the same references.
        relatedParties = new ArrayList<>();
        currentParties = new ArrayList<>();
        allParties = new ArrayList<>();
        originalOrder = new ArrayList<>();
        currentOrder = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        relatPartyAdapter = new RelatPartyListAdapter(this);
        recyclerView.setAdapter(relatPartyAdapter);
        relatPartyAdapter.setChangeListener(new RelatPartyListAdapter.ChangeClickListener() {
            @Override
            public void onChangeClick(View view, int position, RelatPartyListEntity.DataBean data) {
                // Rename path: opens the relation dialog as type "3" with the link's party name
                // fixed and its current link title prefilled for editing.
                showRelatDialog(R.layout.relat_or_change_party_dialog, "修改关联活动", RelationPartyActivity.this, "3",
                        data.getPartyName(), data);
            }
        });
        relatPartyAdapter.setDeleteListener(new RelatPartyListAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, RelatPartyListEntity.DataBean data) {
                // Only the confirm button calls deleteRelation; the cancel lambda does nothing,
                // and the dialog helper handles closing.
                DialogUtils.showTwoButtonDialog(RelationPartyActivity.this, "删除关联活动",
                        "将解除此活动与其他活动的绑定，其他活动之间的绑定仍存在，确定删除吗？",
                        "确认", "取消", Gravity.CENTER, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteRelation(data.getPartyLinkId());
                            }
                        }, v -> { });
            }
        });
        // Attached after the adapter is set, so long-press drag works on the main list's rows.
        initItemTouchHelper();
    }

    /**
     * Renames one link's title. The loading dialog is already shown by onRelatDialogSure, so
     * onBeginConnect here is empty, and every callback dismisses it. On success it closes the
     * relation dialog and reloads the list.
     */
    private void updateRelation(String partyLinkId, String partyName) {
        UpdateRelationApi api = new UpdateRelationApi();
        api.request(partyLinkId, partyName, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                ToastUtils.show("修改成功");
                dismissRelatDialog();
                loadRelatedParties();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    /**
     * Unlike update, add and bind, this shows its own loading dialog in onBeginConnect, because
     * the confirm dialog that triggers it does not show one.
     */
    private void deleteRelation(String linkId) {
        DeleteRelationApi api = new DeleteRelationApi();
        api.request(linkId, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                loadRelatedParties();
                ToastUtils.show("删除成功");
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reordering is driven only by long-press drag. Whether a drag may start is decided by
     * sortState in getMovementFlags.
     */
    private void initItemTouchHelper() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // In normal mode ("-1") no movement flags are returned, so a long press starts
                // nothing. After tv_order sets "1", rows move up and down only, and the swipe
                // flags are 0.
                if ("-1".equals(sortState)) {
                    return 0;
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //得到拖动ViewHolder的position
                int fromPosition = source.getAdapterPosition();
                //得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();
                // 移动
                relatPartyAdapter.notifyItemMoved(fromPosition, toPosition);
                // 交换数据源
                Collections.swap(relatedParties, source.getAdapterPosition(), target.getAdapterPosition());
                relatPartyAdapter.setData(relatedParties);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.iv_what:
                DialogUtils.showScrollDialog(R.layout.relation_scroll_dialog_1, "功能指南", this);
                break;
            case R.id.btn_title_bar_skip:
                // The manage page opens only when a party title was passed in through the intent.
                if (CommonUtils.isEmpty(partyTitle)) {
                    return;
                }
                CommonUtils.openUrl(this, partyUrl, "manage");
                break;
            case R.id.tv_add_relation:
                // With no links yet, the dialog is type "1" and shows the current party's title as
                // the fixed first link. Otherwise it is type "2" with an empty title, and a party
                // must be picked from the all-party list.
                if (relatedParties.size() == 0) {
                    showRelatDialog(R.layout.relat_or_change_party_dialog, "请将当前活动设置为第一个关联活动",
                            this, "1", partyTitle, null);
                } else {
                    showRelatDialog(R.layout.relat_or_change_party_dialog, "添加关联活动",
                            this, "2", "", null);
                }
                break;
            case R.id.tv_order:
                // Sorting needs at least two links. The order is snapshotted before entering sort
                // mode so tv_complete can tell whether anything moved.
                if (relatedParties.size() < 2) {
                    ToastUtils.show("关联活动超过两个时才可自定义排序");
                    return;
                }
                snapshotOrder();
                sortState = "1";
                relatPartyAdapter.setFilterState(sortState);
                orderView.setVisibility(View.GONE);
                addRelationLayout.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_complete:
                // Leaving sort mode restores the normal toolbar, then builds the id string.
                // Example: links a, b, c dragged to b, a, c give "b,a,c,", which the substring
                // trims to "b,a,c"; the two lists differ, so the order is saved. Dragging back to
                // a, b, c sends nothing.
                sortState = "-1";
                relatPartyAdapter.setFilterState(sortState);
                orderView.setVisibility(View.VISIBLE);
                addRelationLayout.setVisibility(View.VISIBLE);
                completeView.setVisibility(View.GONE);
                buildLinkIds();
                linkIds = linkIds.substring(0, linkIds.length() - 1);
                if (!originalOrder.equals(currentOrder)) {
                    saveOrder(linkIds);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also called after a successful save, so the saved order becomes the new baseline for the
     * next sort.
     */
    private void snapshotOrder() {
        originalOrder.clear();
        for (int i = 0; i < relatedParties.size(); i++) {
            originalOrder.add(relatedParties.get(i).getPartyLinkId());
        }
    }

    /**
     * Fills currentOrder and linkIds in one pass over relatedParties. Each id is followed by a
     * comma, the last one included.
     */
    private void buildLinkIds() {
        currentOrder.clear();
        linkIds = "";
        for (int i = 0; i < relatedParties.size(); i++) {
            currentOrder.add(relatedParties.get(i).getPartyLinkId());
            linkIds += relatedParties.get(i).getPartyLinkId() + ",";
        }
    }

    /**
     * Posts the new order. Only success refreshes the baseline; after a failure the screen keeps
     * the dragged order while originalOrder still holds the old one.
     */
    private void saveOrder(String linkIds) {
        SaveOrderApi api = new SaveOrderApi();
        api.request(linkIds, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                snapshotOrder();
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Used only for the first link (type "1"): sends the entered title with infoId, with no party
     * picked. The loading dialog comes from onRelatDialogSure, so onBeginConnect is empty.
     */
    private void addRelation(String partyName) {
        AddRelationApi api = new AddRelationApi();
        api.request(partyName, infoId, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                dismissRelatDialog();
                ToastUtils.show("活动关联成功");
                loadRelatedParties();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    private void dismissRelatDialog() {
        if (relatDialog != null) {
            relatDialog.dismiss();
        }
    }

    /**
     * Reloads the link list from the server and is where every successful add, bind, rename and
     * delete ends. The add row is shown on success and hidden on either error. Any exception while
     * parsing or filling is swallowed, leaving the previous data on screen.
     */
    private void loadRelatedParties() {
        RelatedPartyListApi api = new RelatedPartyListApi();
        api.request(infoId, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                try {
                    addRelationLayout.setVisibility(View.VISIBLE);
                    RelatPartyListEntity entity = new Gson().fromJson(data, RelatPartyListEntity.class);
                    relatedParties.clear();
                    relatedParties.addAll(entity.getData());
                    if (relatedParties.size() == 0) {
                        // State 1 is used together with the empty image and text when no links
                        // come back; state 0 is used when there are rows.
                        loadingLayout.setState(1);
                        loadingLayout.setEmptyImageSize(210, 180);
                        loadingLayout.setEmptyImage(R.drawable.empty5);
                        loadingLayout.setEmptyText("暂无活动关联");
                    } else {
                        loadingLayout.setState(0);
                    }
                    relatPartyAdapter.setData(relatedParties);
                } catch (Exception e) {

                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                // State 2 follows a data error and state 3 a network error, matching the picker's
                // loading layout.
                loadingLayout.setState(2);
                addRelationLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNetError(String netError) {
                loadingLayout.setState(3);
                addRelationLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    /**
     * State 4 is set before the first request and again on each reload. A reload requests only
     * when UserUtils.getState() passes CommonUtils.isValid.
     */
    private void initLoadingLayout() {
        loadingLayout = findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isValid(UserUtils.getState())) {
                    loadRelatedParties();
                }
            }
        });
    }

    /**
     * Builds a new bottom dialog on every call and stores it in relatDialog, so dismissRelatDialog
     * closes the latest one. Type "2" shows the clickable title with an arrow that opens the
     * all-party picker. Other types show the fixed clickTitle2 instead, and only "1" shows the
     * tip.
     */
    public Dialog showRelatDialog(int layout, String title, Context context, String type, String partyTitle,
                                  RelatPartyListEntity.DataBean data) {
        relatDialog = new Dialog(context, R.style.bottomDialog);
        // Cleared here so every new dialog starts with no party picked, even if an earlier one had
        // a choice.
        linkInfoId = "";
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView titleTxt = view.findViewById(R.id.tv_title);
        clickTitleView = view.findViewById(R.id.tv_clcik_title);
        TextView clickTitle2 = view.findViewById(R.id.tv_clcik_title2);
        EditText partyTitleEt = view.findViewById(R.id.et_party_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView titleHelpTv = view.findViewById(R.id.tv_what);
        TextView sureTv = view.findViewById(R.id.btn_sure);
        ImageView closeIv = view.findViewById(R.id.iv_close);
        ImageView direIv = view.findViewById(R.id.iv_arrow);
        clickTitleView.setText(partyTitle);
        clickTitle2.setText(partyTitle);
        titleTxt.setText(title);
        if (titleHelpTv != null) {
            titleHelpTv.setOnClickListener(v -> onTitleHelpClick(v));
        }
        // Only the rename path passes data; its link title is prefilled and the cursor is placed
        // at the end.
        if (data != null) {
            partyTitleEt.setText(data.getPartyLinkTitle());
            partyTitleEt.setSelection(data.getPartyLinkTitle().length());
        }
        sureTv.setOnClickListener(v -> onRelatDialogSure(partyTitleEt, type, data, v));
        closeIv.setOnClickListener(v -> onRelatDialogCancel(v));
        if ("2".equals(type)) {
            direIv.setVisibility(View.VISIBLE);
            clickTitleView.setOnClickListener(v -> onChangePartyClick(v));
        } else {
            clickTitle2.setVisibility(View.VISIBLE);
            clickTitleView.setVisibility(View.GONE);
            direIv.setVisibility(View.GONE);
        }
        if ("1".equals(type)) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        relatDialog.setContentView(view);
        // Full width, content height and bottom gravity lay the dialog out as a bottom sheet; the
        // other two dialogs repeat the same window setup.
        Window window = relatDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        relatDialog.show();
        return relatDialog;
    }

    private void onTitleHelpClick(View v) {
        DialogUtils.showScrollDialog(R.layout.relation_scroll_dialog_2, "活动标题", this);
    }

    /**
     * Validates, then dispatches by type. An empty trimmed title stops every type, and type "2"
     * also stops while linkInfoId is empty. The loading dialog is shown before any request, and
     * the title is kept in relatTitle for a bind that may come later from the merge dialog.
     */
    private void onRelatDialogSure(EditText partyTitleEt, String type, RelatPartyListEntity.DataBean data, View v) {
        String partyTitle = partyTitleEt.getText().toString().trim();
        if (CommonUtils.isEmpty(partyTitle)) {
            ToastUtils.show("请输入活动标题");
            return;
        }
        if ("2".equals(type) && CommonUtils.isEmpty(linkInfoId)) {
            ToastUtils.show("请选择关联活动");
            return;
        }
        showLoadingDialog(false);
        relatTitle = partyTitle;
        if ("1".equals(type)) {
            addRelation(partyTitle);
        } else if ("2".equals(type)) {
            // linkInfoId holds the party chosen in the all-party picker since this dialog opened;
            // opening the dialog sets it back to "".
            checkRelationThenAdd(linkInfoId);
        } else if ("3".equals(type)){
            // Type "3" is only opened from the rename listener, which always passes the row's
            // data.
            if (data != null) {
                updateRelation(data.getPartyLinkId(), partyTitle);
            }
        }
    }

    private void onRelatDialogCancel(View v) {
        dismissRelatDialog();
    }

    private void onChangePartyClick(View v) {
        showAllPartyDialog(R.layout.all_party_dialog);
    }

    /**
     * Fills the all-party picker for infoId. Refresh and load-more are turned off by the dialog,
     * so setNoMore only reflects hasNextPage, where "0" marks the last page. Parsing exceptions
     * are swallowed, leaving the previous rows.
     */
    private void loadAllParties(XRecyclerView xRecyclerView) {
        AllPartyListApi api = new AllPartyListApi();
        api.request(infoId, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                try {
                    AllPartyListForRelatEntity entity = new Gson().fromJson(data, AllPartyListForRelatEntity.class);
                    allParties.clear();
                    allParties.addAll(entity.getData());
                    if (allParties.size() == 0) {
                        allPartyLoadingLayout.setState(1);
                        allPartyLoadingLayout.setEmptyImage(R.drawable.empty5);
                        allPartyLoadingLayout.setEmptyText("");
                    } else {
                        allPartyLoadingLayout.setState(0);
                    }
                    allPartyAdapter.setData(allParties);
                    if ("0".equals(entity.getHasNextPage())) {
                        xRecyclerView.setNoMore(true);
                    } else {
                        xRecyclerView.setNoMore(false);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetError(String netError) {
                // A network failure sets state 3 and also shows a toast, while a data error sets
                // state 2 and shows the server's error dialog.
                allPartyLoadingLayout.setState(3);
                ToastUtils.show("请求数据失败，请稍后重试");
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                allPartyLoadingLayout.setState(2);
                showErrorDialog(errorEntity);
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }

    /**
     * Opens the picker above the relation dialog. Selecting a row stores its linkInfoId, writes
     * its name into the relation dialog's clickTitleView and closes the picker. Closing without a
     * choice leaves linkInfoId unchanged.
     */
    public Dialog showAllPartyDialog(int layout) {
        allPartyDialog = new Dialog(this, R.style.bottomDialog);
        View view = LayoutInflater.from(this).inflate(layout, null);
        allPartyDialog.setContentView(view);
        XRecyclerView xRecyclerView = view.findViewById(R.id.recyclerView);
        ImageView closeIv = view.findViewById(R.id.iv_close);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (allPartyAdapter == null) {
            allPartyAdapter = new AllPartyListForRelatAdapter(this);
        }
        xRecyclerView.setAdapter(allPartyAdapter);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        allPartyAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<AllPartyListForRelatEntity.DataBean>() {
            @Override
            public void onItemClick(View view, int position, AllPartyListForRelatEntity.DataBean data) {
                linkInfoId = data.getLinkInfoId();
                if (clickTitleView != null) {
                    clickTitleView.setText(data.getPartyName());
                }
                dismissAllPartyDialog();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllPartyDialog();
            }
        });
        // The loading layout is bound to this dialog's view before the request, so the load
        // callbacks update the current picker rather than an earlier one.
        initAllPartyLoading(view, xRecyclerView);
        loadAllParties(xRecyclerView);
        Window window = allPartyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        allPartyDialog.show();
        return allPartyDialog;
    }

    private void dismissAllPartyDialog() {
        if (allPartyDialog != null) {
            allPartyDialog.dismiss();
        }
    }

    /**
     * Asks the server which links the picked party already has. An empty answer binds at once with
     * the current mergeType while the loading dialog stays up. A non-empty one dismisses the
     * loading dialog and lets the user choose alone or merge before binding.
     */
    private void checkRelationThenAdd(String linkInfoId) {
        CheckRelationApi api = new CheckRelationApi();
        api.request(linkInfoId, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                LogUtil.log("xiaoming", "4036--" + data);
                RelatPartyListEntity entity = new Gson().fromJson(data, RelatPartyListEntity.class);
                currentParties.clear();
                currentParties.addAll(entity.getData());
                if (currentParties.size() == 0) {
                    bindRelation(linkInfoId, relatTitle, mergeType);
                } else {
                    dismissLoadingDialog();
                    showCurrentPartyDialog(R.layout.relat_current_party_dialog, currentParties);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Same pattern as initLoadingLayout, but bound to the picker's view; its reload reuses the
     * same XRecyclerView so the footer state stays with this dialog.
     */
    private void initAllPartyLoading(View view, XRecyclerView xRecyclerView) {
        allPartyLoadingLayout = view.findViewById(R.id.all_party_layout_loading);
        if (allPartyLoadingLayout != null) {
            allPartyLoadingLayout.setState(4);
        }
        allPartyLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (allPartyLoadingLayout != null) {
                    allPartyLoadingLayout.setState(4);
                }
                if (CommonUtils.isValid(UserUtils.getState())) {
                    loadAllParties(xRecyclerView);
                }
            }
        });
    }

    /**
     * Lists the picked party's existing links with two options. Tapping an option swaps the two
     * icons and sets mergeType. Confirm binds with whatever mergeType holds; it starts as "0" and
     * this method does not reset it.
     */
    public Dialog showCurrentPartyDialog(int layout, List<RelatPartyListEntity.DataBean> list) {
        mergeDialog = new Dialog(this, R.style.bottomDialog);
        View view = LayoutInflater.from(this).inflate(layout, null);
        mergeDialog.setContentView(view);
        LinearLayout aloneLayout = view.findViewById(R.id.ll_alone);
        LinearLayout mergeLayout = view.findViewById(R.id.ll_merge);
        TextView sureTv = view.findViewById(R.id.btn_sure);
        ImageView mergeIv = view.findViewById(R.id.iv_merge);
        ImageView aloneIv = view.findViewById(R.id.iv_alone);
        ImageView closeIv = view.findViewById(R.id.iv_close);
        XRecyclerView currentPartyRecyclerView = view.findViewById(R.id.relat_recyclerView);
        currentPartyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (currentPartyAdapter == null) {
            currentPartyAdapter = new OtherRelatPartyListAdapter(this);
        }
        currentPartyRecyclerView.setAdapter(currentPartyAdapter);
        currentPartyRecyclerView.setPullRefreshEnabled(false);
        currentPartyRecyclerView.setLoadingMoreEnabled(false);
        currentPartyAdapter.setData(list);
        aloneLayout.setOnClickListener(v -> selectAloneOption(aloneIv, mergeIv, v));
        mergeLayout.setOnClickListener(v -> selectMergeOption(aloneIv, mergeIv, v));
        sureTv.setOnClickListener(v -> onMergeConfirm(v));
        closeIv.setOnClickListener(v -> onMergeDialogClose(v));
        Window window = mergeDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        mergeDialog.show();
        return mergeDialog;
    }

    private void selectAloneOption(ImageView aloneIv, ImageView mergeIv, View v) {
        aloneIv.setImageResource(R.drawable.icon_agree_yes);
        mergeIv.setImageResource(R.drawable.icon_checked_no);
        mergeType = "0";
    }

    /**
     * Mirror of selectAloneOption: the merge icon shows as chosen and mergeType becomes "1".
     */
    private void selectMergeOption(ImageView aloneIv, ImageView mergeIv, View v) {
        aloneIv.setImageResource(R.drawable.icon_checked_no);
        mergeIv.setImageResource(R.drawable.icon_agree_yes);
        mergeType = "1";
    }

    /**
     * Shows the loading dialog again, because checkRelationThenAdd dismissed it before opening
     * this dialog.
     */
    private void onMergeConfirm(View v) {
        showLoadingDialog(false);
        bindRelation(linkInfoId, relatTitle, mergeType);
    }

    private void onMergeDialogClose(View v) {
        dismissMergeDialog();
    }

    private void dismissMergeDialog() {
        if (mergeDialog != null) {
            mergeDialog.dismiss();
        }
    }

    /**
     * Links infoId with the picked linkInfoId under the entered title. operationType carries
     * mergeType, "0" for alone and "1" for merge. On success it closes the merge and relation
     * dialogs, whose helpers skip a null dialog, then reloads the list.
     */
    private void bindRelation(String linkInfoId, String partyName, String operationType) {
        BindRelationApi api = new BindRelationApi();
        api.request(infoId, linkInfoId, partyName, operationType, new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                dismissLoadingDialog();
                dismissMergeDialog();
                dismissRelatDialog();
                ToastUtils.show("活动关联成功");
                loadRelatedParties();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String netError) {
                dismissLoadingDialog();
            }

            @Override
            public void onBeginConnect() {

            }
        });
    }
}
