/*
 * Fetches the template categories and delivers them as TemplateListEntity items, the same entity
 * type used for the templates themselves. The parameter map is left empty. parseSuccessData parses
 * the result as a JSON object and binds its categoryList array with fastjson.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.TemplateListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCategoryRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<TemplateListEntity> listener;

    public TemplateCategoryRequest() {
        this.setUrlMethod("7015");
    }

    public void requestTemplateCategories(ResultCallbackAdapter<TemplateListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        // A result that is not an object throws JSONException here, and the listener is not
        // called.
        JSONObject jsonObject = new JSONObject(baseEntity.result);

        List<TemplateListEntity> categoryList = JSON.parseArray(getString(jsonObject, "categoryList"), TemplateListEntity.class);

        // Requires a listener set by an earlier call with a non-null argument.
        listener.onComplete(categoryList);
    }

}
