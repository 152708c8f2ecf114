/*
 * Fetches one page of sign-up records for a promotion from path 2503 and passes the raw response
 * string to the callback. Records are filtered by reward state, verification state and a search
 * word. The request parameters are logged under the SignUpDataActivity tag before the request is
 * sent.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;

public class SignUpDataRequest extends SignedRequest {
    public SignUpDataRequest(){
        setPath("2503");
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 获取报名列表
     *
     * @param promotionId 推广id转36进制
     * @param pageNum 当前页
     * @param rewardState 返利状态
     * @param isVerify 核销状态
     * @param searchWord 搜索关键字
     * @param callback 回调
     */
    public void querySignUpList(String promotionId, int pageNum, String rewardState,
                                String isVerify, String searchWord, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // The promotionId argument is sent under the promotionId36 key, with no conversion done
        // here.
        params.put("promotionId36", promotionId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("rewardState", rewardState);
        params.put("isVerify", isVerify);
        params.put("searchWord", searchWord);

        // HashMap.toString prints every key, and shows a null searchWord as null.
        LogUtils.log("SignUpDataActivity", params.toString());

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
