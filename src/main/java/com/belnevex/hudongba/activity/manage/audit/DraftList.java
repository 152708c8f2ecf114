/*
 * Requests one page of drafts filtered by scene and hands the reply to the callback as a
 * DraftListEntity. listDrafts builds a fresh parameter map, calls getSysMap and then doPost, and
 * parseSuccessData later converts the server's result.
 */
package com.belnevex.hudongba.activity.manage.audit;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.DraftListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 草稿列表
 */
public class DraftList extends ApiRequest<String> {

	private ResultCallbackAdapter<DraftListEntity> callback;

	public DraftList() {
		setUrlMethod("202");
	}


	public void listDrafts(String pageNum,String scene, ResultCallbackAdapter<DraftListEntity> resultCallbackAdapter) {
		if (resultCallbackAdapter != null) {
			this.callback = resultCallbackAdapter;
			setCallBackListener(resultCallbackAdapter);
		}
		paramsMap = new HashMap<>();
		paramsMap.put("pageNum",pageNum);
		paramsMap.put("scene",scene);

		getSysMap("2");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity entity) throws JSONException {
		// entity.result holds the reply as JSON text, and fastjson maps its fields onto
		// DraftListEntity by name.
		DraftListEntity draftListEntity = JSON.parseObject(entity.result,DraftListEntity.class);

		callback.onComplete(draftListEntity);
	}

}
