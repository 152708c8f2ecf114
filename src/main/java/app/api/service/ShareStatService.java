/*
 * Records a share action as a statistics hit. shareStat maps the channel code to a button name,
 * adds fixed source and function fields, and signs the map. It then appends the map as an encoded
 * query string to the statistics address and fires a GET through HttpRequests. The reply goes to
 * ShareStatCallback, and the listener set here has empty handlers, so the caller learns nothing of
 * the outcome. createUrlParams returns the same signed map.
 */
package app.api.service;

import android.net.Uri;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.config.ApiConfig;
import app.api.service.request.HttpRequests;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享统计数据
 */
public class ShareStatService extends TaskHandler<String> {

    private Map<String, String> urlParams;

    /**
     * Targets the statistics address (uniqueIdPlaceholder) with "button" appended, not the web API URL.
     */
    public ShareStatService() {
        mUrl = ApiConfig.uniqueIdPlaceholder + "button";
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void shareStat(String infoId, String infoType, String channel, String buttonTag) {
        setOnTransListener(new ShareStatListener());

        Map<String, String> params = new HashMap<>();
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        // Channel codes 1 to 6 and 10 to 13 each map to one buttonName. Any other code, such as
        // "7", adds no buttonName, and the hit is still sent. A null channel throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (channel) {
            case "1"://微信朋友圈
                params.put("buttonName", "weixin_timeline");
                break;
            case "2"://微信群
                params.put("buttonName", "weixin_single_group_message");
                break;
            case "3"://qq
                params.put("buttonName", "qq");
                break;
            case "4"://微博
                params.put("buttonName", "weibo");
                break;
            case "5"://短信
                params.put("buttonName", "sms");
                break;
            case "6"://复制链接
                params.put("buttonName", "copylink");
                break;
            case "10"://qq空间
                params.put("buttonName", "qzone");
                break;
            case "11"://facebook
                params.put("buttonName", "facebook");
                break;
            case "12"://twitter
                params.put("buttonName", "twitter");
                break;
            case "13"://复制网址
                params.put("buttonName", "copyurl");
                break;
        }

        params.put("buttonSource", "hdbApp");
        params.put("buttonTag", buttonTag);
        params.put("functional", "分享");
        // An empty API name is passed, unlike the other signed requests in this package.
        urlParams = ApiConfig.signParams("", params, "1", null);

        StringBuilder builder = new StringBuilder(mUrl);
        builder.append('?');
        // Each pair is written as key=value&, with only the value percent-encoded by Uri.encode.
        // The order follows the signed map's iteration order.
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue())).append('&');
        }
        // Drops the trailing separator. For a single pair a=1, "url?a=1&" becomes "url?a=1"; with
        // an empty map the '?' itself would be removed.
        builder.deleteCharAt(builder.length() - 1);

        HttpRequests.getString(builder.toString(), new ShareStatCallback(this));
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    private class ShareStatListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {

        }

        @Override
        public void onNetError(String message) {

        }

        @Override
        public void onComplete(BaseEntity serviceResult) {

        }

        @Override
        public void onDataError(ResultErrorEntity errorInfo) {

        }
    }
}
