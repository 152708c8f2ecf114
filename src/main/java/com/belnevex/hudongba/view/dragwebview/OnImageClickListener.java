/*
 * Callback for a click on the image panel; it receives the clicked view.
 */
package com.belnevex.hudongba.view.dragwebview;

import android.view.View;

public interface OnImageClickListener {
    /**
     * 图片容器点击监听器
     */
     void onImageClick(View view);
}
