/*
 * Fetches the bank list from the web API and gives it to a BankListCallback as SelectBankEntity
 * objects. loadBankList registers an inner Callback, signs an empty parameter map for the bank
 * list method, stores it for createUrlParams and posts. On success the Callback passes the
 * response to parseBankList, which reads each bank's name and icon URL. JSON failures, data errors
 * and network errors go to the same stored listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BankListCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListRequest extends TaskHandler<String> {

    /**
     * Signed parameters, assigned in loadBankList before doPost so the createUrlParams override
     * can return them.
     */
    private Map<String, String> params;
    private BankListCallback listener;

    public BankListRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadBankList(BankListCallback listener) {
        // The Callback wrapper is installed only when a listener is given; with null, whatever
        // listener and wrapper were set earlier stay in place.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        // No parameters are added before signing; this request passes "1" as the third argument
        // and no secret, unlike the uid-carrying requests that pass "2" with the private secret.
        params = ApiConfig.signParams("api.open.system.brank_list", paramsMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Expects a bank_list array of objects, each with bank_name and bank_ico strings; a missing
     * key makes getString throw JSONException, which Callback reports as a data error instead of
     * delivering a partial list. For example, two entries give a two-element list in response
     * order.
     */
    public void parseBankList(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        JSONArray bankArray = jsonObject.getJSONArray("bank_list");
        List<SelectBankEntity> bankList = new ArrayList<>();
        for (int i = 0; i < bankArray.length(); i++) {
            JSONObject jsBank = bankArray.getJSONObject(i);
            String bankName = jsBank.getString("bank_name");
            String bankImageUrl = jsBank.getString("bank_ico");
            SelectBankEntity entity = new SelectBankEntity();
            entity.name = bankName;
            entity.imageUrl = bankImageUrl;
            bankList.add(entity);
        }
        listener.onBankList(bankList);
    }

    /**
     * Adapts TaskHandler transport events to BankListCallback, turning a JSONException from
     * parsing into an error entity via createJSONError.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseBankList(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            listener.onDataError(resultError);
        }

        @Override
        public void onNetError(String msg) {
            listener.onNetError(msg);
        }

    }

}
