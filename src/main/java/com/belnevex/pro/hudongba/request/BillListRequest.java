/*
 * Loads one page of the user's bill list from path 2022 and reports it, with fixed filter options,
 * to a MyBillListener. loadBillList stores the listener and installs BillListCallback, which
 * forwards transport events and sends successful results to handleEntity. handleEntity reads the
 * page header fields and billList from the server. Both filter lists, however, are built from JSON
 * constants held in the code.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.MyBilllistEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import app.api.service.callback.MyBillListener;
import app.api.service.request.TransListeners;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillListRequest extends BaseRequest {
    public BillListRequest(){
        setPath("2022");
    }
    private MyBillListener callback;

    /**
     * The caller's type, subType, status and boundaryType go out as the action, state, orderType
     * and dataId keys. source and accountType are always sent as 1.
     */
    public void loadBillList(int pageNo, String type, String subType, String status,String boundaryType, MyBillListener callback) {

        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new BillListCallback());
        }

        params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNo));
        params.put("source", "1");
        params.put("accountType", "1");
        params.put("action", type);
        params.put("state", subType);
        params.put("orderType", status);
        params.put("dataId", boundaryType);


        buildParams();
        doPostWithHeaders();
    }

    /**
     * Forwards each transport event to the stored listener and turns a JSONException raised in
     * handleEntity into a data error.
     */
    private class BillListCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity resultEntity) {
            try {
                handleEntity(resultEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String errorMessage) {
            callback.onNetError(errorMessage);
        }
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {

        JSONObject dataObject = new JSONObject(entity.result);

        MyBillEntity data = new MyBillEntity();
        //类型数据
        List<ScreeningEntity> typeList = new ArrayList<>();
        //状态数据
        List<ScreeningEntity> stateList = new ArrayList<>();
        //列表数据
        List<MyBilllistEntity> billList = new ArrayList<>();

        // hasNextPage, desc and hint are copied as strings into the header entity, with nextState
        // holding the paging flag.
        data.nextState = getString(dataObject, "hasNextPage");
        data.billTitle = getString(dataObject, "desc");
        data.hintForWaitConfirm = getString(dataObject, "hint");

        // Without a billList key, the empty list created above is passed on instead.
        if (dataObject.has("billList")){
            billList = JSON.parseArray(dataObject.getString("billList"), MyBilllistEntity.class);
        }
        // This constant fills stateList and the next one fills typeList. Each entry has a display
        // name and an objectId. Type entries also carry parentType, a comma-delimited list with
        // commas at both ends, such as ",-1,1,2," on the first and last entries.
        String hudongbaObjIdType = "[{\"objectName\":\"报名\",\"objectId\":\"0\"},{\"objectName\":\"拼团\",\"objectId\":\"4\"},{\"objectName\":\"分销\",\"objectId\":\"7\"},{\"objectName\":\"云活动\",\"objectId\":\"8\"}]";
        stateList = JSON.parseArray(hudongbaObjIdType, ScreeningEntity.class);

        String hudongbaTypeList = "[{\"objectName\":\"全部\",\"objectId\":\"-1\",\"parentType\":\",-1,1,2,\"},{\"objectName\":\"活动收入\",\"objectId\":\"0\",\"parentType\":\",-1,1,\"},{\"objectName\":\"活动退款\",\"objectId\":\"2\",\"parentType\":\",-1,1,\"},{\"objectName\":\"分销佣金\",\"objectId\":\"5\",\"parentType\":\",-1,1,\"},{\"objectName\":\"服务费\",\"objectId\":\"3\",\"parentType\":\",-1,1,\"},{\"objectName\":\"提现\",\"objectId\":\"1\",\"parentType\":\",-1,1,2,\"}]";
        typeList = JSON.parseArray(hudongbaTypeList, ScreeningEntity.class);

        callback.onMyBillLoaded(data, stateList, typeList, billList);
    }

}
