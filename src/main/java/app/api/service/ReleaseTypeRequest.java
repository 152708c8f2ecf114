/*
 * Refreshes the cached catalogue of release types. loadReleaseTypes signs an empty parameter map,
 * always registers its own callback and posts. On completion, parseReleaseTypes records the
 * caller's releaseType string, clears the post cache and bitmap cache, and stores the raw reply.
 * It then builds one entity per listed type and passes the background list and the entities to
 * HudongbaUtils.uploadImages with the cache manager. Errors reach no caller; the callback ignores
 * them or only prints them.
 */
package app.api.service;

import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PostSceneNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTypeRequest extends TaskHandler<String> {
	private Map<String, String> params;
	/**
	 * Stored by loadReleaseTypes and written to the cache only once a reply has completed.
	 */
	private String releaseType;

	{
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void loadReleaseTypes(String releaseType) {
		this.releaseType = releaseType;
		setOnTransListener(new ReleaseTypeCallback());
		Map<String, String> urlParams = new HashMap<String, String>();
		// No request parameters are sent; the map is signed with "1" and a null secret instead of
		// the app's private secret.
		params = ApiConfig.signParams("api.open.system.release_type", urlParams, "1", null);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}

	/**
	 * The cache resets and the raw-object store happen before the type list is read, so a body
	 * whose later keys fail to parse still leaves the caches cleared and the new object stored.
	 */
	public void parseReleaseTypes(BaseEntity entity) throws JSONException {
		CacheUtil.putString(MainApplication.appContext, "release_type_date", releaseType);
		CacheManager cacheManager = CacheManager.get(MainApplication.appContext, "release_post");
		cacheManager.clear();

		CacheUtil.putString(MainApplication.appContext, "last_post_lg", "0");
		AppConfig.bitmapCache.clear();
		ArrayList<PostSceneNewEntity> newEntities = new ArrayList<PostSceneNewEntity>();
		JSONObject obj = new JSONObject(entity.result);

		// The whole reply object is cached under release_post_data before any field is read from
		// it.
		cacheManager.put("release_post_data", obj);

		// release_type_background must be a JSON array text of strings for fastjson's parseArray.
		String bgs = obj.getString("release_type_background");
		List<String> backgrounds = JSON.parseArray(bgs, String.class);

		PostSceneNewEntity newEntity;
		// Each element of release_type_list becomes one PostSceneNewEntity, in list order.
		JSONArray array_TemplateType = new JSONArray(obj.getString("release_type_list"));
		for (int i = 0; i < array_TemplateType.length(); i++) {
			JSONObject object = array_TemplateType.getJSONObject(i);
			newEntity = new PostSceneNewEntity();
			newEntity.release_type_id = getString(object, "release_type_id");
			newEntity.releaseTypeNoteUrl = getString(object, "releaseTypeNoteUrl");
			newEntity.release_type = getString(object, "release_type");
			newEntity.release_type_name = getString(object, "release_type_name");
			newEntity.release_type_image_url = getString(object, "release_type_image_url");
			newEntities.add(newEntity);
		}

		// The same cacheManager that was cleared and refilled above is passed on together with
		// both lists.
		HudongbaUtils.uploadImages(cacheManager,backgrounds, newEntities);
	}

	private class ReleaseTypeCallback implements TransListener<String> {

		@Override
		public void onDataError(ResultErrorEntity errorEntity) {
		}

		@Override
		public void onNetError(String message) {
		}

		@Override
		public void onBeginConnect() {
		}

		@Override
		public void onComplete(BaseEntity entity) {
			try {
				parseReleaseTypes(entity);
			} catch (JSONException e) {
				// Parse failures are only printed; no listener hears about them.
				e.printStackTrace();
			}
		}
	}
}
