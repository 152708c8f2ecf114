/*
 * Submits an invoice application built from an InvoiceEntity and reports the response's state
 * value to a ResultCallbackAdapter. submitInvoice copies the entity's fields into paramsMap and
 * posts. parseSuccessData reads state from the response envelope.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.InvoiceEntity;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSubmitRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<String> callback;

    /**
     * 提交发票信息
     */
    public InvoiceSubmitRequest() {
        super();
        setUrlMethod("1400");
    }

    /**
     * 网络请求
     *
     * @param entity   提交的发票信息
     * @param listener 监听
     */
    public void submitInvoice(InvoiceEntity entity, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        paramsMap = new HashMap<>();
        // When invoicePerson is "0", the entity's title is ignored and the fixed title "个人" is
        // sent instead; any other value sends entity.title.
        paramsMap.put("title", entity.invoicePerson.equals("0") ? "个人" : entity.title);
        paramsMap.put("content", entity.content);
        paramsMap.put("money", entity.money);
        paramsMap.put("recipient", entity.recipient);
        paramsMap.put("mobile", entity.mobile);
        // The entity fields areaLev1Id to areaLev3Id are sent under the keys areaLevel1Id to
        // areaLevel3Id.
        paramsMap.put("areaLevel1Id", entity.areaLev1Id);
        paramsMap.put("areaLevel2Id", entity.areaLev2Id);
        paramsMap.put("areaLevel3Id", entity.areaLev3Id);
        paramsMap.put("address", entity.address);
        paramsMap.put("invoiceType", entity.invoiceType);
        paramsMap.put("invoicePerson", entity.invoicePerson);
        paramsMap.put("taxpayerNum", entity.taxpayerNum);
        paramsMap.put("invoiceMaterial", entity.invoiceMaterial);
        paramsMap.put("personEmail", entity.personEmail);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // state is taken from the BaseEntity itself, not from its result string. Gson serializes
        // the envelope and getString reads its state field, throwing JSONException if that field
        // does not appear in the JSON.
        String mDataArrayStr = new Gson().toJson(baseEntity);
        JSONObject jsonObject = new JSONObject(mDataArrayStr);
        String state = jsonObject.getString("state");
        callback.onComplete(state);
    }
}
