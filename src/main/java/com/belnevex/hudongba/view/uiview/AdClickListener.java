/*
 * Callback for a tap on an item, passing the tapped view and its data item.
 */
package com.belnevex.hudongba.view.uiview;

import android.view.View;

/**
 * 首页广告位和活动位被点击，传回被点的条目数据。
 */
public interface AdClickListener {

    void onItemClick(View view, Object item);
}
