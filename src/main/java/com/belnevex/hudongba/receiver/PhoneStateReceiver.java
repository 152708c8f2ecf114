/*
 * Routes several app and system broadcasts. A notice action copies two extras into AppConfig, and
 * boot, media mount or eject, or the service-destroyed action restarts the background service. A
 * location result fills two MainApplication statics, and a push action turns its JSON payload into
 * a local notification.
 */
package com.belnevex.hudongba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.NotificationHelper;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import org.json.JSONObject;

public class PhoneStateReceiver extends BroadcastReceiver {
	public final String serviceDestroyAction = "com.belnevex.hudongba.service.destroy";//服务被干掉的广播接收者
	public final String noticeInfoAction = "com.belnevex.hudongbo.notice.info";
	 
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(noticeInfoAction.equals(action)){
			// The serverTime extra is what lands in userRedCount; either extra is null if the
			// sender left it out.
			AppConfig.userRedCount = intent.getStringExtra("serverTime");
			AppConfig.setUserState(context, intent.getStringExtra("userState"));
		}else if(Intent.ACTION_BOOT_COMPLETED.equals(action) 
				|| Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_MOUNTED.equals(action)
				|| serviceDestroyAction.equals(action)
		){
			 //重新启动service保活
			 HudongbaUtils.startHuDongBaService(context, 0L);
		}else if("com.belnevex.hudongba.get_location_success".equals(action)) {
			String pendingActions = intent.getStringExtra("city");
			MainApplication.platformFlag = intent.getStringExtra("state");
			MainApplication.pendingAction = pendingActions;
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)){
			//网络变化时不做处理
		} else if("com.belnevex.hudongba.push.action".equals(action)){
			// A missing extras bundle, a missing data key or malformed JSON throws here and is
			// only printed, so no notification appears; otherwise the alert field becomes the
			// text, with both trailing flags true.
			try {
				Bundle bun = intent.getExtras();
			    String str = bun.getString("com.avos.avoscloud.Data");
				JSONObject jsonObject = new JSONObject(str);
				NotificationHelper.showNotification(context, "push msg", jsonObject.getString("alert"),
						true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
