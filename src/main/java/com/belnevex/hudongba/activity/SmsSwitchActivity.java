/*
 * Handles a VIEW deep link. It rewrites the URI text so that '#' and '@' survive query parsing,
 * and reads the "type", "value" and "tab" parameters. It caches them under the same CacheUtil keys
 * that GeTuiClickActivity uses. It then opens TabMainActivity or SplashActivity with those extras
 * and finishes.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class SmsSwitchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();
		// Only VIEW intents with a data URI are handled; otherwise nothing is launched and the
		// activity is not finished.
		if(data != null && Intent.ACTION_VIEW.equals(action)) {
			String path = data.toString();
			if (path.contains("search_category")) {
				path = path.replace("&groupID=tag_group","");
			}
			if (path.contains("keyword")) {
				path = path.replace("&word=","#");
			}
			// '#' would start a URI fragment and cut off the query, so '#' and '@' become "--"
			// before parsing and turn back into '#' afterwards; e.g. "...?type=k&value=1&word=ab"
			// becomes "...value=1#ab", then "1--ab", and value reads back as "1#ab". An '@' also
			// comes back as '#'.
			path = path.replace("#","--").replace("@","--");
			// A substring test over the whole URI text, not a check that parameters with those
			// names exist.
			if (path.contains("type")&&path.contains("value")) {
				Uri uri = Uri.parse(path);
				String tabType = uri.getQueryParameter("type");
				String tabValue = uri.getQueryParameter("value");
				String tab = uri.getQueryParameter("tab");

				if (!HudongbaUtils.isNullOrEmpty(tabType)) {
					tabType = tabType.replace("--","#");
				}
				// type and value are cached even when null; tab is cached only when non-empty.
				CacheUtil.putString(this,"tabtype_switch",tabType);
				if (!HudongbaUtils.isNullOrEmpty(tabValue)) {
					tabValue = tabValue.replace("--","#");
				}
				CacheUtil.putString(this, "tabindex_switch", tabValue);
				if(!HudongbaUtils.isNullOrEmpty(tab)){
					tab = tab.replace("--", "#");
					CacheUtil.putString(this, "tab_switch", tab);
				}

				// Defaults to false here, so without a stored flag the link goes through
				// SplashActivity.
				boolean isStartSplash = CacheUtil.getBoolean(this, "is_start_splash", false);
				if (isStartSplash) {
					Intent appIntent = new Intent(this, TabMainActivity.class);
					appIntent.putExtra("type", tabType);
					appIntent.putExtra("value", tabValue);
					if(!HudongbaUtils.isNullOrEmpty(tab)){
						appIntent.putExtra("tab", tab);
					}
					appIntent.putExtra("detailUrl", "");
					appIntent.putExtra("urlOpenType", "");
					appIntent.putExtra("fromNotice", false);
					appIntent.putExtra("relogin", false);
					appIntent.putExtra("wechatLogin", false);
					startActivity(appIntent);
				} else {
					Intent appIntent = new Intent(this, SplashActivity.class);
					appIntent.putExtra("type", tabType);
					appIntent.putExtra("value", tabValue);
					if(!HudongbaUtils.isNullOrEmpty(tab)){
						appIntent.putExtra("tab", tab);
					}
					appIntent.putExtra("detailUrl", "");
					appIntent.putExtra("urlOpenType", "");
					appIntent.putExtra("fromNotice", false);
					appIntent.putExtra("relogin", false);
					appIntent.putExtra("wechatLogin", false);
					startActivity(appIntent);
				}
			} else {
				// Links without "type" and "value" open SplashActivity with only the default
				// extras.
				Intent appIntent = new Intent(this, SplashActivity.class);
				appIntent.putExtra("detailUrl", "");
				appIntent.putExtra("urlOpenType", "");
				appIntent.putExtra("fromNotice", false);
				appIntent.putExtra("relogin", false);
				appIntent.putExtra("wechatLogin", false);
				startActivity(appIntent);
			}
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
