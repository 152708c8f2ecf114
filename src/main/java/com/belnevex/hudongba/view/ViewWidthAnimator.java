/*
 * Grows a bar toward queued progress targets. setProgress turns a percentage into a pixel target
 * and a step, appends both to parallel lists and starts the loop if idle. WidthAnimatorHandler
 * walks the lists through nextIndex and calls updateWidth on each tick. reset empties the queue
 * and shrinks the bar to zero width.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * view宽度动画,通过不断修改view的宽度，实现view宽度变化的动画效果。
 */
public class ViewWidthAnimator {
    int currentTarget = 0;
    int currentStep = 0;
    int currentWidth = 0;
    private int stepCount = 0;

    private int targetValue = 10;
    View bar;
    Handler handler;
    private int barHeight = 3;
    boolean running = false;
    int totalWidth = 0;

    int nextIndex = 0;
    List<Integer> targetValues = new ArrayList<Integer>();
    List<Integer> stepValues = new ArrayList<Integer>();

    public ViewWidthAnimator(View bar, int totalWidth) {
        createHandler();
        this.totalWidth = totalWidth;
        this.bar = bar;
    }

    /**
     * 设置view进度
     */
    public void setProgress(int i) {
        if (i > 100) return;
        if (i <= 0) return;
        targetValue = totalWidth * i / 100;
        int last = 0;
        if (targetValues.size() != 0) {
            last = targetValues.get(targetValues.size() - 1);
        }
        int distant = targetValue - last;
        int step = 2;
        if (distant > 100) {
            // Going from a last target of 0 to 180, the distance is 180, so step = (int)(360 /
            // 100) = 3; distances up to 100 keep step 2.
            step = (int) (distant * 2d / 100d);
        }
        targetValues.add(targetValue);
        stepValues.add(step);
        // Only an idle animator posts message 18; otherwise the running loop reaches the new
        // target on its own.
        if (!running) {
            running = true;
            handler.sendEmptyMessage(18);
        }
    }

    /**
     * 设置动画图标的高度，默认为3.
     */
    public ViewWidthAnimator setBarHeight(int height) {
        barHeight = height;
        return this;
    }

    /**
     * 重置进度和宽度。
     */
    public void reset() {
        currentWidth = 0;
        targetValues.clear();
        stepValues.clear();
        currentStep = 0;
        currentTarget = 0;
        targetValue = 10;
        stepCount = 0;
        nextIndex = 0;
        bar.setLayoutParams(new LinearLayout.LayoutParams(currentWidth, barHeight * 3));
    }

    /**
     * 创建消息处理器handler
     */
    private void createHandler() {
        handler = new WidthAnimatorHandler(this);
    }

    /**
     * 更新宽度，handler处理时被调用
     */
    final void updateWidth(int step, int width) {
        if (step > 4) step = 4;
        // Width is stepCount times step, not an increment: at stepCount 50, step 2 gives 100 and
        // step 3 gives 150.
        currentWidth = stepCount * step;
        // Only grows the bar, since layout is set only when the new width is at least the current
        // layout width.
        if (currentWidth >= width)
            bar.setLayoutParams(new LinearLayout.LayoutParams(currentWidth, barHeight * 3));
        stepCount++;
    }
}
