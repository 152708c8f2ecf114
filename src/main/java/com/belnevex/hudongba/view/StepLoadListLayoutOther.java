/*
 * A FrameLayout that, once its children exist, looks up a pull image, a loading image and an
 * UpDownListViewOther among them by resource name, gives the list a listener and starts the
 * loading animation. The list then drives that listener: onPull steps the pull image through
 * twelve frames as the pull grows, and the show and hide calls switch between the pull image and
 * the animated loading image. Binding is retried on each layout pass and on each window focus gain
 * until all three fields are set; the listener uses those fields, so it works only after a
 * successful bind.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

import java.util.NoSuchElementException;

public class StepLoadListLayoutOther extends FrameLayout {

	/**
	 * Null until bindViews succeeds; the null checks below treat any null as not yet bound.
	 */
	private ImageView pullImage;
	private ImageView loadingImage;
	private UpDownListViewOther listView;

	public StepLoadListLayoutOther(Context context) {
		super(context);
	}

	public StepLoadListLayoutOther(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StepLoadListLayoutOther(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after inflation has added the children, so the lookup can succeed; once bound it is
		// skipped.
		if (pullImage == null || loadingImage == null || listView == null) {
			bindViews();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// A second chance to bind, taken only when the window gains focus.
		if (hasWindowFocus) {
			if (pullImage == null || loadingImage == null || listView == null) {
				bindViews();
			}
		}
	}

	/**
	 * Looks up the IDs by name; getIdentifier yields 0 for an unknown name, and any 0 skips the
	 * bind and, outside the layout editor, throws. The names differ from those in
	 * StepLoadListLayoutNew, so a layout must use the set that matches this class.
	 */
	private void bindViews() {
		int pullID = getResources().getIdentifier("iv_load", "id", getContext().getPackageName());
		int loadingID = getResources().getIdentifier("iv_loading", "id", getContext().getPackageName());
		int listViewID = getResources().getIdentifier("lv_updownlistview_other", "id", getContext().getPackageName());
		if (pullID != 0 && loadingID != 0 && listViewID != 0) {
			pullImage = (ImageView) findViewById(pullID);
			loadingImage = (ImageView) findViewById(loadingID);
			listView = (UpDownListViewOther) findViewById(listViewID);
			listView.setStepLoadListener(new PullListener());
			// The loading image's drawable must be an AnimationDrawable or this cast throws
			// ClassCastException.
			AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
			anim.start();
		} else {
			if (!this.isInEditMode()) {
				throw new NoSuchElementException("");
			}
		}
	}

	public interface PullStateListener {
		void onPull(double y, int viewHeight);

		void showRefreshing();

		void showLoading();

		void hideLoading();
	}

	private class PullListener implements PullStateListener {

		@Override
		public void onPull(double y, int viewHeight) {
			// Twelve bands, each a sixth of viewHeight, so the frames cover a pull of up to twice
			// the height. viewHeight / 6 is int division: 605 gives a = 100. With a = 100: y in
			// [92,100) shows down_1, [100,200) down_2, and so on up to [1100,1200) down_12; below
			// 92 or from 1200 up the image keeps whatever frame it had but is still made visible.
			double a = (double) (viewHeight / 6);
			double b = 2 * a;
			double c = 3 * a;
			double d = 4 * a;
			double e = 5 * a;
			double f = 6 * a;
			double g = 7 * a;
			double h = 8 * a;
			double k = 9 * a;
			double l = 10 * a;
			double m = 11 * a;
			double n = 12 * a;

			pullImage.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			if (a - 8 <= y && y < a) {
				pullImage.setImageResource(R.drawable.down_1);
			} else if (a <= y && y < b) {
				pullImage.setImageResource(R.drawable.down_2);
			} else if (b <= y && y < c) {
				pullImage.setImageResource(R.drawable.down_3);
			} else if (c <= y && y < d) {
				pullImage.setImageResource(R.drawable.down_4);
			} else if (d <= y && y < e) {
				pullImage.setImageResource(R.drawable.down_5);
			} else if (e <= y && y < f) {
				pullImage.setImageResource(R.drawable.down_6);
			} else if (f <= y && y < g) {
				pullImage.setImageResource(R.drawable.down_7);
			} else if (g <= y && y < h) {
				pullImage.setImageResource(R.drawable.down_8);
			} else if (h <= y && y < k) {
				pullImage.setImageResource(R.drawable.down_9);
			} else if (k <= y && y < l) {
				pullImage.setImageResource(R.drawable.down_10);
			} else if (l <= y && y < m) {
				pullImage.setImageResource(R.drawable.down_11);
			} else if (m <= y && y < n) {
				pullImage.setImageResource(R.drawable.down_12);
			}

		}

		@Override
		public void showLoading() {
			// Same effect as showRefreshing: the animated loading image replaces the pull image.
			loadingImage.setVisibility(View.VISIBLE);
			pullImage.setVisibility(View.GONE);
		}

		@Override
		public void showRefreshing() {
			loadingImage.setVisibility(View.VISIBLE);
			pullImage.setVisibility(View.GONE);
		}

		@Override
		public void hideLoading() {
			// Hides both images.
			loadingImage.setVisibility(View.GONE);
			pullImage.setVisibility(View.GONE);
		}

	}
}
