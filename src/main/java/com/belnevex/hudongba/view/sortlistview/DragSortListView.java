/*
 * Extends ListView with a drag that the caller starts through startDrag. While a drag is active,
 * the row's snapshot or substitute view comes from the FloatViewManager and is drawn over the list
 * at floatPoint. The original row is hidden, and each touch event goes to handleDragEvent until UP
 * or CANCEL. On UP, the row under the float's vertical center becomes the target and the
 * DropListener receives from and to. The drag state is floatView, dragFrom and grabOffsetY; a
 * non-null floatView is the single signal that a drag is in progress.
 */
package com.belnevex.hudongba.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可拖动排序的列表。startDrag 后，被拖的条目由 FloatViewManager 生成的浮动 View 代替并跟随手指，
 * 松手时按浮动 View 中心所在的条目位置调用 DropListener.drop(from, to)（adapter 实现 DropListener 时自动登记）。
 */
public class DragSortListView extends ListView {

    /** 拖放结束：把 from 处的条目移到 to 处。 */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** 生成、移动和回收跟随手指的浮动 View。 */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        /**
         * @param floatPoint 浮动 View 左上角的位置，可在这里修改以限制它的移动范围
         * @param touchPoint 手指当前的位置
         */
        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }

    /**
     * Set only in setAdapter, when the adapter implements DropListener; any other adapter leaves
     * the previous value in place.
     */
    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private View floatView;
    /**
     * -1 when no drag is in progress; stopDrag resets it.
     */
    private int dragFrom = -1;
    /**
     * Distance from the grabbed row's top to the finger, so the float keeps the same grip instead
     * of jumping to the finger.
     */
    private int grabOffsetY;
    private final Point floatPoint = new Point();
    private final Point touchPoint = new Point();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DropListener) {
            dropListener = (DropListener) adapter;
        }
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /**
     * 从第 position 个条目开始拖动；touchY 是手指在列表中的纵坐标。
     */
    public boolean startDrag(int position, int touchY) {
        // Refuses the drag when there is no manager, when a drag is already running or when the
        // position is outside the adapter.
        if (floatViewManager == null || isDragging() || position < 0 || position >= getCount()) {
            return false;
        }
        // Null when the row is scrolled off screen.
        View row = getChildAt(position - getFirstVisiblePosition());
        View created = floatViewManager.onCreateFloatView(position);
        if (created == null) {
            return false;
        }
        // Measured at the list's content width with unbounded height, so the float takes its
        // natural height.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        created.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        created.layout(0, 0, created.getMeasuredWidth(), created.getMeasuredHeight());
        floatView = created;
        dragFrom = position;
        // With touchY 250 and the row's top at 200 the grip is 50; with no visible row, the finger
        // holds the float's middle.
        grabOffsetY = row != null ? touchY - row.getTop() : created.getMeasuredHeight() / 2;
        if (row != null) {
            // Hidden so only the float shows the dragged row; stopDrag makes every child visible
            // again.
            row.setVisibility(INVISIBLE);
        }
        moveFloatView(getPaddingLeft(), touchY);
        return true;
    }

    private void moveFloatView(int x, int y) {
        touchPoint.set(x, y);
        // The float stays at the left padding horizontally and follows only the finger's y; the
        // manager may still change floatPoint before the redraw.
        floatPoint.set(getPaddingLeft(), y - grabOffsetY);
        floatViewManager.onDragFloatView(floatView, floatPoint, touchPoint);
        invalidate();
    }

    /** 拖动中把触摸事件交给列表处理；返回 true 表示已处理。 */
    boolean handleDragEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void stopDrag(boolean drop) {
        int centerY = floatPoint.y + floatView.getHeight() / 2;
        // pointToPosition fails in gaps or below the last row; the fallback takes the last visible
        // child whose top is at or above the center, or the first visible position when the center
        // is above every row.
        int to = pointToPosition(getWidth() / 2, centerY);
        if (to == INVALID_POSITION) {
            to = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getTop() <= centerY) {
                    to = getFirstVisiblePosition() + i;
                }
            }
        }
        // floatView is cleared before the rows are shown again, so the dispatchDraw triggered by
        // invalidate no longer draws the float.
        View dragged = floatView;
        floatView = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        floatViewManager.onDestroyFloatView(dragged);
        // CANCEL passes drop false, so the list order is left unchanged; a target outside the
        // adapter is also ignored.
        if (drop && dropListener != null && to >= 0 && to < getCount()) {
            dropListener.drop(dragFrom, to);
        }
        dragFrom = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag events are handled first, so the ListView does not also scroll or click during a
        // drag.
        return handleDragEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the float appears above every row, offset by floatPoint.
        if (floatView != null) {
            int save = canvas.save();
            canvas.translate(floatPoint.x, floatPoint.y);
            floatView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
