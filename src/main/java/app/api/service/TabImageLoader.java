/*
 * Fetches the bottom tab bar's style, icon archive URL and home web URL, caches them, and unpacks
 * the icon archive into the app's files directory. loadTabImages installs TabImageCallback, keeps
 * the update time and posts a request with no parameters and a null secret. When the connection
 * begins, the existing icon directory is deleted. Network and data errors are ignored. On
 * completion the update time is cached under "mainTabImageTime" before parsing.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.ZipUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部菜单栏图片
 */
public class TabImageLoader extends TaskHandler<String> {

    private Map<String, String> urlParams;
    private Context context;
    /**
     * Held from loadTabImages until onComplete caches it; a second call before completion replaces
     * it.
     */
    private String lastUpdateTime = "";

    public TabImageLoader(Context context) {
        this.context = context;
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadTabImages(String updateTime) {
        setOnTransListener(new TabImageCallback());
        lastUpdateTime = updateTime;
        urlParams = ApiConfig.signParams("api.open.managerinfo.system.app.tab", new HashMap<String, String>(), "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Requires style, zip_url and weburl; getString throws on the first missing key, leaving any
     * earlier keys already cached and skipping the unzip.
     */
    public void parseTabImages(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        CacheUtil.putString(context, "main_image_style", obj.getString("style"));
        CacheUtil.putString(context, "main_image_url", obj.getString("zip_url"));
        CacheUtil.putString(context, "main_home_url", obj.getString("weburl"));
        ZipUtils.unzip(AppConfig.appIconDir + ".zip", obj.getString("zip_url"), AppConfig.appFilesDir);
    }

    private class TabImageCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // Clears the previous icons as soon as the request starts, before any reply is known.
            FileUtils2.deleteRecursive(AppConfig.appIconDir);
        }

        @Override
        public void onNetError(String error) {
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                // Cached before parseTabImages runs, so a JSONException from parsing does not undo
                // it.
                CacheUtil.putString(context, "mainTabImageTime", lastUpdateTime);
                parseTabImages(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
