/*
 * Grid emoticon picker built in code. Its keys are the MoonUtil.EMOTICONS keys in table order plus
 * a trailing delete key. A tapped cell's position indexes straight into that list to pick the
 * string handed to the listener set by show().
 */
package com.belnevex.hudongba.activity.chat.netease.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.activity.chat.netease.uikit.session.emoji.IEmoticonSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一格一个表情，最后一格为删除键。点击后把表情文字（删除键为 "/DEL"）交给监听
 */
public class EmoticonPickerView extends LinearLayout {

    private static final String DELETE_KEY = "/DEL";

    /**
     * Position n in the grid is keys.get(n), and the list is filled only in the constructor.
     */
    private final List<String> keys = new ArrayList<>();

    private IEmoticonSelectedListener listener;

    /**
     * 是否带贴图；本应用没有贴图包，只显示表情
     */
    private boolean withSticker;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keys.addAll(MoonUtil.EMOTICONS.keySet());
        // Added after the emoticons, so the delete key takes the last cell.
        keys.add(DELETE_KEY);

        GridView gridView = new GridView(context);
        // Eight columns: the 24 emoticons plus delete make 25 cells, which is three full rows and
        // one cell in a fourth.
        gridView.setNumColumns(8);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new EmoticonAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before show() has set a listener are ignored.
            if (listener != null) {
                listener.onEmojiSelected(keys.get(position));
            }
        });
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * 显示表情并设置选择监听
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        setVisibility(VISIBLE);
    }

    private class EmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when given one, and every attribute is set again, so
            // recycled cells carry nothing stale.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Converts 6 dp to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            cell.setPadding(0, padding, 0, padding);
            String key = keys.get(position);
            // The delete key shows a fixed symbol, while other keys show their mapped emoticon and
            // use the key itself as the content description.
            cell.setText(DELETE_KEY.equals(key) ? "\u232B" : MoonUtil.EMOTICONS.get(key));
            cell.setContentDescription(DELETE_KEY.equals(key) ? "删除" : key);
            return cell;
        }
    }
}
