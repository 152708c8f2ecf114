package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 短信包：下单购买，返回支付宝或微信的支付参数
 * <br/>
 * Its caller reads the whole response body (with its "result" object) through an xUtils
 * RequestCallBack, so the body is handed on as it came. The interface number is not given
 * anywhere in the code; "sms.package_order" names it until the server's number is known.
 */
public class BuySmsPackageService extends ApiRequest<String> {

    private RequestCallBack<String> callBack;

    public BuySmsPackageService() {
        setUrlMethod("sms.package_order");
    }

    public void buySmsPackage(String uid, String count, String money, String payChannel, RequestCallBack<String> callBack) {
        this.callBack = callBack;
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("count", count);
        paramsMap.put("money", money);
        paramsMap.put("payChannel", payChannel);
        getSysMap("2");
        doPost();
    }

    @Override
    public void onBeginConnect() {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        if (callBack != null) {
            callBack.onSuccess(new ResponseInfo<>(getResult()));
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        if (callBack != null) {
            callBack.onFailure(new HttpException(entity.errorDescribe, null), entity.errorDescribe);
        }
    }

    @Override
    public void onNetError(String error) {
        if (callBack != null) {
            callBack.onFailure(new HttpException(error, null), error);
        }
    }
}
