/*
 * Appends a further page of the join list for loadMoreJoiners. Each entry takes the select flag,
 * and the list is shown with replace set to false. The presenter's pageIndex moves on only when
 * the server reports another page. On failure it calls initGlobalMonitor, after an error dialog
 * for data errors.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

class JoinerMorePageCallback extends ResultCallbackAdapter {
    final JoinerListPresenter presenter;
    final boolean select;

    JoinerMorePageCallback(JoinerListPresenter presenter, boolean select) {
        this.presenter = presenter;
        this.select = select;
    }

    @Override
    public void onComplete(Object result) {
        handleMorePage((JoinManageEntity) result);
    }

    /**
     * 显示列表更多数据
     */
    public void handleMorePage(JoinManageEntity manageEntity) {
        for (int i = 0; i < manageEntity.list.size(); i++) {
            manageEntity.list.get(i).isSelect = select;
        }
        presenter.view.showList(manageEntity.next_page, manageEntity.list_count, manageEntity.list, false);

        // For example, after page 2 arrives with next_page "1", pageIndex goes from 2 to 3.
        // Without "1" it stays the same, so a further load-more requests that page again.
        if ("1".equals(manageEntity.next_page)) {
            presenter.pageIndex++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.showErrorDialog(errorEntity);
        presenter.view.initGlobalMonitor();
    }

    @Override
    public void onNetError(String message) {
        presenter.view.initGlobalMonitor();
    }

    @Override
    public void onBeginConnect() {
    }
}
