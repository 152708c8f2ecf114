/*
 * Shows the user's guest library as a list, lets them tick guests, and hands the ticked guests
 * back to the calling screen as JSON. On start it reads the earlier selection from the "guestIds"
 * extra, loads the library from the server and pre-ticks matching guests. The current selection
 * lives in checkedGuests, which the tick listener, the delete callback and the load callback all
 * update. Adding or editing a guest opens CreateGuestsActivity with request 30011, and a 30012
 * result reloads the list. Confirming sorts the selection by pos and returns result 10012.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.Gravity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.api.service.GuestDeleteService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.GuestLibraryService;
import app.api.service.result.entity.GuestLibraryEntity;
import app.api.service.result.entity.PartyGuestListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.GuestLibraryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc   添加嘉宾页面
 */

public class GuestLibraryActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView recyclerView; //列表
    private ImageTextButton addButton; //添加按钮
    private TextView okText; //确认按钮
    private GuestLibraryAdapter adapter;
    private List<GuestLibraryEntity.GuestListBean> guestList = null;
    /**
     * JSON array of PartyGuestListEntity guests; loadGuests parses it to decide which library
     * entries start ticked.
     */
    private String guestIds = ""; //已选择的
    private List<PartyGuestListEntity.GuestListBean> savedGuests;
    /**
     * Scratch list, cleared and refilled each time onEdit builds the JSON for guestIds.
     */
    private List<PartyGuestListEntity.GuestListBean> selectedGuests;
    private int maxSelectCount = 50;// 最大选择数量

    /**
     * Current selection; it holds the same objects as guestList, so the contains and remove calls
     * elsewhere find entries from the list.
     */
    private List<GuestLibraryEntity.GuestListBean> checkedGuests = new ArrayList<>();

    /**
     * When true, pressing back returns the selection as the confirm button does, instead of just
     * closing.
     */
    private boolean hasChanged = false;// 嘉宾发生改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_library);
        initView();
        loadGuests();
    }

    private void initView() {
        initTitleBar("", "", "");
        Intent intent = getIntent();
        // Without the extra, guestIds stays empty and nothing is pre-ticked.
        if (intent.hasExtra("guestIds"))
            guestIds = intent.getStringExtra("guestIds");
        addButton = findViewById(R.id.btn_add_guest);
        addButton.setOnClickListener(this);

        guestList = new ArrayList<>();
        selectedGuests = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        okText = findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // loadGuests fetches the whole library in one request, so paging and pull refresh are
        // turned off.
        recyclerView.setLoadingMoreEnabled(false);//禁用上啦加载更多
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.refreshComplete();

        adapter = new GuestLibraryAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GuestLibraryAdapter.OnEditListener() {
            @Override
            public void onEdit(View v, int position, GuestLibraryEntity.GuestListBean listBean) {
                Intent intent = new Intent(GuestLibraryActivity.this, CreateGuestsActivity.class);
                String json = "";
                // The current selection is written into guestIds before the editor opens, because
                // loadGuests runs again on return and rebuilds checkedGuests from guestIds alone.
                // With nothing ticked, guestIds becomes empty.
                selectedGuests.clear();
                if (checkedGuests.size() != 0) {
                    for (int i = 0; i < checkedGuests.size(); i++) {
                        PartyGuestListEntity.GuestListBean guestListBean = new PartyGuestListEntity.GuestListBean();
                        guestListBean.setGuestId(checkedGuests.get(i).getGuestId());
                        guestListBean.setAuditState(checkedGuests.get(i).getAuditState());
                        guestListBean.setGuestName(checkedGuests.get(i).getName());
                        guestListBean.setGuestUserHead(checkedGuests.get(i).getUserHead());
                        guestListBean.failReason = checkedGuests.get(i).failReason;
                        selectedGuests.add(guestListBean);
                    }
                    json = new Gson().toJson(selectedGuests);
                }

                guestIds = json;
                switch (v.getId()) {
                    case R.id.btn_add_guest://添加
                        intent.putExtra("guestId", "");
                        startActivityForResult(intent, 30011);
                        break;
                    case R.id.tv_edit://编辑
                        intent.putExtra("guestId", listBean.getGuestId());
                        startActivityForResult(intent, 30011);
                        break;
                }
            }
        });

        adapter.setDeleteListener(new GuestLibraryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View v, int position, GuestLibraryEntity.GuestListBean listBean) {
                // An empty info count gives an empty message; otherwise the name and count are
                // joined, so a name A with count 3 reads "A3个活动绑定…".
                String alertMsg = "".equals(listBean.getInfoCount()) ? "" : listBean.getName() + listBean.getInfoCount() + "个活动绑定，若删除嘉宾，将自动取消该嘉宾与所有活动的绑定。是否确认删除？";
                // The server delete runs only from the listener passed with the button texts, not
                // directly from the row's button.
                DialogUtils.showTwoButtonDialog(GuestLibraryActivity.this, "", alertMsg, "确定", "取消", Gravity.CENTER, v1 -> deleteGuest(listBean), null);
            }
        });

        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener<GuestLibraryEntity.GuestListBean>() {


            @Override
            public void onItemClick(View view, int position, GuestLibraryEntity.GuestListBean result) {
                toggleSelect(view, position, result);
            }

            //切换选择状态
            public void toggleSelect(View view, int position, GuestLibraryEntity.GuestListBean result) {
                // The flag and checkedGuests are changed together so they stay in step;
                // notifyDataSetChanged redraws every row to show the new flag.
                result.isSelect = !result.isSelect;
                adapter.notifyDataSetChanged();

                if (result.isSelect)
                    checkedGuests.add(result);
                else {
                    checkedGuests.remove(result);
                }
            }
        });
    }

    // 删除嘉宾服务
    private void deleteGuest(GuestLibraryEntity.GuestListBean guest) {
        GuestDeleteService deleteService = new GuestDeleteService();
        deleteService.deleteGuest(guest.getGuestId(), new ResultCallbackAdapter() {
            @Override
            public void onComplete(Object result) {
                // The callback hands over the response as an Object; the cast assumes it is the
                // response text.
                handleDeleted((String) result);
            }

            public void handleDeleted(String result) {
                // The base onComplete runs first, then the local list is trimmed to match the
                // server.
                super.onComplete(result);
                ToastUtils.show("");
                // Only removing a ticked guest sets hasChanged, because only then does the
                // selection differ from what the caller passed in.
                if (checkedGuests.contains(guest)){
                    hasChanged = true;
                    checkedGuests.remove(guest);
                }
                guestList.remove(guest);
                // The add button is shown only while the library is empty, here and in loadGuests
                // alike.
                if (guestList.size() == 0) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }
                adapter.setData(guestList);
            }

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
            }

            @Override
            public void onNetError(String error) {
            }
        });
    }

    private void loadGuests() {
        GuestLibraryService libraryService = new GuestLibraryService();
        libraryService.getGuestLibrary(new ResultCallbackAdapter() {

            @Override
            public void onComplete(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                super.onComplete(result);
                // Both lists are cleared because this runs again after each editor return; without
                // the clear, guests would be listed and selected twice.
                guestList.clear();
                checkedGuests.clear();
                GuestLibraryEntity guestLibraryEntity = new Gson().fromJson(result, GuestLibraryEntity.class);
                guestList.addAll(guestLibraryEntity.getGuestList());
                if (guestList.size() == 0) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }

                // A null parse result means there was no earlier selection, and the list is shown
                // with nothing ticked.
                savedGuests = new Gson().fromJson(guestIds, new TypeToken<List<PartyGuestListEntity.GuestListBean>>() {
                }.getType());
                if (savedGuests != null) {
                    // 如果已经添加过嘉宾
                    for (int i = 0; i < savedGuests.size(); i++) {
                        for (int j = 0; j < guestList.size(); j++) {
                            if (savedGuests.get(i).getGuestId().equals(guestList.get(j).getGuestId())) {
                                guestList.get(j).isSelect = true;
                                checkedGuests.add(guestList.get(j));
                                guestList.get(j).pos = savedGuests.get(i).pos;
                            }
                        }
                    }
                    adapter.setData(guestList);
                } else {
                    adapter.setData(guestList);
                }
            }

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
            }

            @Override
            public void onNetError(String error) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_guest:
                Intent intent = new Intent(GuestLibraryActivity.this, CreateGuestsActivity.class);
                intent.putExtra("guestId", "");
                startActivityForResult(intent, 30011);
                break;
            case R.id.tv_ok:
                // The limit is inclusive: 50 ticked guests pass, while 51 show the toast and keep
                // the screen open.
                if (checkedGuests.size() > maxSelectCount) {
                    ToastUtils.show("最多可添加50个嘉宾");
                    return;
                }
                Intent data = new Intent();
                // Sorts by pos in ascending order. Collections.sort is stable, so guests with
                // equal pos keep the order in which they were ticked.
                Collections.sort(checkedGuests, new Comparator<GuestLibraryEntity.GuestListBean>() {
                    @Override
                    public int compare(GuestLibraryEntity.GuestListBean o1, GuestLibraryEntity.GuestListBean o2) {
                        if (o1.pos > o2.pos) return 1;
                        if (o1.pos < o2.pos) return -1;
                        return 0;
                    }
                });
                String json = new Gson().toJson(checkedGuests);
                data.putExtra("checkListJson", json);
                // The caller receives result code 10012 and reads the JSON from "checkListJson".
                setResult(10012, data);
                finishAnimRightOut();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 30012 result that carries data triggers a reload. Type "0" sets hasChanged, any
        // other type clears it, and a missing type leaves it as it was.
        if (requestCode == 30011 && data != null && resultCode == 30012) {
            if (data.hasExtra("type")) {
                String backType = data.getStringExtra("type");
                if ("0".equals(backType))
                    hasChanged = true;
                else
                    hasChanged = false;
            }
            loadGuests();
        }
    }

    @Override
    protected void leftClick() {
        // The title bar's back button goes through the same check as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // Reuses the confirm path, so more than 50 ticked guests shows the toast and the
            // screen stays open.
            onClick(okText);
        } else
            finishAnimRightOut();
    }
}
