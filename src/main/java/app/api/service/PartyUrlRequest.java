/*
 * Posts a party URL under method code 4518 with the system parameters from getSysMap("2");
 * parseSuccessData leaves the reply unused.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class PartyUrlRequest extends ApiRequest<SearchEntity> {

    public PartyUrlRequest() {
        setUrlMethod("4518");
    }

    /**
     * Sets no callback listener; it only builds the partyUrl parameter and posts.
     */
    public void requestPartyUrl(String partyUrl) {
        paramsMap = new HashMap<>();
        paramsMap.put("partyUrl", partyUrl);
        getSysMap("2");
        doPost();


    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {

    }
}
