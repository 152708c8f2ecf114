/*
 * Requests one page of promotions of a given type and forwards the raw response string to a
 * ResultCallbackAdapter. loadPromotionPage fills params, including a fixed page size, calls
 * buildParams and posts with headers. handleEntity passes result.result on unchanged.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PromotionPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionPageRequest() {
        setPath("2556");
    }

    public void loadPromotionPage(String promotionType, String pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        // New map per call, completed before buildParams. pageNum is passed as given, while
        // pageSize is always "1000".
        params = new HashMap<>();
        // 活动模式
        params.put("promotionType", promotionType);
        // 页码
        params.put("pageNum", pageNum);
        // 每页条数
        params.put("pageSize", "1000");
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity result) throws JSONException {
        // Body is forwarded as text; the callback decodes it.
        callback.onComplete(result.result);
    }
}
