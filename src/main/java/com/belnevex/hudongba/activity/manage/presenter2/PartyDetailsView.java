package com.belnevex.hudongba.activity.manage.presenter2;

import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.base.DataView;

/**
 * 活动详情View
 */
public interface PartyDetailsView extends DataView<ResultPartyDetailsEntity> {

    /**
     * 更新活动状态
     */
    void updateParty(String toPartyId, String partyStatus, String validateCode);

    /**
     * 提交活动申请 有验证码
     */
    void submitParty(String toPartyId, String partyStatus, String validateCode);

    /**
     * 加载活动详情
     */
    void loadPartyDetails();

    /**
     * 刷新活动详情
     */
    void refreshPartyDetails();

}
