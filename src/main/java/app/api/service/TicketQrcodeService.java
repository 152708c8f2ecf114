/*
 * Asks for a ticket QR code under path 2554. requestTicketQrcode fills params with the activity
 * and ticket fields under camelCase keys and adds isBlank only when it is not blank. It then lets
 * buildParams add the shared request data and posts with doPostWithHeaders. handleEntity hands the
 * entity's result string straight to the callback without parsing it.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 *
 * 独立票二维码生成api
 *
 */
public class TicketQrcodeService extends BaseRequest {

    /**
     * Set only for a non-null callback; a null argument keeps any callback from an earlier call.
     */
    private ResultCallbackAdapter<String> callback;

    /**
     * 构造方法，初始化接口name
     */
    public TicketQrcodeService() {
        // 设置名字
        setPath("2554");
    }

    /**
     * 请求
     *
     * @param activityId36
     * @param activityCode
     * @param activityMessage
     * @param ticketCode
     * @param logo
     * @param ticketLogo
     * @param activityCodeName
     * @param activityFinalQrcode
     * @param ticketCodeName
     * @param ticketFinalQrcode
     * @param isBlank 非空时才提交
     * @param callbackMethod 回调方法
     */
    public void requestTicketQrcode(String activityId36, String activityCode, String activityMessage,
                                    String ticketCode, String logo, String ticketLogo, String activityCodeName,
                                    String activityFinalQrcode, String ticketCodeName, String ticketFinalQrcode, String isBlank,
                                    String codeType,
                                    ResultCallbackAdapter<String> callbackMethod) {
        if (callbackMethod != null) {
            this.callback = callbackMethod;
            setListener(callbackMethod);
        }

        // 设置参数
        params = new HashMap<String, String>();
        // params is replaced on each call before it is filled, so a key from an earlier call, such
        // as isBlank, does not linger.
        params.put("activityId36", activityId36);
        params.put("activityCode", activityCode);
        params.put("activityMessage", activityMessage);
        params.put("ticketCode", ticketCode);
        params.put("logo", logo);
        params.put("ticketLogo", ticketLogo);
        params.put("activityCodeName", activityCodeName);
        params.put("activityFinalQrcode", activityFinalQrcode);
        params.put("ticketCodeName", ticketCodeName);
        params.put("ticketFinalQrcode", ticketFinalQrcode);
        // isBlank is left out when CommonUtils.isNotBlank rejects it. Every other argument,
        // including codeType, is always put.
        if (CommonUtils.isNotBlank(isBlank)) {
            params.put("isBlank", isBlank);
        }
        params.put("codeType", codeType);
        // 生成其它信息参数
        buildParams();
        // 请求
        doPostWithHeaders();

    }

    /**
     * 对实体内容进行解析
     */
    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // result is passed on as-is, and any parsing is left to the callback.
        callback.onComplete(entity.result);
    }
}
