/*
 * Loads one page of sub-account bill details for an activity. It reports totals, texts, an export
 * link and the account list to a BillDetailsCallback. requestSubsidiaryBills signs the current
 * user's id, the page and the activity id into params, which createUrlParams returns for the post.
 * BillCallback relays transport events, runs parseSubsidiaryBills on success and turns JSON
 * failures into onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BillDetailsCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsidiaryBillRequest extends TaskHandler<String> {

    /**
     * The signed map from the most recent request call; null until one is made.
     */
    private Map<String, String> params;

    private BillDetailsCallback listener;

    public SubsidiaryBillRequest() {
        this.mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取子账单信息
     *
     * @param pageNum 页数
     * @param infoId  活动id
     */
    public void requestSubsidiaryBills(String pageNum, String infoId, BillDetailsCallback l) {
        if (l != null) {
            this.listener = l;
            // Attached only when there is a listener, because every BillCallback method calls it.
            setOnTransListener(new BillCallback());
        }
        Map<String, String> tempParams = new HashMap<>();
        // The user id comes from AppConfig.getUserId(), not from the caller.
        tempParams.put("uid", AppConfig.getUserId());
        tempParams.put("page_num", pageNum);
        tempParams.put("info_id",infoId);

        params = ApiConfig.signParams("api.open.user.activity.of.subsidiary", tempParams,
                "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class BillCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // Connection start is reported through the listener's no-argument onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseSubsidiaryBills(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }

    public void parseSubsidiaryBills(BaseEntity result) throws JSONException{
        JSONObject object = new JSONObject(result.result);
        // The eight summary values use the inherited two-argument getString helper. The list below
        // uses JSONObject.getString instead, which throws JSONException when the key is missing.
        String totalRevenue = getString(object,"total_revenue");
        String title = getString(object,"title");
        String serviceFee = getString(object,"service_fee");
        String combination = getString(object,"combination");
        String divided = getString(object,"divided");
        String exportUrl = getString(object,"export_url");
        String nextPage = getString(object,"next_page");
        String tips = getString(object,"tips");
        // fastjson maps each list element onto a BillDetailsEntity.
        List<BillDetailsEntity> list = JSON.parseArray(object.getString("user_account_list"), BillDetailsEntity.class);
        // The nine values are passed in the order they were read, with the list last.
        listener.onBillDetails(totalRevenue,title,serviceFee,combination,divided,exportUrl,nextPage,tips,list);
    }
}
