package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 分销佣金明细（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "commission.detail" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class CommissionDetailService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CommissionDetailService() {
        setUrlMethod("commission.detail");
    }

    public void getCommissionDetail(String promotionId, String retailUserId, int pageNumber, String ptGoodsId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("promotionId", promotionId);
        paramsMap.put("retailUserId", retailUserId);
        paramsMap.put("pageNumber", String.valueOf(pageNumber));
        paramsMap.put("ptGoodsId", ptGoodsId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
