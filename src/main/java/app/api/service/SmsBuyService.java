/*
 * Fetches SMS purchase options for a user and decodes the two '#'/'@'-delimited strings in the
 * response into package items and a price ladder for a SmsPackageListener. requestSmsBuy signs the
 * uid and posts, and createUrlParams returns the stored map. The inner callback sends the response
 * to parseSmsBuyResult or forwards errors to the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.SmsPackageListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsPackageItemEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsBuyService extends TaskHandler<String> {
	
	private SmsPackageListener listener;
	private Map<String, String> params;

	public SmsBuyService(){
		this.mUrl=ApiConfig.webApiUrl;
		setUserAgent(ApiConfig.getUserAgent());
	}

	public void requestSmsBuy(String uid, SmsPackageListener listener) {
		if (null != listener) {
			this.listener = listener;
			this.setOnTransListener(new SmsBuyCallback());
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		params = ApiConfig.signParams("api.open.user.sms_buy", data, "2", AppConfig.privateSecret);
		doPost();
	}

	@Override
	protected Map<String, String> createUrlParams() throws IOException {
		return params;
	}
	
	public void parseSmsBuyResult(BaseEntity bean) throws JSONException {
		List<SmsPackageItemEntity> smsPackageList = new ArrayList<SmsPackageItemEntity>();
		SmsPackageItemEntity item;
		JSONObject jsonObject = new JSONObject(bean.result);
		String smsPrice = jsonObject.getString("sms_price");// 短信价格
		String smsShow = jsonObject.getString("sms_show");// 短信数量
		String smsFixedPrompt = jsonObject.getString("sms_fixed_prompt"); // 当前固定金额公告 
		String smsDiscount = jsonObject.getString("sms_discount"); // 当前阶梯金额公告 
		
		// Each '#'-separated package is split on '@' into count, level and level count, with an
		// optional fourth part for selection. For example, "100@1@50@0" gives number "100", level
		// "1", levelNumber "50" and isSelect false. A package with fewer than three parts throws
		// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
		String[] smsArrPackages = smsShow.toString().split("#");//分割套餐包
		String[] smsArrChild;
		for (int i = 0; i < smsArrPackages.length; i++) {
			item = new SmsPackageItemEntity();
			//分割套餐内部的值
			smsArrChild = smsArrPackages[i].split("@");
			for (int j = 0; j < smsArrChild.length; j++) {
				//短信数量
				item.number = smsArrChild[0];
				//对应等级
				item.level = smsArrChild[1];
				//对应等级 的数量
				item.levelNumber = smsArrChild[2];
				//是否选中 0：未选中  其他：选中
				if (smsArrChild.length > 3) {
					// Only the value "0" unselects, and any other fourth part selects. A missing
					// fourth part leaves isSelect unset.
					if(smsArrChild[3].equals("0")) {
						item.isSelect = false;
					} else {
						item.isSelect = true;
					}
				}
			}
			smsPackageList.add(item);
		}
		//阶梯
		List<Integer> smsCountArr = new ArrayList<Integer>();
		Map<String, String> smsDiscountMap = new HashMap<String, String>();
		// Each '#' tier is split on '@' into count and price. Tiers with fewer than two parts are
		// skipped, including the single empty piece that an empty sms_discount produces, so an
		// empty string yields an empty list and map.
		String[] smsArrPackages2 = smsDiscount.split("#");
		String[] smsArrChild2;
		for (int i = 0; i < smsArrPackages2.length; i++) {
			smsArrChild2 = smsArrPackages2[i].split("@");
			if (smsArrChild2.length < 2) {
				continue;
			}
			String number = "0";// 数量
			String price = "0";
			for (int j = 0; j < smsArrChild2.length; j++) {
				number = smsArrChild2[0];
				price = smsArrChild2[1];
			}
			// The map is keyed by the count text, so a repeated count keeps the last price while
			// the list keeps both entries. A count that is not numeric throws
			// NumberFormatException.
			smsDiscountMap.put(number, price);
			smsCountArr.add(Integer.parseInt(number));
		}
		Collections.sort(smsCountArr);
		Collections.reverse(smsCountArr);
		// The raw sms_discount string is passed to the listener alongside the parsed list and map.
		listener.onSmsPackagesLoaded(smsPrice, smsFixedPrompt, smsDiscount, smsPackageList, smsCountArr, smsDiscountMap);
	}
	
	private class SmsBuyCallback implements TransListener<String>{

		@Override
		public void onBeginConnect() {
			listener.onBeginConnect();
		}

		@Override
		public void onComplete(BaseEntity result) {
			try {
				parseSmsBuyResult(result);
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
