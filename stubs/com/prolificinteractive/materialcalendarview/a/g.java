// Stand-in for com.prolificinteractive.materialcalendarview.a.g, the app's shortened name for
// material-calendarview's TitleFormatter: the formatter of material-calendarview 1.4.3 under this
// name, so a lambda cast to it formats the month title.
package com.prolificinteractive.materialcalendarview.a;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

public interface g extends TitleFormatter {
}
