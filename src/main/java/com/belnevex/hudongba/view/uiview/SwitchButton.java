/*
 * Custom view that draws a rounded track with a circular thumb and toggles between checked and
 * unchecked on click. The float progress drives drawing: as it goes from 0 to 1, the track color
 * blends from the unchecked to the checked color and the thumb moves across. A click flips the
 * state at once, animates progress from wherever it is, and calls the listener right away rather
 * than when the slide ends. setChecked jumps straight to the end position.
 */
package com.belnevex.hudongba.view.uiview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点一下在开和关之间切换（滑块滑过去），并通知 OnSwitchCheckedListener；
 * setChecked 只改状态，不通知。禁用时不响应点击，画得淡一些。
 */
public class SwitchButton extends View implements View.OnClickListener {

    /** 用户点击改变开关时回调。 */
    public interface OnSwitchCheckedListener {
        void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
    }

    private static final int CHECKED_COLOR = 0xFF51D367;
    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** 滑块位置，0 为关，1 为开。 */
    private float progress;
    private ValueAnimator animator;
    private OnSwitchCheckedListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        if (animator != null) {
            // A running slide is stopped so it cannot later overwrite the progress set here.
            animator.cancel();
        }
        this.checked = checked;
        progress = checked ? 1f : 0f;
        invalidate();
    }

    public void setOnSwitchCheckedListener(OnSwitchCheckedListener listener) {
        this.listener = listener;
    }

    /** 切换开关，滑块动画滑到新位置，并通知监听。 */
    private void toggle() {
        checked = !checked;
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress lets a second tap mid-slide turn the thumb back from
        // where it is.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            // Called before the slide finishes, with the new state.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            toggle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default 51 by 31 dp; resolveSize uses an exact size from the parent, or caps the default
        // at an at-most limit.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The corner radius is half the height, which gives fully rounded ends.
        float radius = height / 2f;
        int alpha = isEnabled() ? 255 : 128;

        paint.setColor(blend(UNCHECKED_COLOR, CHECKED_COLOR, progress));
        // Set after setColor, which resets alpha to the color's own; when disabled, drawing is at
        // half opacity.
        paint.setAlpha(alpha);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // A margin of one-sixteenth of the height, at least 1 px, keeps the thumb inside the
        // track: height 62 gives inset 3.875 and thumb radius 27.125.
        float inset = Math.max(1f, height / 16f);
        float thumbRadius = radius - inset;
        // The thumb center runs from left + radius at progress 0 to left + width - radius at
        // progress 1.
        float cx = left + radius + (width - height) * progress;
        paint.setColor(THUMB_COLOR);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is interpolated linearly, and >>> avoids a sign-extended top byte; halfway
        // between channel values 221 and 81 gives 151.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * ratio);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * ratio);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * ratio);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
