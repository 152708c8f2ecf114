/*
 * Lets the user reorder grid items by dragging while edit mode is on. A DOWN in edit mode
 * snapshots the touched item's option view into dragBitmap and posts DragStartRunnable, which
 * vibrates and calls startDrag to float that snapshot as an ImageView in the WindowManager. MOVE
 * events reposition the overlay. UP or CANCEL removes it and, if released over a different item,
 * asks the JoinOptionEditAdapter to move the item. The touch handlers and the runnable share the
 * drag position, cached item size, down point and bitmap, so prepareDrag must fill them before the
 * runnable runs.
 */
package com.belnevex.hudongba.view.draggrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinOptionEditAdapter;

public class DragGrid extends GridView {

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int dragPosition;//当前拖动的子View位置
    private int dropPosition; //拖动完成之后的子View放置的位置
    /**
     * Added to y before it becomes an overlay position; package-private so DragStartRunnable can
     * read it.
     */
    int dragOffsetY;
    Vibrator vibrator; // 震动器

    /**
     * Non-null exactly while an overlay is in the window; onTouchEvent handles drag moves only
     * while it is set.
     */
    private ImageView dragView;
    int downX;
    int downY;
    private int itemHeight;
    private int itemWidth;
    private Handler handler = new Handler();
    /**
     * A single shared instance, so onDetachedFromWindow can cancel a pending start with
     * removeCallbacks.
     */
    private Runnable longPressRunnable = new DragStartRunnable(DragGrid.this);

    /**
     * Off by default; until setEditMode(true) the grid behaves as a plain GridView.
     */
    private boolean dragMode = false;
    Bitmap dragBitmap;

    public DragGrid(Context context) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setEditMode(boolean editMode) {
        dragMode = editMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first event of a gesture can arm a drag; the later events reach onTouchEvent.
        if (dragMode && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return prepareDrag(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false in every case, so the grid never claims the gesture here and children still
     * receive it; the drag starts only through the posted runnable.
     */
    private boolean prepareDrag(MotionEvent ev) {

        downX = (int) ev.getX();
        downY = (int) ev.getY();

        dragPosition = pointToPosition(downX, downY);
        // A press in the gaps between items or below the last item maps to no position, so no drag
        // starts.
        if (dragPosition == INVALID_POSITION) {
            return false;
        }

        // Child indexes count from the first visible item, so position 7 with first visible 4 is
        // child 3. Every item view must be a ViewGroup.
        ViewGroup layout = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
        //找到子view中要拖动的view
        View optionView = layout.findViewById(R.id.layout_publish_need_option_out);

        // Item layouts without this option view cannot be dragged.
        if (optionView == null) return false;

        // Cached so startDrag and moveDragView can centre the overlay on the finger.
        itemHeight = optionView.getHeight();
        itemWidth = optionView.getWidth();
        // 拿到绘图缓存、缓存drawcache
        optionView.setDrawingCacheEnabled(true);
        //释放缓存
        optionView.destroyDrawingCache();
        // Dropping the cache first makes getDrawingCache redraw the view as it looks now instead
        // of reusing an older snapshot.
        dragBitmap = Bitmap.createBitmap(optionView.getDrawingCache());
        // 震动并显示拖动视图
        handler.post(longPressRunnable);
        // The overlay appears only after this event is dispatched, when the posted runnable runs
        // on the main thread.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // All three are needed: edit mode, an overlay already shown and a valid start item.
        // Otherwise only normal GridView handling runs.
        if (dragMode && dragView != null && dragPosition != INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveDragView(x, y);//正常拖动。。。。。。。。。。
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The overlay is removed before the drop, and CANCEL counts as a release, so
                    // an interrupted gesture still drops at its last point.
                    removeDragView();
                    dropItem(x, y);
                    break;
            }
        }
        // GridView also receives every event, so its own scrolling and click handling still run.
        return super.onTouchEvent(ev);
    }

    /**
     * Removing any earlier overlay first keeps at most one in the window.
     */
    final void startDrag(Bitmap bm, final int x, final int y) {

        removeDragView();
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;//左上角为坐标原点
        // Centres the snapshot on the point: x 200 with itemWidth 120 gives 140.
        windowParams.x = x - itemWidth / 2;
        windowParams.y = y - itemHeight / 2;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView view = new ImageView(getContext());
        view.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, windowParams); //添加一个view到window中去
        dragView = view; //最后添加的view进行赋值

    }

    private void moveDragView(int x, int y) {
        // Adds the same offset DragStartRunnable used, so the overlay does not jump on the first
        // move.
        y += dragOffsetY; //屏幕的y坐标
        if (dragView != null) {
            // Set on each move, so the overlay turns translucent from the first MOVE on, while
            // startDrag leaves alpha at its default.
            windowParams.alpha = 0.6f;
            windowParams.x = x - itemWidth / 2;  //这里减去宽度的一半，使view显示在中央。
            // Like startDrag, this places the overlay centred on the finger rather than below
            // it. For example, y 100, dragOffsetY 50 and itemHeight 80 give 110.
            windowParams.y = y - itemHeight / 2;
            windowManager.updateViewLayout(dragView, windowParams); //将获取到的View，修改特性
        }
    }

    // 界面交换
    private void dropItem(int x, int y) {
        // Uses the same grid-local coordinates that onTouchEvent read from the event.
        int index = pointToPosition(x, y);
        // When released outside any item, nothing is moved.
        if (index == INVALID_POSITION) {
            return;
        }
        dropPosition = index;
        // Releasing on the start item changes nothing. The adapter must be a JoinOptionEditAdapter
        // or the cast throws.
        if (dropPosition != dragPosition) {
            Log.d("dev", "dragPosition: " + dragPosition + " dropPosition: " + dropPosition);
            ((JoinOptionEditAdapter) getAdapter()).moveItem(dragPosition, dropPosition);
        }

    }

    //移除拖动中的View。
    private void removeDragView() {
        if (dragView != null) {
            // Clearing the field marks that no overlay is shown, which stops drag handling in
            // onTouchEvent and makes repeat calls no-ops.
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a start that has not run yet, then removes any overlay, so nothing stays in the
        // WindowManager once the grid leaves its window.
        handler.removeCallbacks(longPressRunnable);
        removeDragView();
        super.onDetachedFromWindow();
    }

    /**
     * AT_MOST with a huge height lets the grid take the full height of all its rows instead of
     * scrolling by itself, so it can sit inside a scroll view. The >> 2 keeps the size within the
     * bits a MeasureSpec can hold.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec用来描述别人对我的大小的要求
        // 测得一个大小并不难，真正难的是在不同的模式下对尺寸大小的处理方法的不同
        super.onMeasure(widthMeasureSpec, MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

}
