/*
 * Lets the user build and reorder the guest list for an event and hands the chosen guest ids back
 * to the caller. Guests come either from the server by event id, or by matching a comma-separated
 * id string from the launching intent against the whole guest library. Both paths fill the shared
 * guestList, which the adapter shows in a five-column grid. Adding opens the library screen with
 * the current list as JSON and replaces the list with what comes back, while dragging reorders it
 * in place. Confirming, or leaving by back or the title bar, joins the ids with commas and
 * finishes with result code 30012.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.Gravity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.GuestLibraryService;
import app.api.service.PartyGuestService;
import app.api.service.result.entity.GuestLibraryEntity;
import app.api.service.result.entity.PartyGuestListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.adapter.GuestAdapter;
import com.belnevex.pro.hudongba.utils.bubble.BubbleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartyGuestsActivity extends BaseActivity implements View.OnClickListener, GuestAdapter.OnAddClickListener {

    /**
     * Single list shared by the adapter, the drag helper, the delete and warn callbacks and the
     * result builder; each change is followed by setData or a notify call so the grid stays in
     * step.
     */
    private ArrayList<PartyGuestListEntity.GuestListBean> guestList;
    private RecyclerView recyclerView;
    /**
     * Event id read from the "infoId36" extra; when it is non-empty the event's guests are fetched
     * from the server.
     */
    private String infoId = "";
    private GuestAdapter guestAdapter = null;
    private TextView okButton;
    /**
     * Limit handed to GuestAdapter when it is built; it is not changed afterwards.
     */
    private int maxGuests = 1000;
    /**
     * Comma-separated guest ids from the "guestIds" extra; their order is the display order that
     * loadSelectedGuests restores.
     */
    private String guestIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_guests);
        initViews();
    }

    /**
     * Fetches the event's guests by infoId, parses the JSON into PartyGuestListEntity and appends
     * them to guestList before refreshing the adapter; data errors open the error dialog and
     * network errors are ignored.
     */
    private void loadGuests() {
        new PartyGuestService().request(infoId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                PartyGuestListEntity partyGuestListEntity = new Gson().fromJson(result, PartyGuestListEntity.class);
                // Appends rather than replaces, so these guests follow whatever the list already
                // holds.
                guestList.addAll(partyGuestListEntity.getGuestList());
                guestAdapter.setData(guestList);
            }

            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                showErrorDialog(resultErrorEntity);
            }
        });
    }

    private void initViews() {
        initTitleBar("", "活动嘉宾", "");
        Intent intent = getIntent();
        if (intent.hasExtra("infoId36")) {
            infoId = intent.getStringExtra("infoId36");
        }
        // An event id starts a server fetch of that event's guests and a guest id string starts a
        // library lookup; both run when both extras are set.
        if (CommonUtils.isNotEmpty(infoId))
            loadGuests();
        if (intent.hasExtra("guestIds")) {
            guestIds = intent.getStringExtra("guestIds");
        }
        if (CommonUtils.isNotEmpty(guestIds))
            loadSelectedGuests();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        guestList = new ArrayList<>();
        // The adapter gets the same list object, so edits to guestList show once setData or a
        // notify call runs.
        guestAdapter = new GuestAdapter(this, guestList, maxGuests);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(guestAdapter);
        attachSwipeHelper(recyclerView);
        guestAdapter.setOnAddClickListener(this);
        guestAdapter.setOnDeleteClickListener(new GuestAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The delete icon asks for confirmation and removes the guest at that position
                // only when the confirm button is pressed; cancel has no action.
                DialogUtils.showTwoButtonDialog(PartyGuestsActivity.this, "确定删除活动嘉宾“" + guestList.get(position).getGuestName() + "”？", "",
                        "确定", "取消", Gravity.CENTER, v -> {
                            guestList.remove(position);
                            guestAdapter.setData(guestList);
                        }, null);

            }
        });
        guestAdapter.setOnWarnClickListener(new GuestAdapter.OnWarnClickListener() {
            @Override
            public void onWarnClick(View view, int position) {
                // The warning icon pops a bubble anchored to the tapped item; when the guest has a
                // fail reason the text shows the rejection notice followed by that reason,
                // otherwise the layout's own text stays.
                BubbleDialog bubbleDialog = new BubbleDialog(PartyGuestsActivity.this);
                View view2 = LayoutInflater.from(PartyGuestsActivity.this).inflate(R.layout.dialog_guest_warn_tip_layout, null);
                TextView tvRefund = view2.findViewById(R.id.tv_refund);
                if (CommonUtils.isNotEmpty(guestList.get(position).failReason)) {
                    tvRefund.setText("审核未通过嘉宾，活动引用无效；\n" + guestList.get(position).failReason);
                }
                bubbleDialog.setContent(view2).anchorTo(view)
                        .setOffsetY(-9)
                        .setDimEnabled(true).removeDim()
                        .show();

            }
        });
    }

    @Override
    public void onAddGuestClick(View v, int position) {
        // Position -1 marks the add cell; any other position does nothing here.
        if (position == -1) {//开始添加活动嘉宾
            Intent intent = new Intent(PartyGuestsActivity.this, GuestLibraryActivity.class);
            // Each guest's pos is set to its current index before serialising, so the library
            // screen receives the list with its order; the answer comes back in onActivityResult
            // under request code 10011.
            for (int i = 0; i < guestList.size(); i++) {
                guestList.get(i).pos = i;
            }
            String json = new Gson().toJson(guestList);
            intent.putExtra("guestIds", json);
            startActivityForResult(intent, 10011);
        }
    }

    /**
     * Attaches an ItemTouchHelper for dragging: in a grid an item may move in all four directions,
     * in a plain list only up and down.
     */
    public void attachSwipeHelper(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // Flags are made for the drag state only, so no swipe directions are set.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            /**
             * 拖动时先交换数据并移动Item，延迟刷新整个适配器
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Positions at or past the end of guestList, such as the add cell, cannot be
                // dragged.
                int fromPostion = source.getAdapterPosition();
                if (fromPostion >= guestList.size()) {
                    return false;
                }

                int toPosition = target.getAdapterPosition();

                // The item is carried one step at a time by adjacent swaps, shifting the items in
                // between. Example: moving 1 to 3 swaps 1 with 2, then 2 with 3, so [A,B,C,D]
                // becomes [A,C,D,B].
                if (fromPostion < toPosition) {
                    for (int i = fromPostion; i < toPosition; i++) {
                        // Dropping onto a target at or past the end refuses the move before any
                        // swap is made.
                        if (toPosition >= guestList.size()) {
                            return false;
                        }
                        Collections.swap(guestList, i, i + 1);
                    }

                } else {
                    for (int i = fromPostion; i > toPosition; i--) {
                        Collections.swap(guestList, i, i - 1);
                    }
                }

                // notifyItemMoved animates just this step; the full rebind through setData is
                // posted 800 ms later, and each move within one drag queues its own delayed
                // refresh.
                guestAdapter.notifyItemMoved(fromPostion, toPosition);
                Handler dh = new Handler();
                dh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guestAdapter.setData(guestList);
                    }
                }, 800);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int postion = viewHolder.getAdapterPosition();
                guestList.remove(postion);
                guestAdapter.notifyItemRemoved(postion);
            }

        }).attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011 && data != null) {
            // checkListJson holds a JSON array of library guests.
            String guestString = data.getStringExtra("checkListJson");
            List<GuestLibraryEntity.GuestListBean> allGuestList = new Gson().fromJson(guestString, new TypeToken<List<GuestLibraryEntity.GuestListBean>>() {
            }.getType());
            guestList.clear();

            for (int i = 0; i < allGuestList.size(); i++) {
                PartyGuestListEntity.GuestListBean newGuestEntity = new PartyGuestListEntity.GuestListBean();
                newGuestEntity.setAuditState(allGuestList.get(i).getAuditState());
                newGuestEntity.setGuestId(allGuestList.get(i).getGuestId());
                newGuestEntity.setGuestName(allGuestList.get(i).getName());
                newGuestEntity.setGuestUserHead(allGuestList.get(i).getUserHead());
                newGuestEntity.failReason = allGuestList.get(i).failReason;
                guestList.add(newGuestEntity);
            }
            guestAdapter.setData(guestList);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within the fast-click window are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_ok) {
            // Joins the ids with commas and no trailing comma, so ids 3, 7 and 9 give "3,7,9"; an
            // empty list gives an empty string.
            String ids = "";//id用逗号分开
            if (guestList.size() != 0) {
                for (int i = 0; i < guestList.size(); i++) {
                    ids += guestList.get(i).getGuestId() + ",";
                }
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("guestIds", ids);
            // Result code 30012 carries the ids back to the caller before the screen slides out.
            setResult(30012, intent);
            finishAnimRightOut();
        }
    }

    /**
     * Fetches the full guest library, keeps only entries whose id appears in guestIds, then sorts
     * them back into the order of that string.
     */
    private void loadSelectedGuests() {
        new GuestLibraryService().getGuestLibrary(new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                try {
                    GuestLibraryEntity guestEntity = new Gson().fromJson(result, GuestLibraryEntity.class);
                    List<GuestLibraryEntity.GuestListBean> guestArrayList = guestEntity.getGuestList();
                    // An empty library leaves guestList untouched.
                    if (guestArrayList.size() == 0) {
                        return;
                    }
                    guestList.clear();
                    // pos records the index of the matching id in the string. Ids missing from the
                    // library are dropped, and an id listed twice yields two copies of the guest.
                    String[] array = guestIds.split(",");
                    for (int i = 0; i < guestArrayList.size(); i++) {
                        for (int j = 0; j < array.length; j++) {
                            if (array[j].equals(guestArrayList.get(i).getGuestId())) {
                                PartyGuestListEntity.GuestListBean newGuestEntity = new PartyGuestListEntity.GuestListBean();
                                newGuestEntity.setGuestId(guestArrayList.get(i).getGuestId());
                                newGuestEntity.setAuditState(guestArrayList.get(i).getAuditState());
                                newGuestEntity.setGuestName(guestArrayList.get(i).getName());
                                newGuestEntity.setGuestUserHead(guestArrayList.get(i).getUserHead());
                                newGuestEntity.failReason = guestArrayList.get(i).failReason;
                                newGuestEntity.pos = j;
                                guestList.add(newGuestEntity);
                            }
                        }
                    }
                    // Collections.sort works on every API level, so the chosen order is always restored.
                    Collections.sort(guestList, new Comparator<PartyGuestListEntity.GuestListBean>() {

                        @Override
                        public int compare(PartyGuestListEntity.GuestListBean o1, PartyGuestListEntity.GuestListBean o2) {
                            if (o1.pos > o2.pos) {
                                return 1;
                            }
                            if (o1.pos < o2.pos) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    guestAdapter.setData(guestList);
                } catch (Exception e) {
                }
            }

            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {

            }
        });
    }

    @Override
    protected void leftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back, like the title bar's left button, goes through the confirm path, so leaving
        // returns the current ids with 30012 rather than cancelling; a back press within the
        // fast-click window is ignored.
        this.onClick(okButton);
    }
}
