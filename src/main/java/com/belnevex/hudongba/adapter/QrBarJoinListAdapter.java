/*
 * Renders PartyJoinMessageEntivity entries as ListView rows. setItems hands over the list, and it
 * has to run before the list view first calls getCount, which reads it directly. getView reuses
 * each row's ItemHolder and branches on input_type. "single_vote" and "multi_vote" fill voteLayout
 * with option rows, each with the checked icon, under a "name：" title. Any other type hides
 * voteLayout and shows "name：value", built by spannableString with the value in black.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.PartyJoinMessageEntivity;

import com.belnevex.hudongba.R;

import java.util.List;

public class QrBarJoinListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PartyJoinMessageEntivity> items;

    public QrBarJoinListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PartyJoinMessageEntivity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when items changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder = null;
        // A null view means there is no row to reuse. The layout is inflated, its children are
        // looked up once into an ItemHolder, and the holder is kept as the view's tag; a reused
        // view gets its holder back from that tag.
        if (view == null) {
            itemHolder = new ItemHolder();
            view = inflater.inflate(R.layout.layout_qrbar_list_item, null);
            itemHolder.voteLayout = (LinearLayout) view.findViewById(R.id.multi_vote_layout);
            itemHolder.titleView = (TextView) view.findViewById(R.id.tv_text_title);
            itemHolder.singleVoteNameView = (TextView) view.findViewById(R.id.tv_single_vote_name);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }

        PartyJoinMessageEntivity entity = items.get(i);
        if ("single_vote".equals(entity.input_type)) {
            itemHolder.voteLayout.setVisibility(View.VISIBLE);
            itemHolder.titleView.setText(entity.property_name + "：");

            // A reused row still holds the option views added for its earlier entity. Clearing
            // first keeps options from piling up as the list scrolls.
            itemHolder.voteLayout.removeAllViews();

            // A single vote shows only the first option, using the same item layout as the
            // multi-vote rows.
            String name = entity.opeations.get(0);
            View voteView = inflater.inflate(R.layout.layout_multi_vote_item, null);
            ImageView voteIcon = (ImageView) voteView.findViewById(R.id.iv_multi_vote_name_icon);
            TextView voteName = (TextView) voteView.findViewById(R.id.tv_multi_vote_name_item);
            voteIcon.setImageResource(R.drawable.check_ticket_option_check);
            voteName.setText(name);
            itemHolder.voteLayout.addView(voteView);

        } else if ("multi_vote".equals(entity.input_type)) {
            itemHolder.voteLayout.setVisibility(View.VISIBLE);
            itemHolder.titleView.setText(entity.property_name + "：");

            itemHolder.voteLayout.removeAllViews();

            // One option row per entry in opeations, in list order.
            for (int index = 0; index < entity.opeations.size(); index++) {
                String name = entity.opeations.get(index);
                View voteView = inflater.inflate(R.layout.layout_multi_vote_item, null);
                ImageView voteIcon = (ImageView) voteView.findViewById(R.id.iv_multi_vote_name_icon);
                TextView voteName = (TextView) voteView.findViewById(R.id.tv_multi_vote_name_item);
                voteIcon.setImageResource(R.drawable.check_ticket_option_check);
                voteName.setText(name);
                itemHolder.voteLayout.addView(voteView);
            }

        } else {
            // GONE rather than just emptied, so a plain text answer leaves no space for the option
            // area.
            itemHolder.voteLayout.setVisibility(View.GONE);
            itemHolder.titleView.setText(spannableString(entity.property_name, entity.text_value));
        }

        return view;
    }


    static class ItemHolder {
        TextView titleView;
        TextView singleVoteNameView;
        LinearLayout voteLayout;
    }

    /**
     * 改变文字颜色
     *
     * @param title 固定title
     * @param value 变值value
     * @return 返回可变颜色的String
     */
    private CharSequence spannableString(String title, String value) {
        // The colon is the full-width "：", a single char, so the value starts at title.length() +
        // 1. With title "Age" and value "18" the text is "Age：18" and the span covers indices 4 to
        // 6, which is "18".
        SpannableString str = new SpannableString(title + "：" + value);
        int color = Color.BLACK;
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        str.setSpan(span, title.length() + 1, title.length() + value.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
