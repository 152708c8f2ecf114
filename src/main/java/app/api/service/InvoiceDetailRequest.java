/*
 * Requests the details of one invoice by id. The whole response body is mapped by fastjson onto a
 * HistoryInvoiceEntity and delivered to the callback that requestInvoiceDetail set.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HistoryInvoiceEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class InvoiceDetailRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<HistoryInvoiceEntity> callback;

    /**
     * 获取发票详情
     */

    public InvoiceDetailRequest() {
        super();
        setUrlMethod("1402");
    }

    /**
     * 网络请求
     *
     * @param openInvoiceId 发票id
     * @param listener      监听
     */
    public void requestInvoiceDetail(String openInvoiceId, ResultCallbackAdapter<HistoryInvoiceEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        paramsMap = new HashMap<>();
        // The caller's openInvoiceId is sent under the key invoiceId.
        paramsMap.put("invoiceId", openInvoiceId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // No fields are checked here; the keys of result that match HistoryInvoiceEntity fields
        // are filled in.
        callback.onComplete(JSON.parseObject(baseEntity.result, HistoryInvoiceEntity.class));
    }
}
