/*
 * Presenter for the join list in activity management. The load methods send list requests whose
 * callbacks fill the view, and reviewJoiner sends a batch state change. pageIndex is shared with
 * the callbacks: first-page loads reset it to 1 and their callbacks set it to 1 or 2. Each
 * load-more sends the current value and lets its callback advance it.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.JoinListService;

import com.belnevex.hudongba.activity.manage.audit.UpdatePartyState;
import com.belnevex.hudongba.activity.manage.presenter2.ManageJoinView;

/**
 * 活动管理-报名列表部分
 */

public class JoinerListPresenter {

    ManageJoinView view;
    private JoinListService joinService;

    /**
     * Page number sent with the next request. It is written by this class and by the page
     * callbacks.
     */
    int pageIndex = 1;

    public JoinerListPresenter(ManageJoinView view) {
        this.view = view;
    }

    /**
     * 加载报名人员列表。
     */
    public void loadJoiners(String activityId, final boolean select) {

        pageIndex = 1;//页码

        joinService = new JoinListService();
        // The remaining request arguments are fixed strings, identical in all three load methods.
        joinService.requestJoinManage(activityId, pageIndex + "", "4", "-1", "", "-1", new JoinerFirstPageCallback(this, select));
    }

    /**
     * 加载更多报名人员列表。
     */
    public void loadMoreJoiners(String activityId, final boolean select) {

        joinService = new JoinListService();
        // Sends the current pageIndex without changing it. JoinerMorePageCallback advances it
        // after the reply.
        joinService.requestJoinManage(activityId, pageIndex + "", "4", "-1", "", "-1", new JoinerMorePageCallback(this, select));
    }

    /**
     * 批量审核
     */
    public void reviewJoiner(String activityId, final String type, String userIds) {
        // type is kept by the callback to choose the success message.
        new UpdatePartyState().updateState(activityId, type, userIds, new ReviewResultCallback(this, type));
    }

    /**
     * 选择查看
     */
    public void loadSelectedJoiners(String appointIds, final boolean select) {

        pageIndex = 1;//页码

        joinService = new JoinListService();
        // appointIds goes where the other loads send an activity id. This callback also switches
        // the page states itself.
        joinService.requestJoinManage(appointIds, pageIndex + "", "4", "-1", "", "-1", new SelectedFirstPageCallback(this,select));
    }

}
