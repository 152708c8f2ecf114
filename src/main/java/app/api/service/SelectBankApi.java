package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SelectBankEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他银行：按关键字查找银行
 * <br/>
 * The interface number is not given anywhere in the code; "bank.search" names it until the server's
 * number is known. The list is read as BankListRequest reads the bank list: "bank_list" items with
 * bank_name and bank_ico.
 */
public class SelectBankApi extends ApiRequest<String> {

    private ResultCallbackAdapter<SelectBankEntity> callback;

    public SelectBankApi() {
        setUrlMethod("bank.search");
    }

    public void getBankList(String type, String keyword, ResultCallbackAdapter<SelectBankEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("keyword", keyword);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONArray array = new JSONObject(baseEntity.result).getJSONArray("bank_list");
        List<SelectBankEntity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            SelectBankEntity entity = new SelectBankEntity();
            entity.name = item.getString("bank_name");
            entity.imageUrl = item.getString("bank_ico");
            list.add(entity);
        }
        callback.onComplete(list);
    }
}
