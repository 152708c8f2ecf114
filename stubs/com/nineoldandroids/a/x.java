// Stand-in for com.nineoldandroids.a.x, the app's shortened name for NineOldAndroids'
// PropertyValuesHolder. Written from its callers; it holds a PropertyValuesHolder of
// NineOldAndroids 2.4.0, for com.nineoldandroids.a.h.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.PropertyValuesHolder;

public final class x {
    final PropertyValuesHolder holder;

    private x(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    /** PropertyValuesHolder.ofFloat. */
    public static x a(String propertyName, float... values) {
        return new x(PropertyValuesHolder.ofFloat(propertyName, values));
    }
}
