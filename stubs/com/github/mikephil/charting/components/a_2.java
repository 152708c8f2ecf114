// Stand-in for com.github.mikephil.charting.components.a_2, the app's shortened name for
// MPAndroidChart's AxisBase. AxisBase extends it, so a label formatter written against a_2 takes
// any axis.
package com.github.mikephil.charting.components;

public abstract class a_2 extends ComponentBase {
}
