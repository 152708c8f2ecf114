/*
 * Drives one overview tile's progress bar from animation frames and marks its entity as animated,
 * so rebinding the tile does not start the animation again.
 */
package com.belnevex.hudongba.adapter;

import android.widget.ProgressBar;

import app.api.service.result.entity.OverviewItemEntity;

import com.nineoldandroids.animation.ValueAnimator;

class OverviewProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final OverviewAdapter outer;
    final OverviewItemEntity entity;
    final ProgressBar progressBar;

    OverviewProgressListener(OverviewAdapter outer, OverviewItemEntity entity, ProgressBar progressBar) {
        this.outer = outer;
        this.entity = entity;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Set on every frame, so a rebind during the animation sets 75 straight away instead of
        // starting a second animation.
        entity.isAnim = true;
        // The animator is built with ofInt, so the value is an Integer and the cast unboxes it.
        progressBar.setProgress((int) animator.getAnimatedValue());
    }
}
