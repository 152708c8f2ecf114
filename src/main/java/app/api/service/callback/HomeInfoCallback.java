/*
 * Declares the events of the home recommendation request.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 首页推荐数据的回调
 */
public interface HomeInfoCallback {

	/**
	 * 开始请求
	 */
	public void onComplete();

	/**
	 * @param hasMore 是否还有下一页
	 */
	public void onSuccess(HomeInfoEntity entity, String hasMore);

	/**
	 * This failure carries a structured error entity, unlike onFailure, which gets only a message
	 * string.
	 */
	public void onError(ResultErrorEntity error);

	public void onFailure(String errorMsg);
}
