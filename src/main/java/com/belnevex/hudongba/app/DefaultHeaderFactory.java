/*
 * Supplies the pull-to-refresh header that SmartRefreshLayout uses by default, registered from
 * MainApplication's static initializer. Each call sets the layout's primary colors and returns a
 * new classic header for the given context.
 */
package com.belnevex.hudongba.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belnevex.hudongba.R;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class DefaultHeaderFactory implements DefaultRefreshHeaderCreator {
    @Override
    @NonNull
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.dark_gray_text_color, android.R.color.white);//全局设置主题颜色
        return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
    }
}
