/*
 * Loads the province and city list used for bank locations and delivers it, together with the
 * server's update and version values, to a BankLocationListener. loadCityList signs uid and
 * version with the private secret, stores the result for createUrlParams and posts. The inner
 * Callback sends a completed response to parseCityList, which turns each positional row into a
 * SelectBankLocationEntity. Parse failures and data or network errors reach the listener's error
 * methods.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BankLocationListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListRequest extends TaskHandler<String> {

    /**
     * Signed parameters built by loadCityList; they must be set before doPost, as createUrlParams
     * returns this field.
     */
    private Map<String, String> params;
    private BankLocationListener listener;

    public CityListRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadCityList(String uid, String version, BankLocationListener listener) {
        // Without a listener no Callback is installed, so an earlier registration, if any, keeps
        // handling results.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("version", version);
        // Signed with "2" and the app private secret, as the parameters include the user id.
        params = ApiConfig.signParams("api.open.system.city_list", paramsMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * The top-level object must contain update, state and version strings and a list array; any
     * missing key throws JSONException before any row is read.
     */
    public void parseCityList(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        String update = jsonObject.getString("update");
        jsonObject.getString("state");
        String version = jsonObject.getString("version");
        JSONArray cityArray = jsonObject.getJSONArray("list");
        List<SelectBankLocationEntity> cityList = new ArrayList<>();
        for (int i = 0; i < cityArray.length(); i++) {
            // Rows are arrays, not objects: indexes 0 to 5 hold province, city, spelling, first
            // spelling, first word and hot level. A row with only five elements makes getString(5)
            // throw, so no list is delivered and the caller gets a data error.
            JSONArray jsCity = cityArray.getJSONArray(i);
            String provinceName = jsCity.getString(0);
            String cityName = jsCity.getString(1);
            String spelling = jsCity.getString(2);
            String firstSpelling = jsCity.getString(3);
            String firstWord = jsCity.getString(4);
            String hotLevel = jsCity.getString(5);
            SelectBankLocationEntity bankLocation = new SelectBankLocationEntity();
            bankLocation.province = provinceName;
            bankLocation.city = cityName;
            bankLocation.spelling = spelling;
            bankLocation.firstspelling = firstSpelling;
            bankLocation.firstWord = firstWord;
            bankLocation.hotLevel=hotLevel;
            cityList.add(bankLocation);
        }
        // Reached only after every row parsed, so the listener never sees a partial list.
        listener.onBankLocationsLoaded(update, version, cityList);
    }

    /**
     * Bridges TaskHandler events to BankLocationListener; a JSONException thrown during parsing is
     * converted by createJSONError.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseCityList(result);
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
