package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 拼团分销：分佣表（每个分销员的一级、二级佣金和笔数，分页）
 * <br/>
 * Built like the other retail requests (PromotionRetailRequest, RetailPromotionService). The
 * interface number is not given anywhere in the code; "commission.list" names it until the
 * server's number is known. The raw result goes to the callback, read as CommissionListEntity.
 */
public class CommissionListRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public CommissionListRequest() {
        setPath("commission.list");
    }

    public void loadCommissionList(String promotionId36, int pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("pageNum", String.valueOf(pageNum));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        callback.onComplete(result.result);
    }
}
