/*
 * Shows a bottom dialog with a scrollable list of live-room history messages, starting from a list
 * and a paging flag passed in its arguments. Pull-to-refresh is off. Scrolling to the end requests
 * more history anchored at the timestamp of the last item held, adds the results to both the
 * adapter and the shared SaveSingleMessage store, and stops paging once the server reports no
 * earlier page. Callers can also replace the list with setBrokenList or push a message to the top
 * with addOneModel.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveHistoryEntity;
import app.api.service.result.entity.RecordListModel;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.ChatRoomActorAdapter;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveHistoryModle;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.List;

/**
 * @class describe 嘉宾列表
 */

public class LiveActorDialog extends BaseBottomDialog {

    XRecyclerView recyclerView;

    private String roomId;
    private String liveRole;
    private String liveState;

    public ChatRoomActorAdapter adapter;

    @Override
    public void bindView(View rootView) {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.messageListView_actor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only load-more is used, which is why onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                onLoadMorList();
            }
        });
        adapter = new ChatRoomActorAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        setList();

        rootView.findViewById(R.id.layout_title_bar_back)
                .setOnClickListener(v -> dismiss());

        // A tap anywhere on the root view, not just on the back button, closes the dialog.
        rootView.setOnClickListener(v -> dismiss());

    }

    public void setList() {

        // Arguments must be set before the view is bound. The role read here replaces any value
        // given earlier through setLiveRole.
        Bundle bundle = getArguments();
        liveRole = bundle.getString("liveRole");
        liveState = bundle.getString("liveState");
        List<HistoryListModel> models = (List<HistoryListModel>) bundle.getSerializable("comments");

        String isPre = bundle.getString("isPage");
        adapter.setData(models);

        adapter.setLiveRole(liveRole);
        adapter.setLiveState(liveState);
        recyclerView.loadMoreComplete();
        // An isPage value of "0" turns load-more off, so no further history is requested.
        if ("0".equals(isPre)) {
            recyclerView.setNoMore(true);
        }
    }

    public void setBrokenList(List<HistoryListModel> list, String isPre, String isNext) {
        adapter.setData(list);
        recyclerView.loadMoreComplete();
        // If either flag equals "0", further loading stops.
        if ("0".equals(isPre) || "0".equals(isNext)) {
            recyclerView.setNoMore(true);
        }
    }

    public void getLiveHistoryInterfere() {
        ApiGetLiveHistoryModle apiGetLiveHistoryModle = new ApiGetLiveHistoryModle();

        // The last item in the list is the paging anchor, so an empty list makes get(-1) throw.
        final HistoryListModel historyListModel = adapter.getData().get(adapter.getData().size() - 1);

        //获取历史记录
        apiGetLiveHistoryModle.api_liveHistory(roomId,
                historyListModel.getLiveMsgTimestamp(),
                "1",
                "",
                new ResultCallbackAdapter<LiveHistoryEntity>() {
                    @Override
                    public void onBeginConnect() {

                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        // Both loading states are ended on failure so the list does not stay in a
                        // loading state. The page flags are left unchanged.
                        recyclerView.loadMoreComplete();

                        recyclerView.refreshComplete();
                    }

                    @Override
                    public void onNetError(String netError) {
                        recyclerView.loadMoreComplete();

                        recyclerView.refreshComplete();
                    }

                    @Override
                    public void onComplete(LiveHistoryEntity historyEntitys) {

                        // Each record is converted once, and the same model is added to the shared
                        // static list and to the adapter list, so both grow in the same order.
                        for (RecordListModel record : historyEntitys.recordList) {
                            HistoryListModel model = SaveSingleMessage.savaData(record);

                            SaveSingleMessage.comments.add(model);
                            adapter.getData().add(model);

                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();

                        // The shared flags are updated on every successful response, not only when
                        // isPrePage is "0".
                        SaveSingleMessage.isPage = historyEntitys.isPrePage;
                        SaveSingleMessage.isNextPage = historyEntitys.isNextPage;
                        if ("0".equals(historyEntitys.isPrePage)) {

                            recyclerView.setNoMore(true);
                        }

                    }
                });
    }

    /**
     * roomId must be set before the first load-more, because the history call sends it as given.
     */
    public LiveActorDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public LiveActorDialog setLiveRole(String liveRole) {
        this.liveRole = liveRole;
        return this;
    }

    public void onLoadMorList() {
        getLiveHistoryInterfere();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_live_actor;
    }

    public void addOneModel(HistoryListModel model) {
        // The new message goes to index 0, and the whole list is redrawn rather than just one
        // inserted row.
        adapter.getData().add(0, model);
        adapter.notifyDataSetChanged();
    }
}
