/*
 * Draws a vertical wheel of adapter items, with the current item on a centre band and its
 * neighbours above and below. Drags, flings and snaps all pass pixel deltas to doScroll, which
 * moves currentItem each time a full row height is crossed, keeps the leftover in scrollOffset and
 * notifies listeners. A Scroller runs flings and snaps, computeScroll turns its positions into
 * deltas, and justify settles the last partial row.
 */
package com.belnevex.hudongba.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 adapter 的条目，上下拖动或快速滑动改变当前条目，松手后对齐到最近的条目。
 * 当前条目改变时通知 addChangingListener 加入的监听。
 */
public class WheelView extends View {

    /** 条目文字大小（px），调用方可直接改写。 */
    public int textSize;

    private static final int ITEM_COLOR = 0xFF999999;
    private static final int CURRENT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int HIGHLIGHT_COLOR = 0x14000000;
    private static final int SHADOW_COLOR = 0xCCFFFFFF;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /**
     * Number of rows onMeasure sizes the view for; onDraw paints one more row on each side.
     */
    private int visibleItems = 5;
    private boolean cyclic = false;
    private String label;
    private boolean labelVisible = true;
    private boolean scrollEnabled = true;
    private boolean drawShadows = true;
    private boolean highlightCenter = false;
    private boolean showOther = true;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    /** 当前条目相对中心线的位移（px），向下为正。 */
    private float scrollOffset;
    /**
     * Finger Y at the previous event; each MOVE scrolls by the difference from it.
     */
    private float lastTouchY;
    /**
     * True from DOWN until UP or CANCEL, so computeScroll does not snap while the finger is down.
     */
    private boolean dragging;
    /**
     * Obtained on the first event of a gesture and recycled at UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * Scroller Y seen in the previous computeScroll. It is reset to 0 before each fling or snap
     * because both start the Scroller at 0.
     */
    private int lastScrollerY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Default of 16 dp in pixels, for example 48 at density 3.
        textSize = (int) (16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 换数据源；当前条目超出新条目数时移到最后一条。
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        int count = getItemsCount();
        // A new adapter keeps the index unless it is past the end, in which case setCurrentItem
        // moves it to the last item and notifies listeners. With no items the index is left as it
        // is.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设当前条目：循环时取模，否则限定在 0..条目数-1；改变时通知监听。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Any partial drag is dropped even when the index does not change.
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** 显示在当前条目右侧的单位，如"年"。 */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
        invalidate();
    }

    /** false 时不响应拖动。 */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** 上下两端是否画渐隐的遮罩。 */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** 是否给中间（当前）条目画底色。 */
    public void setHighlightCenter(boolean highlight) {
        highlightCenter = highlight;
        invalidate();
    }

    /** false 时只画当前条目。 */
    public void setShowOther(boolean showOther) {
        this.showOther = showOther;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener that adds listeners does not break the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // For example, textSize 48 gives rows of 105 px.
        return (int) (textSize * 2.2f);
    }

    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        Object item = adapter.getItem(index);
        return item == null ? null : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        float labelWidth = label != null && labelVisible ? textPaint.measureText(label) : 0;
        // Allows at least two characters, each textSize wide, plus twice the label width. For
        // example, maxLength 4, textSize 48 and no label give 192 px plus padding.
        int desiredWidth = (int) (Math.max(maxLength, 2) * textSize + labelWidth * 2)
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the vertical middle of the glyphs sits on the row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        if (highlightCenter) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(HIGHLIGHT_COLOR);
            canvas.drawRect(0, centerY - itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);
        }
        linePaint.setColor(LINE_COLOR);
        canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);

        // With 5 visible rows, half is 3 and rows -3 to 3 are painted, so a row sliding in at an
        // edge is already drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            if (i != 0 && !showOther) {
                continue;
            }
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
            if (i == 0 && label != null && labelVisible) {
                float textWidth = textPaint.measureText(text);
                // The label is left-aligned a quarter of textSize to the right of the current
                // text. Alignment goes back to centre because later rows use the same paint.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + textWidth / 2f + textSize / 4f, y + baselineShift, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }

        if (drawShadows) {
            // Each shadow runs from a view edge to the centre band and fades from white to clear;
            // it has zero height when the view is shorter than one row.
            float shadowHeight = Math.max(0, centerY - itemHeight / 2f);
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, shadowHeight, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, height, 0, height - shadowHeight, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, height - shadowHeight, width, height, shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled, scroll-disabled or empty wheel leaves the event to default View handling.
        if (!isEnabled() || !scrollEnabled || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling or snap so the finger takes over from the current spot.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                dragging = true;
                if (getParent() != null) {
                    // Keeps an enclosing scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The fling starts at 0 with bounds too wide to reach; computeScroll turns its
                    // positions into deltas for doScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 按位移 delta 移动：每满一个条目高度，当前条目前移或后移一条；不循环时到两端为止。
     */
    void doScroll(float delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        scrollOffset += delta;
        // steps truncates toward zero, and a positive (downward) offset moves to earlier items.
        // For example, itemHeight 100, currentItem 5 and offset 30 plus delta 90 gives 120, so
        // steps is 1, the target is 4 and 20 stays as offset.
        int steps = (int) (scrollOffset / itemHeight);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target <= 0) {
            target = 0;
            steps = currentItem;
            if (scrollOffset - steps * itemHeight > 0) {
                scrollOffset = Math.min(scrollOffset - steps * itemHeight, itemHeight / 2f);
                steps = 0;
            }
        } else if (target >= count - 1) {
            target = count - 1;
            steps = currentItem - target;
            if (scrollOffset - steps * itemHeight < 0) {
                scrollOffset = Math.max(scrollOffset - steps * itemHeight, -itemHeight / 2f);
                steps = 0;
            }
        }
        if (steps != 0) {
            scrollOffset -= steps * itemHeight;
        }
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            notifyChangingListeners(old, target);
        }
        invalidate();
    }

    /** 松手后滚到最近的条目。 */
    private void justify() {
        int itemHeight = getItemHeight();
        float offset = scrollOffset;
        // Beyond half a row the snap continues to the neighbour. Offset 70 with rows of 100
        // becomes -30, so the wheel scrolls 30 further and doScroll moves to the previous item;
        // offset 30 instead scrolls back to the same item.
        if (Math.abs(offset) > itemHeight / 2f) {
            offset += offset > 0 ? -itemHeight : itemHeight;
        }
        if (Math.abs(offset) < 1) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        lastScrollerY = 0;
        // Scrolls by minus the offset over 200 ms, so doScroll brings scrollOffset to 0.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller reports positions from its start, so only the change since the last
            // frame is applied.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            int count = getItemsCount();
            // True when a non-cyclic wheel is pulled past its first or last item.
            boolean atEnd = !cyclic && ((currentItem == 0 && scrollOffset > 0)
                    || (currentItem == count - 1 && scrollOffset < 0));
            // A fling that still has more than a row to travel is stopped here rather than pushing
            // further past the end.
            if (atEnd && !scroller.isFinished() && Math.abs(scroller.getFinalY() - y) > getItemHeight()) {
                scroller.forceFinished(true);
            }
            // justify may start a new Scroller run, so snapping repeats until less than a pixel of
            // offset remains.
            if (scroller.isFinished() && !dragging) {
                if (Math.abs(scrollOffset) >= 1) {
                    justify();
                } else {
                    scrollOffset = 0;
                }
            }
            // Invalidating makes the view call computeScroll again on the next frame.
            invalidate();
        }
    }
}
