package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 拼团退款名单：活动成员搜索（2503），按拼团状态、核销状态、关键词、阶梯和拼团商品筛选
 * <br/>
 * PartyMemberSearchRequest with the goods filter the refund pages add (ptGoodsId, "" for every
 * goods). The raw result goes to the callback; the pages read it as SignUpDataBean.
 */
public class RefundListRequest extends SignedRequest {

    private ResultCallbackAdapter<String> callback;

    public RefundListRequest() {
        setPath("2503");
    }

    public void request(String promotionId36, int pageNum, String ptState, String isVerify, String searchWord,
                        String stageNum, String ptGoodsId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("ptState", ptState);
        params.put("isVerify", isVerify);
        params.put("searchWord", searchWord);
        params.put("stageNum", stageNum);
        params.put("ptGoodsId", ptGoodsId);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
