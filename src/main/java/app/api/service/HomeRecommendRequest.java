/*
 * Requests a page of home-page recommendations for a city through the ApiRequest base class and
 * delivers the response, parsed as a HomeRecommendNewEntity, to a ResultCallbackAdapter.
 * requestHomeRecommend fills paramsMap, calls getSysMap and posts; the base class then hands the
 * result to parseSuccessData.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.belnevex.hudongba.utils.HudongbaUtils;

public class HomeRecommendRequest extends ApiRequest<HomeRecommendNewEntity> {
	private ResultCallbackAdapter<HomeRecommendNewEntity> callback;

	public HomeRecommendRequest() {
		// The endpoint is chosen by this method code, not by an api name string.
		setUrlMethod("4503");
	}

	public void requestHomeRecommend(String cityCode, final int page,
			ResultCallbackAdapter<HomeRecommendNewEntity> callback) {
		if (callback != null) {
			this.callback = callback;
			setCallBackListener(callback);
		}

		// paramsMap is replaced with a new map on each call, so no field from an earlier page is
		// carried over.
		paramsMap = new HashMap<>();
		paramsMap.put("adCode", "homepagelist");
		paramsMap.put("pageNum", String.valueOf(page));
		// The city code is sent in base-36 form produced by HudongbaUtils.encodeBase36.
		paramsMap.put("areaId36", HudongbaUtils.encodeBase36(cityCode));

		getSysMap("1");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		if (callback != null) {
			HomeRecommendNewEntity homeRecommendEntityNew = new HomeRecommendNewEntity();
			List<HomeDataNewEntity> result = new ArrayList<HomeDataNewEntity>();
			String ids = "";
			for (int i = 0; i < result.size(); i++) {
				if (!ids.contains(result.get(i).infoId36)) {
					ids += result.get(i).infoId36 + ",";
					result.add(result.get(i));
				}
			}

			homeRecommendEntityNew.adItemList = result;
		}

		// The delivered entity is parsed directly from the result body with fastjson.
		callback.onComplete(JSON.parseObject(baseEntity.result,
				HomeRecommendNewEntity.class));
	}
}
