/*
 * Submits a withdrawal application through the ApiRequest base and turns the success result into a
 * WithdrawNewEntity. withdraw stores the callback, fills a fresh map with the six caller values,
 * calls getSysMap and posts. parseSuccessData then reads state from the whole response and four
 * fields from its result JSON.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.WithdrawNewEntity;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起提现申请
 */
public class WithdrawRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<WithdrawNewEntity> callback;

    public WithdrawRequest() {
        setUrlMethod("11000");
    }

    /**
     * 发起提现申请
     */
    public void withdraw(String accountType, String money, String cardHolder, String isCardPersonal, String cardType, String cardNumber, ResultCallbackAdapter<WithdrawNewEntity> param) {
        if (param != null) {
            this.callback = param;
            setCallBackListener(param);
        }

        paramsMap = new HashMap<>();

        paramsMap.put("accountType", accountType);
        paramsMap.put("money", money);
        paramsMap.put("cardHolder", cardHolder);
        paramsMap.put("isCardPersonal", isCardPersonal);
        paramsMap.put("cardType", cardType);
        paramsMap.put("cardNumber", cardNumber);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        try {
            Gson gson = new Gson();
            WithdrawNewEntity entity = new WithdrawNewEntity();
            // Gson serializes the whole BaseEntity so its state field can be read by name; Gson
            // omits null fields by default, so a null state makes getString throw.
            String jsonString = gson.toJson(result);
            JSONObject json = new JSONObject(jsonString);
            JSONObject jsonResult = new JSONObject(result.result);
            entity.state = json.getString("state");
            // All four keys are required, and any missing one throws before the callback runs.
            entity.id = jsonResult.getString("id");
            entity.withdrawTime = jsonResult.getString("withdrawTime");
            entity.applyInvoicePrice = jsonResult.getString("applyInvoicePrice");
            entity.carryPrice = jsonResult.getString("carryPrice");
            callback.onComplete(entity);
        }catch (JSONException e){
            e.printStackTrace();
            // Rethrown after logging, which leaves error reporting to whoever called
            // parseSuccessData.
            throw e;
        }
    }
}
