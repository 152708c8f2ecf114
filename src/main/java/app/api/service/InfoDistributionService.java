/*
 * Posts a distribution report for one shared info item under URL method 601 and hands the raw
 * response string back to the caller unparsed.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

/**
 * 分佣上报接口
 *
 */
public class InfoDistributionService extends ApiRequest<SearchEntity> {

	private ResultCallbackAdapter<String> listener;

	public InfoDistributionService() {
		setUrlMethod("601");
	}

	public void requestDistribution(String infoId36, String distributionId,
									String distributionName, ResultCallbackAdapter<String> l) {
		if (null != l) {
			this.listener = l;
			setCallBackListener(listener);
		}
		// The infoId36 argument is passed through encodeBase36 before it is sent.
		paramsMap = new HashMap<String, String>();
		// 分享活动的ID
		paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId36));
		// 创建分享页的分佣人的id
		if (HudongbaUtils.isNotBlank(distributionId)) {
			// distributionId is sent only when isNotBlank accepts it, while distributionName is
			// always put, even when null.
			paramsMap.put("distributionId", distributionId);
		}
		// 创建分享页的分佣人的姓名
		paramsMap.put("distributionName", distributionName);
		// getSysMap("2") is applied after the parameters are complete and before doPost.
		getSysMap("2");
		doPost();
	}

	/**
	 * 当请求成功的时候回调此函数
	 *
	 * @param ret 回调数据
	 */
	@Override
	public void parseSuccessData(BaseEntity ret) throws JSONException {
		// Forwards ret.result without parsing; the listener must have been stored by
		// requestDistribution.
		listener.onComplete(ret.result);
	}

}
