/*
 * When a countdown view finishes, switches the member pop-up price area to its look after the
 * countdown. It hides the tag row and the first title and shows the last tag's price. It then
 * gives the price and two titles one dark colour.
 */
package com.belnevex.hudongba.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.view.countdownview.CountdownView;
import com.belnevex.pro.hudongba.entity.MemberPopEntity;

import java.util.List;

final class CountdownEndListener implements CountdownView.CountdownEndCallback {
    final LinearLayout tagLayout;
    final TextView titleOne;
    final TextView priceText;
    /**
     * Raw list whose elements are cast to MemberPopEntity.MemberPopBean.TagsBean. It must not be
     * empty when onEnd runs, or get(size - 1) throws.
     */
    final List tags;
    final TextView titleTwo;
    final TextView titleThree;

    CountdownEndListener(LinearLayout tagLayout, TextView titleOne, TextView priceText, List tags, TextView titleTwo, TextView titleThree) {
        this.tagLayout = tagLayout;
        this.titleOne = titleOne;
        this.priceText = priceText;
        this.tags = tags;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
    }

    @Override
    public void onEnd(CountdownView cv) {
        tagLayout.setVisibility(View.GONE);
        titleOne.setVisibility(View.GONE);
        priceText.setText(((MemberPopEntity.MemberPopBean.TagsBean) tags.get(tags.size() - 1)).getPrice());

        titleTwo.setTextColor(Color.parseColor("#1F2028"));
        titleThree.setTextColor(Color.parseColor("#1F2028"));
        priceText.setTextColor(Color.parseColor("#1F2028"));

        // The single-argument setter takes scaled pixels.
        priceText.setTextSize(17);
    }
}
