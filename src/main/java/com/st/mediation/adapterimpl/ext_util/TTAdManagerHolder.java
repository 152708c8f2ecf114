/*
 * Initializes the TT ad SDK once per process behind a static flag and gives access to its manager.
 * createAdNative runs init if needed, then creates a TTAdNative and requests permissions if
 * necessary. get() throws until init has run.
 */
package com.st.mediation.adapterimpl.ext_util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

	public static boolean sInit;

	public static void init(Context context, String appId, String appName) {
		// After the first call, any later appId or appName is ignored.
		if (!sInit) {
			TTAdSdk.init(context, new TTAdConfig.Builder()
					.appId(appId)
					.appName(appName)
					.build());

			// Set only after TTAdSdk.init returns, so an init that throws leaves the flag false.
			sInit = true;
		}
	}

	public static TTAdNative createAdNative(Context context, String appId, String appName) {
		init(context,appId,appName);
		TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
		TTAdManagerHolder.get().requestPermissionIfNecessary(context);
		return ttAdNative;
	}

	public static TTAdManager get() {
		if (!sInit) {
			throw new RuntimeException("TTAdSdk is not init, please check.");
		}
		return TTAdSdk.getAdManager();
	}
}
