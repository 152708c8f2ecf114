/*
 * Logs in with user profile data gathered on the client, posting it under method "1309" and
 * returning the server's answer as a ResultLoginEntity. The seven profile arguments are put under
 * camel-case keys, getSysMap("2") adds to the map and doPost sends it. parseSuccessData maps
 * baseEntity.result onto ResultLoginEntity with fastjson, as LoginRequest does.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class UserInfoLoginRequest extends ApiRequest<String> {

	private ResultCallbackAdapter<ResultLoginEntity> listener;

	public UserInfoLoginRequest() {
		setUrlMethod("1309");
	}

	/**
	 * 用客户端获取的用户信息调用后台登录接口
	 */
	public void requestUserInfoLogin(String openid, String nickname, String sex,
                                     String headimgurl, String province, String city, String location, ResultCallbackAdapter<ResultLoginEntity> resultCallback) {

		if (resultCallback != null) {
			listener = resultCallback;
			this.setCallBackListener(listener);
		}

		paramsMap = new HashMap<>();
		// Argument names are lower case, but the keys are camel case: openid goes out as openId,
		// nickname as nickName and headimgurl as headImgUrl.
		paramsMap.put("openId", openid);
		paramsMap.put("nickName", nickname);
		paramsMap.put("sex", sex);
		paramsMap.put("headImgUrl", headimgurl);
		paramsMap.put("province", province);
		paramsMap.put("city", city);
		paramsMap.put("location", location);
		getSysMap("2");

		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		ResultLoginEntity resultLoginEntity = JSON.parseObject(baseEntity.result, ResultLoginEntity.class);
		listener.onComplete(resultLoginEntity);
	}
}
