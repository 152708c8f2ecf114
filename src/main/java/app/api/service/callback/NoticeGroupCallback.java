/*
 * Callback delivering a list of NoticeGroupEntity groups on success, alongside completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.NoticeGroupEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 通知分组
 */
public interface NoticeGroupCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onNoticeGroups(List<NoticeGroupEntity> obj);

}
