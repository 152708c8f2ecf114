/*
 * Requests a page of a user's SMS package log and reports the totals and the package list to a
 * MineSmsPackageListener. Unlike the TaskHandler services, it fills the inherited params map,
 * calls buildParams and posts with doPostWithHeaders. The inner callback passes the response to
 * handleEntity.
 */
package app.api.service;

import app.api.service.callback.MineSmsPackageListener;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MineSmsPackageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLogService extends BaseRequest<String> {
	private MineSmsPackageListener listener;

	public SmsLogService() {
		super();
		setPath("2040");
	}
	
	/**
	 * A null listener keeps any listener and callback from an earlier call, and the request is
	 * still sent.
	 */
	public void requestSmsLog(String uid,String pageNum,String logType, MineSmsPackageListener listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new SmsLogCallback());
		}
		
		params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("page_num", pageNum);
		params.put("logType", logType);
		this.buildParams();
		doPostWithHeaders();
	}
	
	@Override
	public void handleEntity(BaseEntity bean) throws JSONException {
		JSONObject json = new JSONObject(bean.result);

		String allRemain = getString(json, "allRemainNum");// 短信剩余数
		String accountRecharge = getString(json,"accountRechargeNum");// 充值数量
		String next_page = getString(json, "next_page");// 是否有下一页
		String allConsume = getString(json, "allConsumeNum");// 消耗数量
		String limitRemain = getString(json,"limitRemainNum");// 即将到期短信数量
		String hasSmsPackage = getString(json, "hasSmsPackage"); 
		// fastjson maps smsList straight into MineSmsPackageEntity objects by field name.
		List<MineSmsPackageEntity> smsList = JSON.parseArray(getString(json, "smsList"),MineSmsPackageEntity.class);
		// When hasSmsPackage is blank, the expiring count limitRemain is replaced by an empty
		// string in the fifth argument. All other values pass through unchanged.
		if(HudongbaUtils.isNotBlank(hasSmsPackage)){
			listener.onMineSmsPackagesLoaded(allRemain,accountRecharge,next_page,allConsume,limitRemain,smsList);
		}else{
			listener.onMineSmsPackagesLoaded(allRemain,accountRecharge,next_page,allConsume, "",smsList);
		}
	}
	
	private class SmsLogCallback implements TransListener<String>{

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				handleEntity(result);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onDataError(createJSONError(e));
			}
		}

		@Override
		public void onDataError(ResultErrorEntity e) {
			listener.onDataError(e);
		}

		@Override
		public void onNetError(String errorMsg) {
			listener.onNetError(errorMsg);
		}
	}
	
	
	
	

}
