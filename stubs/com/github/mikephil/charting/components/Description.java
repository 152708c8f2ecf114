// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.Description
// (MPAndroidChart is not served): a text the chart draws in its lower right corner when enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
