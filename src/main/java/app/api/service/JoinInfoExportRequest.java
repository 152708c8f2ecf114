/*
 * Asks the web API to export join information for an item to a user email. The export is either
 * unfiltered or filtered by join state, search word, frequency and pay item, and the server's
 * state is reported to an ExportCallback. Both request methods store the callback, install the
 * same inner listener, sign the parameters with "2" and AppConfig.privateSecret into a shared
 * field, and post. createUrlParams returns that field. On completion parseExportResult builds a
 * ResultExportEntity, and a JSONException becomes a data error through createJSONError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.callback.ExportCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultExportEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [导出报名信息]<br/>
 */
public class JoinInfoExportRequest extends TaskHandler<String> {

    /**
     * Shared by both request methods; whichever ran last decides what createUrlParams returns.
     */
    private Map<String, String> exportParams ;
    private ExportCallback exportCallback;
    private final String exportApiName = "api.open.managerinfo.join_info_export";

    public JoinInfoExportRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestJoinInfoExport(String uid, String infoId, String infoType, String userEmail, ExportCallback callback) {

        if (callback != null) {
            exportCallback = callback;
            setOnTransListener(new JoinInfoExportListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        params.put("user_email", userEmail);

        // Unlike the requests signed with "1" and null, this one passes "2" and the AppConfig
        // secret to signParams.
        exportParams = ApiConfig.signParams(
                exportApiName, params, "2", AppConfig.privateSecret
        );

        doPost();
    }

    /**
     * Sends the same four base keys as requestJoinInfoExport plus four filter keys. Each filter is
     * put even when its value is null.
     */
    public void requestFilteredJoinInfoExport(String uid, String infoId, String infoType, String userEmail,
                                              String joinState, String searchWord, String frequencyId, String payItemId,
                                              ExportCallback callback) {

        if (callback != null) {
            exportCallback = callback;
            setOnTransListener(new JoinInfoExportListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        params.put("user_email", userEmail);
        params.put("joinState", joinState);
        params.put("searchWord", searchWord);
        params.put("frequencyId", frequencyId);//场次筛选
        params.put("payItemId", payItemId);     //套餐筛选

        exportParams = ApiConfig.signParams(
                exportApiName, params, "2", AppConfig.privateSecret
        );

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return exportParams;
    }


    public void parseExportResult(BaseEntity result) throws JSONException {

        ResultExportEntity entity = new ResultExportEntity();

        JSONObject object = new JSONObject(result.result);

        // JSONObject.getString throws when state is missing, so such a response reaches
        // onDataError, not onExport.
        entity.state = object.getString("state");
        // serverTime and userState come from the BaseEntity envelope, not from the parsed body.
        entity.serverTime = result.serverTime;
        entity.userState = result.userState;

        exportCallback.onExport(entity);
    }


    /**
     * Shared listener for both export methods, forwarding every event to exportCallback.
     */
    private class JoinInfoExportListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            exportCallback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseExportResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                exportCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            exportCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            exportCallback.onNetError(msg);
        }
    }

}
