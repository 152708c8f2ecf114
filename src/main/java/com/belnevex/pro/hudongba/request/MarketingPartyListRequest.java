/*
 * Requests one page of marketing promotions from path 2542 through doPostWithHeaders and returns
 * the raw response string. Filters are promotion type, page number, title and state. The page size
 * is fixed at 20.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 营销活动列表
 */
public class MarketingPartyListRequest extends BaseRequest {

    public MarketingPartyListRequest(){
        setPath("2542");
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 查询我的活动列表
     *
     * @param promotionType 活动类型
     * @param pageNum 当前页数
     * @param title 搜索关键字
     * @param state 状态
     * @param callback 回调
     */
    public void queryMarketingParties(int promotionType, int pageNum,
                                      String title,String state,
                                      ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionType", String.valueOf(promotionType));
        params.put("pageNum", String.valueOf(pageNum));
        // Page size is not a parameter of queryMarketingParties, so every call requests 20 rows.
        params.put("pageSize", String.valueOf(20));
        params.put("title", title);
        params.put("state", state);

        // Logs only the page number, under the MarketingAllPartyFragment tag.
        LogUtils.log("MarketingAllPartyFragment", "pageNum--"+pageNum);

        buildParams();
        doPostWithHeaders();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        // No parsing happens here; entity.result goes to the callback as is.
        callback.onComplete(entity.result);
    }
}
