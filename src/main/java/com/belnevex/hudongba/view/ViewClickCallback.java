/*
 * Receives the tapped button view from the popups' handlers after the 300 ms slide-out.
 */
package com.belnevex.hudongba.view;

import android.view.View;

public interface  ViewClickCallback {
	public void onClick(View view);
}
