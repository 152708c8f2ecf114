/*
 * A dialog that the back button cannot close. Any click routed to it dismisses it, then passes the
 * view on to externalClickListener when that is set.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class VersionHintDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener externalClickListener;


	@Override
	public void onClick(View view) {

		this.dismiss();
		if (externalClickListener != null) {
			externalClickListener.onClick(view);
		}
	}
	protected VersionHintDialog(Context context) {
		super(context);
	}


	@Override
	public void onBackPressed() {
		//不做处理 --点击系统按钮不能关闭dialog
	}

}
