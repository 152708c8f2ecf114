/*
 * Requests one page of a user's favorite list from the web API and turns the response into
 * CollectListEntity objects. requestFavoriteList signs uid, page_num, info_id and info_type with
 * AppConfig.privateSecret, stores the result for createUrlParams and posts. The inner
 * FavoriteListCallback sends a successful body to parseFavoriteList and passes data and network
 * errors straight to the caller's CollectListCallback.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners;
import app.api.service.request.TaskHandler;
import app.api.service.callback.CollectListCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CollectListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListService extends TaskHandler<String> {

	private CollectListCallback favoriteListListener;
	/**
	 * Set by requestFavoriteList right before doPost and returned by createUrlParams; it holds the
	 * signed parameters of the latest request.
	 */
	private Map<String, String> urlParams;
	private final String apiName = "api.open.manager.favorite.list";

	public FavoriteListService() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * All four arguments are put into the map unchanged and signed under version "2" with
	 * AppConfig.privateSecret.
	 */
	public void requestFavoriteList(String uid, String page_num,
			String info_id, String info_type, CollectListCallback l) {
		if (null != l) {
			this.favoriteListListener = l;
			setOnTransListener(new FavoriteListCallback());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("page_num", page_num);
		params.put("info_id", info_id);
		params.put("info_type", info_type);
		urlParams = ApiConfig.signParams(apiName, params, "2",AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return urlParams;
	}

	private class FavoriteListCallback implements TransListeners.TransListener<String> {

		@Override
		public void onBeginConnect() {
			// The caller's onComplete is invoked as the connection begins, before any list is
			// parsed.
			favoriteListListener.onComplete();
		}

		@Override
		public void onComplete(BaseEntity ret) {
			// A JSONException from parseFavoriteList becomes a ResultErrorEntity delivered through
			// onDataError.
			try {
				parseFavoriteList(ret);
			} catch (JSONException e) {
				e.printStackTrace();
				ResultErrorEntity error = createJSONError(e);
				favoriteListListener.onDataError(error);
			}
		}

		@Override
		public void onDataError(ResultErrorEntity ret) {
			favoriteListListener.onDataError(ret);
		}

		@Override
		public void onNetError(String text) {
			favoriteListListener.onNetError(text);
		}

	}

	public void parseFavoriteList(BaseEntity ret) throws JSONException {
		List<CollectListEntity> today = new ArrayList<CollectListEntity>();
		CollectListEntity entity;
		JSONObject jsonObject = new JSONObject(ret.result);
		// list_count, next_page and list are read with org.json's strict getters, so a response
		// missing any of them throws JSONException and the caller gets onDataError instead of a
		// list; per-item fields use the inherited getString helper instead.
		String list_count = jsonObject.getString("list_count");
		String next_page = jsonObject.getString("next_page");
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		JSONObject json;
		// Builds one CollectListEntity per array element in server order; an empty array yields an
		// empty list that is still passed to onCollectList.
		for (int i = 0, size = jsonArray.length(); i < size; i++) {
			json = jsonArray.getJSONObject(i);
			String user_name = getString(json, "user_name");
			String create_date = getString(json, "create_date");
			String info_id = getString(json, "info_id");
			String user_head = getString(json, "user_head");
			String user_id = getString(json, "user_id");
			String is_regist_rongcloud = getString(json,"is_regist_rongcloud");
			entity = new CollectListEntity();
			entity.user_name = user_name;
			entity.create_date = create_date;
			entity.info_id = info_id;
			entity.user_head = user_head;
			entity.user_id = user_id;
			entity.is_regist_rongcloud=is_regist_rongcloud;
			today.add(entity);
		}
		// list_count and next_page are passed through as strings without parsing.
		favoriteListListener.onCollectList(today, list_count, next_page);
	}

}
