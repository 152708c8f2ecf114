package com.belnevex.hudongba.activity.auth.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.verify.AuditMessageRequest;
import com.belnevex.hudongba.base.DataView;

/**
 * Loads the user's authentication audit and hands it to the view. Page states follow the other
 * presenters: 4 loading, 2 data error, 3 network error; the view shows content itself.
 */
public class AuditPresenter {

    final DataView<AuditMessageEntity> view;

    public AuditPresenter(DataView<AuditMessageEntity> view) {
        this.view = view;
    }

    /**
     * Each call sends a new request; a reload simply calls it again.
     */
    public void submitAudit() {
        new AuditMessageRequest().loadAuditMessage(new ResultCallbackAdapter<AuditMessageEntity>() {
            @Override
            public void onBeginConnect() {
                view.showPage(4);
            }

            @Override
            public void onComplete(AuditMessageEntity entity) {
                // showData switches the page to content itself once its views are filled.
                view.showData(null, entity);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                view.showPage(2);
                view.showErrorDialog(error);
            }

            @Override
            public void onNetError(String error) {
                view.showPage(3);
                view.showToast(R.string.send_error_later, 0);
            }
        });
    }
}
