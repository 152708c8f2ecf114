/*
 * Reacts to three system broadcasts. Dismissing system dialogs stores a cached flag and clears the
 * launcher icon badge. A connectivity change posts the current network type onto the in-app RxBus.
 * Screen-off is received but ignored.
 */
package com.belnevex.hudongba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.shortcutbadger.ShortcutBadger;

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// The flag is stored before the badge is touched, so it is kept even when badge
			// removal throws and is only printed.
			CacheUtil.putBoolean(context, "acache.homekeyevent", true);
 			try {
				ShortcutBadger.removeCount(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			//监听网络变化，通知UI与服务进行相应的提示
			RxBus.getInstance().post("com.belnevex.hudongba.GLOBAL_MONITORING", new Intent("com.belnevex.hudongba.CHECK_NET_STATE").
					putExtra("com.belnevex.hudongba.CHECK_NET_STATE", HudongbaUtils.getNetworkType(context)));
		} else  if (Intent.ACTION_SCREEN_OFF.equals(action)){
			//锁屏时不做处理
		}
	}
}
