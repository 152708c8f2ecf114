/*
 * View contract that adds the check-result and signup-success displays used by the verification
 * callbacks.
 */
package com.belnevex.hudongba.activity.scan.view;

import app.api.service.result.entity.CheckResultEntity;

import com.belnevex.hudongba.base.BaseView;

/**
 * 签到持有接口
 */
public interface ScanCheckView extends BaseView{

    void showCheckResult(CheckResultEntity entity);

    void showSignupSuccess(String code);
}
