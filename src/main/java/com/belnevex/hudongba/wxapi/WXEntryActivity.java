/*
 * Receives WeChat SDK callbacks for this app. Each incoming intent, whether from creation or from
 * reuse, is passed to the IWXAPI, which then calls onReq when WeChat launches the app or onResp
 * when a share or login request comes back. onResp turns the result into broadcasts, an RxBus
 * event and a toast, and resets the shared AppConfig.isPublishing flag. Both callbacks finish the
 * activity.
 */
package com.belnevex.hudongba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * 微信分享后返回的activity
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it must exist before any handleIntent
     * call.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent, so the handleIntent call
        // below reads the new request rather than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 从微信侧调起应用
        Intent intent = new Intent(WXEntryActivity.this, TabMainActivity.class);
        // This extra marks the launch as coming from WeChat for the receiving activity.
        intent.putExtra("fromWechat", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Starts as the failure text and is replaced only for ERR_OK and ERR_USER_CANCEL, so any
        // other errCode shows the failure toast when not publishing.
        int result = R.string.errcode_failed;
        try {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.errcode_success;
                    Bundle bundle = new Bundle();
                    // The generic response is copied into a Bundle and rebuilt as SendAuth.Resp to
                    // read the login code. If the code is null or empty, result stays
                    // errcode_success and no auth broadcast is sent.
                    resp.toBundle(bundle);
                    SendAuth.Resp response = new SendAuth.Resp(bundle);
                    String code = response.code;
                    if (!AppUtils.isNullOrEmpty(code)) {
                        result = R.string.auth_success;
                        Intent intent = new Intent("com.belnevex.hudongba.wechat.auth");
                        // setPackage limits the broadcast that carries the auth code to receivers
                        // inside this app.
                        intent.setPackage(getPackageName());
                        intent.putExtra("code", code);
                        sendBroadcast(intent);
                    }
                    // A set isPublishing flag suppresses this broadcast. The flag is cleared after
                    // the switch, so it affects only this one response.
                    if (!AppConfig.isPublishing) {
                        Intent intent = new Intent("com.belnevex.hudongba.WebDetails.EventWechatBack");
                        sendBroadcast(intent);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    // On cancel, a close.action broadcast is sent with no package set.
                    Intent intent = new Intent("close.action");
                    sendBroadcast(intent);
                    break;
                default:
                    break;
            }
            // The same flag gates both the RxBus event for AppConfig.currentCity and the result
            // toast.
            if (!AppConfig.isPublishing) {
                RxBus.getInstance().post(AppConfig.currentCity,"1");
                AppUtils.showToastByResId(WXEntryActivity.this, result, 0);
            }

            // The reset sits inside the try, so an exception thrown earlier in the block leaves
            // the flag set.
            AppConfig.isPublishing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }
}
