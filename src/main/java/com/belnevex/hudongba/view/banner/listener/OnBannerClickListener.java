package com.belnevex.hudongba.view.banner.listener;

/**
 * 点击轮播图；position 从 0 起，是 setImages 所给列表中的位置。
 */
public interface OnBannerClickListener {

    void onBannerClick(int position);
}
