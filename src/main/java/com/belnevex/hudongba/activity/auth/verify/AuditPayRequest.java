/*
 * Submits an authentication application with request method "900" and hands the parsed
 * AuditPayEntity to the callback. submitAuditApply builds a fresh parameter map from the form
 * values and uploaded file URIs, adds the fields that depend on applyType, then adds the system
 * parameters and posts. parseSuccessData converts the whole result JSON into the entity.
 */
package com.belnevex.hudongba.activity.auth.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.AuditPayEntity;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AuditPayRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<AuditPayEntity> callback;

    public AuditPayRequest() {
        super();
        setUrlMethod("900");
    }

    /**
     * 提交认证信息（认证）
     *
     * @param applyType       类型："1"为个人，"2"、其他值为机构
     * @param deputyName      法人名字
     * @param cardHolder      申请人名字
     * @param licenseCode     信用代码（统一代码）
     * @param contactName     联系人姓名（个人类型时作为申请人名字）
     * @param identifyStr     证件号码
     * @param documentType    证件类型
     * @param shopName        商户名称
     * @param shopDesc        商户描述
     * @param validateCode    验证码
     * @param fileUris        文件URI
     * @param resultCallback  返回回调
     */
    public void submitAuditApply(String applyType,
                                  String deputyName,
                                  String cardHolder,
                                  String licenseCode,
                                  String contactName,
                                  String identifyStr,
                                  String documentType,
                                  String shopName,
                                  String shopDesc,
                                  String validateCode,
                                  Map<String, String> fileUris,
                                  ResultCallbackAdapter<AuditPayEntity> resultCallback) {

        if (resultCallback != null) {
            callback = resultCallback;
            setCallBackListener(resultCallback);
        }

        paramsMap = new HashMap<String, String>();
        paramsMap.put("identifyStr", identifyStr);
        // fileUris is read by fixed keys: identityFrontage, shopLogo and shopCover for every type,
        // plus code and identityLetter for the organisation types; a missing key puts null into
        // the map.
        paramsMap.put("identifyFrontUri", fileUris.get("identityFrontage"));
        paramsMap.put("shopLogo", fileUris.get("shopLogo"));
        paramsMap.put("shopBackground", fileUris.get("shopCover"));
        paramsMap.put("shopName", shopName);
        paramsMap.put("shopDesc", shopDesc);
        paramsMap.put("documentType", documentType);
        paramsMap.put("validateCode", validateCode);

        // applyType must be non-null, since equals is called on it. "1" sends contactName as
        // cardHolder with is_card_personal "1"; "2" sends the code as lisenceCode with its file
        // under lisenceUri; any other value is sent as type "3" with the code as codeStr and its
        // file under codeUri.
        if (applyType.equals("1")) {
            paramsMap.put("cardHolder", contactName);
            paramsMap.put("applyType", "1");
            paramsMap.put("is_card_personal", "1");
        } else if (applyType.equals("2")) {
            paramsMap.put("applyType", "2");
            paramsMap.put("cardHolder", cardHolder);
            paramsMap.put("lisenceCode", licenseCode);
            paramsMap.put("deputyName", deputyName);
            // For organisations contactName goes to companyContactName while the separate
            // cardHolder argument is kept as the applicant: type "2" with cardHolder "A" and
            // contactName "B" sends cardHolder=A and companyContactName=B.
            paramsMap.put("companyContactName", contactName);
            paramsMap.put("lisenceUri", fileUris.get("code"));
            paramsMap.put("accredit", fileUris.get("identityLetter"));
            paramsMap.put("is_card_personal", "0");
        } else {
            paramsMap.put("applyType", "3");
            paramsMap.put("cardHolder", cardHolder);
            paramsMap.put("codeStr", licenseCode);
            paramsMap.put("deputyName", deputyName);
            paramsMap.put("companyContactName", contactName);
            paramsMap.put("codeUri", fileUris.get("code"));
            paramsMap.put("accredit", fileUris.get("identityLetter"));
            paramsMap.put("is_card_personal", "0");
        }

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(JSON.parseObject(baseEntity.result, AuditPayEntity.class));
    }
}
