/*
 * Reports the soft keyboard's height by watching the window's visible frame on each global layout
 * pass. The first bottom edge seen becomes the baseline, and the keyboard height is that baseline
 * minus the current bottom. Listeners hear only when the height differs from the previous pass:
 * shown with the height when it is positive, hidden otherwise.
 */
package com.belnevex.hudongba.view.uiview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends RelativeLayout {
	private boolean keyboardShown = false;
	private int initialBottom = 0;
	private int lastHeight = -1;
	private int keyboardHeight = -1;
	private List<SoftKeyboardListener> listeners;
	private Context context;



	public interface SoftKeyboardListener {
		void onKeyboardShown(int keyboardSize);
		void onKeyboardHidden();
	}

	public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		final SoftKeyboardSizeWatchLayout self = this;
		// Runs the check after every layout of the view tree.
		getViewTreeObserver().addOnGlobalLayoutListener(() -> self.checkKeyboard());
	}

	private void checkKeyboard() {
		Rect r = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		if (initialBottom == 0) {
			initialBottom = r.bottom;
		}
		// With a baseline of 1920 and a current bottom of 1100, the height is 820.
		keyboardHeight = initialBottom - r.bottom;
		// lastHeight starts at -1, so the first pass only records a value, and repeated equal
		// heights notify nobody.
		if (lastHeight != -1 && keyboardHeight != lastHeight) {
			if (keyboardHeight > 0) {
				keyboardShown = true;
				if (listeners != null) {
					for (SoftKeyboardListener listener : listeners) {
						listener.onKeyboardShown(keyboardHeight);
					}
				}
			} else {
				keyboardShown = false;
				if (listeners != null) {
					for (SoftKeyboardListener listener : listeners) {
						listener.onKeyboardHidden();
					}
				}
			}
		}
		lastHeight = keyboardHeight;
	}

	public boolean isKeyboardShown() {
		return keyboardShown;
	}

	public void addKeyboardListener(SoftKeyboardListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<SoftKeyboardListener>();
		}
		listeners.add(listener);
	}
}
