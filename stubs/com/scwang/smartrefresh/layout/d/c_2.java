// Stand-in for com.scwang.smartrefresh.layout.d.c_2, the app's shortened name for
// SmartRefreshLayout's OnRefreshListener: a_ is called when the user releases a full pull.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface c_2 {

    void a_(h refreshLayout);
}
