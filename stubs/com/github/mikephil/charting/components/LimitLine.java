// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.components.LimitLine
// (MPAndroidChart is not served). The app only declares fields of this type and never makes one,
// so it has no members.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
