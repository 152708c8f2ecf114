/*
 * A FrameLayout that, once its children exist, finds a pull image, a loading image and an
 * UpDownListViewNew among them by resource name, gives the list a listener and starts the loading
 * animation. The list then drives that listener: onPull steps the pull image through four frames
 * as the pull grows, and the show and hide calls switch between the pull image and the animated
 * loading image. Binding is retried on each layout pass and on each window focus gain until all
 * three fields are set, and the listener uses those fields, so it works only after a successful
 * bind.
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

public class StepLoadListLayoutNew extends FrameLayout {
	/**
	 * Null until bindViews succeeds; the null checks in onLayout and onWindowFocusChanged treat
	 * any null as not yet bound.
	 */
	private ImageView pullImage;
	private ImageView loadingImage;
	private UpDownListViewNew listView;
	
	public StepLoadListLayoutNew(Context context) {
		super(context);
	}

	public StepLoadListLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StepLoadListLayoutNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout runs after inflation has added the children, so the lookup can succeed here; once
		// all three fields are bound it is skipped.
		if (pullImage == null || loadingImage == null || listView == null) {
			bindViews();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (pullImage == null || loadingImage == null || listView == null) {
				bindViews();
			}
		}
	}
	
	/**
	 * Resolves the IDs by name at run time; getIdentifier returns 0 for an unknown name, and any 0
	 * skips the bind and, outside the layout editor, throws. A layout using this class must
	 * therefore contain all three IDs.
	 */
	private void bindViews() {
		int pullID = getResources().getIdentifier("iv_load_new", "id", getContext().getPackageName());
		int loadingID = getResources().getIdentifier("iv_loading_new", "id", getContext().getPackageName());
		int listViewID = getResources().getIdentifier("lv_up_down_new", "id", getContext().getPackageName());
		if (pullID != 0 && loadingID != 0 && listViewID !=0) {
			pullImage = (ImageView) findViewById(pullID);
			loadingImage = (ImageView) findViewById(loadingID);
			listView = (UpDownListViewNew) findViewById(listViewID);
			listView.setStepLoadListener(new PullListener());
			// The loading image's drawable must be an AnimationDrawable or this cast throws
			// ClassCastException.
			AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
			anim.start();
		} else {
			if (!isInEditMode()) {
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

		public void onPull(double y, int viewHeight) {
			// viewHeight is divided as an int before the cast, so 403 gives a = 100. With a = 100:
			// y in [92,100) shows frame 1, [100,200) frame 2, [200,300) frame 3, [300,400) frame
			// 4; below 92 or from 400 up the image keeps whatever frame it had but is still made
			// visible.
			double a = (double) (viewHeight / 4);
			double b = 2 * a;
			double c = 3 * a;
			double d = 4 * a;
			pullImage.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			if (a - 8 <= y && y < a) {
				pullImage.setImageResource(R.drawable.top_loading_1);
			} else if (a <= y && y < b) {
				pullImage.setImageResource(R.drawable.top_loading_2);
			} else if (b <= y && y < c) {
				pullImage.setImageResource(R.drawable.top_loading_3);
			} else if (c <= y && y < d) {
				pullImage.setImageResource(R.drawable.top_loading_4);
			}
		}
		
		/**
		 * Same effect as showRefreshing: the animated loading image replaces the pull image.
		 */
		public void showLoading() {
			loadingImage.setVisibility(View.VISIBLE);
			pullImage.setVisibility(View.GONE);
		}
		
		public void showRefreshing() {
			loadingImage.setVisibility(View.VISIBLE);
			pullImage.setVisibility(View.GONE);
		}

		/**
		 * Hides both images.
		 */
		public void hideLoading() {
			loadingImage.setVisibility(View.GONE);
			pullImage.setVisibility(View.GONE);
		}
	}
}
