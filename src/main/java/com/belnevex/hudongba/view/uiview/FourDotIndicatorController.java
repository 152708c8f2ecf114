/*
 * Draws a row of dots, one per entry of the alphas array, and gives each dot its own repeating
 * opacity animator, offset in time so the brightening runs along the row. draw reads the shared
 * array that the animators write.
 */
package com.belnevex.hudongba.view.uiview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排四个圆点依次由淡变浓再变淡。alphas[i] 是第 i 个点当前的不透明度（0–255），由动画更新。
 */
class FourDotIndicatorController extends BaseIndicatorController {

    private static final long DURATION = 1000;
    private final int[] alphas;

    FourDotIndicatorController(int[] alphas) {
        this.alphas = alphas;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getTarget() == null) {
            return;
        }
        int count = alphas.length;
        float width = getTarget().getWidth();
        float height = getTarget().getHeight();
        // Gaps are a quarter of a dot slot; with 4 dots, width 200 and height 40: spacing 12.5,
        // radius min(20.3, 20) = 20, row width 197.5, first center 21.25.
        float spacing = width / (count * 4f);
        float radius = Math.min((width - spacing * (count - 1)) / (count * 2f), height / 2f);
        float x = (width - (radius * 2 * count + spacing * (count - 1))) / 2f + radius;
        int color = paint.getColor();
        for (int i = 0; i < count; i++) {
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(x, height / 2f, radius, paint);
            x += radius * 2 + spacing;
        }
        // setAlpha changed the paint's color, so restoring the saved color also restores its
        // original alpha for later drawing.
        paint.setColor(color);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < alphas.length; i++) {
            final int index = i;
            // Each cycle goes from 60 to 255 and back to 60 in one second, so a dot never fully
            // vanishes.
            ValueAnimator animator = ValueAnimator.ofInt(60, 255, 60);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Delays spread evenly over one cycle: 0, 250, 500 and 750 ms for four dots.
            animator.setStartDelay(i * DURATION / alphas.length);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.start();
            animators.add(animator);
        }
        return animators;
    }
}
