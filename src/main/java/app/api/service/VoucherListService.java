package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的报名凭证列表（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "voucher.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class VoucherListService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public VoucherListService() {
        setUrlMethod("voucher.list");
    }

    public void getVoucherList(String token, String pageNum, String type, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("type", type);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
