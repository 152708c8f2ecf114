/*
 * A BaseView that can also show a page and a single result.
 */
package com.belnevex.hudongba.base;

public interface DataView<T> extends BaseView{

    void showPage(int resId);

    void showData(String message, T data);
}
