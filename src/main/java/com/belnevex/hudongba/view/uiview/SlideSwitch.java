/*
 * Draws an on/off switch as a gray track overlaid with a colour whose alpha follows the thumb,
 * plus a white thumb, in square or rounded mode. Measuring calls updateLayout, which derives the
 * thumb limits and snaps the thumb to the end that isOpen selects. Touch drags move the thumb
 * between minX and maxX, and releasing passes the chosen state to slideTo on a new thread. setOpen
 * instead sets the state directly, marks it settled, and relays out.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

public class SlideSwitch extends View {
	private int mode;       // 1 = square, 2 = rounded
	private int trackColor;
	private Paint paint;
	private Rect trackRect;
	private Rect thumbRect;

	int thumbX;    // current left edge of the thumb
	int alpha;     // alpha of the track color, follows the thumb position
	/**
	 * Bounds for the thumb's left edge, set by updateLayout.
	 */
	int maxX;
	int minX;
	private int padding = 3;
	int startX = padding;        // thumb position when the current drag started
	private int deltaX = 0;
	private int downX;
	private int moveX;
	private boolean enabled = true;
	private boolean settled = true;    // true when the state was set programmatically
	/**
	 * State before the latest touch event or setOpen call.
	 */
	private boolean wasOpen;
	private static final int defaultColor = Color.parseColor("#ff00ee00");
	SlideStateListener listener = null;
	boolean isOpen;

	public interface SlideStateListener {
		void slideState(View v, boolean open);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Styleable indices read below: 0 open, 1 padding, 2 mode, 3 colour.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
		trackColor = ta.getColor(3, defaultColor);
		isOpen = ta.getBoolean(0, false);
		padding = (int) ta.getDimension(1, 3);
		mode = ta.getInt(2, 1);
		ta.recycle();
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideSwitch(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Defaults to 280x140 unless the parent fixes or caps the size; in rounded mode a width
		// below the height becomes twice the height.
		int width = measureSize(280, widthMeasureSpec);
		int height = measureSize(140, heightMeasureSpec);
		if (mode == 2 && width < height) {
			width = height * 2;
		}
		setMeasuredDimension(width, height);
		updateLayout();
	}

	/**
	 * Recomputes the track bounds and the thumb limits from the measured size and the open state.
	 */
	public void updateLayout() {
		int trackWidth = getMeasuredWidth();
		int trackHeight = getMeasuredHeight();
		trackRect = new Rect(0, 0, trackWidth, trackHeight);
		minX = padding;
		// Both limits put the thumb's right edge at width - padding. With width 280 and padding 3,
		// square mode has maxX 140 and a thumb 137 wide, while rounded mode has maxX 143 and a
		// thumb 134 wide.
		if (mode == 1) {
			maxX = trackWidth / 2;
		} else {
			maxX = trackWidth / 2 + padding;
		}
		if (isOpen) {
			thumbX = maxX;
			alpha = 255;
		} else {
			thumbX = padding;
			alpha = 0;
		}
		startX = thumbX;
	}

	public int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// UNSPECIFIED keeps the default.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mode == 1) {
			this.paint.setColor(Color.GRAY);
			canvas.drawRect(trackRect, paint);
			this.paint.setColor(trackColor);
			// Alpha is set after setColor because setColor replaces the alpha, and the later
			// setColor(WHITE) makes the thumb opaque again.
			this.paint.setAlpha(alpha);
			canvas.drawRect(trackRect, this.paint);
			thumbRect =
					new Rect(thumbX, padding, thumbX + getMeasuredWidth() / 2 - padding, getMeasuredHeight() - padding);
			this.paint.setColor(Color.WHITE);
			canvas.drawRect(thumbRect, paint);
		} else {
			int cornerRadius = 8;
			this.paint.setColor(Color.GRAY);
			canvas.drawRoundRect(new RectF(trackRect), cornerRadius, cornerRadius, paint);
			this.paint.setColor(trackColor);
			this.paint.setAlpha(alpha);
			canvas.drawRoundRect(new RectF(trackRect), cornerRadius, cornerRadius, paint);
			thumbRect = new Rect(thumbX, padding, thumbX + (trackRect.width() / 2) - padding * 2,
					trackRect.height() - padding);
			this.paint.setColor(Color.WHITE);
			canvas.drawRoundRect(new RectF(thumbRect), cornerRadius, cornerRadius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return super.onTouchEvent(event);
		}
		wasOpen = isOpen;
		settled = false;
		// Stops ancestors from taking the gesture over while the thumb is being dragged.
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (MotionEventCompat.getActionMasked(event)) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				break;

			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getRawX();
				// Raw screen X is used, so the delta does not depend on where the view sits.
				deltaX = moveX - downX;
				int newX = startX + deltaX;
				if (newX > maxX) {
					newX = maxX;
				}
				if (newX < minX) {
					newX = minX;
				}
				if (newX >= minX && newX <= maxX) {
					thumbX = newX;
					// Alpha grows with the thumb's position; with maxX 140 it is 5 at minX 3 and
					// 255 at maxX.
					alpha = (int) ((thumbX * 255f) / maxX);
					refresh();
				}
				return false;

			case MotionEvent.ACTION_UP:
				int delta = (int) (event.getRawX() - downX);
				startX = thumbX;
				// Past half of maxX counts as open; a tap inverts this, so a closed thumb at 3
				// gives open false, which flips to true.
				boolean open = startX > maxX / 2;

				// a tap without real movement toggles the switch
				if (Math.abs(delta) < 3) {
					open = !open;
				}
				slideTo(open);
				break;
		}
		return true;
	}

	/**
	 * invalidate on the main thread and postInvalidate elsewhere, so any thread can call this.
	 */
	final void refresh() {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public void setSlideListener(SlideStateListener slideListener) {
		this.listener = slideListener;
	}

	/**
	 * Hands the move to SlideSwitchRunnable on a new thread, together with a SlideSwitchHandler
	 * built on this view.
	 */
	public void slideTo(boolean open) {
		SlideSwitchHandler listener = new SlideSwitchHandler(this);
		Thread t = new Thread(new SlideSwitchRunnable(this, open, listener));
		t.start();
	}

	public void setOpen(boolean isOpen) {
		wasOpen = this.isOpen;
		settled = true;
		this.isOpen = isOpen;
		// Snaps the thumb and alpha to the new state with no sliding.
		updateLayout();
		refresh();
	}

	public boolean isOpen() {
		return isOpen;
	}

	public boolean isSettled() {
		return settled;
	}

	public boolean wasOpen() {
		return wasOpen;
	}

	public void setSwitchEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Only isOpen is restored here; thumbX follows at the next measure, since onMeasure
			// calls updateLayout.
			isOpen = bundle.getBoolean("isOpen");
			state = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putBoolean("isOpen", isOpen);
		return bundle;
	}
}
