// Stand-in for com.github.mikephil.charting.components.c_2, the app's shortened name for
// MPAndroidChart's Description: a Description under this name.
package com.github.mikephil.charting.components;

public class c_2 extends Description {
}
