package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 主页：活动列表数据接口
 */
public class PromotionPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionPageRequest() {
        setPath("2529");
    }

    /**
     * pageNum is converted to text, e.g. 2 to "2". promotionId36 and searchWord are sent even when
     * empty.
     */
    public void requestPromotionPage(String promotionId36,
                                     int pageNum,
                                     String searchWord,
                                     ResultCallbackAdapter<String> callback) {
        // Null keeps the previous callback, which handleEntity calls.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("searchWord", searchWord);
        buildParams();
        doPostWithHeaders();

    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
