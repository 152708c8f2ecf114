package com.belnevex.hudongba.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/** 跳转应用市场 */
class MarketClickListener implements View.OnClickListener{
	
	final AlertDialogActivtiy activity;
	
	MarketClickListener(AlertDialogActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			// finish() is reached only after the start succeeds.
			activity.finish();
		} catch (Exception e) {
			// When no app handles the URI, startActivity throws. The dialog then stays open and a
			// toast is shown.
			HudongbaUtils.showToastByResId(activity, R.string.no_market_on_phone, 0);
		}	
	}

}
