/*
 * Fetches a user's invoice history page by page from the web API and reports it to a
 * HistoryInvoiceListener. requestInvoiceList signs uid and page_num under apiName and stores the
 * signed map in params, which createUrlParams returns for the post. Transport events reach
 * InvoiceListCallback, which forwards them to the listener and runs parseInvoiceList on success.
 * JSON parse failures become data errors instead of being thrown.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.HistoryInvoiceListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListRequest extends TaskHandler<String> {
    /**
     * 查询用户历史发票列表
     */
    private final String apiName = "api.open.managerinfo.invoice.list";

    /**
     * Null until requestInvoiceList runs; each call replaces it with a newly signed map.
     */
    private Map<String, String> params;

    private HistoryInvoiceListener listener;

    public InvoiceListRequest() {
        this.mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取发票列表
     *
     * @param uid      用户id
     * @param page_num 页数
     * @param l        回调监听
     */
    public void requestInvoiceList(String uid, String page_num, HistoryInvoiceListener l) {
        if (l != null) {
            this.listener = l;
            // The adapter is attached only when there is a listener, because every callback method
            // forwards to it.
            setOnTransListener(new InvoiceListCallback());
        }
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", uid);
        tempParams.put("page_num", page_num);

        params = ApiConfig.signParams(apiName, tempParams,
                "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class InvoiceListCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseInvoiceList(result);

            } catch (JSONException e) {
                e.printStackTrace();
                // createJSONError turns the parse exception into the error type that onDataError
                // takes, so the listener sees a single error path.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }

    public void parseInvoiceList(BaseEntity result) throws JSONException {
        List<HistoryInvoiceEntity> invoiceEntities = new ArrayList<>();
        JSONObject object = new JSONObject(result.result);
        // A missing invoice_list yields an empty list, but next_page is required and its absence
        // raises JSONException.
        if (object.has("invoice_list")) {
            invoiceEntities = JSON.parseArray(object.getString("invoice_list"), HistoryInvoiceEntity.class);
        }
        String nextPage = object.getString("next_page");
        listener.onHistoryInvoicesLoaded(invoiceEntities, nextPage);
    }
}
