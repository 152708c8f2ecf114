/*
 * A BaseView for paged lists: it shows a page, a list with a last-page flag, and hides loading.
 */
package com.belnevex.hudongba.base;

import java.util.List;

public interface ListView2<T> extends BaseView {

    void showPage(int resId);

    void showList(String message,String msgLog, List<T> list, boolean isLastPage);

    void initGlobalMonitor();

    void hideLoading();
}
