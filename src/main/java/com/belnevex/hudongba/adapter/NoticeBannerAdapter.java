/*
 * Supplies SimpleMarqueeView with one text view per string in items. It inflates a fresh
 * notice_banner_item layout on every getView call, and getCount is the array length.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.SimpleMarqueeView;

public class NoticeBannerAdapter implements SimpleMarqueeView.MarqueeAdapter {

    private Context context;
    private int textMode;
    private String[] items;

    public NoticeBannerAdapter(Context context, String[] items, int textMode) {
        this.context = context;
        this.items = items;
        this.textMode = textMode;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_banner_item, null, false);
        TextView bannerText = (TextView) view.findViewById(R.id.banner_tv);
        // Any non-zero textMode uses text size 11, and only 0 uses 13.
        if (textMode != 0) {
            bannerText.setTextSize(11);
        } else {
            bannerText.setTextSize(13);
        }
        bannerText.setText(items[position]);
        return view;
    }
}
