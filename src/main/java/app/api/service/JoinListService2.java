/*
 * Loads one page of sign-up records for an item, with is_join_refund passed through.
 * requestJoinList signs uid, page_num, info_id and is_join_refund under
 * api.open.user.manager_all_join and posts them, keeping the signed map in urlParams for
 * createUrlParams. On success, parseJoinListResult splits the reply into three parts: a list of
 * per-user entries, the next_state marker and a summary ReturnMoneyAuditEntity. It passes all
 * three to onReturnMoneyAudit. Failures go to the callback's error methods.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.ReturnMoneyAuditCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取退款审核列表
 */
public class JoinListService2 extends TaskHandler<String> {

    /**
     * Set only for a non-null callback; a null argument keeps the callback from an earlier call.
     */
    private ReturnMoneyAuditCallback listener;

    /**
     * Null until requestJoinList runs, then replaced on every call.
     */
    private Map<String, String> urlParams;

    private final String apiName = "api.open.user.manager_all_join";

    public JoinListService2() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 报名人员列表
     *
     * @param uid           用户uid
     * @param pageNum       查询分页数
     * @param infoId        活动id
     * @param isJoinRefund  是否查询退款
     * @param listener      接口
     */
    public void requestJoinList(String uid, String pageNum, String infoId, String isJoinRefund,
                                ReturnMoneyAuditCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        Map<String, String> signMap = new HashMap<>();
        signMap.put("uid", uid);
        signMap.put("page_num", pageNum);
        signMap.put("info_id", infoId);
        signMap.put("is_join_refund", isJoinRefund);

        // 生成签名参数
        urlParams = ApiConfig.signParams(apiName, signMap, "2", AppConfig.privateSecret);

        // 连接后台
        doPost();
    }

    private class ResponseListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The caller's onComplete fires when the connection starts, before the list arrives.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {

            try {
                parseJoinListResult(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing next_state or user_join_list ends here as a data error, and no list is
                // delivered.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity dataError) {
            listener.onDataError(dataError);
        }

        @Override
        public void onNetError(String netError) {
            listener.onNetError(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 报名列表返回结果解析
     *
     * @param baseData 返回数据
     * @throws JSONException
     */
    public void parseJoinListResult(BaseEntity baseData) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseData.result);

        ReturnMoneyAuditEntity moneyAuditEntity = new ReturnMoneyAuditEntity();
        // This key is required: a reply without next_state throws JSONException here.
        String nextState = jsonObject.getString("next_state");

        // The summary entity reuses ReturnMoneyAuditEntity only for refund_num, refund_url and
        // dateTime. refund_num is passed 0 as the default argument of the getInt helper.
        moneyAuditEntity.refund_num = getInt(jsonObject, "refund_num", 0);
        moneyAuditEntity.refund_url = getString(jsonObject, "refund_url");
        moneyAuditEntity.dateTime = getString(jsonObject, "dateTime");

        // user_join_list is read as text and mapped by fastjson onto ReturnMoneyAuditEntity by
        // property name, so the shape of each element must match that class.
        List<ReturnMoneyAuditEntity> userJoinList = JSON.parseArray(jsonObject.getString("user_join_list"),
                ReturnMoneyAuditEntity.class);

        listener.onReturnMoneyAudit(userJoinList, nextState, moneyAuditEntity);
    }

}
