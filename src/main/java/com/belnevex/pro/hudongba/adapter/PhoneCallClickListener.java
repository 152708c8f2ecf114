/*
 * Forwards a click on a SignUpDetailAdapter2 call icon to that adapter's item listener, passing
 * the row position and the row's data object.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class PhoneCallClickListener implements View.OnClickListener {

	final SignUpDetailAdapter2 adapter;
	final int position;

	PhoneCallClickListener(SignUpDetailAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, position, adapter.values.get(position));
	}
}
