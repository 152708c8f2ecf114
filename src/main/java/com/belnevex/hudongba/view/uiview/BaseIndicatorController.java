/*
 * Base for animated indicators: a subclass paints one frame in draw and supplies the animators
 * that drive it, while this class holds those animators and the view to redraw. initAnimation must
 * run before setAnimationStatus, because the list starts empty and is filled only from
 * createAnimation. postInvalidate lets animator callbacks request a redraw, and it does nothing
 * until a target is set.
 */
package com.belnevex.hudongba.view.uiview;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorController {
    public enum AnimStatus {
        START, END, CANCEL;
    }

    private View target;
    private List<Animator> animators = new ArrayList<>();

    /** The view the indicator draws on; it is redrawn on every animation frame. */
    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /** Builds the animators that drive the indicator. */
    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        animators = createAnimation();
    }

    /**
     * START starts only animators that are not yet running, and END or CANCEL act only on running
     * ones, so repeated calls are harmless; a null list from createAnimation makes this a no-op.
     */
    public void setAnimationStatus(AnimStatus animStatus) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            boolean running = animator.isRunning();
            switch (animStatus) {
                case START:
                    if (!running) {
                        animator.start();
                    }
                    break;
                case END:
                    if (running) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }
                    break;
            }
        }
    }
}
