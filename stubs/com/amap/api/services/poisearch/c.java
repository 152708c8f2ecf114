// Stand-in for the AMap search SDK: PoiSearch under the obfuscated names an older build of the
// code uses: a(listener) sets the listener and b() is searchPOIAsyn. That older SDK's success
// code is 0.
package com.amap.api.services.poisearch;

import android.content.Context;

public class c extends PoiSearch {

    private e listener;

    public c(Context context, f query) {
        super(context, query);
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void b() {
        final b_2 result = new b_2(search());
        final e target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.a(result, 0);
                }
            }
        });
    }
}
