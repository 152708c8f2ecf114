/*
 * Fetches one page of the signed-in user's bill list and hands the parsed results to a
 * PartyListListener. requestBillList stores the callback, installs an inner BillListListener,
 * builds a signed parameter map and calls doPost. The base class reads that map through
 * createUrlParams and reports progress to the installed listener. On completion parseResult turns
 * the JSON body into a paging marker, optional account filters, a fixed list of type filters and
 * the bill entries. The params and callback fields are shared by these steps, so each new request
 * call overwrites those of the previous one.
 */
package app.api.service;

import app.api.service.callback.PartyListListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 账单列表
 */
public class BillListRequest extends TaskHandler<String> {
    /**
     * Signed parameters from the latest requestBillList call; null until one is made, and
     * createUrlParams returns it unchanged.
     */
    private Map<String, String> params;
    private PartyListListener callback;

    public BillListRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The user id comes from AppConfig rather than from a parameter. When callback is null no
     * listener is installed here, so results go to whichever listener was set before.
     */
    public void requestBillList(String pageNum, String billType, PartyListListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new BillListListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",  AppConfig.getUserId());
        map.put("pageNum", pageNum);
        map.put("billType", billType);

        // Signing must happen before doPost, because createUrlParams only returns the map that was
        // already signed.
        params = ApiConfig.signParams("api.open.user.my.bill.party.list", map, "2",
                AppConfig.privateSecret);

        doPost();
    }

    @Override
    public void setTimeOut(int time) {
        super.setTimeOut(time);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * nextState and partyList are required; if either is missing a JSONException is thrown, and
     * onComplete turns it into a data error.
     */
    private void parseResult(BaseEntity baseEntity) throws JSONException {
        JSONObject object = new JSONObject(baseEntity.result);
        String nextState = object.getString("nextState");
        List<ScreeningEntity> accountList = new ArrayList<>();
        List<ScreeningEntity> typeList;
        List<PartyListEntity> billList;

        // The type filter list is built locally, not from the response: five entries with objectId
        // -1, 0, 2, 5 and 3.
        String type = "[{\"objectName\":\"全部\",\"objectId\":\"-1\",\"parentType\":\",-1,1,2,\"},"
                + "{\"objectName\":\"活动收入\",\"objectId\":\"0\",\"parentType\":\",-1,1,\"}," +
                "{\"objectName\":\"活动退款\",\"objectId\":\"2\",\"parentType\":\",-1,1,\"}," +
                "{\"objectName\":\"分销佣金\",\"objectId\":\"5\",\"parentType\":\",-1,1,\"}," +
                "{\"objectName\":\"服务费\",\"objectId\":\"3\",\"parentType\":\",-1,1,\"}]";
        typeList = JSON.parseArray(type, ScreeningEntity.class);    //筛选项中应显示哪些所有的类型


        // When billAccountList is absent, accountList stays the empty list created above.
        if (object.has("billAccountList")) {
            accountList = JSON.parseArray(object.getString("billAccountList"), ScreeningEntity.class);  //此字段可能不存在
        }

        billList = JSON.parseArray(object.getString("partyList"), PartyListEntity.class);  //账单列表

        callback.onPartyListLoaded(nextState, accountList, typeList, billList);
    }

    /**
     * Forwards base-class events to the stored callback; a parse failure is reported through
     * onDataError and does not escape.
     */
    private class BillListListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String msg) {
            callback.onNetError(msg);
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

    }
}
