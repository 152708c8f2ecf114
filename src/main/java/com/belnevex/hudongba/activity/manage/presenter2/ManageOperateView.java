/*
 * Callback contract a presenter drives to render an operation screen. It can show the checked
 * status id, the fetched operation result, the selectable operate items alongside the party
 * details, an empty page, or a toast built from an error string.
 */
package com.belnevex.hudongba.activity.manage.presenter2;

import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.ResultOperationEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.base.BaseView;

import java.util.List;

public interface ManageOperateView extends BaseView {

    /**
     * 显示状态
     */
    void showStatus(int currentcheckId);

    /**
     * 显示数据
     */
    void showOperationResult(ResultOperationEntity operationEntity);

    /**
     * 显示 选择栏
     */
    void showOperateItems(List<ManagerOperateItemEntity> entityList, ResultPartyDetailsEntity partyDetails);

    /**
     * 显示空页面
     */
    void showEmpty();

    void showToast2(String errorMsg);
}
