// Stand-in for com.nineoldandroids.a.h, the app's shortened name for NineOldAndroids'
// ObjectAnimator. Written from its callers; each call is handed on to an ObjectAnimator of
// NineOldAndroids 2.4.0.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public final class h {
    private final ObjectAnimator animator;

    private h(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** ObjectAnimator.ofPropertyValuesHolder. */
    public static h a(Object target, x... values) {
        PropertyValuesHolder[] holders = new PropertyValuesHolder[values.length];
        for (int i = 0; i < values.length; i++) {
            holders[i] = values[i].holder;
        }
        return new h(ObjectAnimator.ofPropertyValuesHolder(target, holders));
    }

    /** ObjectAnimator.ofFloat. */
    public static h a(Object target, String propertyName, float... values) {
        return new h(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** setDuration. */
    public h a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** setRepeatCount; -1 repeats without end. */
    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    /** setRepeatMode; 1 restarts, 2 reverses. */
    public void b(int repeatMode) {
        animator.setRepeatMode(repeatMode);
    }

    /** start. */
    public void a() {
        animator.start();
    }

    /** cancel. */
    public void c() {
        animator.cancel();
    }
}
