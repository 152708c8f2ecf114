/*
 * RecyclerView scroll listener that submits view records for the section named by its key. Scroll
 * events submit that section's entries from AppConfig.sectionItemsMap, an idle state submits the
 * cached info views for the key, and dragging clears that cache. Subclasses react through the two
 * hooks.
 */
package com.belnevex.hudongba.utils;

import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private String key;
    private int scrollCount = 0;
    private boolean loaded = false;

    public LoadMoreScrollListener(String key) {
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onScrolledHook(recyclerView, dx, dy);
        scrollCount++;
        /**
         * 有曝光的数据才进行接口上传
         */
        if(AppConfig.sectionItemsMap != null && AppConfig.sectionItemsMap.size() > 0) {
            // The enclosing check is on the whole map, so a missing entry for this key gives null,
            // which submitViews ignores. scrollCount is 1 on the first callback and 2 on the
            // second, so both submit; later callbacks skip this while loaded stays true.
            if (!loaded || scrollCount == 2) {
                loaded = true;
                ViewRecordRequest request = new ViewRecordRequest();
                request.submitViews(AppConfig.sectionItemsMap.get(key));
            }
        }
    }

    public void onScrolledHook(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                ViewRecordRequest request = new ViewRecordRequest();
                request.submitViews(HudongbaUtils.getInfoViewCache(key));
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                HudongbaUtils.clearInfoViewCache();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }

        onScrollStateChangedHook(recyclerView, newState);
    }

    public void onScrollStateChangedHook(RecyclerView recyclerView, int newState) {
    }
}
