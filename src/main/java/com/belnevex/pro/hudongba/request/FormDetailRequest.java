/*
 * Loads form detail from a path chosen by the caller. The same flag decides whether the id is sent
 * as templateId or as promotionId36. The JSON reply is mapped into a CreationFormEntity for the
 * callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看表单详情的接口
 * 只是创建表单的详情
 */
public class FormDetailRequest extends SignedRequest<String> {

    private ResultCallbackAdapter<CreationFormEntity> formCallback;
    /**
     * Copy of the constructor flag, read later to pick the name of the id parameter.
     */
    private String templateFlag;

    public FormDetailRequest(String formFlag) {
        setPath(formFlag);
        templateFlag = formFlag;
    }

    public void requestFormDetail(String id,ResultCallbackAdapter<CreationFormEntity> callback) {
        if (callback != null) {
            this.formCallback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        // With flag "2310" and id "a1", this sends templateId=a1; any other flag, including blank
        // or null, sends promotionId36=a1. isNotBlank is checked first, so equals is never called
        // on null.
        if (CommonUtils.isNotBlank(templateFlag) && templateFlag.equals("2310")) {
            params.put("templateId", id);
        } else {
            params.put("promotionId36", id);
        }
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // 先校验结果是否为合法的 JSON
        JSONObject response = new JSONObject(baseEntity.result);
        // fastjson maps the result string onto CreationFormEntity fields; if parsing throws,
        // onComplete is not reached.
        CreationFormEntity formDetails = JSON.parseObject(baseEntity.result, CreationFormEntity.class);
        formCallback.onComplete(formDetails);
    }

}
