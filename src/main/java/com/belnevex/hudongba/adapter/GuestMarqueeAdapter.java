/*
 * Feeds a party's guest quotes to SimpleMarqueeView, one line per quote.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.utils.SimpleMarqueeView;

import java.util.List;

/**
 * Rolls a party's guest quotes one line at a time: each line reads 嘉宾说“…”, as the single-quote
 * case shows it.
 */
public class GuestMarqueeAdapter implements SimpleMarqueeView.MarqueeAdapter {

    private final Context context;
    private final List<String> quotes;

    public GuestMarqueeAdapter(Context context, List<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getCount() {
        // A null list gives no lines.
        return quotes == null ? 0 : quotes.size();
    }

    @Override
    public View getView(int position) {
        // A new view is built on every call; nothing is recycled.
        TextView line = new TextView(context);
        line.setSingleLine(true);
        // Long quotes are cut with an ellipsis at the end so they stay on one line.
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        line.setTextColor(0xFF666666);
        // For example, the quote 好玩 renders as 嘉宾说“好玩”.
        line.setText("嘉宾说“" + quotes.get(position) + "”");
        return line;
    }
}
