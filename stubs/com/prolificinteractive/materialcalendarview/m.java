// Stand-in for com.prolificinteractive.materialcalendarview.m, the app's shortened name for
// material-calendarview's OnDateSelectedListener: the listener of material-calendarview 1.4.3 under
// this name, so a lambda cast to it is told of each selected date.
package com.prolificinteractive.materialcalendarview;

public interface m extends OnDateSelectedListener {
}
