/*
 * Publishes a draft from its preview in one step, choosing the article, vote or party release API
 * by release type, and reports the new info id through a TextLoadCallback. requestReleasePreview
 * stores the callback, installs an adapter, signs uid and scene_id with version "2" and
 * AppConfig.privateSecret under the chosen API name and posts. handleReleasePreview may update
 * AppConfig.selectedAreaId, then delivers info_id through onNetError. Parse and network errors
 * arrive as onTextChanged.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.TextLoadCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：草稿一键发布
 */
public class ReleasePreviewRequest extends TaskHandler<String> {

    private TextLoadCallback callback;
    /**
     * Package-private, unlike the other fields; set by requestReleasePreview and read by
     * createUrlParams.
     */
    Map<String, String> urlParams;

	public ReleasePreviewRequest() {
		mUrl = ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	/**
	 * 草稿一键发布
	 */
	public void requestReleasePreview(String uid, String releaseType, String scene_id, TextLoadCallback listener) {
		if (listener != null) {
			callback = listener;
			setOnTransListener(new ReleasePreviewCallbackAdapter());
		}

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("scene_id",scene_id);
        String signApiName;
        // Any releaseType other than "article" or "vote", null included, falls through to the
        // party release API.
        if ("article".equals(releaseType)) {
            signApiName = "api.open.article.release_article_from_preview";
        } else if ("vote".equals(releaseType)) {
            signApiName = "api.open.vote.release_vote_from_preview";
        } else {
            signApiName = "api.open.party.release_party_from_preview";
        }
        urlParams = ApiConfig.signParams(signApiName, params, "2", AppConfig.privateSecret);

		doPost();
	}

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

	// 对服务器返回的数据进行解析处理
	private void handleReleasePreview(BaseEntity msg) throws JSONException {
        JSONObject obj = new JSONObject(msg.result);
        String info_id = obj.getString("info_id");
        // create_shop is optional; when present it overwrites the global AppConfig.selectedAreaId
        // before the callback runs.
        if (obj.has("create_shop")) {
            AppConfig.selectedAreaId = obj.getString("create_shop");
        }

        callback.onNetError(info_id);
	}

	private class ReleasePreviewCallbackAdapter implements TransListener<String> {
		public void onBeginConnect() {
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
                handleReleasePreview(result);
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error is reported as text carrying the exception message, not through
				// onDataError.
				callback.onTextChanged(e.getMessage());
			}
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			callback.onDataError(error);
		}

		@Override
		public void onNetError(String error) {
			callback.onTextChanged(error);
		}
	}
}
