/*
 * Handles the first page of the join list for loadJoiners. It stamps every entry with the select
 * flag and shows page state 1 when the list is empty. It then replaces the view's list and sets
 * the presenter's shared pageIndex to the next page to request. Errors only close the loading
 * state, with an error dialog for data errors.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

class JoinerFirstPageCallback extends ResultCallbackAdapter {
    final JoinerListPresenter presenter;
    final boolean select;

    JoinerFirstPageCallback(JoinerListPresenter presenter, boolean select) {
        this.presenter = presenter;
        this.select = select;
    }

    @Override
    public void onComplete(Object result) {
        handleFirstPage((JoinManageEntity) result);
    }


    /**
     * 显示列表第一页数据
     */
    public void handleFirstPage(JoinManageEntity entity) {
        // An empty list still reaches showList below, so the view receives the empty page and its
        // count.
        if (entity.list.size() > 0) {
            for (int i = 0; i < entity.list.size(); i++) {
                entity.list.get(i).isSelect = select;
            }
        } else {
            presenter.view.showPage(1);
        }
        presenter.view.showList(entity.next_page, entity.list_count, entity.list, true);
        // next_page "1" means another page exists, so pageIndex becomes 2 and loadMoreJoiners will
        // request page "2". Any other value resets it to 1.
        if ("1".equals(entity.next_page)) {
            presenter.pageIndex = 2;
        } else {
            presenter.pageIndex = 1;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.showErrorDialog(errorEntity);
        presenter.view.hideLoading();
    }

    @Override
    public void onNetError(String message) {
        presenter.view.hideLoading();
    }

    @Override
    public void onBeginConnect() {
    }
}
