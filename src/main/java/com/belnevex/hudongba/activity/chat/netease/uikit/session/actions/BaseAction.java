/*
 * Base type for one input-panel action. The panel gives it its list position through setIndex and
 * the shared session Container through setContainer, and it forwards activity results to
 * onActivityResult.
 */
package com.belnevex.hudongba.activity.chat.netease.uikit.session.actions;

import android.content.Intent;

import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;

/**
 * 输入面板中“更多”里的一个操作。index 为它在操作列表中的位置，
 * 输入面板按 requestCode 中的位置把 onActivityResult 交回给它。
 */
public abstract class BaseAction {

    private int index;

    private Container container;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * @param requestCode 去掉位置信息后的请求码
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
