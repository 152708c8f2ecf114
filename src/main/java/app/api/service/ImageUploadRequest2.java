/*
 * Uploads one local image file as a file post to a fixed upload URL and reports the outcome to a
 * TextDeleteCallback. uploadImage installs an UploadCallback, sets a 50-second timeout, attaches
 * the file and calls doPostFile. The transfer events then reach UploadCallback, which relays them
 * to the stored adapter. A finished response goes through parseSuccessData, which checks that an
 * image path came back. Events reach the adapter under different method names, as listed at
 * UploadCallback.
 */
package app.api.service;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.request.ApiRequest;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppUtils;
import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Posts a local image file to ApiConfig.uploadImageUrl rather than to an API method number.
 */
public class ImageUploadRequest2 extends ApiRequest<String> {

	public ImageUploadRequest2() {
		setUrl(ApiConfig.uploadImageUrl);
		setUserAgent(ApiConfig.getUserAgent());
	}

	private TextDeleteCallback uploadListener;

	/**
	 * 上传图片
	 * @param path 本地图片路径
	 * @param uploadAdapter 上传
	 */
	public void uploadImage(String path, TextDeleteCallback uploadAdapter) {

		if (uploadAdapter != null) {
			uploadListener = uploadAdapter;
			this.setOnTransListener(new UploadCallback());
		}

		setTimeOut(50000);// 50秒超时
		// paramsMap is replaced on each upload so fields from an earlier call are not sent again;
		// unlike the other requests here, no getSysMap call is made.
		paramsMap = new HashMap<>();
		// If attaching the file throws, the error goes to the adapter and nothing is posted.
		try {
			createFileParams("file", path);
		} catch (Exception e1) {
			e1.printStackTrace();
			if (uploadAdapter != null) {
				uploadAdapter.onDataError(createErrorData("本地图片读取失败，请重新选择图片", String.valueOf(e1)));
			}
			return;
		}
		doPostFile();
	}

	/**
	 * Returns paramsMap as it stands as the URL parameters, so only what was put after the reset
	 * in uploadImage is supplied.
	 */
	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return paramsMap;
	}

	/**
	 * When AppUtils.isNullOrEmpty rejects fullPath, a data error is built carrying the whole
	 * entity as JSON text; otherwise the path is delivered through the adapter's onNetError.
	 */
	@Override public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
		if (AppUtils.isNullOrEmpty(baseEntity.fullPath)) {
			ResultErrorEntity errorEntity =
					createErrorData("服务器返回的图片链接为空，请稍候重试", JSON.toJSONString(baseEntity));
			uploadListener.onDataError(errorEntity);
		} else {
			uploadListener.onNetError(baseEntity.fullPath);
		}
	}

	/**
	 * Relays transfer events to the adapter: connection start calls onComplete, a finished
	 * response goes through parseSuccessData, data errors pass straight through, and network error
	 * text arrives at onTextChanged. A JSONException while parsing becomes a data error through
	 * createJSONError.
	 */
	private class UploadCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			uploadListener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity baseEntity) {
			try {
				parseSuccessData(baseEntity);
			} catch (JSONException e) {
				e.printStackTrace();
				uploadListener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
			uploadListener.onDataError(errorEntity);
		}

		@Override
		public void onNetError(String errorText) {
			uploadListener.onTextChanged(errorText);
		}
	}
}
