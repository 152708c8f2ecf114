/*
 * Callback whose success hook receives a ResultPartyDetailsEntity, accompanied by completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

/**
 * 活动详情
 */
public interface PartyDetailsCallback {

    public void onComplete();

    public void onNetError(String err);

    public void onDataError(ResultErrorEntity orbj);

    public void onPartyDetails(ResultPartyDetailsEntity obj);
}
