/*
 * Handles taps on notifications sent with the notification_clicked action. Each tap is counted,
 * and its type, value and tab are cached for later tab switching. A screen is then launched,
 * chosen by the cached is_start_splash flag and the notify_type extra.
 */
package com.belnevex.hudongba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.api.service.ButtonClickRequest;

import com.belnevex.hudongba.activity.SplashActivity;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

public class PushBroadCast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent mIntent) {
		String action = mIntent.getAction();
		if ("notification_clicked".equals(action)) {
			StatisticsUtils.recordEvent("me_push");
			new ButtonClickRequest().sendClick("Android_mypush","","push","0","");

			// Defaults to true when nothing was cached, so until the flag is written elsewhere the
			// notify_type branch below decides what opens.
			boolean isStartAPP = CacheUtil.getBoolean(context, "is_start_splash", true);
			CacheUtil.putBoolean(context, "acache.isclickpush", true);
			String type = mIntent.getStringExtra("type");
			String typeValue = mIntent.getStringExtra("typeValue");
			String value = mIntent.getStringExtra("value");
			String tab = mIntent.getStringExtra("tab");
			CacheUtil.putString(context, "tabtype_switch", type);
			CacheUtil.putString(context, "tabindex_switch", value);
			CacheUtil.putString(context, "tab_switch", tab);

			// With the flag true, notify_type "1" opens TabMainActivity directly with the push
			// extras, and "5" opens SplashActivity carrying only relogin (default true). Any other
			// value launches nothing, though the cache writes above have already happened.
			if (isStartAPP) {
				String notify_type = mIntent.getStringExtra("notify_type");
				SharedPrefsUtils.putLong2(context, "SPNewUtil.run_background_start_time", 0L);
				if ("1".equals(notify_type)) {
					Intent intent = new Intent(context, TabMainActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("value", value);
					intent.putExtra("tab", tab);
					intent.putExtra("typeValue", typeValue);
					intent.setAction(Intent.ACTION_MAIN); //"android.intent.action.MAIN"
					// NEW_TASK is required because a receiver's context is not an activity;
					// startActivity throws without it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
					context.startActivity(intent);
					CacheUtil.putBoolean(context, "acache.isneed_delely", false);
				} else if ("5".equals(notify_type)) {
					Intent _intent = new Intent(context, SplashActivity.class);
					_intent.putExtra("relogin", mIntent.getBooleanExtra("relogin", true));
					_intent.setAction(Intent.ACTION_MAIN); //"android.intent.action.MAIN"
					_intent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
					_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(_intent);
				}
			} else {
				// With the flag false every tap goes through SplashActivity with the same four
				// extras, and acache.isneed_delely is set true, the opposite of the direct
				// TabMainActivity path.
				CacheUtil.putBoolean(context, "acache.isneed_delely", true);
				Intent intent = new Intent(context, SplashActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("value", value);
				intent.putExtra("tab", tab);
				intent.putExtra("typeValue", typeValue);
				intent.setAction(Intent.ACTION_MAIN); //"android.intent.action.MAIN"
				intent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
				// setFlags rather than addFlags, so NEW_TASK is the only flag on this intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
