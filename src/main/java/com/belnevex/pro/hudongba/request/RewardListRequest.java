/*
 * Lists the rewards of a promotion on a path given by the caller. promotionId36 is always sent and
 * the four filters only when not empty, through doPost. The reply string is returned unchanged.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 筛选活动下活动的奖励信息列表
 */
public class RewardListRequest extends SignedRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public RewardListRequest(String rewardFlag) {
        setPath(rewardFlag);
    }

    public void requestRewardList(String email,
                                  String promotionId36,
                                  String rewardState, String isVerify, String searchWord,
                                  ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }

        // With email "", rewardState "1", isVerify "" and searchWord "x", only promotionId36,
        // rewardState=1 and searchWord=x are sent.
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);

        // The four filter arguments must be non-null, since equals is called on each.
        if (!email.equals("")) {
            params.put("email", email);
        }
        if (!rewardState.equals("")) {
            params.put("rewardState", rewardState);
        }
        if (!isVerify.equals("")) {
            params.put("isVerify", isVerify);
        }
        if (!searchWord.equals("")) {
            params.put("searchWord", searchWord);
        }

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
