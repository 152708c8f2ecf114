/*
 * Click handler for one marquee item that passes its stored position and the adapter's view at
 * that position to the marquee's itemClickListener, doing nothing while none is set.
 */
package com.belnevex.hudongba.utils;

import android.view.View;

class MarqueeItemClickListener implements View.OnClickListener {
	final SimpleMarqueeView view;
	final int position;

	MarqueeItemClickListener(SimpleMarqueeView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.view.itemClickListener != null) {
			this.view.itemClickListener.onItemClick(position, this.view.adapter.getView(position));
		}
	}
}
