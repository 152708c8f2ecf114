/*
 * Callbacks for a popup panel being shown and hidden.
 */
package com.belnevex.hudongba.view.uiview;

/**
 * 筛选弹出面板显示和收起时回调。
 */
public interface PopupLifecycle {

    void onShow();

    void onHide();
}
