/*
 * Uploads one picture to a session and returns it as a material entry. api_upLoad posts the
 * entity's imgUrl. parseSuccessData reads the liveMaterialList array from the result JSON, takes
 * its first entry, marks it as uploaded and local, and passes it to the listener.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PictureMaterialEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUpLoadPictrueMertialModle extends
		ApiRequest<String> {
	/**
	 * The request is typed String, but this listener takes a PictureMaterialEntity because
	 * parseSuccessData delivers a parsed entity.
	 */
	private ResultCallbackAdapter<PictureMaterialEntity> listener;

	public ApiUpLoadPictrueMertialModle() {
		setUrlMethod("10025");
	}

	public void api_upLoad(String sessionId, PictureMaterialEntity info,
			ResultCallbackAdapter<PictureMaterialEntity> Listener) {
		if (Listener != null) {
			this.listener = Listener;
			setCallBackListener(Listener);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("infoId36", sessionId);
		paramsMap.put("type", "1");
		paramsMap.put("imgUrls", info.imgUrl);
		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		JSONObject jsonObject = new JSONObject(baseEntity.result);
		List<PictureMaterialEntity> infoList = JSON
				.parseArray(
						jsonObject.getJSONArray("liveMaterialList").toString(),
						PictureMaterialEntity.class);
		// If the list is empty, no listener is called, so the caller gets no completion for that
		// upload.
		if (infoList.size() > 0) {
			PictureMaterialEntity pictrueMertial = infoList.get(0);
			// 5 marks the upload as finished
			pictrueMertial.upLoadState = 5;
			pictrueMertial.isFromLocal = true;
			listener.onComplete(pictrueMertial);
		}
	}

}
