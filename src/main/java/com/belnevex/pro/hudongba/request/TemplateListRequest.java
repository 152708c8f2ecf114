/*
 * Fetches a page of templates from a path supplied to the constructor, filtered by promotion type,
 * category, tag and example id. It reports the paging flag, the total count and the parsed
 * TemplateListEntity list to the callback. handleEntity fills in the paging fields when they are
 * absent and parses templateList with fastjson.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 创建列表，智能模版推荐
 */
public class TemplateListRequest extends SignedRequest<SearchEntity> {
    public TemplateListRequest(String path){
        setPath(path);
    }
    private ResultCallbackAdapter<TemplateListEntity> callback;

    /**
     * 查询创建列表和智能模版推荐
     *
     * @param type          promotionType 活动类型
     * @param pageNum 页码
     * @param categoryId 一级分类
     * @param tagId 二级标签
     * @param exampleId 行业案例Id
     * @param callback 回调
     */
    public void queryTemplateList(String type, String pageNum,
                                  String categoryId, String tagId, String exampleId,
                                  ResultCallbackAdapter<TemplateListEntity> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // pageNum arrives as a string, and every filter is put in as given, null values included.
        params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("tagId", tagId);
        params.put("pageNum", pageNum);
        params.put("exampleId", exampleId);
        params.put("promotionType", type);

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject dataObject = new JSONObject(entity.result);
        // Example: a reply without hasNextPage or totalSize makes the callback receive "0" for
        // both.
        String next_state = dataObject.has("hasNextPage") ? dataObject.getString("hasNextPage") : "0";
        String total_size = dataObject.has("totalSize") ? dataObject.getString("totalSize") : "0";
        List<TemplateListEntity> templates = JSON.parseArray(getString(dataObject, "templateList"),
                TemplateListEntity.class);
        // This three-argument onComplete carries paging data, unlike the single-list form used by
        // the other list requests.
        callback.onComplete(next_state, total_size, templates);
    }
}
