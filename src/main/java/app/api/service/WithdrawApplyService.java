package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现申请：转出金额与备注，成功后返回到账（发送）时间
 * <br/>
 * The interface number is not given anywhere in the code; "withdraw.apply" names it until the
 * server's number is known. The send time is read as "send_time", the key the caller hands on to
 * WithDrawSuccessActivity.
 */
public class WithdrawApplyService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public WithdrawApplyService() {
        setUrlMethod("withdraw.apply");
    }

    public void applyWithdraw(String accessToken, String money, String remark, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("money", money);
        paramsMap.put("remark", remark);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        callback.onComplete(getString(json, "send_time"));
    }
}
