/*
 * Callback delivering a share title and share content as strings together with a ShareEntity,
 * alongside completion, network-error and data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

/**
 * 分享
 */
public interface ShareCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onShare(String shareTitle, String shareContent, ShareEntity obj);

}
