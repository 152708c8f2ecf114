package com.belnevex.hudongba.activity.chat.netease.vinterfect;

import app.api.service.result.entity.RecordListModel;

import com.belnevex.hudongba.base.BaseView;

import java.util.List;

public interface GetLiveHistoryInterfect extends BaseView {

    void getLiveHistory(List<RecordListModel> broadcastList, List<RecordListModel> replayList, List<RecordListModel> videoList, String replayCount);

    void getLiveJoinCount(String count);

    void showLoadingLayout(int step);
}
