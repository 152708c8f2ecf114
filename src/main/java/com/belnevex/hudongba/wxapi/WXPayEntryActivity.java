/*
 * Receives WeChat payment results. Each intent goes to the IWXAPI, and onResp sends the raw result
 * code both over RxBus and as a broadcast before finishing, while incoming requests are ignored.
 */
package com.belnevex.hudongba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.utils.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current for later reads, even though handleIntent here is given the
        // new intent directly.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.belnevex.hudongba.wechat_pay_success");
        // errCode is passed on unchanged, and listeners decide success or failure from it.
        intent.putExtra("errCode", resp.errCode);
        RxBus.getInstance().post("ConstantS.rxjava.gopay",intent);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
