/*
 * Base ViewPager page transformer that clears transforms left from earlier frames and hides
 * offscreen pages before a subclass applies its own effect.
 */
package com.belnevex.hudongba.view.uiview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画的基类：先复位上次留下的位移、缩放和透明度，再交给 onTransform。
 * position 为 -1 到 1 之外的页面完全移出屏幕，设为不可见。
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Transforms persist on the page view between calls, so without this reset a property one
        // subclass call set would stick at the next position.
        page.setTranslationX(0);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotationY(0);
        applyVisibility(page, position);
        onTransform(page, position);
    }

    /** position 为 0 时页面居中，-1 在左、1 在右。 */
    protected abstract void onTransform(View view, float position);

    protected void applyVisibility(View view, float position) {
        // The bounds count as offscreen: positions -1 and 1 are hidden, 0.5 stays visible.
        view.setVisibility(position <= -1f || position >= 1f ? View.INVISIBLE : View.VISIBLE);
    }
}
