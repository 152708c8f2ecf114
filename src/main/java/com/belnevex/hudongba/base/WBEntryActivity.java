/*
 * Receives the result of a Weibo share. onCreate creates and registers the share API and handles
 * the launching intent, and onNewIntent handles any later one. onResponse reports the outcome with
 * a toast; on success it also posts "1" on the bus under AppConfig.currentCity and broadcasts a
 * back event. The activity then finishes in every case.
 */
package com.belnevex.hudongba.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WBEntryActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI weiboShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方到微博
        weiboShareAPI.registerApp();
        weiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest response intent.
        setIntent(intent);
        // 收到微博的响应
        weiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // The toast texts mark 0 as success, 1 as cancel and 2 as failure; any other code only
            // finishes the activity.
            switch (baseResponse.errCode) {
                case 0:
                    // The bus tag is whatever key the last resumed BaseWebViewActivity stored in
                    // currentCity.
                    RxBus.getInstance().post(AppConfig.currentCity, "1");
                    HudongbaUtils.showToast(this, "分享成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent("com.belnevex.hudongba.WebDetails.EventWechatBack");
                    sendBroadcast(intent);
                    break;
                case 1:
                    HudongbaUtils.showToast(this, "取消分享", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    HudongbaUtils.showToast(this, "分享失败", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
        // Runs even for a null response, so this screen never stays open after a response.
        finish();
    }

    /**
     * 去除系统字体缩放设置
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // Applies a default configuration with font scale 1 on every call; unlike the base
        // activities, errors here are not caught.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
