/*
 * Posted by DragGrid after a press is snapshot: it vibrates for 50 ms, then floats the snapshot at
 * the press point, shifted down by dragOffsetY.
 */
package com.belnevex.hudongba.view.draggrid;

/**
 * 开始拖动：震动并显示拖动视图
 */
class DragStartRunnable implements Runnable {
    final DragGrid grid;

    DragStartRunnable(DragGrid grid1) {
        grid = grid1;
    }

    @Override
    public void run() {

        // 震动 50毫秒
        grid.vibrator.vibrate(50);

        // 拖动gridview项
        grid.startDrag(grid.dragBitmap, grid.downX, grid.downY + grid.dragOffsetY);
    }
}
