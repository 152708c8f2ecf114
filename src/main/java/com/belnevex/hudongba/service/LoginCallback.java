/*
 * Continues a refresh cycle after the auto-login call. On success it stores the returned uid,
 * private secret and server time on the service, marks it logged in and posts 10011 to fetch user
 * notices.
 */
package com.belnevex.hudongba.service;

import app.api.service.callback.LoginListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.NotificationHelper;

class LoginCallback implements LoginListener
{

    final  HuDongBaService service;

    LoginCallback(HuDongBaService hdbService)
    {
        service =hdbService;
    }

    @Override
    public void onNetError(String error)
    {
        service.handler.sendEmptyMessage(10012);
    }

    @Override
    public void onDataError(ResultErrorEntity entity)
    {
        // 10012 first returns the service to idle. Codes 10006, 10007 and 10008 then log out,
        // 10010 clears the credentials, and any other code still posts 10011 to fetch notices with
        // the current isLogin.
        service.handler.sendEmptyMessage(10012);
        service.serverTime = entity.serverTime;
        if ("10006".equals(entity.errorCode) || "10007".equals(entity.errorCode) || "10008".equals(entity.errorCode)) {  //三个错误码需要退出登录
            service.logout();
        } else if ("10010".equals(entity.errorCode)) {//用户密码有修改
            String errorMsg = service.getString(R.string.password_changed);
            NotificationHelper.showReloginNotification(service, errorMsg, "");
            service.clearLoginInfo();
        }
        else
            service.handler.sendEmptyMessage(10011);  //再次请求通知接口
    }

    @Override
    public void onComplete(ResultLoginEntity entity)
    {
        service.serverTime = entity.serverTime;
        service.uid = entity.uid;
        service.secret = entity.privateSecret;
        service.isLogin = true;
        service.handler.sendEmptyMessage(10011);
    }

    @Override
    public void onBeginConnect()
    {

    }


}
