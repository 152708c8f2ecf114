/*
 * Fetches one page of activities near a longitude and latitude and delivers them, with the next
 * page marker, to a NearPartyListener. loadNearParty signs the coordinates and page number as a
 * public call and posts. On success the inner listener runs parseNearParty, which maps each
 * info_list element onto NearPartyEntity with fastjson. Connection start and errors are forwarded,
 * and JSON failures are wrapped by createJSONError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.NearPartyListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.NearPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 附近活动
 *
 */
public class NearPartyRequest extends TaskHandler<String> {

    private Map<String, String> params;

    /**
     * Set only when a non-null listener is passed; a null argument leaves the previous listener
     * active.
     */
    private NearPartyListener listener;

    public NearPartyRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 加载附近活动
     * @param lng      经度
     * @param lat      纬度
     * @param pagenum  页码
     * @param l        回调监听
     */
    public void loadNearParty(String lng, String lat, String pagenum, NearPartyListener l){
        if(l!=null) {
            listener = l;
            setOnTransListener(new NearPartyTransListener());
        }
        Map<String,String> map = new HashMap();
        map.put("location_lon", lng);
        map.put("location_lat", lat);
        map.put("page_num",pagenum);
        // Public call: signed with mode "1" and no secret, so no user identity is sent.
        params = ApiConfig.signParams("api.open.info.nearby", map, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * next_page is read before the list, so a response missing it fails before any entity is
     * built.
     */
    public void parseNearParty(BaseEntity result)throws JSONException{
        List<NearPartyEntity> list = new ArrayList<NearPartyEntity>();
        JSONObject dataJson=new JSONObject(result.result);
        String nextPage = dataJson.getString("next_page");
        final JSONArray infoArray=new JSONArray(dataJson.getString("info_list"));
        for(int i=0;i<infoArray.length();i++){
            // Each element is re-serialized through getString(i) and bound by fastjson onto
            // NearPartyEntity by key name. Keys with no matching field are not copied.
            NearPartyEntity entity= JSON.parseObject(infoArray.getString(i),NearPartyEntity.class);
            list.add(entity);
        }
        // The listener is called once per response with the whole page and the raw next_page
        // value.
        listener.onNearPartiesLoaded(list, nextPage);
    }

    /**
     * 附近活动listener
     */
    private class NearPartyTransListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseNearParty(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String err) {
            listener.onNetError(err);
        }
    }
}
