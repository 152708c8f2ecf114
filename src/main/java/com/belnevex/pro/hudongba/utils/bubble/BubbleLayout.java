/*
 * Draws a shadowed white rounded rectangle with a triangular arrow on one side behind its
 * children, and pads the content to match. setLook and setLookPosition only store values;
 * refresh() applies the arrow side to the padding and redraws. Each onDraw and each ACTION_UP
 * recomputes the body from the current size, so the arrow and the outside test follow the view's
 * size. lookPosition is clamped while drawing so the arrow stays on the straight part of the edge.
 */
package com.belnevex.pro.hudongba.utils.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The bubble BubbleDialog shows: a rounded white body with an arrow (the "look") on one side
 * pointing at the anchor. lookPosition is the distance from the start of that side to the start
 * of the arrow; the content is padded so it never sits under the arrow. A tap on the layout
 * outside the body goes to the OnClickOutsideListener.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface OnClickOutsideListener {
        void onClickOutside();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private Look look = Look.BOTTOM;
    private int lookPosition;
    private final int lookWidth;
    private final int lookLength;
    private final int radius;
    private final int bubblePadding;
    private OnClickOutsideListener clickOutsideListener;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; the bubble is drawn there.
        setWillNotDraw(false);
        // The paint's shadow layer is drawn on the path when the view is rendered in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        lookWidth = dp(13);
        lookLength = dp(8);
        radius = dp(6);
        bubblePadding = dp(8);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // 2 dp blur in translucent black, with no offset, so the shadow shows on all sides.
        paint.setShadowLayer(dp(2), 0, 0, 0x33000000);
        refresh();
    }

    private int dp(int value) {
        // The cast rounds the pixel value down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLook(Look look) {
        this.look = look;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    public void setOnClickOutsideListener(OnClickOutsideListener listener) {
        this.clickOutsideListener = listener;
    }

    /**
     * Applies the current look: the side with the arrow gets the arrow's length as extra padding.
     */
    public void refresh() {
        // With the default BOTTOM look, the bottom padding is 8 + 8 dp and the other sides 8 dp.
        int left = bubblePadding + (look == Look.LEFT ? lookLength : 0);
        int top = bubblePadding + (look == Look.TOP ? lookLength : 0);
        int right = bubblePadding + (look == Look.RIGHT ? lookLength : 0);
        int bottom = bubblePadding + (look == Look.BOTTOM ? lookLength : 0);
        setPadding(left, top, right, bottom);
        invalidate();
    }

    /**
     * The arrow's length is cut from its side, so the arrow tip reaches the view's edge.
     */
    private void computeBody() {
        body.set(0, 0, getWidth(), getHeight());
        switch (look) {
            case LEFT:
                body.left += lookLength;
                break;
            case TOP:
                body.top += lookLength;
                break;
            case RIGHT:
                body.right -= lookLength;
                break;
            default:
                body.bottom -= lookLength;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeBody();
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        // The arrow stays on the body's straight edge, clear of the rounded corners.
        boolean vertical = look == Look.LEFT || look == Look.RIGHT;
        float edgeLength = vertical ? body.height() : body.width();
        // With body width 200, radius 6 and lookWidth 13, lookPosition 300 becomes 181 and 0
        // becomes 6; on an edge shorter than 2 × radius + lookWidth, the radius wins.
        float start = Math.max(radius, Math.min(lookPosition, edgeLength - radius - lookWidth));
        Path arrow = new Path();
        switch (look) {
            case LEFT:
                arrow.moveTo(body.left, body.top + start);
                // The tip is midway across the arrow's width, on the view's outer edge.
                arrow.lineTo(0, body.top + start + lookWidth / 2f);
                arrow.lineTo(body.left, body.top + start + lookWidth);
                break;
            case TOP:
                arrow.moveTo(body.left + start, body.top);
                arrow.lineTo(body.left + start + lookWidth / 2f, 0);
                arrow.lineTo(body.left + start + lookWidth, body.top);
                break;
            case RIGHT:
                arrow.moveTo(body.right, body.top + start);
                arrow.lineTo(getWidth(), body.top + start + lookWidth / 2f);
                arrow.lineTo(body.right, body.top + start + lookWidth);
                break;
            default:
                arrow.moveTo(body.left + start, body.bottom);
                arrow.lineTo(body.left + start + lookWidth / 2f, getHeight());
                arrow.lineTo(body.left + start + lookWidth, body.bottom);
                break;
        }
        arrow.close();
        path.addPath(arrow);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeBody();
            // Points outside the body are the arrow strip, including the arrow itself.
            if (!body.contains(event.getX(), event.getY()) && clickOutsideListener != null) {
                clickOutsideListener.onClickOutside();
                return true;
            }
        }
        // Returning true on ACTION_DOWN keeps the gesture coming here so its ACTION_UP can be
        // checked.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
