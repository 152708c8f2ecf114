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
 * 我的粉丝列表
 * <br/>
 * Its caller reads the whole response body (with its "result" object) through an xUtils
 * RequestCallBack, so the body is handed on as it came. The interface number is not given
 * anywhere in the code; "fans.list" names it until the server's number is known.
 */
public class MyFansService extends ApiRequest<String> {

    private RequestCallBack<String> callBack;

    public MyFansService() {
        setUrlMethod("fans.list");
    }

    public void getMyFans(String uid, String pageNum, RequestCallBack<String> callBack) {
        this.callBack = callBack;
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("pageNum", pageNum);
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
