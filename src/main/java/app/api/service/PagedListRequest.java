/*
 * Requests one page of 20 items from path "4015" and passes the raw result string to the callback.
 * loadPagedList stores the callback, sets pageSize and pageNumber, builds the parameters and posts
 * with headers.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * description: 分页列表
 */
public class PagedListRequest extends BaseRequest {

    // 网络请求回调
    private ResultCallbackAdapter<String> callback;

    public PagedListRequest() {
        setPath("4015");
    }

    /**
     * 分页列表, 接口：4015
     *
     * @param page
     */
    public void loadPagedList(int page, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("pageSize", "20");
        // page is sent exactly as given; for example, 3 becomes "3". Zero or negative values are
        // not checked.
        params.put("pageNumber", String.valueOf(page));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
