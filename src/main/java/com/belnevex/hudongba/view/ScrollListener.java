package com.belnevex.hudongba.view;

/**
 * Callbacks pass the new position first, then the previous one.
 */
public interface ScrollListener {

	/**
	 * Called whenever the contents of the scroll layout are scrolled.
	 */
	void onScrollChanged(ObservableScrollView scrollLayout, int currentX,
                         int currentY, int oldX, int oldY);

}
