/*
 * Asks the refund_reason API whether a refund reason is accepted for an order and reports a yes or
 * no flag to a FlagCallback. The constructor keeps a Context for showing dialogs.
 * requestRefundReason stores the callback, installs an adapter, signs the uid, info id, order
 * number, join id and reason number with version "2" and AppConfig.privateSecret, and posts.
 * handleRefundReason passes true only when isReasonYesNo is "1"; otherwise it passes false and
 * shows a dialog when errorDesc is present.
 */
package app.api.service;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.callback.FlagCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundReasonRequest extends TaskHandler<String> {
	private FlagCallback callback;
    private Map<String, String> urlParams;

    /**
     * Used only to show the error dialog in handleRefundReason, so it must stay valid until the
     * reply arrives.
     */
    private Context context;
	public RefundReasonRequest(Context context) {
		mUrl = ApiConfig.webApiUrl;

        this.context = context;

		/* 设置UserAgent */
		setUserAgent(ApiConfig.getUserAgent());

	}

	public void requestRefundReason(String infoId, String reason_num, String joinPartyId,
									String orderNum, FlagCallback listener) {
		if (listener != null) {
			callback = listener;
			setOnTransListener(new RefundReasonCallbackAdapter());
		}
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        params.put("info_id", infoId);
        params.put("orderNum", orderNum);
        params.put("joinPartyId", joinPartyId);
        params.put("reason_num", reason_num);

        // 组织参数
        urlParams = ApiConfig.signParams("api.open.system.refund_reason", params, "2", AppConfig.privateSecret);

		doPost();
	}

    @Override
    public void setTimeOut(int timeOut) {
        super.setTimeOut(timeOut);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    // 对服务器返回的数据进行解析处理
	private void handleRefundReason(BaseEntity msg) throws JSONException {

	    JSONObject obj = new JSONObject(msg.result);

        String isReasonYesNo = getString(obj,"isReasonYesNo");

        // For example isReasonYesNo "1" gives onFlagAndTexts(true), and any other value, such as
        // "0", gives false.
        if("1".equals(isReasonYesNo)) {
            callback.onFlagAndTexts(true);
        } else {
            // The flag is delivered before the dialog, and no dialog appears when errorDesc is
            // absent.
            callback.onFlagAndTexts(false);
            if(obj.has("errorDesc"))
                DialogUtils.showErrorHint(context, obj.getString("errorDesc"), "我知道了");
        }

	}

	private class RefundReasonCallbackAdapter implements TransListener<String> {
		public void onBeginConnect() {
			// The start of the connection is reported through callback.onComplete().
			callback.onComplete();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				handleRefundReason(result);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			callback.onDataError(error);
		}

		@Override
		public void onNetError(String error) {
			callback.onNetError(error);
		}
	}
}
