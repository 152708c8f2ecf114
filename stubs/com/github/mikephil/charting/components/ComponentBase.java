// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.ComponentBase
// (MPAndroidChart is not served): the part of a chart (axis, legend, description) that can be
// switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
