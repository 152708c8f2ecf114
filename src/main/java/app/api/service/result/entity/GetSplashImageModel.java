/*
 * Requests splash-screen advert data and picks one entry to show. getSplashImageData stores the
 * listener, installs MyTransListener, fills paramsMap with the resolution and the cached channel
 * area id, then calls doPost. The transport reports back through MyTransListener, whose onComplete
 * runs parseSuccessData. Parsing takes the first entry whose screen id is non-empty and not in the
 * cached list of ids for its area, writes that choice to the cache and passes its fields to the
 * listener once.
 */
package app.api.service.result.entity;

import android.text.TextUtils;

import app.api.service.callback.DetailsListener;
import app.api.service.request.ApiRequest;
import app.api.service.request.TransListeners;

import com.google.gson.Gson;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Description：获取启动页图片数据
 */
public class GetSplashImageModel extends ApiRequest<String> {

    /**
     * Set only when getSplashImageData gets a non-null listener, together with the MyTransListener
     * that forwards every transport callback to it.
     */
    private DetailsListener listener;

    public GetSplashImageModel() {
        this.setUrlMethod("4519");
    }

    /**
     * @param resolution 屏幕分辨率
     * @param listener   数据回调
     */
    public void getSplashImageData(String resolution, DetailsListener listener) {

        if (listener != null) {
            this.listener = listener;
            this.setOnTransListener(new MyTransListener());
        }

        // A fresh map per call, so parameters from an earlier request never carry over.
        paramsMap = new HashMap<>();
        paramsMap.put("resolution", resolution);
        // Falls back to "201" when no channel id has been cached.
        paramsMap.put("areaId", CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201"));
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        Gson gson = new Gson();
        SplashImageEntity entity = gson.fromJson(result.result, SplashImageEntity.class);
        final List<SplashImageEntity.ScreenListBean> screenList = entity.getScreenList();
        // A null or empty list leaves all cache keys untouched and never calls the listener.
        if (screenList != null && screenList.size() > 0) {
            // These three keys are cleared before selection. If every entry has already been
            // shown, they stay empty instead of holding the previous choice.
            CacheUtil.putString(MainApplication.appContext, "splash.screen_id_last_one", "");
            CacheUtil.putString(MainApplication.appContext, "splash_id", "");
            CacheUtil.putString(MainApplication.appContext, "isOpenSTAds", "");

            // The lookup keys use the area id of the first entry, so the shown-id list is read for
            // that area only.
            String findAds = "splash.screen_id_flag" + screenList.get(0).getAreaId();
            CacheUtil.getInt(MainApplication.appContext, findAds, 0);
            String getScreenId = "splash.screen_id" + screenList.get(0).getAreaId();
            // An entry counts as already shown when its id is one of the entries of this cached
            // comma list.
            String screen_id = CacheUtil.getString(MainApplication.appContext, getScreenId, "");

            for (int i = 0; i < screenList.size(); i++) {
                //判断最新的屏开广告id是否已在缓存中
                if (!TextUtils.equals("", screenList.get(i).getScreenId()) && !Arrays.asList(screen_id.split(",")).contains(screenList.get(i).getScreenId())) {
                    LogUtils.debug("splashdebug", "screen_id:" + screen_id + "getScreenId():" + screenList.get(i).getScreenId());

                    String img_url = screenList.get(i).getImg_url();//广告图片地址
                    String state = screenList.get(i).getState();
                    String img_v = screenList.get(i).getImg_v();//广告版本号
                    String end_time = screenList.get(i).getEnd_time();
                    String openType = screenList.get(i).getOpenType();
                    String openTypeValue = screenList.get(i).getOpenTypeValue();
                    String areaId = screenList.get(i).getAreaId();
                    String miniId = screenList.get(i).getMiniId();
                    String screenId = screenList.get(i).getScreenId();
                    String last = screenList.get(i).getLast();
                    // An id of "-1" makes every field come from the first entry instead of the
                    // matched one. Then an isOpenSTAds of "1" sets openedSTAds to "1"; any other
                    // value clears both the area's shown-id list and openedSTAds.
                    if ("-1".equals(screenList.get(i).getScreenId())) {
                        img_url = screenList.get(0).getImg_url();//广告图片地址
                        state = screenList.get(0).getState();
                        img_v = screenList.get(0).getImg_v();//广告版本号
                        end_time = screenList.get(0).getEnd_time();
                        openType = screenList.get(0).getOpenType();
                        openTypeValue = screenList.get(0).getOpenTypeValue();
                        areaId = screenList.get(0).getAreaId();
                        miniId = screenList.get(0).getMiniId();
                        screenId = screenList.get(0).getScreenId();
                        last = screenList.get(0).getLast();
                        if ("1".equals(entity.getIsOpenSTAds())) {
                            CacheUtil.putString(MainApplication.appContext, "openedSTAds", "1");
                        } else {
                            // Clearing the list means every entry counts as unshown on the next
                            // response.
                            CacheUtil.putString(MainApplication.appContext, "splash.screen_id" + screenList.get(0).getAreaId(), "");
                            CacheUtil.putString(MainApplication.appContext, "openedSTAds", "");
                        }
                    } else {
                        CacheUtil.putString(MainApplication.appContext, "openedSTAds", "");
                    }
                    // The chosen id, its last flag and the response's isOpenSTAds are written back
                    // into the keys cleared above.
                    CacheUtil.putString(MainApplication.appContext, "splash_id", screenId);
                    CacheUtil.putString(MainApplication.appContext, "splash.screen_id_last_one", last);
                    CacheUtil.putString(MainApplication.appContext, "isOpenSTAds", entity.getIsOpenSTAds());

                    listener.onInfoDetailsLoaded(state, img_v, img_url, openTypeValue, openType, end_time, areaId, miniId, screenId);
                    // Stop at the first match, so the listener gets at most one call per response.
                    break;
                }
            }


        }
    }

    /**
     * Forwards each transport event to the stored listener. onComplete parses first and turns a
     * JSONException into a data error through createJSONError.
     */
    private class MyTransListener implements TransListeners.TransListener<String> {

        @Override
        public void onNetError(String errorEntity) {
            listener.onNetError(errorEntity);
        }

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseSuccessData(result);
            } catch (JSONException e) {
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            listener.onDataError(errorEntity);
        }

    }

}
