package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.codec.Base64Utils;

/**
 * QQ群 加入
 */

public class QQGroupActivity extends BaseActivity {

	/**
	 * Sent as the "bound" extra; it becomes "1" only when a non-empty avatar was parsed.
	 */
	private String boundFlag = "0";

	//qq群参数
	String headImage = "qq_group_head_image";
	/**
	 * These fields start as literal placeholder strings and keep them for any value that parsing
	 * did not reach.
	 */
	String groupNum = "qq_group_num";
	String groupName = "qq_group_name";
	String joinUrlPc = "qq_group_join_url_pc";
	String joinUrlWap = "qq_group_join_url_wap";
	/**
	 * Replaced only when the payload has a "token" key.
	 */
	String token = "token";		// 绑定QQ验证字段
	/**
	 * Replaced only when the payload has an "appid" key; otherwise it is sent as an empty string.
	 */
	String qqCode = "";		// 绑定QQ群状态码

	public void initSessionAndShare() {
		// headImage starts non-empty, so this check passes even when parsing failed, and the
		// broadcast then carries the default strings.
		if (!StringUtils.isEmpty(headImage)) {
			Intent MyIntent = new Intent();
			MyIntent.setAction("qq");
			// setPackage limits delivery to receivers inside this app.
			MyIntent.setPackage(getPackageName());
			MyIntent.putExtra("qq_group_head_image", headImage);
			MyIntent.putExtra("qq_group_num", groupNum);
			MyIntent.putExtra("qq_group_name", groupName);
			MyIntent.putExtra("qq_group_join_url_pc", joinUrlPc);
			MyIntent.putExtra("qq_group_join_url_wap", joinUrlWap);
			MyIntent.putExtra("qq_token", token);
			MyIntent.putExtra("qq_code", qqCode);
			MyIntent.putExtra("bound", boundFlag);
			MyIntent.putExtra("manager", "manager");
			QQGroupActivity.this.sendBroadcast(MyIntent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();
		// When there is no data URI, onCreate returns without finishing, which leaves an activity
		// with no content view.
		if (uri != null) {
			if (uri.toString().equals("hudongba://qq")) {
				finish();

			} else if (uri.toString().contains("hudongba://qq")) {
				String data = uri.toString().substring("hudongba://qq?".length());
				Base64Utils base64 = new Base64Utils();
				byte[] dec = Base64Utils.decode(data);
				// The bytes are turned into a string with the platform default charset.
				String json = (new String(dec)).toString();
				try {
					JSONArray jsonArr = new JSONArray(json);
					JSONObject json2;
					// Only the first element is read; getString throws for a missing key, so the
					// fields before the missing one keep their parsed values and the rest keep
					// their defaults.
					if (jsonArr.length() >= 1) {
						json2 = (JSONObject) jsonArr.get(0);
						headImage = json2.getString("avatar");				// 头像
						groupNum = json2.getString("group");				// 群号
						groupName = json2.getString("name");				// 群名称
						joinUrlPc = json2.getString("pcUrl");				// pc加群url
						joinUrlWap = json2.getString("mUrl");				// 无线加群url

						if (json2.has("token")) {
							token = json2.getString("token");
						}
						if (json2.has("appid")) {
							qqCode = json2.getString("appid");		// 开放平台验证
						}

						if (!StringUtils.isEmpty(headImage)) {
							boundFlag = "1";
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// The broadcast and finish also run after a JSONException, using whatever the
				// fields hold at that point.
				initSessionAndShare();
				finish();
			}
		}
	}

}
