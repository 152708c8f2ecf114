/*
 * Decides when a DragSortListView drag starts and supplies the float view. The constructor makes
 * this controller the list's FloatViewManager and sets up a GestureDetector. onTouch must be the
 * list's touch listener: on ACTION_DOWN it records the row under a valid grab point, and it feeds
 * every event to the detector, so the drag starts on down, on long press or on the first scroll,
 * depending on dragInitMode. Once a drag is running, onTouch passes each event to the list's
 * handleDragEvent and consumes it. The float is a bitmap snapshot of the row, and the drag
 * callbacks leave its position unchanged.
 */
package com.belnevex.hudongba.view.sortlistview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * DragSortListView 的触摸控制：按 dragInitMode 决定何时开始拖动（0 按下即拖，1 长按后拖，2 按下后移动才拖），
 * 拖动起点由 startDragPosition 给出；dragHandleId 不为 0 时只有按在该 id 的 View 上才能拖。
 * 默认的浮动 View 是被拖条目的截图。
 */
public class SortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    /**
     * Values for dragInitMode; they can change at any time through setDragInitMode and are read
     * when events arrive.
     */
    public static final int ON_DOWN = 0;
    public static final int ON_LONG_PRESS = 1;
    public static final int ON_DRAG = 2;

    private final DragSortListView listView;
    private final int dragHandleId;
    private int dragInitMode;
    private boolean removeEnabled;
    private final GestureDetector detector;
    /**
     * Row recorded at the last ACTION_DOWN, or -1 when the press missed a valid grab point; the
     * long-press and scroll paths use it.
     */
    private int downPosition = -1;
    private int downY;

    /**
     * @param removeMode 删除方式；只在 setRemoveEnabled(true) 时起作用，本控制器不做滑动删除
     */
    public SortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        // Registering here replaces any manager the list had before.
        listView.setFloatViewManager(this);
        detector = new GestureDetector(listView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the down position and y saved on ACTION_DOWN rather than the long-press
                // event.
                if (SortController.this.dragInitMode == ON_LONG_PRESS && downPosition >= 0) {
                    SortController.this.listView.startDrag(downPosition, downY);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Starts once, on the first scroll after down; later scroll calls see isDragging
                // and do nothing. Returning false leaves the event unconsumed.
                if (SortController.this.dragInitMode == ON_DRAG && downPosition >= 0 && !SortController.this.listView.isDragging()) {
                    SortController.this.listView.startDrag(downPosition, downY);
                }
                return false;
            }
        });
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    /** 触摸处可以开始拖动的条目位置，-1 表示不能拖。 */
    public int startDragPosition(MotionEvent ev) {
        // Hook for choosing the drag row; it currently returns the handle hit test as is.
        return dragHandleHitPosition(ev);
    }

    /** 按在拖动把手（或 dragHandleId 为 0 时按在条目任何地方）上时返回该条目位置，否则 -1。 */
    public int dragHandleHitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == DragSortListView.INVALID_POSITION) {
            return -1;
        }
        if (dragHandleId == 0) {
            return position;
        }
        // A visible row is needed to find the handle, so a position without one yields -1.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row != null ? row.findViewById(dragHandleId) : null;
        if (handle == null) {
            return -1;
        }
        // Both screen positions are taken so the handle's bounds can be expressed in the list's
        // coordinates: with the list at screen y 100 and the handle at screen (300, 340), the
        // handle's top-left is (300, 240) and a 48x48 handle is hit by a touch at (310, 250).
        int[] listLocation = new int[2];
        int[] handleLocation = new int[2];
        listView.getLocationOnScreen(listLocation);
        handle.getLocationOnScreen(handleLocation);
        int left = handleLocation[0] - listLocation[0];
        int top = handleLocation[1] - listLocation[1];
        // Half-open bounds, so the touch hits only when it is inside the handle's width and
        // height.
        boolean hit = x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
        return hit ? position : -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPosition = startDragPosition(ev);
            // Saved for every down, even a miss, though the drag paths check downPosition before
            // using it.
            downY = (int) ev.getY();
            if (dragInitMode == ON_DOWN && downPosition >= 0) {
                listView.startDrag(downPosition, downY);
            }
        }
        // Fed every event so the detector can see the long press and the scroll that follow the
        // down.
        detector.onTouchEvent(ev);
        if (listView.isDragging()) {
            listView.handleDragEvent(ev);
            // While dragging, the event is consumed here; otherwise returning false lets the
            // ListView handle it normally.
            return true;
        }
        return false;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // An off-screen or unlaid row yields null, and startDrag then returns false without
        // starting.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        // Snapshots the row at its current size into a new ARGB bitmap that the float ImageView
        // shows.
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(bitmap);
        return image;
    }

    /**
     * Empty, so the float follows floatPoint exactly as DragSortListView computes it.
     */
    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
    }
}
