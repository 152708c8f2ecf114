/*
 * Posts the join-info filters plus an email address to path 4501 and passes the raw response
 * string to a ResultCallbackAdapter.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

/**
 * [通知邮箱发送]<br/>
 */
public class JoinInfoByEmailRequest extends BaseRequest {

    /**
     * Set only when a non-null callback is passed; handleEntity reads it.
     */
    private ResultCallbackAdapter<String> joinInfoCallback;

    public JoinInfoByEmailRequest() {

        setPath("4501");
    }

    public void requestJoinInfoByEmail(String id36, String day, String payItem,
                                       String word, String page, String pageSize,
                                       String email, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.joinInfoCallback = callback;
            setListener(callback);
        }

        // day is sent as frequencyId, page as state and pageSize as pos. buildParams is called
        // only after the map is complete and before the post.
        params = new HashMap<>();
        params.put("email", email);
        params.put("infoId36", id36);
        params.put("frequencyId", day);
        params.put("payItemId", payItem);

        params.put("searchWord", word);
        params.put("state", page);
        params.put("pos", pageSize);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {

        joinInfoCallback.onComplete(entity.result);
    }


}
