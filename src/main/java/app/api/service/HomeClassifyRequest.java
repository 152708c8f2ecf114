/*
 * Fetches the home page category tabs for an area and hands them to a ResultCallbackAdapter.
 * requestHomeClassify stores the listener, fills paramsMap with the area id in plain and base-36
 * form, and posts. On success, parseSuccessData turns the tabList array into HomeClassify objects
 * and passes them, along with the isMoreButton flag, to the stored callback.
 */
package app.api.service;

import android.content.Context;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeClassify;

import com.belnevex.hudongba.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeClassifyRequest extends ApiRequest<String> {
    /**
     * Assigned only when requestHomeClassify receives a non-null listener, and parseSuccessData
     * reports through it.
     */
    private ResultCallbackAdapter<HomeClassify> callback;
    private Context context;

    /**
     * 首页数据分类
     *
     * @param context 上下文
     */
    public HomeClassifyRequest(Context context) {
        super();
        this.context = context;
        setUrlMethod("4506");
    }

    /**
     * 网络请求
     *
     * @param areaId   区域ID
     * @param listener 监听
     */
    public void requestHomeClassify(String areaId, ResultCallbackAdapter<HomeClassify> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        // Each call builds a fresh map, so parameters from an earlier request on this instance are
        // not sent again.
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", CommonUtil.encodeBase36(areaId));
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        List<HomeClassify> list = new ArrayList<>();
        JSONObject object = new JSONObject(baseEntity.result);
        // getJSONArray throws JSONException when tabList is absent or is not an array, so no
        // partial list is ever delivered.
        JSONArray tabList = object.getJSONArray("tabList");
        // Read with the inherited getString helper, with "0" as its third argument.
        String isMoreButton =getString(object,"isMoreButton","0");
        if (tabList.length() > 0) {
            for (int i = 0; i < tabList.length(); i++) {
                HomeClassify classify = new HomeClassify();
                JSONObject data = tabList.getJSONObject(i);
                // Every tab must carry modelId, modelName, sortNo and tabType; one missing key
                // aborts the whole parse with JSONException.
                classify.model_id = data.getString("modelId");
                classify.model_name = data.getString("modelName");
                classify.sort_no = data.getString("sortNo");
                classify.tab_type = data.getString("tabType");
                list.add(classify);
            }
        }
        // The flag goes first and the list second; an empty tabList produces an empty list rather
        // than null.
        callback.onComplete(isMoreButton,list);
    }
}
