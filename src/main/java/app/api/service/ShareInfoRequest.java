/*
 * Loads the generic share configuration. requestShareInfo signs an empty parameter map with the
 * share_info method name and posts it. ShareInfoCallback relays connection events and errors. On
 * success, parseShareInfo copies icon URLs, links, SMS text, title, summary and image from the top
 * level of the response into a ShareEntity for onShareLoaded.
 */
package app.api.service;

import app.api.service.callback.ShareListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import app.api.config.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享数据获取
 * 
 */
public class ShareInfoRequest extends TaskHandler<String> {
    /**
     * The method name is signed into every request, and it alone selects the call, since no other
     * parameter is sent.
     */
    private final String        apiMethod = "api.open.system.share_info";
    private Map<String, String> params;
    private ShareListener       listener;

    public ShareInfoRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestShareInfo(ShareListener listener) {

        // A null listener installs no callback and keeps any earlier listener.
        if(null != listener){
            this.listener = listener;
            setOnTransListener(new ShareInfoCallback());
        }

        Map<String, String> origParamsMap = new HashMap<String, String>();

        // Signed with "1" and no secret.
        params = ApiConfig.signParams(apiMethod, origParamsMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class ShareInfoCallback implements TransListener<String> {

        @Override
        public void onNetError(String errorString) {
            listener.onNetError(errorString);
        }

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            // A JSONException from parsing is reported as onDataError rather than onShareLoaded.
            try {
                parseShareInfo(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            listener.onDataError(errorEntity);
        }
    }
    
    public void parseShareInfo(BaseEntity entity) throws JSONException{
    	JSONObject jsonObject = new JSONObject(entity.result);
    	ShareEntity shareInfoObj = new ShareEntity();
    	// Every key read with jsonObject.getString must be present or parsing throws; only
    	// info_image goes through the inherited getString helper.
    	shareInfoObj.qqIconUrl = jsonObject.getString("qq_icon");
    	shareInfoObj.weiboIconUrl = jsonObject.getString("weibo_icon");
    	shareInfoObj.wechatIconUrl = jsonObject.getString("weixin_msg_icon");
    	shareInfoObj.timelineIconUrl = jsonObject.getString("weixin_tl_icon");
    	shareInfoObj.shareWechatUrl = jsonObject.getString("share_wap_url");
    	shareInfoObj.shareWapUrl = jsonObject.getString("share_wap_url");
    	shareInfoObj.sendToSMS = jsonObject.getString("share_sms");
    	shareInfoObj.shareTitle = jsonObject.getString("share_title");
    	shareInfoObj.shareSummary = jsonObject.getString("share_description");
		shareInfoObj.info_image = getString(jsonObject, "info_image");

		listener.onShareLoaded(shareInfoObj);
    }
}
