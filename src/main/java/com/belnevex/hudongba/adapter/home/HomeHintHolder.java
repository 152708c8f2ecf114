/*
 * Binds a home-list hint row that ignores the entity's data. Each bind sets the hint TextView to
 * the first value from getScreenSize(), applies fixed padding and text size, clears the text and
 * paints a white background.
 */
package com.belnevex.hudongba.adapter.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.SimpleViewHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class HomeHintHolder extends SimpleViewHolder<HomeDataEntity> {

    TextView hintView;

    public HomeHintHolder(Context context, View itemView, ViewGroup parent) {
        super(context, itemView, parent);
        hintView = (TextView) findView(R.id.tv_hint);
    }

    @Override
    public void bind(SimpleViewHolder h, HomeDataEntity entity, int position) {
        // The width comes from the first element of HudongbaUtils.getScreenSize().
        hintView.setWidth(HudongbaUtils.getScreenSize()[0]);
        final int padding = HudongbaUtils.dp2px(context, 10.0);
        // The left, top and right padding are 10dp and the bottom padding is 7.5dp, each converted
        // to pixels by dp2px.
        hintView.setPadding(padding, padding, padding, HudongbaUtils.dp2px(context, 7.5));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The text is always cleared, so the row shows only its padding and background.
        hintView.setText("");
        hintView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

}
