/*
 * Uploads an image string tagged with a type by posting a two-entry parameter map through the base
 * request, then hands the response's raw result string, unparsed, to the caller's callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 上传图片接口
 * 
 */
public class ImageUploadRequest extends BaseRequest {

	private ResultCallbackAdapter<String> listener;

	{
		// An instance initializer sets the path, so every instance has it before any upload is
		// posted.
		setPath("2012");
	}

	/**
	 * 上传图片
	 * 
	 * @param imageStr
	 * @param listener
	 */
	public void uploadImage(String type, String imageStr, ResultCallbackAdapter<String> listener) {
		if (listener != null) {
			this.listener = listener;
			setListener(listener);
		}
		params = new HashMap<>();
		params.put("type", type);
		params.put("imageStr", imageStr);
		buildParams();
		doPostWithHeaders();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		// This field is assigned only when uploadImage received a non-null listener.
		this.listener.onComplete(entity.result);
	}
}
