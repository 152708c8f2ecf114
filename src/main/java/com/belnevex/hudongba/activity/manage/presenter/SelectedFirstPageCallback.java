/*
 * Handles the first page for loadSelectedJoiners and manages the page state itself: 4 when the
 * request starts, 0 or 1 depending on whether the list has entries, 2 on a data error, and 3 on a
 * network error. Entries take the select flag, the list replaces the view's list, and pageIndex is
 * set for the next load-more.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

class SelectedFirstPageCallback extends ResultCallbackAdapter {
    final JoinerListPresenter presenter;
    final boolean select;

    SelectedFirstPageCallback(JoinerListPresenter presenter, boolean select) {
        this.presenter = presenter;
        this.select = select;
    }

    @Override
    public void onComplete(Object result) {
        handleSelectedPage((JoinManageEntity) result);
    }

    @Override
    public void onBeginConnect() {
        presenter.view.showPage(4);
    }

    /**
     * 显示第一页数据并更新页面状态
     */
    public void handleSelectedPage(JoinManageEntity manageEntity) {
        if (manageEntity.list.size() > 0) {
            for (int i = 0; i < manageEntity.list.size(); i++) {
                manageEntity.list.get(i).isSelect = select;
            }
            // Unlike JoinerFirstPageCallback, a non-empty list also switches to page 0 here.
            presenter.view.showPage(0);
        } else {
            presenter.view.showPage(1);
        }
        presenter.view.showList(manageEntity.next_page, manageEntity.list_count, manageEntity.list, true);

        // For example, next_page "1" sets pageIndex to 2, and anything else, such as "0", sets it
        // to 1.
        if ("1".equals(manageEntity.next_page)) {
            presenter.pageIndex = 2;
        } else {
            presenter.pageIndex = 1;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.showPage(2);
        presenter.view.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.showPage(3);
    }
}
