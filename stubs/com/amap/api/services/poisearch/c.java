// Stand-in for the AMap search SDK: PoiSearch of the older SDK build that GaodeMapActivity uses,
// under its obfuscated name (the real-named PoiSearch is the newer SDK's, whose listener and
// codes differ): it answers its own listener e, with that older SDK's success code 0.
package com.amap.api.services.poisearch;

import android.content.Context;

public class c extends PoiSearch {

    private e listener;

    public c(Context context, Query query) {
        super(context, query);
    }

    public void setOnPoiSearchListener(e listener) {
        this.listener = listener;
    }

    @Override
    public void searchPOIAsyn() {
        final PoiResult result = search();
        final e target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, 0);
                }
            }
        });
    }
}
