/*
 * Posts an info id and splits the JSON result of a successful response into two speaker lists, one
 * from speakerListOn and one from speakerListOff, parsing each element into a SpeakerEntity with
 * fastjson. Every entity is tagged through its type field by the list it came from, and both lists
 * go to the listener in one two-argument onComplete call.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SpeakerEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetLiveSpeakerModel extends ApiRequest<String> {

    private ResultCallbackAdapter<SpeakerEntity> listener;

    public ApiGetLiveSpeakerModel() {
        super();
        setUrlMethod("10005");
    }

    public void api_getSpeakerList(String infoId, ResultCallbackAdapter<SpeakerEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        // One array variable serves both keys; it is reassigned before each loop, so the second
        // loop never reads the first array.
        JSONArray jsonArray = null;
        List<SpeakerEntity> speakers1 = new ArrayList<SpeakerEntity>();
        // A missing key leaves the matching list empty rather than null, so the listener always
        // gets two lists; for example, a result with only a two-item speakerListOn yields
        // speakers1 of size 2 and speakers2 of size 0.
        if (jsonObject.has("speakerListOn")) {
            jsonArray = jsonObject.getJSONArray("speakerListOn");
            for (int i = 0; i < jsonArray.length(); i++) {
                SpeakerEntity speaker = JSON.parseObject(jsonArray.getString(i), SpeakerEntity.class);
                // Marks speakers from the on list, the counterpart of the "2" set in the loop
                // below.
                speaker.type = "1";
                speakers1.add(speaker);
            }
        }
        List<SpeakerEntity> speakers2 = new ArrayList<>();
        if (jsonObject.has("speakerListOff")) {
            jsonArray = jsonObject.getJSONArray("speakerListOff");
            for (int i = 0; i < jsonArray.length(); i++) {
                SpeakerEntity speaker = JSON.parseObject(jsonArray.getString(i), SpeakerEntity.class);
                speaker.type = "2";        //type为2代表的是下播或未开始讲话的人 1 代表的是正在讲话的人
                speakers2.add(speaker);
            }
        }
        // The on list is the first argument and the off list the second; swapping them would
        // invert the type tags the listener sees.
        listener.onComplete(speakers1, speakers2);
    }
}
